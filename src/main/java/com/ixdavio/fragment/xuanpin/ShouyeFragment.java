/*
 * Shows a home screen with a rotating banner, a horizontal strip of time slots and a child content
 * fragment for the selected slot. The home request is sent through MainActivity and its callback
 * fills all three. The callback needs the banner, the image list and the slot adapter, which
 * initView creates. Picking a slot, either from the response or by the user, goes through
 * initContentFrameLayout. That method swaps the child fragment only when the category id changes.
 * Scrolling near the bottom asks the current child to load more, guarded by the shared isOnLoading
 * flag.
 */
package com.ixdavio.fragment.xuanpin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.mine.setting.AboutUsActivity;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.adapter.xuanpin.HomeTimeAdapter;
import com.ixdavio.common.TBBSimpleListener;
import com.ixdavio.customviews.views.AutoLocateHorizontalView;
import com.ixdavio.customviews.views.MyBannerImageLoader;
import com.ixdavio.entity.home.HomeEntity;
import com.ixdavio.entity.home.HomeTimeEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.TimeUtil;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout must provide shouye_scrollView, shouye_bannerLayoutId, shouye_timeRecyclerviewId and
 * shouye_frameLayout, because each is looked up or bound by id below.
 */
public class ShouyeFragment extends BaseLazyFragment {
    private Banner bannerLayout;
    private AutoLocateHorizontalView timeRecyclerview;
    private HomeTimeAdapter homeTimeAdapter;
    /**
     * Log tag shared by the request callback and the content-switch logging.
     */
    private final String INFO = "===选品===";
    @BindView(R.id.shouye_scrollView)
    NestedScrollView scrollView;
    protected View mRootView;
    /**
     * Used only to post showRecharge, so the listener runs after the response callback has
     * finished.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the image sources given to the banner, in the same order as bannerData, so a banner
     * click position indexes both lists alike.
     */
    private ArrayList<String> listBannerImages;
    private List<HomeEntity.DataBean.BannerBean> bannerData = new ArrayList<>();
    /**
     * Set through setOnShowRechargeListener and fired once per response whose iframe list is
     * non-empty.
     */
    TBBSimpleListener mRechargeListener;
    /**
     * Becomes true after the first response that succeeds at the HTTP level, even one with a
     * business error, so later initData calls send nothing.
     */
    private boolean isSecond;

    public static ShouyeFragment newInstance() {
        return new ShouyeFragment();
    }

    @Override
    protected void getBundles() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        // Skips the request entirely once a response has succeeded, so returning to this page
        // keeps the data already shown.
        if (!isSecond) {
            String shouye_url = "https://m.shop.example/apps/index.php?url=home/index";
            StringRequest stringRequest = new StringRequest(shouye_url, RequestMethod.GET);
            // Tries the network first and falls back to the cached copy of this request only when
            // the network call fails.
            stringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());

