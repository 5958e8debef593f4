/*
 * Shows one group's page: a collapsing header filled by a group-info request and a paged article
 * list below it. onStart requests the header data (act=group_info) on every start. initData loads
 * one page of articles (act=group_official) into the adapter, and the load-more listener
 * increments page and calls initData again after 200 ms. The isOnPause flag, set in onPause, makes
 * the next initData clear it and skip its request, and makes initView do nothing while it is set,
 * so a resumed screen keeps its list and listeners. A DownloadQueue started in onCreate is exposed
 * through getQueue and cancelled and stopped in onDestroy.
 */
package com.ixdavio.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.adapter.find.TopicArticleSingleAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreDivideView;
import com.ixdavio.entity.find.GroupArticleEntity;
import com.ixdavio.entity.find.GroupDetailEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

// 小组详情
public class GroupDetailSingleActivity extends BaseActivity {
    @BindView(R.id.groupDetailSingle_backImg)
    ImageView backImg; //返回
    @BindView(R.id.groupDetailSingle_bgImg)
    ImageView bgImg; //背景
    @BindView(R.id.groupDetailSingle_groupHeadImg)
    ImageView headImg; //小组头像
    @BindView(R.id.groupDetailSingle_groupNameTv)
    TextView groupNameTv; //小组名字
    @BindView(R.id.groupDetailSingle_descTv)
    TextView descTv; //小组描述



    @BindView(R.id.groupDetailSingle_titleView)
    View titleBarView;
    @BindView(R.id.groupDetailSingle_titleTv)
    TextView titleBarNameTv; //标题名字
    @BindView(R.id.groupDetailSingle_appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.groupDetailSingle_recyclerview)
    RecyclerView recyclerView;  //列表
    /**
     * Handed to the TopicArticleSingleAdapter constructor in initRecyclerview.
     */
    @BindView(R.id.groupDetailSingle_homeID)
    View homeID;
    /**
     * Empty-state view, shown by showBlackView only when the first article page comes back empty.
     */
    @BindView(R.id.groupDetailSingle_noBlackTv)
    View blackView;

    /**
     * Bound to the separate back container view, not to backImg, so taps anywhere on that
     * container finish the activity.
     */
    @OnClick({R.id.groupDetailSingle_backView})
    void onClick(View view){
        switch (view.getId()){
            case R.id.groupDetailSingle_backView:
                finish();
                break;
        }
    }

    /**
     * 1-based article page number. Load-more raises it before requesting, and a failed later page
     * lowers it again so the next load-more retries the same page.
     */
    private int page=1;
    /**
     * Set in onPause and cleared by the next initData, which then skips its request.
     */
    private boolean isOnPause;
    private final String INFO="===小组详情===";
    private String group_id; //小组id
    private DownloadQueue queue; //下载队列
    private TopicArticleSingleAdapter adapter;

