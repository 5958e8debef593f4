/*
 * Builds a screen that holds three after-sales list pages in a swipeable pager, with a tab strip
 * above them. onCreate sets the layout and title bar and loads the tab titles from a string array.
 * initView then builds the fragments and adapter, hooks a page listener that records the visible
 * page in selectPosition, and binds a MagicIndicator navigator to the same ViewPager. initData
 * moves the pager to selectPosition. The tab titles must be loaded before initTabLayout runs,
 * because both the adapter and the indicator read them.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.fragment.shop.CustomerSeviceFragment;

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
 * <p>
 * 我的售后
 * </p>
 */
public class CustomerServiceActivity extends BaseActivity {

    /**
     * Created in initTabLayout; it pairs the fragment list with the titles array, so the two are
     * matched by index.
     */
    private LazyViewpagerAdapter viewpagerAdapter;
    /**
     * Filled from R.array.customer_service in onCreate; its length sets the number of tabs drawn
     * by the indicator.
     */
    private String[] titles;
    @BindView(R.id.customService_tabLayoutId)
    MagicIndicator tabLayout;
    @BindView(R.id.customService_viewpagerId)
    ViewPager viewPager;
    /**
     * Index of the page on screen. The page listener keeps it current and initData reads it, so a
     * value set from outside before initData picks the opening page; left alone, it is 0 (the
     * first tab).
     */
    public int selectPosition;//当前页面位置

    @OnClick({R.id.titleBar_leftId})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        setTitle("我的售后");
        showTitleRightImgRelative(false);
        showTitlebarRightBtn(false);
        // Read after setContentView but before initTabLayout, which passes this array to both the
        // pager adapter and the indicator adapter.
        titles = getResources().getStringArray(R.array.customer_service);
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Moves the pager to whatever selectPosition holds. With the default of 0 the first page
        // stays selected.
        viewPager.setCurrentItem(selectPosition);
    }

    @Override
    protected void initView() {
        initTabLayout();
    }

    //初始化分页导航栏
    private void initTabLayout() {
        List<BaseLazyFragment> fragments = new ArrayList<>();
        // The three fragments appear in this order, and the titles array is matched to them by
        // position. Each gets its own number argument: 1, 2 and 4.
        fragments.add(CustomerSeviceFragment.newInstance(1));
        fragments.add(CustomerSeviceFragment.newInstance(2));
        fragments.add(CustomerSeviceFragment.newInstance(4));
        viewpagerAdapter = new LazyViewpagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the final selected page is recorded; scroll offsets and scroll state
                // changes are ignored.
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
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, not from the fragment list, so the string array
                // should hold three entries to match the three pages.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The ColorTransition title view blends between the normal and selected colours as
                // the page scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textShouAdver_grey));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.mainColor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title changes the pager page. ViewPagerHelper.bind below then
                        // feeds that change back into the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is only as wide as the title text, not the
                // whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.mainColor));
                linePagerIndicator.setLineHeight(4);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so that the underline
        // and title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
