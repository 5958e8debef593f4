/*
 * Sales statistics screen that pages a sales-notes list from the server and shows it grouped under
 * sticky time headers, with pull-to-refresh and load-more. initView resets page and builds a new
 * adapter and SectionDecoration, and initData requests the current page. setDataForView then
 * either replaces the data (page 1) or appends it, merging a group split across pages. The page
 * field is shared by refresh, load-more and the failure path, so each of them must keep it in step
 * with what the adapter holds. Both adapter and sectionDecoration must exist before any response
 * arrives.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.shop.SaleCountAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.customviews.views.stickyDecoration.NameBean;
import com.ixdavio.customviews.views.stickyDecoration.SectionDecoration;
import com.ixdavio.entity.shop.FloatItemEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售统计
 */

public class SaleCountActivity extends BaseActivity {

    @BindView(R.id.saleCount_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.shareRecord_blackId)
    View blackView;
    @BindView(R.id.saleCount_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;

    private SaleCountAdapter adapter;

    /**
     * One-based page number: load-more raises it, refresh resets it to 1, and a failed later page
     * lowers it again so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Holds one header name per group, by group index, in step with the adapter's list of groups;
     * the callbacks in initRecyclerview read it by position.
     */
    private SectionDecoration sectionDecoration;

    @OnClick({R.id.titleBar_leftId, R.id.titleBar_rightTvRelativeId})
    void onClick (View v){

        switch (v.getId()){

            case R.id.titleBar_leftId:
                finish();
                break;

            case R.id.titleBar_rightTvRelativeId:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_count);
        setTitle("销售统计");
        showTitleRightTv(false);
        setTitleRightText("查询历史");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // The same request serves the first load, refreshes and every further page; only the page
        // parameter changes.
        StringRequest request=new StringRequest("https://shop.example/apps/index.php?url=vuser/sales_notes&act=list", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("page",page);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                // A first-page response stops the swipe spinner before the body is parsed, even if
                // parsing later reports an error.
                if(page==1&&refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                Log.i("===销售统计==","=="+response.get());
                dismissProgressDia();
                // This is the transport result only; the server's own status flag is checked in
                // setDataForView.
                if(response.isSucceed()){

                    setDataForView(response.get());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On a network failure page is lowered only when it is above 1, so page 1 is never
                // driven to 0.
                loadMoreFailed();
            }

            @Override
            public void onStart(int what) {
                // The blocking dialog appears only for a first-page load that was not started by a
                // swipe, since a swipe already shows its own spinner.
                if(!refreshLayout.isRefreshing()&&page==1){
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            }
        });

    }

    /**
     * 展示数据
     * @param s
     */
    private void setDataForView(String s) {

        FloatItemEntity entity= JSON.parseObject(s,FloatItemEntity.class);
        // A status of 0 is a server-side error: its description is toasted, and for a later page
        // the page counter is rolled back.
        if(entity.getStatus().getSucceed()==0){
            ToastCommonUtils.showCommonToast(NoHttp.getContext(),entity.getStatus().getError_desc());
            loadMoreFailed();
        }else {

            if(page==1&&refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }

            if(entity.getData()!=null&&!entity.getData().isEmpty()){

                showBlackView(false);
                // Builds one header per group from that group's time value, in the same order as
                // the groups.
                List<NameBean> dataList=new ArrayList<>();
                //拿到分隔栏的列表
                for(int i=0;i<entity.getData().size();i++){

                    NameBean nameBean=new NameBean();
                    nameBean.setName(entity.getData().get(i).getTime());
                    dataList.add(nameBean);
                }

                // Sums the rows of every group; a page with fewer than 10 rows in total ends
                // load-more, for example groups of 4 and 3 rows give 7.
                int number=0;
                for(int i=0;i<entity.getData().size();i++){

                    FloatItemEntity.DataBean dataBean = entity.getData().get(i);
                    if(dataBean.getList()!=null){
                        number+=dataBean.getList().size();
                    }
                }

                if(page==1){

                    // Page 1 replaces both header list and groups; removing before adding keeps
                    // the decoration attached exactly once.
                    sectionDecoration.setNewData(dataList);
                    recyclerView.removeItemDecoration(sectionDecoration);
                    recyclerView.addItemDecoration(sectionDecoration);

                    adapter.setNewData(entity.getData());
                }else {

                    List<FloatItemEntity.DataBean> entityData = entity.getData();
                    List<NameBean> nameBeanList = sectionDecoration.getDataList();
                    // Precondition: the header list is not empty here, which holds after a
                    // non-empty first page.
                    String endGroupName = nameBeanList.get(nameBeanList.size() - 1).getName();
                    String newFirstName = entityData.get(0).getTime();

                    // If the new page starts with the same time label T as the last shown group,
                    // the groups are merged: a last group of 3 rows plus an incoming T group of 2
                    // rows becomes one group of 5, and the incoming header and group are dropped.
                    if (!StringUtils.isEmpty(endGroupName) && !StringUtils.isEmpty(newFirstName) && endGroupName.equals(newFirstName)) {
                        dataList.remove(0);

                        List<FloatItemEntity.DataBean> allDatas = adapter.getData();
                        List<FloatItemEntity.DataBean.ListBean> oldList = allDatas.get(allDatas.size() - 1).getList();
                        List<FloatItemEntity.DataBean.ListBean> newList = entityData.get(0).getList();
                        oldList.addAll(newList);
                        adapter.getItem(allDatas.size() - 1).setList(oldList);

                        adapter.notifyDataSetChanged();
                        // Removing the merged group from the new data keeps addData below from
                        // appending it a second time.
                        entityData.remove(0);
                    }
                    sectionDecoration.setLoadMoreData(dataList);
                    recyclerView.removeItemDecoration(sectionDecoration);
                    recyclerView.addItemDecoration(sectionDecoration);

                    adapter.addData(entityData);
                }
                if(number<10){
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }

            }else if(page==1){
                showBlackView(true);
            }else {
                showBlackView(false);
                adapter.loadMoreEnd();
            }

        }
    }

    @Override
    protected void initView() {
        // initView runs on every onStart: the new list starts again from page 1, under one decoration
        page = 1;
        // initRecyclerview replaces both the decoration and the adapter, so the old decoration
        // must come off first or two would draw headers.
        if (sectionDecoration != null) {
            recyclerView.removeItemDecoration(sectionDecoration);
        }
        initRecyclerview();
        initPtrFrame();

    }

    private void initPtrFrame() {

        refreshLayout.setColorSchemeResources(R.color.mainColor,R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so its response replaces the list instead of
                // appending.
                page=1;
                initData();
            }
        });
    }

