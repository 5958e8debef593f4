/*
 * Binds TotalIncomeActivity's views by id, with type checks, filling five TextView fields and a
 * CustomSevenIncomeView. Three click views (the title bar's left view and two income areas) route
 * to target.onClick. unbind clears the fields, detaches the three listeners, and throws if called
 * again.
 */
package com.ixdavio.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;
import com.ixdavio.customviews.views.CustomSevenIncomeView;

/**
 * Binds TotalIncomeActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class TotalIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind.
   */
  private TotalIncomeActivity target;

  /**
   * Click-only views kept for unbind; none of them is also a field of the activity.
   */
  private View leftView;
  private View totalIncomeLinearView;
  private View sevenRelativeView;

  @UiThread
  public TotalIncomeActivity_ViewBinding(TotalIncomeActivity target) {
    // Searches the whole window from its decor view, so the content layout must exist before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalIncomeActivity_ViewBinding(final TotalIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.totalIncome_monthIncomeTv, "field 'monthTv'", TextView.class);
    target.lastMonthTv = Utils.findRequiredViewAsType(source, R.id.totalIncome_lastMonthIncomeTv, "field 'lastMonthTv'", TextView.class);
    target.todayTv = Utils.findRequiredViewAsType(source, R.id.totalIncome_todayIncomeTv, "field 'todayTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.totalIncome_weekIncomeTv, "field 'weekTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.totalIncome_totalIncomeTv, "field 'totalTv'", TextView.class);
    // Typed as CustomSevenIncomeView, so the layout element with this id must be that class or a
    // subclass, or construction fails.
    target.sevenIncomeView = Utils.findRequiredViewAsType(source, R.id.totalIncome_sevenView, "field 'sevenIncomeView'", CustomSevenIncomeView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two click views and the left view share target.onClick, which receives the clicked
    // view to tell them apart.
    view = Utils.findRequiredView(source, R.id.totalIncome_totalIncomeLinear, "method 'onClick'");
    totalIncomeLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.totalIncome_sevenRelative, "method 'onClick'");
    sevenRelativeView = view;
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
    TotalIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws at the check above.
    this.target = null;

    target.monthTv = null;
    target.lastMonthTv = null;
    target.todayTv = null;
    target.weekTv = null;
    target.totalTv = null;
    target.sevenIncomeView = null;

    // Each listener captures target, so removing them keeps views that outlive the activity from
    // holding it.
    leftView.setOnClickListener(null);
    leftView = null;
    totalIncomeLinearView.setOnClickListener(null);
    totalIncomeLinearView = null;
    sevenRelativeView.setOnClickListener(null);
    sevenRelativeView = null;
  }
}