    /**
     * Returns the queue started in onCreate; onDestroy cancels and stops it, so it is only usable
     * while the activity lives.
     */
    public DownloadQueue getQueue() {
        return queue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail_single);
        showTitleBar(false); //隐藏标题栏
        // Null if the launching Intent lacks the extra; the value is sent unchanged in both the
        // header and article requests.
        group_id=getIntent().getStringExtra("group_id");
        queue=new DownloadQueue(9); //同步多个并行下载
        // Started here and paired with cancelAll and stop in onDestroy.
        queue.start();
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //请求数据
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=discovery", RequestMethod.GET);
        // Both requests hit the same endpoint with the app's token header and differ only in the
        // act parameter.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act","group_info");
        request.add("group_id",group_id);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO,""+response.get());
                GroupDetailEntity entity = JSON.parseObject(response.get(), GroupDetailEntity.class);
                // Only status 1 fills the header; any other value shows the server's error text,
                // and a successful status with null data changes nothing.
                if(entity.getStatus().getSucceed()==1){
                    if(entity.getData()!=null){
                        GroupDetailEntity.DataBean data=entity.getData();
                        // Name, head image and background are applied only when non-empty, so an
                        // empty field leaves the layout's own content in place.
                        if(!StringUtils.isEmpty(data.getGroup_name())){
                            //有名字
                            groupNameTv.setText(data.getGroup_name());
                            titleBarNameTv.setText(data.getGroup_name()); //设置标题名字
                        }
                        //有头像
                        if(!StringUtils.isEmpty(data.getHead_img())){
                            // The same drawable serves as placeholder and error image, so a failed
                            // load looks the same as one still loading.
                            Glide.with(GroupDetailSingleActivity.this).load(data.getHead_img()).apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img)).apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(headImg);
                        }
                        if(!StringUtils.isEmpty(data.getBackground_img())){
                            //有背景图
                            Glide.with(GroupDetailSingleActivity.this).load(data.getBackground_img()).apply(RequestOptions.placeholderOf(R.mipmap.banner_null_img)).apply(RequestOptions.errorOf(R.mipmap.banner_null_img)).into(bgImg);
                        }
                        // Description is the only header field whose view is hidden when empty
                        // rather than left as is.
                        if(!StringUtils.isEmpty(data.getDescription())){
                            //有描述
                            descTv.setVisibility(View.VISIBLE);
                            descTv.setText(data.getDescription());
                        }else{
                            descTv.setVisibility(View.GONE);
                        }
                    }
                }else{
                    ToastCommonUtils.showCommonToast(GroupDetailSingleActivity.this,entity.getStatus().getError_desc());
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause=true;
    }

    @Override
    protected void initData() {
        // After a pause, one call is consumed just to clear the flag, so no request is made and
        // page is not touched.
        if(isOnPause){
            isOnPause=false;
        }else{
            //请求数据
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=discovery", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("act","group_official");
            request.add("group_id",group_id);
            request.add("page",page);
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onStart(int what) {
                    // Only the first page shows the blocking progress dialog; later pages rely on
                    // the adapter's load-more footer.
                    if(page==1){
                        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                    }
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    dismissProgressDia();
                    Log.i(INFO,"=22="+response.get());
                    GroupArticleEntity entity = JSON.parseObject(response.get(), GroupArticleEntity.class);
                    // Here only status 0 is treated as failure. On a later page, page is rolled
                    // back and the footer shows a retry: if page 3 fails, page returns to 2 and
                    // the next load-more asks for 3 again.
                    if(entity.getStatus().getSucceed()==0){
                        ToastCommonUtils.showCommonToast(GroupDetailSingleActivity.this,entity.getStatus().getError_desc());
                        if(page>1){
                            page--;
                            adapter.loadMoreFail();
                        }
                    }else{
                        // Null or empty data means the list has no articles on the first page, or
                        // has ended on a later page.
                        if(entity.getData()==null || entity.getData().isEmpty()){
                            //无数据
                            if(page==1){
                                //第一页
                                showBlackView(true);
                            }else{
                                //不是第一页
                                adapter.loadMoreEnd();
                            }
                        }else{
                            //有数据
                            showBlackView(false);
                            // The first page replaces the adapter's list; later pages append to
                            // it.
                            if(page==1){
                                adapter.setNewData(entity.getData());
                            }else{
                                adapter.addData(entity.getData());
                            }
                            // A page shorter than 10 is taken as the last: 7 items ends load-more,
                            // while exactly 10 lets the next scroll request another page.
                            if(entity.getData().size()<10){
                                adapter.loadMoreEnd();
                            }else{
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Pending downloads are cancelled and the queue stopped before the activity is torn down.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Skipped while isOnPause is set, so the recycler setup and the offset listener are not
        // added a second time.
        if(isOnPause){
            //重新恢复
        }else{
            initRecyclerview();
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    //滚动长度
                    int scrollLong=Math.abs(verticalOffset);
                    //总长度
                    int totalLong=Math.abs(appBarLayout.getTotalScrollRange())-5;
                    // The white icon is set on every callback, and the dark one replaces it only
                    // in the last 5 pixels of collapse.
                    backImg.setImageResource(R.mipmap.img_titlebar_back_white);
                    // Alpha is scroll over range minus 5: with range 405, total is 400, and offset
                    // -200 gives alpha 0.5; offsets -401 to -405 take the else branch. With a
                    // range of 0, total is -5, so the else branch runs and the bar is fully
                    // opaque.
                    if(scrollLong<=totalLong){
                        titleBarView.setAlpha((float)scrollLong/(float)totalLong);
                    }else{
                        backImg.setImageResource(R.mipmap.img_titlebar_back);
                        titleBarView.setAlpha(1);
                    }
                }
            });
        }
    }

    //初始化
    private void initRecyclerview(){
        LinearLayoutManager manager=new LinearLayoutManager(NoHttp.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // Listeners and the load-more view are set before setAdapter at the end of this method.
        adapter=new TopicArticleSingleAdapter(homeID);
        adapter.setLoadMoreView(new CustomLoadMoreDivideView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Articles without goods, or with an empty goods_id, ignore the tap; others open
                // GoodsDetailActivity with that id.
                GroupArticleEntity.DataBean dataBean= (GroupArticleEntity.DataBean) adapter.getItem(position);
                if(dataBean.getGoods()==null){
                    return;
                }
                //点击
                if(StringUtils.isEmpty(dataBean.getGoods().getGoods_id())){
                    return;
                }
                String id=dataBean.getGoods().getGoods_id();
                Intent intent=new Intent(NoHttp.getContext(), GoodsDetailActivity.class);
                intent.putExtra("goods_id",id);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A new Handler is made for each request, and the 200 ms delay runs before page is
                // raised and initData called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        initData();
                    }
                }, 200);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void showBlackView(boolean ifShow){
        if(ifShow){
            blackView.setVisibility(View.VISIBLE);
        }else{
            blackView.setVisibility(View.GONE);
        }
    }
}
