/*
 * Lists all groups in two sections: recommended groups in a header view with its own RecyclerView
 * and GroupsAdapter, and a paged list of other groups in GroupsMoreAdapter to which that header is
 * attached. initData requests one page (act=group_all), and setDataForView splits the response
 * into the two lists, toggles the empty view and sections, and fills the adapters. Pull-to-refresh
 * disables load-more, drops pending load-more runnables on the shared handler, resets page to 1
 * and reloads. Load-more posts page++ and initData after 200 ms. Tapping a group opens
 * GroupDetailActivity when is_join is "1", otherwise GroupDetailSingleActivity, passing the
 * group's id as group_id.
 */
package com.ixdavio.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.find.GroupsAdapter;
import com.ixdavio.adapter.find.GroupsMoreAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.find.GroupAllEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

// 全部小组
public class GroupsActivity extends BaseActivity {
    @BindView(R.id.groups_moreRecyclerview)
    RecyclerView moreRecyclerview;
    @BindView(R.id.groups_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Empty-state view, shown when the first page has no data or neither list has entries.
     */
    @BindView(R.id.groups_no_linearId)
    View noLinear;

    /**
     * The header fields are found in initHeaderView and stay null until then.
     */
    private View recommendLinear;
    private RecyclerView recommendRecyclerview;
    private View moreLinear;

    @OnClick({R.id.titleBar_leftId})
    void onClick(View view){
        switch (view.getId()){
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }

    /**
     * 1-based page of the other-groups list, rolled back when a later page fails so the next
     * load-more retries it.
     */
    private int page=1;
    private final String INFO="===小组全部===";
    private GroupsAdapter recommendAdapter;
    private GroupsMoreAdapter moreAdapter;
    private boolean isOnPause;
    /**
     * One shared handler lets onRefresh remove a pending load-more; otherwise a delayed page++
     * could run after the reset to 1 and ask for page 2 instead.
     */
    private final Handler loadMoreHandler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        setTitle("全部"); //标题栏的名字
    }

    @Override
    protected void onPause() {
        // Set before super so the flag is in place before any base-class pause handling.
        isOnPause=true;
        super.onPause();
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        if(isOnPause){
            isOnPause=false;
        }else{
            //请求数据
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=discovery", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("act","group_all");
            request.add("page",page);
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onStart(int what) {
                    // The dialog appears only for a first page not started by pull-to-refresh,
                    // since the swipe spinner already shows progress there.
                    if(!refreshLayout.isRefreshing()){
                        if(page==1){
                            showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                        }
                    }
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // Load-more, disabled by onRefresh, is turned back on and the spinner stopped
                    // before the response is parsed.
                    if(page==1){
                        moreAdapter.setEnableLoadMore(true);
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    dismissProgressDia();
                    Log.i(INFO,""+response.get());
                    GroupAllEntity entity = JSON.parseObject(response.get(), GroupAllEntity.class);
                    setDataForView(entity);
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    // A failed later page rolls page back and shows the retry footer; a failed
                    // first page only restores the refresh state.
                    dismissProgressDia();
                    if(page==1){
                        moreAdapter.setEnableLoadMore(true);
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                        }
                    }else{
                        page--;
                        moreAdapter.loadMoreFail();
                    }
                }
            });
        }
    }

    private void setDataForView(GroupAllEntity entity){
        // Status 0 is the failure case; on a later page, page is rolled back so the same page is
        // retried.
        if(entity.getStatus().getSucceed()==0){
            ToastCommonUtils.showCommonToast(NoHttp.getContext(),entity.getStatus().getError_desc());
            if(page>1){
                page--;
                moreAdapter.loadMoreFail();
            }
        }else{
            // Null data shows the empty view on the first page; on later pages it ends load-more.
            if(entity.getData()==null){
                //无数据
                if(page==1){
                    noLinear.setVisibility(View.VISIBLE);
                }else{
                    noLinear.setVisibility(View.GONE);
                    moreAdapter.loadMoreEnd();
                }
            }else{
                //有数据
                List<GroupAllEntity.DataBean.RecommendBean> recommendBeanList=entity.getData().getRecommend();
                List<GroupAllEntity.DataBean.OtherBean> otherBeanList=entity.getData().getOther();
                // The first page shows the empty view and returns only when both lists are null or
                // empty, leaving both adapters as they were.
                if(page==1){
                    //第一页
                    if(recommendBeanList==null || recommendBeanList.isEmpty()){
                        if(otherBeanList==null || otherBeanList.isEmpty()){
                            //都没有数据
                            noLinear.setVisibility(View.VISIBLE);
                            return;
                        }else{
                            noLinear.setVisibility(View.GONE);
                        }
                    }else{
                        noLinear.setVisibility(View.GONE);
                    }
                }
                //推荐小组
                if(recommendBeanList==null || recommendBeanList.isEmpty()){
                    if(page==1){
                        //第1页数据
                        recommendLinear.setVisibility(View.GONE);
                    }else{
                        //不是第1页数据
                        recommendLinear.setVisibility(View.VISIBLE);
                    }
                }else{
                    //有推荐小组的数据
                    recommendLinear.setVisibility(View.VISIBLE);
                    // The recommended list is replaced whole each time it arrives, not appended,
                    // unlike the paged other-groups list.
                    if(recommendAdapter!=null){
                        recommendAdapter.clear();
                        recommendAdapter.addAll(recommendBeanList);
                    }
                }
                //全部小组数据
                if(otherBeanList==null || otherBeanList.isEmpty()){
                    if(page==1){
                        //第1页
                        moreLinear.setVisibility(View.GONE);
                    }else{
                        moreLinear.setVisibility(View.VISIBLE);
                        moreAdapter.loadMoreEnd();
                    }
                }else{
                    //有全部小组的数据
                    moreLinear.setVisibility(View.VISIBLE);
                    if(page==1){
                        //第1页
                        moreAdapter.setNewData(otherBeanList);
                    }else{
                        //不是第1页
                        moreAdapter.addData(otherBeanList);
                    }
                    // Fewer than 10 groups marks the last page: 6 ends load-more, 10 allows
                    // another request.
                    if(otherBeanList.size()<10){
                        moreAdapter.loadMoreEnd();
                    }else{
                        moreAdapter.loadMoreComplete();
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        if(isOnPause){
            //从隐藏状态恢复
        }else{
            //初始化列表
            initMoreRecyclerview();
            //初始化下拉刷新
            initPtrFrame();
            // Must follow initMoreRecyclerview, because it adds the header to moreAdapter, which
            // that method creates.
            initHeaderView();
        }
    }

    //推荐小组
    private void initHeaderView(){
        // The RecyclerView's parent is passed only for layout params; false keeps the view
        // detached so the adapter can add it as a header.
        View view=getLayoutInflater().inflate(R.layout.groups_header,(ViewGroup)moreRecyclerview.getParent(),false);
        recommendLinear=view.findViewById(R.id.groups_recommendLinear);
        recommendRecyclerview= (RecyclerView) view.findViewById(R.id.groups_recommendRecyclerview);
        moreLinear=view.findViewById(R.id.groups_moreLinear);
        initRecommendRecyclerview(); //推荐小组列表
        // The header becomes the first row of moreRecyclerview, so both sections scroll together.
        moreAdapter.addHeaderView(view);
    }

    //初始化下拉刷新
    private void initPtrFrame(){
        // 设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeResources(R.color.mainColor,R.color.btn_pressed);
        //设置下拉刷新的监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off so its footer cannot fire while the refresh is in
                // flight; onSucceed or onFailed for page 1 turns it back on.
                moreAdapter.setEnableLoadMore(false);
                loadMoreHandler.removeCallbacksAndMessages(null);
                page=1;
                initData();
            }
        });
    }

    //初始化更多小组列表
    private void initMoreRecyclerview(){
        moreRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        moreRecyclerview.setHasFixedSize(true);
        moreRecyclerview.setNestedScrollingEnabled(false);
        moreAdapter=new GroupsMoreAdapter();
        moreAdapter.setLoadMoreView(new CustomLoadMoreView());
        moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String isJoin=moreAdapter.getItem(position).getIs_join();
                String id=moreAdapter.getItem(position).getId();
                if("1".equals(isJoin)){
                    //是否加入小组(1:是;0:否)
                    Intent intent=new Intent(NoHttp.getContext(),GroupDetailActivity.class);
                    intent.putExtra("group_id",id);
                    startActivity(intent);
                }else{
                    //未加入小组
                    Intent intent=new Intent(NoHttp.getContext(),GroupDetailSingleActivity.class);
                    intent.putExtra("group_id",id);
                    startActivity(intent);
                }
            }
        });
        moreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted on the shared handler so onRefresh can cancel it before it raises page.
                loadMoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        initData();
                    }
                }, 200);
            }
        }, moreRecyclerview);
        moreRecyclerview.setAdapter(moreAdapter);
    }

    //初始化推荐小组列表
    private void initRecommendRecyclerview(){
        recommendRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        recommendRecyclerview.setHasFixedSize(true);
        recommendRecyclerview.setNestedScrollingEnabled(false);
        // Starts empty; setDataForView fills it through clear and addAll.
        recommendAdapter=new GroupsAdapter(new ArrayList<GroupAllEntity.DataBean.RecommendBean>(), this, new GroupsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The item is read from the adapter's own list at the tapped position at click
                // time.
                String isJoin=recommendAdapter.getDatas().get(position).getIs_join();
                if("1".equals(isJoin)){
                    Intent intent=new Intent(NoHttp.getContext(),GroupDetailActivity.class);
                    intent.putExtra("group_id",recommendAdapter.getDatas().get(position).getId());
                    startActivity(intent);
                }else{
                    //未加入小组
                    Intent intent=new Intent(NoHttp.getContext(),GroupDetailSingleActivity.class);intent.putExtra("group_id",recommendAdapter.getDatas().get(position).getId());
                    startActivity(intent);
                }
            }
        });
        recommendRecyclerview.setAdapter(recommendAdapter);
    }
}
