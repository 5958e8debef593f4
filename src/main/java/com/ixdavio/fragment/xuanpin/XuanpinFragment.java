/*
 * Drives the product-selection screen: a count label, two buttons that open other screens, and a
 * tab strip over a ViewPager whose pages come partly from the server. initView shows a progress
 * dialog, inflates the layout once and binds the views. initData then loads the home data; on
 * success it rebuilds titles and cat_ids and calls initTablayoutView, which builds the pages and
 * then initMagicIndicator for the tab strip. getBundles separately fetches a count string into
 * babyNumTv. The first page can ask for a recharge popup through a listener set in
 * initTablayoutView.
 */
package com.ixdavio.fragment.xuanpin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.order.PayDepositActivity;
import com.ixdavio.activity.search.CategorySearchActivity;
import com.ixdavio.activity.xuanpin.BabysActivity;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.common.TBBSimpleListener;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.home.HomeEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.widget.window.RechargeWindow;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选品的fragment
 */

public class XuanpinFragment extends BaseLazyFragment {
    /**
     * Bound by ButterKnife in initView and filled only by the getBundles response.
     */
    @BindView(R.id.xuanpin_babyNumTv)
    TextView babyNumTv;
    private final String INFO = "===首页===";
    /**
     * The first two entries are the fixed tabs; initTablayoutView adds one category page for each
     * entry after them.
     */
    private String[] titles = {"首页", "品牌团"};//没有分类时只有这两个tab
    /**
     * cat_ids[i] is the id for the tab titles[i + 2], so it must have at least titles.length - 2
     * entries.
     */
    private String[] cat_ids = {};
    private ViewPager viewPager;
    private LazyViewpagerAdapter viewpagerAdapter;
    private MagicIndicator tabLayout;
    @BindView(R.id.xuanpin_root)
    View mRoot;
    private RechargeWindow mRechargeWindow;
    /**
     * Keeps the same count string that getBundles writes into babyNumTv.
     */
    private String vip_number;

    /**
     * Builds a new popup on every call and centres it on mRoot; its go-charge action opens
     * PayDepositActivity and then dismisses the popup.
     */
    private void showRechargeWindow() {
        mRechargeWindow = new RechargeWindow(getActivity());
        mRechargeWindow.setOnClickGoCharge(new TBBSimpleListener() {
            @Override
            public void onSuccess() {
                goToRecharge();
                mRechargeWindow.dismiss();
            }
        });
        mRechargeWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
    }

    private void goToRecharge() {
        startActivity(new Intent(getActivity(), PayDepositActivity.class));

    }

    /**
     * Both ids are bound by ButterKnife; each opens its screen with an empty intent.
     */
    @OnClick({R.id.xuanpin_babysId, R.id.xuanpin_searchId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.xuanpin_babysId:
                Intent intent = new Intent(getContext(), BabysActivity.class);
                startActivity(intent);
                break;
            case R.id.xuanpin_searchId:
                //跳转到关键字搜索页面
                Intent categorySearchIntent = new Intent(getContext(), CategorySearchActivity.class);
                startActivity(categorySearchIntent);
                break;
        }
    }

    public static XuanpinFragment newInstance() {
        return new XuanpinFragment();
    }

