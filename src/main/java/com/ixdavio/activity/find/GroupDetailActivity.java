/*
 * Shows one group's detail screen. onCreate reads group_id from the intent, loads the tab titles,
 * and starts a NoHttp download queue of nine workers that getQueue hands out. initView sets up the
 * collapsing-header fade and the two GroupDetailFragment tabs, and initData fetches group_info and
 * fills in the name, avatar, background and description. Both return early when the activity comes
 * back from a pause, using the isOnPause flag set in onPause. Because only initData clears that
 * flag, initView skips on a return only if it is called before initData. onDestroy cancels and
 * stops the queue.
 */
package com.ixdavio.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.goods.MaterialAddActivity;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.entity.find.GroupDetailEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.fragment.find.GroupDetailFragment;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组详情页
 */

public class GroupDetailActivity extends BaseActivity {

    @BindView(R.id.groupDetailSingle_backImg)
    ImageView backImg;

    @BindView(R.id.groupDetailSingle_bgImg)
    ImageView bgImg;

    @BindView(R.id.groupDetailSingle_groupHeadImg)
    ImageView headImg;

    @BindView(R.id.groupDetailSingle_groupNameTv)
    TextView groupNameTv;

    @BindView(R.id.groupDetailSingle_descTv)
    TextView descTv;

    @BindView(R.id.groupDetailSingle_titleView)
    View titleBarView;

    @BindView(R.id.groupDetailSingle_titleTv)
    TextView titleBarNameTv;

    @BindView(R.id.groupDetailSingle_appBar)
    AppBarLayout appBarLayout;

    @BindView(R.id.groupDetail_tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.groupDetail_viewpager)
    ViewPager viewPager;

    @BindView(R.id.groupDetail_publishLinear)
    View publishView;

    private String group_id;                //小组id
    private String group_name;              //小组名称
    /**
     * Started in onCreate, cancelled and stopped in onDestroy.
     */
    private DownloadQueue queue;

    /**
     * Read in onCreate and passed with the two fragments to the pager adapter, which supplies the
     * tab labels.
     */
    private String[] titles;
    private LazyViewpagerAdapter viewpagerAdapter;

    private int page = 1;
    private final String INFO = "===小组详情===";

    /**
     * Returns null before onCreate has run and a stopped queue after onDestroy.
     */
    public DownloadQueue getQueue(){
        return queue;
    }

    /**
     * Single handler for both bound views; the generated binding routes both clicks here.
     * Publishing opens MaterialAddActivity in topic mode with this group's id and name, and
     * group_name stays null until initData's response has set it.
     */
    @OnClick({R.id.groupDetailSingle_backView,R.id.groupDetail_publishLinear})
    void onClick(View v){
        switch (v.getId()){
            case R.id.groupDetailSingle_backView:
                finish();
                break;
            //发布
            case R.id.groupDetail_publishLinear:
                Intent intent = new Intent(getMyContext(), MaterialAddActivity.class);
                intent.putExtra("isTopic", true);
                intent.putExtra("group_id", group_id);
                intent.putExtra("group_name", group_name);
                startActivity(intent);
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        showTitleBar(false);
        // Null if the starter did not put the extra; the value goes as-is into the request and
        // into both fragments.
        group_id = getIntent().getStringExtra("group_id");

        titles = getResources().getStringArray(R.array.findGroup_tabs);

        //设置下载队列
        queue = new DownloadQueue(9);
        // Started before any download can be queued; the nine in the constructor is the number of
        // worker threads.
        queue.start();
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }


    @Override
    protected void onDestroy() {
        // Pending downloads are cancelled first, then the workers stop, before the activity is
        // torn down.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    /**
     * Set in onPause and read by initView and initData to skip rebuilding the screen on return;
     * only initData resets it to false.
     */
    private boolean isOnPause;

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    protected void initData() {
        //重新返回时，不就再去请求
        if(isOnPause){
            // Reset here so that a later call, after no further pause, loads the data again.
            isOnPause = false;
            return;
        }
        //请求
        StringRequest request = new StringRequest("https://m.shopapp.example/apps/index.php?url=discovery", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act","group_info");
        request.add("group_id",group_id);

        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO,""+response.get());
                GroupDetailEntity detailEntity = JSON.parseObject(response.get(), GroupDetailEntity.class);
                // succeed == 1 is the server's success flag; otherwise its error_desc is toasted.
                // A null data block leaves the header views as they were.
                if(detailEntity.getStatus().getSucceed() == 1){
                    if(detailEntity.getData()!=null){
                        GroupDetailEntity.DataBean dataBean = detailEntity.getData();
                        //设置标题
                        if(!StringUtils.isEmpty(dataBean.getGroup_name())){
                            // Kept for the publish click so the new post carries the group's name.
                            group_name = dataBean.getGroup_name();
                            groupNameTv.setText(dataBean.getGroup_name());
                            titleBarNameTv.setText(dataBean.getGroup_name());
                        }
                        //头像
                        if(!StringUtils.isEmpty(dataBean.getHead_img())){
                            // The same placeholder image shows while loading and on a load error.
                            Glide.with(getMyContext()).load(dataBean.getHead_img()).apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img)).apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(headImg);
                        }
                        //背景图
                        if(!StringUtils.isEmpty(dataBean.getBackground_img())){
                            Glide.with(getMyContext()).load(dataBean.getBackground_img()).apply(RequestOptions.placeholderOf(R.mipmap.banner_null_img)).apply(RequestOptions.errorOf(R.mipmap.banner_null_img)).into(bgImg);
                        }

                        //描述
                        if(!StringUtils.isEmpty(dataBean.getDescription())){
                            // An empty description hides the row with GONE so it takes no space in
                            // the header.
                            descTv.setVisibility(View.VISIBLE);
                            descTv.setText(dataBean.getDescription());
                        }else {
                            descTv.setVisibility(View.GONE);
                        }
                    }
                }else {
                    ToastCommonUtils.showCommonToast(getMyContext(), detailEntity.getStatus().getError_desc());
                }
            }
        });
    }

    /**
     * 初始化顶部信息
     */
    @Override
    protected void initView() {
        //重新返回，不需要初始化
        if(isOnPause){
            return;
        }

        //发布按钮
        publishView.setAlpha(0.85f);
        //设置头部的渐变
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when the bar is expanded and grows negative as it
                // collapses; h is the total scroll range minus 5. For a range of 305, h is 300: at
                // offset -150 the title bar alpha is 150/300 = 0.5, and beyond 300 it is fully
                // opaque with the dark back icon, so the fade completes 5 px before full collapse.
                int scrollY = Math.abs(verticalOffset);
                int h = Math.abs(appBarLayout.getTotalScrollRange()) - 5;
                // Reset to the white icon on every callback, so scrolling back under the threshold
                // restores it after the dark icon was set.
                backImg.setImageResource(R.mipmap.img_titlebar_back_white);
                //根据百分比来的
                if(scrollY<=h){
                    titleBarView.setAlpha((float)scrollY / (float)h);
                }else{
                    backImg.setImageResource(R.mipmap.img_titlebar_back);
                    titleBarView.setAlpha(1f);
                }
            }
        });
        //tabLayout
        initTabLayout();
    }

    /**
     * 初始化tablayout
     */
    private void initTabLayout(){
        List<BaseLazyFragment> fragmentList = new ArrayList<>();
        // One fragment per title, both for the same group, distinguished by the first argument 1
        // or 2.
        fragmentList.add(GroupDetailFragment.newInstance(1, group_id));
        fragmentList.add(GroupDetailFragment.newInstance(2, group_id));

        viewpagerAdapter = new LazyViewpagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

}
