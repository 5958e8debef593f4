/*
 * Binds ReceiveCouponActivity's EditText and confirm button. Clicks on the button and on the title
 * bar's left view go to target.onClick, and unbind clears them once.
 */
package com.ixdavio.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ReceiveCouponActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ReceiveCouponActivity_ViewBinding implements Unbinder {
  private ReceiveCouponActivity target;

  private View leftView;
  /**
   * The confirm button's view again, held untyped so its listener can be removed after
   * target.confirmBtn is nulled.
   */
  private View confirmBtnView;

  @UiThread
  public ReceiveCouponActivity_ViewBinding(ReceiveCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveCouponActivity_ViewBinding(final ReceiveCouponActivity target, View source) {
    this.target = target;

    View view;
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.receiveCoupon_et, "field 'numberEt'", EditText.class);
    // A single lookup feeds both the field and the listener, and castView fails unless the view is
    // a Button.
    view = Utils.findRequiredView(source, R.id.receiveCoupon_confirmBtn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.receiveCoupon_confirmBtn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound after the confirm button but cleared first by unbind. The order does not matter
    // because the two are independent.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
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
    ReceiveCouponActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberEt = null;
    target.confirmBtn = null;

    leftView.setOnClickListener(null);
    leftView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