            ((MainActivity) getActivity()).requestData(1, stringRequest, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i(INFO, "==首页首页==" + response.get());
                    // isSucceed covers the transport only; the server's own success flag is
                    // checked separately below.
                    if (response.isSucceed()) {
                        isSecond = true;
                        ((MainActivity) getActivity()).dismissProgressDia();
                        // A null parse result ends the callback, leaving the banner and slots as
                        // they were.
                        HomeEntity homeEntity = (HomeEntity) JSON.parseObject(response.get(), HomeEntity.class);
                        if (homeEntity == null) {
                            return;
                        }

                        // On a business failure, error code "100" calls showExpried(true, false)
                        // and "1984" calls showExpried(false, true). Any other code shows
                        // error_desc as a toast, and nothing on screen is updated.
                        if (homeEntity.getStatus().getSucceed() == 0) {
                            if ("100".equals(homeEntity.getStatus().getError_code())) {
                                ((MainActivity) getActivity()).showExpried(true, false);
                            } else if ("1984".equals(homeEntity.getStatus().getError_code())) {
                                ((MainActivity) getActivity()).showExpried(false, true);
                            } else {
                                ToastCommonUtils.showCommonToast(ShouyeFragment.this.getContext(), homeEntity.getStatus().getError_desc());
                            }
                            return;
                        }

                        //获取banner信息
                        List<HomeEntity.DataBean.BannerBean> banner = homeEntity.getData().getBanner();
                        // A null or empty banner list keeps the images from the previous load.
                        if (banner != null && !banner.isEmpty()) {
                            listBannerImages.clear();
                            bannerData.clear();
                            // bannerData now refers to the parsed list itself, which the click
                            // listener reads by position.
                            bannerData = banner;
                            for (int i = 0; i < banner.size(); i++) {
                                // Concatenating with "" turns a null ad_code into the text "null"
                                // rather than adding a null entry.
                                listBannerImages.add(banner.get(i).getAd_code() + "");
                            }
                            bannerLayout.setImages(listBannerImages);
                            bannerLayout.start();
                        }

                        List<HomeEntity.DataBean.TimeBean> timeList = homeEntity.getData().getTime();
                        if (timeList != null && !timeList.isEmpty()) {
                            // Finds the slot that is running now: the one just before the first
                            // slot whose start time is later than now. With slots 08:00, 10:00,
                            // 12:00 and now 11:00, i = 2 matches and position = 1. It stays -1
                            // when the first slot has not started; when every slot has started
                            // the last slot is the running one.
                            int position = -1;
                            // Each slot time and the current time from TimeUtil.getTime are parsed
                            // as longs; an empty slot time counts as 0.
                            for (int i = 0; i < timeList.size(); i++) {
                                HomeEntity.DataBean.TimeBean timeBean = timeList.get(i);
                                if ((Long.valueOf(TimeUtil.getTime())) < (StringUtils.isEmpty(timeBean.getTime()) ? 0 : Long.valueOf(timeBean.getTime()))) {
                                    if (position == -1) {
                                        // When the very first slot is already later than now, i is
                                        // 0 and position becomes -1, the same as "nothing
                                        // running".
                                        position = i - 1;
                                        break;
                                    }
                                }
                            }

                            HomeEntity.DataBean.TimeBean lastBean = timeList.get(timeList.size() - 1);
                            // This branch is reached only when no slot lay in the future. If now
                            // is also at or past the last slot, the last slot is the running one.
                            if (position == -1 && (Long.valueOf(TimeUtil.getTime())) >= (StringUtils.isEmpty(lastBean.getTime()) ? 0 : Long.valueOf(lastBean.getTime()))) {
                                position = timeList.size() - 1;
                            }

                            List<HomeTimeEntity> list = new ArrayList<>();
                            // Midnight of today as a TimeUtil timestamp. Slot times earlier than
                            // this are labelled 昨日精选 instead of being treated as today's.
                            long timeNow = TimeUtil.dataOne(TimeUtil.getYear() + "-" + TimeUtil.getMonth() + "-" + TimeUtil.getDay() + " 00:00:00");
                            for (int i = 0; i < timeList.size(); i++) {
                                Log.i(INFO, "i=" + i + "  " + timeList.get(i).getTime());
                                HomeEntity.DataBean.TimeBean timeBean = timeList.get(i);
                                HomeTimeEntity entity = new HomeTimeEntity();
                                entity.setName("" + timeBean.getCat_name());
                                entity.setUrl(timeBean.getUrl());
                                entity.setCat_id(timeBean.getCat_id());
                                // With no running slot, each slot is 昨日精选 if it started before
                                // midnight, otherwise 预热中. The middle slot becomes the initial
                                // selection: 5 slots select index 2, 4 slots select index 1.
                                if (position < 0) {
                                    long time = StringUtils.isEmpty(timeBean.getTime()) ? 0 : Long.valueOf(timeBean.getTime());
                                    if (time < timeNow) {
                                        entity.setDesc("昨日精选");
                                    } else {
                                        entity.setDesc("预热中");
                                    }
                                    if (i == (timeList.size() - 1) / 2) {
                                        timeRecyclerview.setInitPos(i);
                                        // The adapter is attached here while its items are added
                                        // only after this loop ends, at the addAll below.
                                        timeRecyclerview.setAdapter(homeTimeAdapter);
                                        initContentFrameLayout(timeBean.getUrl(), timeBean.getCat_id());
                                    }
                                } else {
                                    // Slots up to the running one are 昨日精选 if they started before
                                    // midnight, otherwise 抢购中.
                                    if (i <= position) {
                                        long time = StringUtils.isEmpty(timeBean.getTime()) ? 0 : Long.valueOf(timeBean.getTime());
                                        if (time < timeNow) {
                                            entity.setDesc("昨日精选");
                                        } else {
                                            entity.setDesc("抢购中");
                                        }
                                        if (i == position) {
                                            // The running slot is always labelled 抢购中, even if it
                                            // started before midnight, and it becomes the initial
                                            // selection.
                                            entity.setDesc("抢购中");
                                            timeRecyclerview.setInitPos(position);
                                            timeRecyclerview.setAdapter(homeTimeAdapter);
                                            initContentFrameLayout(timeBean.getUrl(), timeBean.getCat_id());
                                        }
                                    } else {
                                        // Every slot after the running one is 预热中.
                                        if (position < i) {
                                            entity.setDesc("预热中");
                                        }
                                    }
                                }
                                list.add(entity);
                            }
                            if (homeTimeAdapter != null) {
                                // Replaces the old slot items, so a second fill does not append
                                // duplicates.
                                homeTimeAdapter.clear();
                            }
                            homeTimeAdapter.addAll(list);
                        }

                        // The iframe entries use the banner item type, but only whether the list
                        // is non-empty is used here.
                        List<HomeEntity.DataBean.BannerBean> iframeList = homeEntity.getData().getIframe();
                        if (iframeList != null && iframeList.size() > 0) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showRecharge();
                                }
                            });
                        }

                    }
                }
            });
        }
    }

    /**
     * The child fragment now shown in shouye_frameLayout. It is replaced on each category change,
     * and the scroll listener calls loadMoreData on it.
     */
    private ShouyeRobFragment contentFragment;

    //设置广告
    public void setOnShowRechargeListener(TBBSimpleListener listener) {
        this.mRechargeListener = listener;
    }

    /**
     * Does nothing until a listener has been set.
     */
    private void showRecharge() {
        if (mRechargeListener != null) {
            mRechargeListener.onSuccess();
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates and binds only once, then reuses mRootView. The three calls below still run on
        // every initView, so the scroll listener is set again each time.
        if (null == mRootView) {
            View view = inflater.inflate(R.layout.fragment_shouye, container, false);
            ButterKnife.bind(this, view);
            initBanner(view);
            initRecyclerview(view);
            mRootView = view;
        }
        judgeAccountIsExprid();
        initPtrFrame();
        initNestedScrollview();
        return mRootView;
    }

    private void initNestedScrollview() {
        // Fires once the scroll is within 400 px of the maximum scroll. For example, with a child
        // 3000 px tall and a view 1000 px tall, the maximum is 2000, so scrollY above 1600
        // triggers it.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //判断滑动到的位置
                if (scrollY > (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) - 400) {
                    //加载更多
                    if (!isOnLoading && contentFragment != null) {
                        // Blocks further load-more calls until the flag is cleared. It is public
                        // and static so it can be reset from outside; within this class it is only
                        // set.
                        isOnLoading = true;
                        Log.i("===时间===", " *****************************");
                        contentFragment.loadMoreData();
                    }
                }
            }
        });
    }

    /**
     * Static, so its value is shared by every instance of this fragment.
     */
    public static boolean isOnLoading = false;


    private void initPtrFrame() {

    }

    private void judgeAccountIsExprid() {

    }

    private void initRecyclerview(View view) {
        timeRecyclerview = (AutoLocateHorizontalView) view.findViewById(R.id.shouye_timeRecyclerviewId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置成横向排列
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeRecyclerview.setHasFixedSize(true);
        timeRecyclerview.setLayoutManager(linearLayoutManager);
        // Each time the centred slot changes, the content for that slot is loaded. The bound check
        // skips positions past the adapter's current items.
        timeRecyclerview.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnSelectedPositionChangedListener() {
            @Override
            public void selectedPositionChanged(int pos) {
                if (homeTimeAdapter != null && pos < homeTimeAdapter.getItemCount()) {
                    HomeTimeEntity entity = (HomeTimeEntity) homeTimeAdapter.getDatas().get(pos);
                    //更新时间下的内容
                    initContentFrameLayout(entity.getUrl(), entity.getCat_id());
                }
            }
        });

        // Starts with an empty list, which the home response fills. Tapping an item moves the
        // strip to position - 1; for example, tapping item 3 calls moveToPosition(2).
        homeTimeAdapter = new HomeTimeAdapter(getContext(),
                new ArrayList<HomeTimeEntity>(),
                new HomeTimeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        timeRecyclerview.moveToPosition(position - 1);
                    }
                });
    }

    /**
     * Category id of the slot whose content is now shown. It lets a repeated selection of the same
     * slot keep the existing child.
     */
    private String time_cat_id_now;

    private void initContentFrameLayout(String url, String cat_id) {
        // Swaps the child only for a new category id. A first call, with no id stored yet, always
        // swaps.
        if (StringUtils.isEmpty(time_cat_id_now) || !time_cat_id_now.equals(cat_id)) {
            time_cat_id_now = cat_id;
            Log.i(INFO, "====initContentFragment=====" + cat_id);
            // A fresh child is built for every switch. Its arguments are then replaced with url
            // and cat_id, set before commit while the fragment is not yet added.
            contentFragment = ShouyeRobFragment.newInstance("");
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // replace removes whatever child fragment was in the container before.
            fragmentTransaction.replace(R.id.shouye_frameLayout, contentFragment);
            Bundle mBundle = new Bundle();
            mBundle.putString("url", url);
            mBundle.putString("cat_id", cat_id);
            contentFragment.setArguments(mBundle);
            fragmentTransaction.commit();
        }
    }

    private void initBanner(View view) {
        bannerLayout = (Banner) view.findViewById(R.id.shouye_bannerLayoutId);
        bannerLayout.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores clicks whose position has no matching entry in bannerData, for example
                // before any data has loaded.
                if (bannerData == null || bannerData.isEmpty() || position >= bannerData.size()) {
                    return;
                }
                HomeEntity.DataBean.BannerBean bannerBean = bannerData.get(position);
                // is_belong chooses the destination. "1" opens goods detail with the link as
                // goods_id, and "2" opens the brand page with it as brand_id. "3" opens
                // AboutUsActivity with flag 4, the link and the ad name. Any other value starts
                // nothing.
                if (StringUtils.isEmpty(bannerBean.getIs_belong())) {
                    return;
                }
                Intent intent = null;
                String ad_link = bannerBean.getAd_link();
                switch (bannerBean.getIs_belong()) {
                    case "1":
                        intent = new Intent(getContext(), GoodsDetailActivity.class);
                        intent.putExtra("goods_id", ad_link);
                        break;
                    case "2":
                        intent = new Intent(getContext(), BrandActivity.class);
                        intent.putExtra("brand_id", ad_link);
                        break;
                    case "3":
                        intent = new Intent(getContext(), AboutUsActivity.class);
                        intent.putExtra("flag", 4);
                        intent.putExtra("bannerLink", ad_link);
                        intent.putExtra("name",bannerBean.getAd_name());
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // Making the banner focusable and focused at setup means it holds focus when the page
        // first shows.
        bannerLayout.setFocusableInTouchMode(true);
        //请求焦点
        bannerLayout.requestFocus();
        //设置图片加载器
        bannerLayout.setImageLoader(new MyBannerImageLoader());
        //设置自动轮播
        bannerLayout.isAutoPlay(true);
        //设置轮播时间
        bannerLayout.setDelayTime(2000);
        //设置指示器位置
        bannerLayout.setIndicatorGravity(6);
        // Created fresh here, so the response callback can clear and fill it; it is empty at this
        // point.
        listBannerImages = new ArrayList<>();
        if (listBannerImages != null) {
            listBannerImages.clear();
        }
        // The cast assumes the banner's parent is a RelativeLayout; any other parent type would
        // throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        // The banner is stretched to the full screen width, with its height taken from
        // getBannerHeight.
        layoutParams.width = ScreenLengthUtils.getScreenWidth(getContext());
        layoutParams.height = ScreenLengthUtils.getBannerHeight(getContext());
        bannerLayout.setLayoutParams(layoutParams);
    }

}
