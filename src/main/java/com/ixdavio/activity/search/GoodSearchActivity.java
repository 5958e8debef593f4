/*
 * Drives a goods-search screen with two panes: a search pane with hot-word labels and the user's
 * search history, and a result pane with a paged, pull-to-refresh list. Every way of starting a
 * search (label tap, history tap, search button, pull-to-refresh, load-more) copies the keyword
 * into both text views, sets isResult, switches panes through showViewForResult and calls
 * gotoSearch, which reads the shared page counter. gotoSearch remembers the page it asked for and
 * ignores any response whose page no longer matches. Hot words and history come from a separate
 * request, and clearing history goes through a confirm dialog and a third request.
 */
package com.ixdavio.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.adapter.search.GoodSearchHistoryAdapter;
import com.ixdavio.adapter.search.SearchResultAdapter;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.search.SearchEntity;
import com.ixdavio.entity.search.SearchResultEntity;
import com.ixdavio.utils.EditTextConfig;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

/**
 * 商品搜索
 */
public class GoodSearchActivity extends BaseActivity {
    @BindView(R.id.goodSearch_homeID)
    View homeView;
    @BindView(R.id.goodSearch_titleBar_leftId)
    View titleBarLeftView;
    @BindView(R.id.goodSearch_rightTvRelativeId)
    View titleBarRightView;
    @BindView(R.id.goodSearch_searchRecyclerview)
    RecyclerView searchRecyclerview;
    @BindView(R.id.goodSearch_resultRecyclerview)
    RecyclerView resultRecyclerview;
    @BindView(R.id.goodSearch_editText)
    EditText editText;
    @BindView(R.id.goodSearch_editText02)
    TextView editTexto2;
    @BindView(R.id.goodSearch_hotLinear)
    View hotHistoryView;
    @BindView(R.id.goodSearch_swipeRefreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.goodSearch_clearImg)
    ImageView clearImg;
    @BindView(R.id.goodSearch_layoutId)
    View searchLayout;
    @BindView(R.id.goodSearchResult_layoutId)
    View resultLayout;
    @BindView(R.id.goodSearch_labels)
    LabelsView labelsView;//热门标签
    @BindView(R.id.goodSearch_historyBlack)
    View historyBlack;//历史记录空布局
    @BindView(R.id.goodSearch_resultNoTv)
    TextView resultNoTv;//搜索结果没有数据
    /**
     * 1-based page sent with each search request; set to 1 for a new keyword, incremented by
     * load-more and decremented again when a later page fails.
     */
    private int page = 1;
    private GoodSearchHistoryAdapter goodSearchHistoryAdapter;
    /**
     * Read only by showViewForResult to choose the visible pane; set true before each search and
     * false when the search bar is tapped.
     */
    private boolean isResult;//是否显示搜索结果界面
    private SearchResultAdapter resultAdapter;
    /**
     * Set in onPause and cleared only in initData; initView reads it without clearing it, so while
     * it is true both methods skip their setup branch.
     */
    private boolean isOnPause;//是否onPause了

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_search);
        showTitleBar(false);
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // After a pause only the flag is cleared; hot words, history and results are not requested
        // again.
        if(isOnPause){
            isOnPause = false;
        }else {
            // isResult is still false here on first setup, so this shows the search pane and opens
            // the keyboard before the hot/history request goes out.
            showViewForResult();
            askHotHistoryData(false);
            //输入框已有内容时直接搜索
            String searchText = editText.getText().toString().trim();
            if (!StringUtils.isEmpty(searchText)) {
                // Writing back the trimmed text removes surrounding spaces from the field, and
                // editTexto2 gets the same keyword.
                editText.setText("" + searchText);
                editTexto2.setText("" + searchText);
                isResult = true;
                showViewForResult();
                gotoSearch(searchText);
            }
        }
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        super.onPause();
    }

    /**
     * 请求热门和历史数据
     * @param isHotRefresh 是否只刷新热门
     */
    private void askHotHistoryData(final boolean isHotRefresh) {
        // 创建请求对象。
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=search_index", RequestMethod.GET);
        // Each request in this class sends the app-wide token as a header.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                // Only the manual hot-word refresh shows a blocking progress dialog; the first
                // load runs without one.
                if (isHotRefresh) {
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===搜索历史===", response.get());
                // A response that is not successful is ignored, with no toast and no view update.
                if (response.isSucceed()) {
                    if (isHotRefresh){
                        dismissProgressDia();
                    }
                    SearchEntity searchEntity = JSON.parseObject(response.get(), SearchEntity.class);
                    // A succeed flag of 0 marks a server-side error, whose description is shown as
                    // a toast while labels and history stay as they were.
                    if (searchEntity.getStatus().getSucceed() == 0) {
                        ToastCommonUtils.showCommonToast(GoodSearchActivity.this, searchEntity.getStatus().getError_desc());
                    } else {
                        //热门
                        if (searchEntity.getData().getHot() != null) {
                            // Only the words of each hot entry are kept, in server order; a null
                            // hot list leaves the previous labels in place.
                            ArrayList<String> list = new ArrayList<String>();
                            for (int i = 0; i < searchEntity.getData().getHot().size(); i++) {
                                list.add(searchEntity.getData().getHot().get(i).getWords());
                            }
                            labelsView.setLabels(list);
                        }
                        //历史
                        if (!isHotRefresh) {
                            // A null or empty history shows the empty placeholder; otherwise the
                            // adapter contents are replaced wholesale, not merged.
                            if (searchEntity.getData().getOld() == null || searchEntity.getData().getOld().isEmpty()) {
                                showHistoryBlackView(true);
                            } else {
                                showHistoryBlackView(false);
                                goodSearchHistoryAdapter.clear();
                                goodSearchHistoryAdapter.addAll(searchEntity.getData().getOld());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Coming back after onPause, listeners and adapters are already set up, so the screen left
        // (search or results) is shown again.
        if (isOnPause){
            showViewForResult();
        } else{
            initSwipeRefreshLayout();
            // Tapping a hot label starts a fresh search for its text, as the search button does.
            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(View label, String labelText, int position) {
                    editText.setText("" + labelText);
                    editTexto2.setText("" + labelText);
                    isResult = true;
                    showViewForResult();
                    page = 1;//新的搜索从第一页开始
                    gotoSearch(labelText);
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The clear icon is shown whenever the field holds any characters, including
                    // only spaces, and hidden when it is empty.
                    String charText = editText.getText().toString();
                    if (charText == null || "".equals(charText)) {
                        clearImg.setVisibility(View.GONE);
                    } else {
                        clearImg.setVisibility(View.VISIBLE);
                    }
                }
            });
            initSearchRecyclerview();
            initResultRecyclerview();
        }
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched off during the refresh so a scroll can't advance page
                // while page 1 loads; it is switched back on here when there is no keyword, or in
                // gotoSearch when page 1 succeeds or fails.
                resultAdapter.setEnableLoadMore(false);
                String searchText = editText.getText().toString().trim();
                if (StringUtils.isEmpty(searchText)) {
                    // With a blank keyword the spinner stops at once and the list is left as it
                    // was.
                    refreshLayout.setRefreshing(false);
                    resultAdapter.setEnableLoadMore(true);
                    ToastCommonUtils.showCommonToast(GoodSearchActivity.this, "请输入搜索信息");
                } else {
                    editText.setText("" + searchText);
                    editTexto2.setText("" + searchText);
                    isResult = true;
                    showViewForResult();
                    gotoSearch(searchText);
                }
            }
        });
    }

    /**
     * 进行搜索操作
     * @param searchText 搜索关键字
     */
    private void gotoSearch(String searchText) {
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=search", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("keywords", searchText);
        request.add("page", page);
        // Captured so the callbacks can tell whether page moved on while this request was in
        // flight; for example, a page-2 response arriving after a new keyword reset page to 1 is
        // dropped.
        final int requestPage = page;
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (requestPage != page) {
                    return;
                }
                if (response.isSucceed()) {
                    // For page 1 the load-more switch turned off by onRefresh is turned back on
                    // and the refresh spinner is stopped.
                    if (page == 1) {
                        resultAdapter.setEnableLoadMore(true);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    dismissProgressDia();
                    Log.i("===搜索结果===", "--" + response.get());
                    SearchResultEntity entity = JSON.parseObject(response.get(), SearchResultEntity.class);
                    // A server error on page 1 empties the list and shows the no-results text; on
                    // later pages it only ends load-more, keeping the rows already loaded.
                    if (entity.getStatus().getSucceed() == 0) {
                        if (page == 1) {
                            showResultBlackView(true);
                        } else {
                            resultAdapter.loadMoreEnd();
                        }
                        ToastCommonUtils.showCommonToast(GoodSearchActivity.this, entity.getStatus().getError_desc());
                    } else {
                        // Null or empty data is handled the same way as a server error, but
                        // without a toast.
                        if (entity.getData() == null || entity.getData().isEmpty()) {
                            if (page == 1) {
                                showResultBlackView(true);
                            } else {
                                resultAdapter.loadMoreEnd();
                            }
                        } else {
                            showResultBlackView(false);
                            if (page == 1) {
                                // Page 1 replaces the list; later pages append to it.
                                resultAdapter.setNewData(entity.getData());
                            } else {
                                resultAdapter.addData(entity.getData());
                            }
                            Log.i("===搜索结果===", "-entity.getData().size()-" + entity.getData().size());
                            // Fewer than 10 rows is taken as the last page: 7 rows ends load-more,
                            // while exactly 10 lets the adapter ask for the next page, which may
                            // then come back empty and end it through the branch above.
                            if (entity.getData().size() < 10) {
                                //加载结束
                                resultAdapter.loadMoreEnd();
                            } else {
                                //加载完成
                                resultAdapter.loadMoreComplete();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Stale failures are dropped in the same way as stale successes.
                if (requestPage != page) {
                    return;
                }
                dismissProgressDia();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (page == 1) {
                    resultAdapter.setEnableLoadMore(true);
                } else {
                    // Rolling page back makes the retry after loadMoreFail ask for the same page:
                    // page 3 fails, page returns to 2, and the next load-more raises it to 3
                    // again.
                    page--;
                    resultAdapter.loadMoreFail();
                }
            }
        });
    }

    private void initResultRecyclerview() {
        resultRecyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultRecyclerview.setLayoutManager(layoutManager);

        resultAdapter = new SearchResultAdapter(homeView);
        resultAdapter.setLoadMoreView(new CustomLoadMoreView());
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GoodSearchActivity.this, GoodsDetailActivity.class);
                // The tapped row's goods_id is the only extra passed to the detail screen.
                intent.putExtra("goods_id", resultAdapter.getItem(position).getGoods_id());
                startActivity(intent);
            }
        });
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The 200 ms delay lets a pull-to-refresh that is already running win; in that
                // case the load-more is dropped and page is not advanced.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            return;
                        }
                        // page is advanced before the keyword is checked.
                        page++;
                        String searchText = editText.getText().toString().trim();
                        if (StringUtils.isEmpty(searchText)) {
                            ToastCommonUtils.showCommonToast(GoodSearchActivity.this, "请输入搜索信息");
                        } else {
                            editText.setText("" + searchText);
                            editTexto2.setText("" + searchText);
                            isResult = true;
                            showViewForResult();
                            gotoSearch(searchText);
                        }
                    }
                }, 200);
            }
        }, resultRecyclerview);
        resultRecyclerview.setAdapter(resultAdapter);
    }

    /**
     * 搜索历史
     */
    private void initSearchRecyclerview() {
        searchRecyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        searchRecyclerview.setLayoutManager(layoutManager);
        // The history adapter starts empty and is filled by askHotHistoryData; taps read the term
        // from its data list by position.
        goodSearchHistoryAdapter = new GoodSearchHistoryAdapter(new ArrayList<String>(),
                this, new GoodSearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                String text = goodSearchHistoryAdapter.getDatas().get(position);
                editText.setText("" + text);
                editTexto2.setText("" + text);
                isResult = true;
                showViewForResult();
                page = 1;//新的搜索从第一页开始
                gotoSearch(text);
            }
        });
        searchRecyclerview.setAdapter(goodSearchHistoryAdapter);
    }

    @OnClick({R.id.goodSearch_titleBar_leftId, R.id.goodSearch_rightTvRelativeId,
            R.id.goodSearch_refreshRelative, R.id.goodSearch_deleteRelative,
            R.id.goodSearch_clearImg,R.id.goodSearch_searchLinear})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.goodSearch_searchLinear:
                // Tapping the search bar on the result pane returns to the search pane with the
                // keyword kept and the keyboard open.
                isResult = false;
                showViewForResult();
                break;
            case R.id.goodSearch_titleBar_leftId:
                finish();
                break;
            case R.id.goodSearch_rightTvRelativeId:
                String searchText = editText.getText().toString().trim();
                if (StringUtils.isEmpty(searchText)) {
                    ToastCommonUtils.showCommonToast(GoodSearchActivity.this, "请输入搜索信息");
                } else {
                    editText.setText("" + searchText);
                    editTexto2.setText("" + searchText);
                    isResult = true;
                    showViewForResult();
                    page = 1;//新的搜索从第一页开始
                    gotoSearch(searchText);
                }
                break;
            case R.id.goodSearch_clearImg://删除搜索
                // Emptying the field hides the clear icon through the text watcher; the current
                // results stay in the list.
                editText.setText("");
                editTexto2.setText("");
                break;
            case R.id.goodSearch_refreshRelative://刷新热门
                askHotHistoryData(true);
                break;
            case R.id.goodSearch_deleteRelative://删除历史
                // The confirm dialog is offered only when the history adapter has at least one
                // row; otherwise a toast says there is no history.
                if (goodSearchHistoryAdapter != null && goodSearchHistoryAdapter.getItemCount() >= 1) {
                    final CustomBaseDialog dialog = new CustomBaseDialog(this);
                    dialog.setContent("确定要清空搜索历史吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            // The list is emptied only after the server confirms, inside
                            // clearHistory.
                            clearHistory();//请求清空历史
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    ToastCommonUtils.showCommonToast(this, "您没有搜索历史");
                }
                break;
        }
    }

    /**
     * 请求删除搜索历史
     */
    private void clearHistory() {
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=search_index&act=drop_keywords", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                BaseCommonEntity baseEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // Only a succeed value of 1 counts as done here; any other value shows the
                // server's error text and keeps the history rows.
                if (baseEntity.getStatus().getSucceed() == 1) {
                    goodSearchHistoryAdapter.clear();
                    showHistoryBlackView(true);
                } else {
                    ToastCommonUtils.showCommonToast(GoodSearchActivity.this, baseEntity.getStatus().getError_desc());
                }
            }
        });
    }

    /**
     * 显示搜索界面或搜索结果界面
     */
    private void showViewForResult() {
        Log.i("===搜索结果===","isResult:::"+isResult);
        // Switching to results drops focus and hides the keyboard before changing which layout is
        // visible.
        if (isResult) {
            //显示搜索结果界面
            editText.clearFocus();
            EditTextConfig.closeKeybord(editText, this);
            resultLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);

        } else {
            //显示搜索界面
            editText.requestFocus();
            String inputTxt = editText.getText().toString();
            if (!StringUtils.isEmpty(inputTxt)) {
                // Puts the cursor at the end of the existing text so typing continues the keyword.
                editText.setSelection(inputTxt.length());
            }
            EditTextConfig.openKeybord(editText, this);
            resultLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            // The null check covers calls made before initSearchRecyclerview has run; the
            // placeholder shows when the history adapter has no rows.
            if(goodSearchHistoryAdapter!=null){
                showHistoryBlackView(goodSearchHistoryAdapter.getItemCount()>=1?false:true);
            }
        }
    }

    private void showHistoryBlackView(boolean isShow) {
        if (isShow) {
            historyBlack.setVisibility(View.VISIBLE);
        } else {
            historyBlack.setVisibility(View.GONE);
        }
    }

    private void showResultBlackView(boolean isShow) {
        if (isShow) {
            resultAdapter.setNewData(null);//不留上次搜索的商品
            resultNoTv.setVisibility(View.VISIBLE);
        } else {
            resultNoTv.setVisibility(View.GONE);
        }
    }
}
