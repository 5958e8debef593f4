/*
 * Visitor statistics screen. initData sends an authenticated GET, and setDataForView parses the
 * JSON with fastjson into VisitManagerEntity. It then fills a line chart with daily visitor and
 * page-view counts, a seven-column date strip, a five-column hot-category grid and a hot-goods
 * list. visitorDatas and visitCountDatas are shared state: setDataForView writes them and
 * setVisitorNumbers reads them when a date is tapped. isOnPause makes initData and initView skip
 * their work when called while set, and pull-to-refresh reruns initData.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.search.SecondCategorySearchActivity;
import com.ixdavio.adapter.shop.visit.VisitDateAdapter;
import com.ixdavio.adapter.shop.visit.VisitHotCategoryAdapter;
import com.ixdavio.adapter.shop.visit.VisitHotGoodsAdapter;
import com.ixdavio.customviews.views.CustomChartView;
import com.ixdavio.entity.shop.VisitManagerEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class VisitActivity extends BaseActivity {

    @BindView(R.id.visit_chartView)
    CustomChartView chartView;

    @BindView(R.id.visit_dateRecyclerview)
    RecyclerView dateRecyclerView;

    @BindView(R.id.visit_visitNumberTv)
    TextView visitNumTv;

    @BindView(R.id.visit_visitCountrTv)
    TextView visitCountTv;

    @BindView(R.id.visit_hotCategoryRecyclerview)
    RecyclerView hotCategoryRecycler;

    @BindView(R.id.visit_hotGoodsRecyclerview)
    RecyclerView goodsRecycler;

    @BindView(R.id.visit_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;


    /**
     * Set in onPause. While it is set, initView skips its setup, and initData skips the request
     * and clears the flag.
     */
    private boolean isOnPause;

    private VisitDateAdapter dateAdapter;

    private VisitHotCategoryAdapter visitHotCategoryAdapter;

    private VisitHotGoodsAdapter visitHotGoodsAdapter;

    //七天内访问人数
    String[] visitorDatas = null;
    //七天访问量
    String[] visitCountDatas = null;


    @OnClick({R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);
        setTitle("访客管理");
        // Seven slots, matching the date strip's seven columns and the default selection at index
        // 3. Slots not written by a response stay null.
        visitorDatas = new String[7];
        visitCountDatas = new String[7];
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void initData() {
        // After a pause the screen keeps its existing data and no request is sent. Clearing the
        // flag means a later call, such as a pull-to-refresh, fetches again.
        if (isOnPause) {
            isOnPause = false;
        } else {
            String url = "https://m.shop-app.example/apps/index.php?url=stat/stat_visit";
            StringRequest request = new StringRequest(url, RequestMethod.GET);
            // The request is authorised by the token held in the app singleton.
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onStart(int what) {
                    // The blocking progress dialog appears only for a non-refresh load, because
                    // during pull-to-refresh the swipe spinner already shows progress.
                    if (!refreshLayout.isRefreshing()) {
                        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                    }
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // The dialog is dismissed for any response. The spinner is stopped and the
                    // body parsed only when response.isSucceed() is true.
                    dismissProgressDia();
                    Log.i("===累计访问==", response.get());
                    if (response.isSucceed()) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        setDataForView(response.get());
                    }
                }
            });
        }
    }

    private void setDataForView(String data) {
        VisitManagerEntity managerEntity = JSON.parseObject(data, VisitManagerEntity.class);
        // A succeed value of 0 means a server-side error: error_desc is toasted and every view
        // keeps its previous content.
        if (managerEntity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(this, managerEntity.getStatus().getError_desc());
        } else {
            VisitManagerEntity.DataBean dataBean = managerEntity.getData();
            if (dataBean != null) {
                if (dataBean.getSevenDaysVisit() != null && !dataBean.getSevenDaysVisit().isEmpty()) {
                    //折线图数据
                    List<String> datas = new ArrayList<>();
                    // Index i is shared by the date label list, the chart arrays and the date
                    // strip, so date column i lines up with chart point i. A blank count becomes
                    // "0"; for example, user_view "" and page_view "15" store "0" and "15" in slot
                    // i.
                    List<VisitManagerEntity.DataBean.SevenDaysVisitBean> sevenVisits = dataBean.getSevenDaysVisit();
                    for (int i = 0; i < sevenVisits.size(); i++) {
                        VisitManagerEntity.DataBean.SevenDaysVisitBean visitBean = sevenVisits.get(i);
                        datas.add(visitBean.getCurrent_time());
                        if (!StringUtils.isEmpty(visitBean.getUser_view())) {
                            visitorDatas[i] = visitBean.getUser_view();
                        } else {
                            visitorDatas[i] = "0";
                        }
                        if (!StringUtils.isEmpty(visitBean.getPage_view())) {
                            visitCountDatas[i] = visitBean.getPage_view();
                        } else {
                            visitCountDatas[i] = "0";
                        }
                    }
                    // The chart receives all seven slots, including any that this response left
                    // unfilled.
                    chartView.upData(visitorDatas, visitCountDatas);
                    // The adapters are null only until initView's setup has run.
                    if (dateAdapter != null) {
                        dateAdapter.clear();
                        dateAdapter.addAll(datas);
                    }

                    // Index 3 matches the date checked by default in initDateRecyclerview, so the
                    // counters describe the highlighted date.
                    setVisitorNumbers(3);
                }
                //热销品类
                if (dataBean.getSevenDaysHotCate() != null && !dataBean.getSevenDaysHotCate().isEmpty()) {
                    // The list is replaced wholesale. A missing or empty category list leaves the
                    // previous items on screen, and the goods list below follows the same rule.
                    if (visitHotCategoryAdapter != null) {
                        visitHotCategoryAdapter.clear();
                        visitHotCategoryAdapter.addAll(dataBean.getSevenDaysHotCate());
                    }
                }
                //最热商品
                if (dataBean.getSevenDaysHotGoods() != null && !dataBean.getSevenDaysHotGoods().isEmpty()) {
                    if (visitHotGoodsAdapter != null) {
                        visitHotGoodsAdapter.clear();
                        visitHotGoodsAdapter.addAll(dataBean.getSevenDaysHotGoods());
                    }
                }
            }
        }
    }

    //设置七天内访客数和访问量
    private void setVisitorNumbers(int position) {
        // position is a date-strip index from 0 to 6 and reads the same slot from both arrays.
        visitNumTv.setText("访客数 " + visitorDatas[position]);
        visitCountTv.setText("访问量 " + visitCountDatas[position]);
    }

    @Override
    protected void initView() {
        if (!isOnPause) {
            chartView.setVerticalValue(25f);
            initDateRecyclerview();
            initHotCategoryRecyclerview();
            initHotGoodsRecyclerview();

            initPtrFrame();
        }

    }

    private void initHotGoodsRecyclerview() {
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsRecycler.setHasFixedSize(true);
        goodsRecycler.setNestedScrollingEnabled(false);
        // A click looks up goods_id by position in the adapter's current data, so it always
        // reflects the latest refresh.
        visitHotGoodsAdapter = new VisitHotGoodsAdapter(new ArrayList<>(), this, new VisitHotGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View sharedElement) {
                Intent intent=new Intent(NoHttp.getContext(),GoodsDetailActivity.class);
                intent.putExtra("goods_id",visitHotGoodsAdapter.getDatas().get(position).getGoods_id());
                startActivity(intent);
            }
        });
        goodsRecycler.setAdapter(visitHotGoodsAdapter);
    }

    private void initHotCategoryRecyclerview() {
        hotCategoryRecycler.setNestedScrollingEnabled(false);
        // Five categories per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        hotCategoryRecycler.setHasFixedSize(true);
        hotCategoryRecycler.setLayoutManager(gridLayoutManager);
        // The search screen receives the tapped category's id together with its parent's id and
        // name.
        visitHotCategoryAdapter = new VisitHotCategoryAdapter(new ArrayList<>(), this, new VisitHotCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View sharedElement) {
                VisitManagerEntity.DataBean.SevenDaysHotCateBean cateBean = visitHotCategoryAdapter.getDatas().get(position);
                Intent intent = new Intent(VisitActivity.this, SecondCategorySearchActivity.class);
                intent.putExtra("cat_id",cateBean.getCat_id());
                intent.putExtra("cat_parent_id",cateBean.getCat_parent_id());
                intent.putExtra("cat_parent_name",cateBean.getCat_parent_name());
                startActivity(intent);
            }
        });
        hotCategoryRecycler.setAdapter(visitHotCategoryAdapter);
    }

    private void initDateRecyclerview() {
        // One column per day, seven in total.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        dateRecyclerView.setLayoutManager(gridLayoutManager);
        dateRecyclerView.setHasFixedSize(true);
        dateAdapter = new VisitDateAdapter(new ArrayList<>(), this, new VisitDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View sharedElement) {
                // Highlights the tapped date and shows that day's visitor and page-view counts
                // from the same array index.
                dateAdapter.setCheckPosition(position);
                setVisitorNumbers(position);
            }
        });
        dateRecyclerView.setAdapter(dateAdapter);
        // Default selection 3 pairs with the setVisitorNumbers(3) call after data loads.
        dateAdapter.setCheckPosition(3);
    }

    private void initPtrFrame() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses initData. Its onStart sees the refresh in progress and skips the dialog,
                // and its onSucceed stops the spinner.
                initData();
            }
        });
    }
}
