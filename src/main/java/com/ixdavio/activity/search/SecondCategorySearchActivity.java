/*
 * Shows the subcategories of one parent category as swipeable tabs, with one
 * SecondCategoryFragment per subcategory id and a sort menu in a popup under the toolbar. onCreate
 * reads the parent category, the preselected subcategory and a fallback index from the launching
 * Intent. initData fetches the subcategory list once. The response fills the parallel title and id
 * arrays, then builds the fragments, the adapter and the tab indicator, and jumps to the chosen
 * page. Picking a sort option stores it in sortPosition and restyles the menu and toolbar icon
 * through setSortView, which reloads the visible fragment only when the choice changed.
 */
package com.ixdavio.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.customviews.popupwindow.SortPopupwindow;
import com.ixdavio.entity.search.SecondCategoryEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.fragment.xuanpin.SecondCategoryFragment;
import com.ixdavio.utils.StringUtils;
import com.yanzhenjie.nohttp.RequestMethod;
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

public class SecondCategorySearchActivity extends BaseActivity {

    /**
     * Filled from the layout by ButterKnife; sortImage shows the icon of the active sort, and
     * toolbarView is the anchor that the sort popup is placed under.
     */
    @BindView(R.id.secondCategorySeach_tabLayoutId)
    MagicIndicator tabLayout;
    @BindView(R.id.secondCategorySeach_viewpagerId)
    ViewPager viewPager;
    @BindView(R.id.secondCategorySeach_sortImage)
    ImageView sortImage;
    @BindView(R.id.secondCategorySeach_toolbarLinear)
    View toolbarView;

    /**
     * Stays null until the first non-empty subcategory response, and initData uses that to decide
     * whether to request again.
     */
    private LazyViewpagerAdapter viewpagerAdapter;
    /**
     * Parallel arrays where index i holds the tab title and category id of tab i; allocated on the
     * first successful response with one slot per subcategory.
     */
    private String[] titles;
    private String[] cat_ids;

    private List<BaseLazyFragment> fragments;

    /**
     * Active sort option: 0 default, 1 profit, 2 price down, 3 price up, matching the cases in
     * onClickListener and setSortView; starts at 0.
     */
    public int sortPosition;
    private SortPopupwindow sortPopupwindow;
    /**
     * Views inside the sort popup are looked up again each time showSortPopupwindow builds a new
     * popup, and they are null until it first runs, so setSortView must not be called earlier.
     */
    private TextView defaultTv;
    private ImageView defaultImg;
    private ImageView defaultChooseImg;

    private TextView profitTv;
    private ImageView profitImg;
    private ImageView profitChooseImg;

    private TextView priceDownTv;
    private ImageView priceDownImg;
    private ImageView priceDownChooseImg;

    private TextView priceUpTv;
    private ImageView priceUpImg;
    private ImageView priceUpChooseImg;

    /**
     * Launch extras: cat_parent_id is sent to the server, cat_id picks the initial tab, and
     * position is the fallback tab index that later follows the selected page.
     */
    private String cat_id;
    private String cat_parent_id;
    private String cat_parent_name;
    private int position;

    @OnClick({R.id.secondCategorySeach_sortRelative, R.id.titleBar_rightImgRelativeId, R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightImgRelativeId:
                startActivity(new Intent(this, GoodSearchActivity.class));
                break;
            case R.id.secondCategorySeach_sortRelative:
                showSortPopupwindow();
                break;
        }
    }

