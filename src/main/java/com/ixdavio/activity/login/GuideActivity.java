/*
 * Runs a four-page intro pager shown before login, with a row of grey dots and a highlight dot
 * that slides across them as pages scroll. initView builds the pages, then the dots, then the
 * scroll listener, in that order: the dot row must exist before its spacing is measured, and the
 * listener reads both the page list and that spacing. The next button appears only on the last
 * page. Tapping it clears the app's first-login flag and hands over to LoginActivity.
 */
package com.ixdavio.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.GuideViewpagerAdapter;
import com.youth.banner.transformer.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.bt_next)
    View mBtn_next;
    /**
     * Clearing the first-login flag is what makes WelcomeActivity route to login or the main
     * screen on later launches; finish keeps this screen off the back stack.
     */
    @OnClick({R.id.bt_next})
    void onClick(View view){
        switch (view.getId()){
            case R.id.bt_next:
                startActivity(new Intent(this,LoginActivity.class));
                IxdaVioApp.getApp().setFirstLogin(false);
                finish();
                break;
        }
    }

    @BindView(R.id.glide_viewPagerId)
    ViewPager viewPager;
    @BindView(R.id.iv_light_dots)
    ImageView mLight_dots;
    @BindView(R.id.in_ll)
    LinearLayout mIn_ll;

    /**
     * Pages in display order; its size also sets how many dots are drawn and which index counts as
     * the last page.
     */
    private List<View> mViewList;
    private List<ImageView> dotsList;
    /**
     * Horizontal pixel gap between the left edges of two neighbouring grey dots, measured once
     * after layout; it stays 0 until then, so the highlight dot does not move before the first
     * layout pass.
     */
    private int mDistance;
    private boolean isOnPause;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        showTitleBar(false);
        dotsList = new ArrayList<>();

    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        if(isOnPause){
            isOnPause = false;
        }
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void initView() {
        // Building twice would append a second row of dots to mIn_ll and register a second page
        // listener, so a non-empty list also stops the build.
        if(isOnPause || (mViewList != null && !mViewList.isEmpty())){
            //从其他界面跳转回来，数据无需重新加载
            return;
        }
        initViewpagerData();
        addDots();
        moveDots();
        viewPager.setPageTransformer(true,new DepthPageTransformer());
    }

    private void moveDots() {
        mLight_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Uses the first two dots, so at least two pages are needed; the gap is one dot's
                // width plus its 40px right margin. The listener is removed at once so later
                // layout passes, including those caused by moving the highlight dot itself, do not
                // recompute it.
                mDistance = mIn_ll.getChildAt(1).getLeft()- mIn_ll.getChildAt(0).getLeft() ;
                mLight_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus fraction gives a continuous place along the row: with mDistance
                // 60, halfway from page 1 to page 2 (position 1, offset 0.5) sets leftMargin to
                // 90.
                float mPositionOffset =  mDistance * (positionOffset + position);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                params.leftMargin = (int) mPositionOffset;
                mLight_dots.setLayoutParams(params);

                // Showing and hiding here as well as in onPageSelected keeps the button in step
                // while the user is still dragging.
                if(position==mViewList.size()-1){
                    mBtn_next.setVisibility(View.VISIBLE);
                }
                if (position != mViewList.size()-1 && mBtn_next.getVisibility()==View.VISIBLE) {
                    mBtn_next.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Snaps the highlight to the exact dot of the settled page, e.g. page 3 with
                // mDistance 60 gives leftMargin 180.
                float mPositionOffset =  mDistance * position;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                params.leftMargin = (int) mPositionOffset;
                mLight_dots.setLayoutParams(params);
                if (position==mViewList.size()-1){
                    mBtn_next.setVisibility(View.VISIBLE);
                }
                if(position != mViewList.size()-1  && mBtn_next.getVisibility()==View.VISIBLE){
                    mBtn_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViewpagerData() {
        // Three of the four pages reuse one layout and differ only in the image Glide loads into
        // iv_img; the third page uses its own layout.
        mViewList = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(this);
        View view1 = lf.inflate(R.layout.guide01, null);
        ImageView iv = (ImageView) view1.findViewById(R.id.iv_img);
        Glide.with(this).load(R.mipmap.guide011).into(iv);
        View view2 = lf.inflate(R.layout.guide01, null);
        ImageView iv1 = (ImageView) view2.findViewById(R.id.iv_img);
        Glide.with(this).load(R.mipmap.guide022).into(iv1);
        View view3 = lf.inflate(R.layout.guide03, null);
        ImageView iv2 = (ImageView) view3.findViewById(R.id.iv_img);
        Glide.with(this).load(R.mipmap.guide033).into(iv2);
        View view4 = lf.inflate(R.layout.guide01, null);
        ImageView iv3 = (ImageView) view4.findViewById(R.id.iv_img);
        Glide.with(this).load(R.mipmap.guide044).into(iv3);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        mViewList.add(view4);// 添加页卡视图
        viewPager.setAdapter(new GuideViewpagerAdapter(mViewList));
    }

    private void addDots() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels; every dot but the last shares this 40px right gap, and the last
        // gets none so the row is not padded past its final dot.
        layoutParams.setMargins(0,0,40,0);
        for (int i = 0; i < mViewList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.guide_dot_grey);
            dotsList.add(imageView);
            if(i==mViewList.size()-1){
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(0,0,0,0);
                mIn_ll.addView(imageView, layoutParams2);
            }else {
                mIn_ll.addView(imageView, layoutParams);
            }

        }
        //添加点击事件
                setClickListener();
    }

    /**
     * 添加点击事件
     */
    private void setClickListener() {
        // Dot i pairs with page i because both lists are filled in the same order; finalI copies
        // the loop index for the listener.
        for (int i = 0; i < mViewList.size(); i++) {
            final  int finalI=i;
            dotsList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(finalI);
                }
            });
        }
    }

}
