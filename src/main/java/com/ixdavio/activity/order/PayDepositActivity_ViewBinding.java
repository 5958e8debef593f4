/*
 * Binds PayDepositActivity's two check boxes and sends clicks from two views to the activity's
 * onClick. The constructor does all lookups at once and throws IllegalStateException on any
 * missing or mistyped view. unbind clears the check-box fields and both listeners, and may run
 * only once.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds PayDepositActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class PayDepositActivity_ViewBinding implements Unbinder {
  private PayDepositActivity target;

  private View leftView;
  private View moneyView;

  @UiThread
  public PayDepositActivity_ViewBinding(PayDepositActivity target) {
    // The decor view is the root, so setContentView has to come before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
    this.target = target;

    View view;
    // Each check box is looked up with a CheckBox cast. Any coordination between the two boxes is
    // not set up here.
    target.alipayCb = Utils.findRequiredViewAsType(source, R.id.payOrder_alipayCheckBox, "field 'alipayCb'", CheckBox.class);
    target.weChatCb = Utils.findRequiredViewAsType(source, R.id.payOrder_weChatCheckBox, "field 'weChatCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Taps on this view are debounced before onClick, so a rapid second tap may be ignored.
    view = Utils.findRequiredView(source, R.id.btn_recharge_money, "method 'onClick'");
    moneyView = view;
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
    PayDepositActivity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alipayCb = null;
    target.weChatCb = null;

    leftView.setOnClickListener(null);
    leftView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
  }
}
