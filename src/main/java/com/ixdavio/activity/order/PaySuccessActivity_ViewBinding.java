/*
 * Binds PaySuccessActivity's three linear layouts and routes five clickable views to the
 * activity's one onClick. Every lookup happens in the constructor, and a missing id or a view that
 * is not a LinearLayout stops binding with IllegalStateException. unbind reverses the work in a
 * fixed order: it clears the activity's layout fields, then detaches and drops each listener view.
 * It throws if the binding was already cleared.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds PaySuccessActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null until unbind runs.
   */
  private PaySuccessActivity target;

  private View leftView;
  private View checkOrderRelativeView;
  private View backHomeRelativeView;
  private View withdrawBackHomeRelativeView;
  private View checkAfterDetailBtnView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Starts the search at the decor view, which requires the content view to be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // The three layouts are typed lookups. Changing one of these containers to another layout
    // class in the XML makes the cast fail at bind time.
    target.applyAfterLinear = Utils.findRequiredViewAsType(source, R.id.success_applyAfterLinear, "field 'applyAfterLinear'", LinearLayout.class);
    target.payLinear = Utils.findRequiredViewAsType(source, R.id.success_payLinear, "field 'payLinear'", LinearLayout.class);
    target.withdrawLinear = Utils.findRequiredViewAsType(source, R.id.success_withdrawLinear, "field 'withdrawLinear'", LinearLayout.class);
    // Each of the five listeners below forwards the clicked view to target.onClick. The activity
    // decides the action by which view arrives.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.success_checkOrderRelative, "method 'onClick'");
    checkOrderRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.success_backHomeRelative, "method 'onClick'");
    backHomeRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wired even though its layout may be hidden, since lookups and listeners do not depend on
    // visibility.
    view = Utils.findRequiredView(source, R.id.success_withdrawBackHomeRelative, "method 'onClick'");
    withdrawBackHomeRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.success_checkAfterDetailBtn, "method 'onClick'");
    checkAfterDetailBtnView = view;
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
    PaySuccessActivity target = this.target;
    // A second unbind throws here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyAfterLinear = null;
    target.payLinear = null;
    target.withdrawLinear = null;

    // Listener removal follows the same order as binding, and each field is nulled right after its
    // view is detached.
    leftView.setOnClickListener(null);
    leftView = null;
    checkOrderRelativeView.setOnClickListener(null);
    checkOrderRelativeView = null;
    backHomeRelativeView.setOnClickListener(null);
    backHomeRelativeView = null;
    withdrawBackHomeRelativeView.setOnClickListener(null);
    withdrawBackHomeRelativeView = null;
    checkAfterDetailBtnView.setOnClickListener(null);
    checkAfterDetailBtnView = null;
  }
}
