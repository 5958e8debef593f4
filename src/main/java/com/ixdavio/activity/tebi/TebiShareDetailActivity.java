/*
 * Shows share details with the same two-row placeholder list as the record screen, plus a continue
 * button that opens a TebiSharePopupwindow at the bottom of the screen. While the popup is up, the
 * window alpha drops to 0.3 and FLAG_DIM_BEHIND is added. The popup's dismiss listener restores
 * alpha 1 and clears the flag. The popup's cancel image reports to onClickListener, which
 * dismisses the popup and drops the reference.
 */
package com.ixdavio.activity.tebi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.tebi.TebiRecordAdapter;
import com.ixdavio.customviews.popupwindow.TebiSharePopupwindow;
import com.ixdavio.entity.TebiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享详情
 */
public class TebiShareDetailActivity extends BaseActivity {

    @OnClick({R.id.titleBar_leftId, R.id.tebiShareDetail_continueTv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.tebiShareDetail_continueTv:
                showTebiPopupwindow();
                break;
        }
    }

    /**
     * Each showTebiPopupwindow call replaces this reference, and the cancel click sets it back to
     * null.
     */
    private TebiSharePopupwindow sharePopupwindow;

    /**
     * Anchor view for showAtLocation. Only its window is used, with the popup positioned by
     * gravity.
     */
    @BindView(R.id.tebiShareDetail_homeID)
    View homeView;
    @BindView(R.id.tebiShareDetail_recyclerviewId)
    RecyclerView recyclerView;

    private TebiRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tebi_share_detail);
        setTitle("分享详情");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        List<TebiEntity> tebiEntities = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TebiEntity entity = new TebiEntity();
            tebiEntities.add(entity);
        }
        // Clearing first keeps the list at two rows when initData runs again.
        if (adapter != null) {
            adapter.clear();
        }
        adapter.addAll(tebiEntities);
    }

    @Override
    protected void initView() {
        initRecyclerview();
    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row taps do nothing on this screen.
        adapter = new TebiRecordAdapter(new ArrayList<TebiEntity>(), this, new TebiRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 分享框
     */
    private void showTebiPopupwindow() {
        // A new popup is built on every continue click, and onClickListener receives its button
        // clicks.
        sharePopupwindow = new TebiSharePopupwindow(this, onClickListener);
        sharePopupwindow.getContentView();
        // BOTTOM with CENTER_HORIZONTAL and zero offsets places the popup flush with the bottom
        // edge, centered.
        sharePopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.3f);
        // Any dismissal, including the cancel path below, runs this listener and returns the
        // window to full brightness.
        sharePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to lp take effect only when they are written back here.
        getWindow().setAttributes(lp);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popupTebiShare_cancelImg:
                    if (sharePopupwindow != null) {
                        sharePopupwindow.dismiss();
                        // Dropping the reference means a repeated cancel click does nothing once
                        // the popup is gone.
                        sharePopupwindow = null;
                    }
                    break;
            }
        }
    };
}