    /**
     * Sends a GET carrying the token header and act=count_vip through the host MainActivity, so
     * the fragment must sit in a MainActivity or the cast throws. The label changes only when both
     * the HTTP call and the status's succeed flag report success and data is present; every other
     * response is ignored.
     */
    @Override
    protected void getBundles() {


        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=my_vip", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "count_vip");
        ((MainActivity) getActivity()).requestData(1, request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===宝宝===", response.get() + "");
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        if (entity.getData() != null) {
                            vip_number = entity.getData().getVip_number();
                            babyNumTv.setText(entity.getData().getVip_number());
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs only the screen width and height; it changes no state.
        Log.i("===djksjflo==", "kuan:" + ScreenLengthUtils.getScreenWidth(getContext()) + " " + ScreenLengthUtils.getScreenHeight(getContext()));
    }

    @Override
    protected void initData() {
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=home/index", RequestMethod.GET);
        // When the network request fails, the cached copy of this response is read instead, so the
        // tabs can still be built offline.
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        ((MainActivity) getActivity()).requestData(1, request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "===" + response.get());

                // The progress dialog opened in initView is dismissed here on a successful
                // response, and in onFailed when the request fails with no cached response.
                if (response.isSucceed()) {
                    ((MainActivity) getActivity()).dismissProgressDia();
                    // Parses the body with fastjson into HomeEntity; a null result skips all
                    // handling.
                    HomeEntity entity = JSON.parseObject(response.get(), HomeEntity.class);
                    if (entity != null) {
                        if (entity.getStatus().getSucceed() == 1) {
                            HomeEntity.DataBean dataBean = entity.getData();
                            if (dataBean != null) {
                                List<HomeEntity.DataBean.CategoryBean> categoryBeanList = dataBean.getCategory();
                                if (categoryBeanList != null && !categoryBeanList.isEmpty()) {//有分类显示
                                    // With three categories, cat_ids has length 3 and titles has
                                    // length 5: "首页", "品牌团", then the three category names in
                                    // server order.
                                    cat_ids = new String[categoryBeanList.size()];
                                    titles = new String[categoryBeanList.size() + 2];
                                    titles[0] = "首页";
                                    titles[1] = "品牌团";
                                    for (int i = 0; i < categoryBeanList.size(); i++) {
                                        titles[i + 2] = categoryBeanList.get(i).getName();
                                        cat_ids[i] = categoryBeanList.get(i).getId();
                                    }

                                }

                                // Runs even when the category list is null or empty, so the tabs
                                // reuse whatever titles and cat_ids already hold, either the two
                                // defaults or the arrays from an earlier response.
                                initTablayoutView(tabLayout, viewPager);
                            }
                        } else if ("100".equals(entity.getStatus().getError_code())) {
                            ((MainActivity) getActivity()).showExpried(true, false);
                        } else if ("1984".equals(entity.getStatus().getError_code())) {
                            ((MainActivity) getActivity()).showExpried(false, true);
                        } else {
                            // Any error code other than "100" and "1984" shows the server's
                            // error_desc as a toast; codes 100 and 1984 call showExpried with
                            // opposite flag pairs.
                            ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ((MainActivity) getActivity()).dismissProgressDia();
            }
        });
    }

    /**
     * Caches the inflated view so later initView calls return the same view and do not bind
     * ButterKnife again.
     */
    protected View mRootView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        ((MainActivity) getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
        if (mRootView == null) {
            View view = inflater.inflate(R.layout.fragment_xuanpin, container, false);
            ButterKnife.bind(this, view);
            tabLayout = (MagicIndicator) view.findViewById(R.id.xuanpin_tabLayoutId);
            viewPager = (ViewPager) view.findViewById(R.id.xuanpin_viewpagerId);
            mRootView = view;
        }
        return mRootView;

    }

    /**
     * Relies on titles and cat_ids from initData. Without categories from the server they keep the
     * two fixed tabs and no category.
     */
    private void initTablayoutView(MagicIndicator tabLayout, ViewPager viewPager) {
        // Page order matches titles: index 0 is ShouyeFragment, index 1 is BrandFragment, and
        // indices from 2 up are category pages. Each call creates new fragments and a new adapter.
        List<BaseLazyFragment> fragmentList = new ArrayList<BaseLazyFragment>();
        ShouyeFragment mShouyeFrag = ShouyeFragment.newInstance();
        fragmentList.add(mShouyeFrag);
        fragmentList.add(BrandFragment.newInstance());

        // The first page triggers showRechargeWindow in this fragment through this listener.
        mShouyeFrag.setOnShowRechargeListener(new TBBSimpleListener() {
            @Override
            public void onSuccess() {
                showRechargeWindow();
            }
        });
        // For five titles this adds three CategoryFragments, using cat_ids[0] to cat_ids[2].
        for (int i = 0; i < titles.length - 2; i++) {
            fragmentList.add(CategoryFragment.newInstance(cat_ids[i]));
        }
        // Uses the child fragment manager because the pages are nested inside this fragment; the
        // adapter gets the same titles array.
        viewpagerAdapter = new LazyViewpagerAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(viewpagerAdapter);
        initMagicIndicator(titles, tabLayout);

    }

    /**
     * The navigator's page count is titles.length, so the number of tabs always matches the number
     * of adapter pages.
     */
    private void initMagicIndicator(final String[] titles, MagicIndicator magicIndicator) {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.backgroundWhite));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Above five titles adjust mode stays off, so the titles keep their own widths instead of
        // sharing the strip equally.
        if (titles.length <= 5) {
            //title数量不超过5个标题就自动铺平了
            commonNavigator.setAdjustMode(true);
        }

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Fades the title colour between the normal grey and mainColor as the pager
                // scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textShouAdver_grey));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.mainColor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index matches the page order set in initTablayoutView, so tapping a
                        // title opens its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Makes the underline only as wide as the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.mainColor));
                linePagerIndicator.setLineHeight(4);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with swipes on the ViewPager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


}
