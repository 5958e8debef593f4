/*
 * Binds PayOrderActivity's text and check-box fields to views found under a root view, and routes
 * clicks on the title-bar left view and the pay view to the activity's onClick. The constructor
 * does all the lookups and listener setup at once. unbind reverses this by nulling each field and
 * detaching both listeners. After unbind the binding is spent, and a second call throws.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared, which unbind
   * checks first.
   */
  private PayOrderActivity target;

  /**
   * These two views are kept only so that unbind can take their click listeners off again.
   */
  private View titleBarLeftIdView;
  private View payOrderPayTvView;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is absent or the
    // view is not of the given class, so a layout change surfaces here.
    target.orderSnTv = Utils.findRequiredViewAsType(source, R.id.payOrder_orderSnTv, "field 'orderSnTv'", TextView.class);
    target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.payOrder_goodsPriceTv, "field 'goodPriceTv'", TextView.class);
    target.dispatchTv = Utils.findRequiredViewAsType(source, R.id.payOrder_dispatchTv, "field 'dispatchTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.payOrder_couponTv, "field 'couponTv'", TextView.class);
    target.tebiTv = Utils.findRequiredViewAsType(source, R.id.payOrder_tebiTv, "field 'tebiTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payOrder_payMoneyTv, "field 'payPriceTv'", TextView.class);
    target.alipayCb = Utils.findRequiredViewAsType(source, R.id.payOrder_alipayCheckBox, "field 'alipayCb'", CheckBox.class);
    target.weChatCb = Utils.findRequiredViewAsType(source, R.id.payOrder_weChatCheckBox, "field 'weChatCb'", CheckBox.class);
    target.activityTv = Utils.findRequiredViewAsType(source, R.id.payOrder_activityTv, "field 'activityTv'", TextView.class);
    target.yuETv = Utils.findRequiredViewAsType(source, R.id.payOrder_yuETv, "field 'yuETv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    titleBarLeftIdView = view;
    // The debouncing listener ignores a click that follows too quickly after one already handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves both views; the clicked view is passed on unchanged.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payOrder_payTv, "method 'onClick'");
    payOrderPayTvView = view;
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
    PayOrderActivity target = this.target;
    // Calling unbind twice throws at once instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderSnTv = null;
    target.goodPriceTv = null;
    target.dispatchTv = null;
    target.couponTv = null;
    target.tebiTv = null;
    target.payPriceTv = null;
    target.alipayCb = null;
    target.weChatCb = null;
    target.activityTv = null;
    target.yuETv = null;

    // Removing the listeners also drops the anonymous classes' captured reference to the activity.
    titleBarLeftIdView.setOnClickListener(null);
    titleBarLeftIdView = null;
    payOrderPayTvView.setOnClickListener(null);
    payOrderPayTvView = null;
  }
}
