/*
 * Binds VisitActivity's view fields to views found by id under a root view and wires the back
 * button to the activity's onClick. The constructor looks up each required view and casts it to
 * its field type. Clicks pass through a debouncing listener. unbind nulls every bound field and
 * detaches the click listener, and it may run only once per binding.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;
import com.ixdavio.customviews.views.CustomChartView;

public class VisitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs, which makes it the guard against a second unbind.
   */
  private VisitActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View titleBarLeftIdView;

  @UiThread
  public VisitActivity_ViewBinding(VisitActivity target) {
    // The default root is the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitActivity_ViewBinding(final VisitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.visit_chartView, "field 'chartView'", CustomChartView.class);
    target.dateRecyclerView = Utils.findRequiredViewAsType(source, R.id.visit_dateRecyclerview, "field 'dateRecyclerView'", RecyclerView.class);
    target.visitNumTv = Utils.findRequiredViewAsType(source, R.id.visit_visitNumberTv, "field 'visitNumTv'", TextView.class);
    target.visitCountTv = Utils.findRequiredViewAsType(source, R.id.visit_visitCountrTv, "field 'visitCountTv'", TextView.class);
    target.hotCategoryRecycler = Utils.findRequiredViewAsType(source, R.id.visit_hotCategoryRecyclerview, "field 'hotCategoryRecycler'", RecyclerView.class);
    target.goodsRecycler = Utils.findRequiredViewAsType(source, R.id.visit_hotGoodsRecyclerview, "field 'goodsRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.visit_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    titleBarLeftIdView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitActivity target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
    target.dateRecyclerView = null;
    target.visitNumTv = null;
    target.visitCountTv = null;
    target.hotCategoryRecycler = null;
    target.goodsRecycler = null;
    target.refreshLayout = null;

    // Detaching the listener drops the view's reference back to the activity through the anonymous
    // listener.
    titleBarLeftIdView.setOnClickListener(null);
    titleBarLeftIdView = null;
  }
}