    private void initRecyclerview() {

        // The callbacks map an adapter position to its group's header name; a position past the
        // header list, or a null name, gives "-1" or an empty string instead of throwing.
        sectionDecoration = new SectionDecoration(new ArrayList<NameBean>(), this, new SectionDecoration.DecorationCallback() {
            @Override
            public String getGroupId(int position) {
                List<NameBean> dataList = sectionDecoration.getDataList();
                if (position < dataList.size() && dataList.get(position).getName() != null) {
                    return dataList.get(position).getName();
                }
                return "-1";
            }

            @Override
            public String getGroupFirstLine(int position) {
                List<NameBean> dataList = sectionDecoration.getDataList();
                if (position < dataList.size() && dataList.get(position).getName() != null) {
                    return dataList.get(position).getName();
                } else {
                    return "";
                }
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new SaleCountAdapter();
        //加载更多
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more waits 200 ms and then does nothing while a refresh runs, so the two
                // never move page at the same time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            return;
                        }

                        page += 1;
                        initData();
                    }
                }, 200);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);

    }

    private void loadMoreFailed() {
        if(page>1){
            // Rolls back the increment done by load-more, so the next load-more request asks for
            // the same page again.
            page-=1;
            adapter.loadMoreFail();
        }
    }

    /**
     * 展示无数据
     */
    private void showBlackView(boolean isShow) {
        if(isShow){
            blackView.setVisibility(View.VISIBLE);
        }else {
            blackView.setVisibility(View.GONE);
        }
    }
}