    /**
     * Builds a fresh popup on every open and rebinds its item views, so the fields always point at
     * the popup currently shown.
     */
    private void showSortPopupwindow() {
        sortPopupwindow = new SortPopupwindow(SecondCategorySearchActivity.this, onClickListener);
        View contentView = sortPopupwindow.getContentView();
        defaultTv = (TextView) contentView.findViewById(R.id.sortPopup_defaultTv);
        profitTv = (TextView) contentView.findViewById(R.id.sortPopup_profitTv);
        priceDownTv = (TextView) contentView.findViewById(R.id.sortPopup_priceDownTv);
        priceUpTv = (TextView) contentView.findViewById(R.id.sortPopup_priceUpTv);
        defaultImg = (ImageView) contentView.findViewById(R.id.sortPopup_defaultImage);
        profitImg = (ImageView) contentView.findViewById(R.id.sortPopup_profitImage);
        priceDownImg = (ImageView) contentView.findViewById(R.id.sortPopup_priceDownImage);
        priceUpImg = (ImageView) contentView.findViewById(R.id.sortPopup_priceUpImage);
        defaultChooseImg = (ImageView) contentView.findViewById(R.id.sortPopup_defaultChooseImg);
        profitChooseImg = (ImageView) contentView.findViewById(R.id.sortPopup_profitChooseImg);
        priceDownChooseImg = (ImageView) contentView.findViewById(R.id.sortPopup_priceDownChooseImg);
        priceUpChooseImg = (ImageView) contentView.findViewById(R.id.sortPopup_priceUpChooseImg);

        // Styles the menu for the current sortPosition before it appears; passing false means no
        // fragment reload happens just from opening it.
        setSortView(false);
        // On API 24 and above the popup is placed at absolute screen coordinates just below the
        // toolbar instead of being dropped down from it.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] loc = new int[2];
            toolbarView.getLocationOnScreen(loc);

            //适配 android 7.1
            if (Build.VERSION.SDK_INT == 25) {
                WindowManager wm = (WindowManager) sortPopupwindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                // 获取屏幕高度
                int screenHeight = wm.getDefaultDisplay().getHeight();
                // On API 25 only, the height fills from the toolbar's bottom edge to the screen
                // bottom; for example a 1920 px screen, a toolbar top at 72 and a height of 144
                // give 1920 - 72 - 144 = 1704.
                sortPopupwindow.setHeight(screenHeight - loc[1] - toolbarView.getHeight() + 0);
            }

            // The y offset is the toolbar's bottom edge on screen, 72 + 144 = 216 in the same
            // example.
            sortPopupwindow.showAtLocation(toolbarView
                    , Gravity.NO_GRAVITY, 0, loc[1] + toolbarView.getHeight() + 0);
        } else {
            // Below API 24 the popup is anchored directly under the toolbar with no offset.
            sortPopupwindow.showAsDropDown(toolbarView, 0, 0);
        }

        // Restores full window opacity and removes the dim flag whenever the popup closes, whether
        // by a choice or by dismissal.
        sortPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down so the popup window does not outlive its host
        // window.
        if (sortPopupwindow != null) {
            sortPopupwindow.dismiss();
            sortPopupwindow = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_category_search);
        showTitleRightImgRelative(true);

