/*
 * Binds one plain view to the activity's homeView field and routes clicks from the back view, two
 * range-end views and a check view to the activity's onClick. Construction does the lookups and
 * listener setup, and unbind clears them and can run only once. Any id missing from the layout
 * makes the constructor throw IllegalStateException.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds CheckSaleHistoryActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class CheckSaleHistoryActivity_ViewBinding implements Unbinder {
  private CheckSaleHistoryActivity target;

  /**
   * Four click sources, held only so unbind can remove their listeners.
   */
  private View leftView;
  private View beginTvView;
  private View endTvView;
  private View checkTvView;

  @UiThread
  public CheckSaleHistoryActivity_ViewBinding(CheckSaleHistoryActivity target) {
    // Looks up views in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckSaleHistoryActivity_ViewBinding(final CheckSaleHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Stored untyped, so any view with this id satisfies the lookup.
    target.homeView = Utils.findRequiredView(source, R.id.checkSaleHistory_homeID, "field 'homeView'");
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The begin and end views, like the rest, have no fields and reach the activity only through
    // onClick's argument.
    view = Utils.findRequiredView(source, R.id.checkSaleHistory_beginTv, "method 'onClick'");
    beginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkSaleHistory_endTv, "method 'onClick'");
    endTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saleHistory_checkTv, "method 'onClick'");
    checkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each forwarding call passes the tapped view, which is the only way onClick can tell the
        // four sources apart.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSaleHistoryActivity target = this.target;
    // Guards against repeat calls, because the target field is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeView = null;

    // Detaching the listeners removes the path from these views back to the activity through the
    // captured target.
    leftView.setOnClickListener(null);
    leftView = null;
    beginTvView.setOnClickListener(null);
    beginTvView = null;
    endTvView.setOnClickListener(null);
    endTvView = null;
    checkTvView.setOnClickListener(null);
    checkTvView = null;
  }
}
