/*
 * Hosts the user's orders as five swipeable pages under a tab strip and tracks which page is
 * showing. onCreate reads a one-based "flag" extra and turns it into a zero-based page index.
 * initView creates one OrdersFragment per page and links the tab strip to the pager, and initData
 * jumps to the chosen page. selectPosition is updated on each page change and through
 * setPositionPage, so it follows the current page.
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.fragment.order.OrdersFragment;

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
 * 我的订单
 */
public class MyOrdersActivity extends BaseActivity {
    @BindView(R.id.myorders_tabLayoutId)
    MagicIndicator tabLayout;
    @BindView(R.id.myorders_viewpagerId)
    ViewPager viewPager;
    private LazyViewpagerAdapter viewpagerAdapter;
    /**
     * Loaded from the my_orders string array; its length sets how many tabs the indicator draws.
     */
    private String[] titles; //TABLAYOUT 标题
    /**
     * One-based page number taken from the intent, defaulting to 1 when the extra is absent.
     */
    private int flag;
    /**
     * Zero-based index of the current page; it is public so code outside this class can read or
     * set it.
     */
    public int selectPosition;

    @OnClick({R.id.titleBar_leftId,R.id.titleBar_rightImgRelativeId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightImgRelativeId://搜索订单
                // Opens order search without finishing this screen, so pressing back returns here.
                startActivity(new Intent(this, OrderSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        setTitle("我的订单");
        showTitleRightImgRelative(true);
        flag = getIntent().getIntExtra("flag", 1);
        // Example: flag 3 gives index 2, the third page; with no extra, the default of 1 gives
        // index 0.
        selectPosition = flag -1;
        titles = getResources().getStringArray(R.array.my_orders);
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Needs the pager adapter from initView in place so the stored index refers to a real
        // page.
        viewPager.setCurrentItem(selectPosition);
    }

    /**
     * 跳转tablayout items
     * @param position
     */
    public void setPositionPage(int position) {
        // Stores the index before switching, so selectPosition is correct even when the pager is
        // already on that page and reports no change.
        selectPosition = position;
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initView() {
        initTabLayout();
    }

    /**
     * 初始化tablayout
     */
    private void initTabLayout() {
        List<BaseLazyFragment> fragments = new ArrayList<>();
        // Fragment types 1 to 5 line up with flag values 1 to 5, so flag n opens the page whose
        // fragment was created with n.
        fragments.add(OrdersFragment.newInstance(1));
        fragments.add(OrdersFragment.newInstance(2));
        fragments.add(OrdersFragment.newInstance(3));
        fragments.add(OrdersFragment.newInstance(4));
        fragments.add(OrdersFragment.newInstance(5));
        // The tab count comes from titles.length, not from this list, so the string array and the
        // five fragments must stay the same length for tabs to match pages.
        viewpagerAdapter = new LazyViewpagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes, tab taps and setCurrentItem calls all end here, which keeps
                // selectPosition in step with the pager.
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator(titles, tabLayout);
    }

    private void initMagicIndicator(final String[] titles, MagicIndicator magicIndicator) {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.backgroundWhite));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour blends between the grey normal colour and the main colour as
                // the page scrolls toward or away from its tab.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textShouAdver_grey));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.mainColor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener keeps its own page; tapping the
                        // third title, for example, selects page 2.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the selected title's text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.mainColor));
                linePagerIndicator.setLineHeight(4);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager's scroll and selection events so the underline and
        // colours follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
