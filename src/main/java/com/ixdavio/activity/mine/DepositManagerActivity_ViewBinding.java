/*
 * Binds DepositManagerActivity's root FrameLayout and its return button. Clicks on that button and
 * on the title bar's left view go to target.onClick. unbind clears the fields and listeners and
 * may run only once.
 */
package com.ixdavio.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds DepositManagerActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class DepositManagerActivity_ViewBinding implements Unbinder {
  private DepositManagerActivity target;

  private View leftView;
  /**
   * The same view as target.mReturnBtn, held untyped so unbind can detach its listener after the
   * field is nulled.
   */
  private View moneyView;

  @UiThread
  public DepositManagerActivity_ViewBinding(DepositManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositManagerActivity_ViewBinding(final DepositManagerActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.vip_authrity_root, "field 'root'", FrameLayout.class);
    // One lookup serves both the field and the click, so the description names both. castView then
    // fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_return_money, "field 'mReturnBtn' and method 'onClick'");
    target.mReturnBtn = Utils.castView(view, R.id.btn_return_money, "field 'mReturnBtn'", Button.class);
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is click-only and has no field.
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
    DepositManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners. moneyView still points at the button, so its listener
    // can be removed after mReturnBtn is null.
    target.root = null;
    target.mReturnBtn = null;

    leftView.setOnClickListener(null);
    leftView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
  }
}