        // A missing position extra gives 0; cat_id may be null, which the response handler treats
        // as "open the first tab".
        position = getIntent().getIntExtra("position", 0);
        cat_id = getIntent().getStringExtra("cat_id");
        cat_parent_id = getIntent().getStringExtra("cat_parent_id");
        cat_parent_name = getIntent().getStringExtra("cat_parent_name");
        // Uses the parent name as the title when present, otherwise a fixed fallback title.
        if (!StringUtils.isEmpty(cat_parent_name)) {
            setTitle(cat_parent_name);
        } else {
            setTitle("分类");
        }

    }

    /**
     * Shared by all four rows of the sort popup; each case records the new index and notes whether
     * it differs from the previous one.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays false when the user taps the option that is already active, so that tap only
            // closes the menu.
            boolean isrefresh = false;
            switch (v.getId()) {
                case R.id.sortPopup_defaultLinear:
                    if (sortPosition != 0) {
                        isrefresh = true;
                    }
                    sortPosition = 0;
                    break;
                case R.id.sortPopup_profitLinear:
                    if (sortPosition != 1) {
                        isrefresh = true;
                    }
                    sortPosition = 1;
                    break;
                case R.id.sortPopup_priceDownLinear:
                    if (sortPosition != 2) {
                        isrefresh = true;
                    }
                    sortPosition = 2;
                    break;
                case R.id.sortPopup_priceUpLinear:
                    if (sortPosition != 3) {
                        isrefresh = true;
                    }
                    sortPosition = 3;
                    break;
            }

            // Restyles and closes the menu, and reloads the visible page only when isrefresh is
            // true.
            setSortView(isrefresh);
        }
    };

    /**
     * Keeps the toolbar icon and the four menu rows consistent with sortPosition: the active row
     * gets its selected icon, the highlight text color and a visible check mark, and the other
     * rows are reset. A value outside 0 to 3 changes no view.
     */
    private void setSortView(boolean isRefresh) {

        switch (sortPosition) {
            case 0:
                sortImage.setImageResource(R.mipmap.sort_default_selected);

                defaultImg.setImageResource(R.mipmap.sort_default_selected);
                defaultTv.setTextColor(getResources().getColor(R.color.textColor03));
                defaultChooseImg.setVisibility(View.VISIBLE);

                profitImg.setImageResource(R.mipmap.sort_profit);
                profitTv.setTextColor(getResources().getColor(R.color.textColor08));
                profitChooseImg.setVisibility(View.GONE);

                priceDownImg.setImageResource(R.mipmap.sort_price_down);
                priceDownTv.setTextColor(getResources().getColor(R.color.textColor08));
                priceDownChooseImg.setVisibility(View.GONE);

                priceUpImg.setImageResource(R.mipmap.sort_price_up);
                priceUpTv.setTextColor(getResources().getColor(R.color.textColor08));
                priceUpChooseImg.setVisibility(View.GONE);
                break;
            case 1:
                sortImage.setImageResource(R.mipmap.sort_profit_selected);

                defaultImg.setImageResource(R.mipmap.sort_default);
                defaultTv.setTextColor(getResources().getColor(R.color.textColor08));
                defaultChooseImg.setVisibility(View.GONE);

                profitImg.setImageResource(R.mipmap.sort_profit_selected);
                profitTv.setTextColor(getResources().getColor(R.color.textColor03));
                profitChooseImg.setVisibility(View.VISIBLE);

                priceDownImg.setImageResource(R.mipmap.sort_price_down);
                priceDownTv.setTextColor(getResources().getColor(R.color.textColor08));
                priceDownChooseImg.setVisibility(View.GONE);

                priceUpImg.setImageResource(R.mipmap.sort_price_up);
                priceUpTv.setTextColor(getResources().getColor(R.color.textColor08));
                priceUpChooseImg.setVisibility(View.GONE);
                break;
            case 2:
                sortImage.setImageResource(R.mipmap.sort_price_down_selected);

                defaultImg.setImageResource(R.mipmap.sort_default);
                defaultTv.setTextColor(getResources().getColor(R.color.textColor08));
                defaultChooseImg.setVisibility(View.GONE);

                profitImg.setImageResource(R.mipmap.sort_profit);
                profitTv.setTextColor(getResources().getColor(R.color.textColor08));
                profitChooseImg.setVisibility(View.GONE);

                priceDownImg.setImageResource(R.mipmap.sort_price_down_selected);
                priceDownTv.setTextColor(getResources().getColor(R.color.textColor03));
                priceDownChooseImg.setVisibility(View.VISIBLE);

                priceUpImg.setImageResource(R.mipmap.sort_price_up);
                priceUpTv.setTextColor(getResources().getColor(R.color.textColor08));
                priceUpChooseImg.setVisibility(View.GONE);
                break;
            case 3:
                sortImage.setImageResource(R.mipmap.sort_price_up_selected);

                defaultImg.setImageResource(R.mipmap.sort_default);
                defaultTv.setTextColor(getResources().getColor(R.color.textColor08));
                defaultChooseImg.setVisibility(View.GONE);

                profitImg.setImageResource(R.mipmap.sort_profit);
                profitTv.setTextColor(getResources().getColor(R.color.textColor08));
                profitChooseImg.setVisibility(View.GONE);

                priceDownImg.setImageResource(R.mipmap.sort_price_down);
                priceDownTv.setTextColor(getResources().getColor(R.color.textColor08));
                priceDownChooseImg.setVisibility(View.GONE);

                priceUpImg.setImageResource(R.mipmap.sort_price_up_selected);
                priceUpTv.setTextColor(getResources().getColor(R.color.textColor03));
                priceUpChooseImg.setVisibility(View.VISIBLE);
                break;
        }

        // Runs after every styling pass, so a menu choice always closes the popup.
        if (sortPopupwindow != null) {
            sortPopupwindow.dismiss();
        }


        // Only the current page is reloaded; the cast holds because initTablayoutView only adds
        // SecondCategoryFragment instances.
        if (isRefresh && viewpagerAdapter != null) {
            //调用fragment的刷新接口
            ((SecondCategoryFragment) viewpagerAdapter.getItem(viewPager.getCurrentItem()))
                    .refreshData();
        }
    }

    @Override
    protected Activity getMyContext() {
        return SecondCategorySearchActivity.this;
    }

    @Override
    protected void initData() {
        // Requests only while no tabs exist, so a later call to initData does not rebuild pages
        // that are already loaded.
        if (viewpagerAdapter == null || viewpagerAdapter.getCount() <= 0) {
            requestSecondCategory();
        }
    }

    private void requestSecondCategory() {

        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=category&act=getSubCate", RequestMethod.GET);

        // The session token goes in a header and the parent category id in the query, because the
        // request uses GET.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("cat_id", cat_parent_id);

        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                dismissProgressDia();
                // A failed response leaves the tabs unchanged; the progress dialog is still
                // dismissed above.
                if (response.isSucceed()) {
                    SecondCategoryEntity entity = JSON.parseObject(response.get(), SecondCategoryEntity.class);
                    if (entity.getData() != null && !entity.getData().isEmpty()) {
                        // Arrays are allocated only on the first response and then reused.
                        if (cat_ids == null) {
                            cat_ids = new String[entity.getData().size()];
                            titles = new String[entity.getData().size()];
                        }
                        for (int i = 0; i < entity.getData().size(); i++) {
                            Log.i("====bbb==", "cat_id:" + cat_id + "  " + entity.getData().get(i).getCat_id());
                            Log.i("====bbb==", "position:" + position);
                            // Selects the tab whose id equals cat_id; for ids [5, 7, 9] and cat_id
                            // "7", position becomes 1. An empty cat_id forces 0, and a non-empty
                            // cat_id with no match keeps the index from the Intent.
                            if (!StringUtils.isEmpty(cat_id) && cat_id.equals(entity.getData().get(i).getCat_id())) {
                                position = i;
                            } else if (StringUtils.isEmpty(cat_id)) {
                                position = 0;
                            }
                            Log.i("====bbb==", "position:" + position);
                            // The id array drives fragment creation and the title array drives the
                            // tab labels, so both must stay index-aligned.
                            cat_ids[i] = entity.getData().get(i).getCat_id();
                            titles[i] = entity.getData().get(i).getCat_name();
                        }
                    }
                    // 没有子分类时不创建页面
                    if (titles != null) {
                        initTablayoutView();
                    }
                    // Runs after the adapter is set so the page computed above is the one shown
                    // first.
                    viewPager.setCurrentItem(position);
                }

            }

            @Override
            public void onStart(int what) {
                // Shown when the request starts; touches outside the dialog do not close it.
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }

        });
    }

    @Override
    protected void initView() {


    }

    private void initTablayoutView() {
        // Reuses and clears the list so a rebuild never keeps fragments from an earlier response.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        for (int i = 0; i < titles.length; i++) {
            // Each page gets its own subcategory id, so tab i always loads cat_ids[i].
            fragments.add(SecondCategoryFragment.newInstance(cat_ids[i]));
        }


        // The adapter receives the same list and titles, so its item i is the fragment for tab i.
        viewpagerAdapter = new LazyViewpagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewpagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps position on the visible page, which setSortView relies on indirectly
                // through getCurrentItem.
                SecondCategorySearchActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initMagicIndicator(titles, tabLayout);
    }

    private void initMagicIndicator(String[] titles, MagicIndicator magicIndicator) {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.backgroundWhite));
        CommonNavigator commonNavigator = new CommonNavigator(this);

        // With fewer than five titles, adjust mode spreads the tabs across the full width; with
        // more, the navigator scrolls.
        if (titles.length < 5) {
            commonNavigator.setAdjustMode(true);
        }

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textShouAdver_grey));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.mainColor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(15);
                // Tapping a tab title moves the pager to that page, and the indicator follows
                // through the binding below.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.mainColor));
                linePagerIndicator.setLineHeight(4f);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so swipes move the underline and the title colors in
        // step with the pages.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Sets the window's alpha and toggles the dim-behind flag to match; the only call here passes
     * 1f on popup dismissal.
     */
    private void darkenBackgroud(Float bgcolor) {
        /**
         * 设置添加屏幕的背景透明度
         */
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        // The boxed Float is unboxed for this comparison, so exactly 1f clears the dim flag and
        // any other value sets it.
        if (bgcolor == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
}
