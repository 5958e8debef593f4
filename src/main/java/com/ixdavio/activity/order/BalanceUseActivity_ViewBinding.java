/*
 * Binds BalanceUseActivity's text view and edit text, and sends clicks from two views to the
 * activity's onClick. The constructor performs all lookups and throws IllegalStateException if any
 * id is absent or mistyped. unbind nulls the two activity fields, removes both listeners and
 * throws if called again.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds BalanceUseActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class BalanceUseActivity_ViewBinding implements Unbinder {
  private BalanceUseActivity target;

  private View btnView;
  private View leftView;

  @UiThread
  public BalanceUseActivity_ViewBinding(BalanceUseActivity target) {
    // Needs setContentView to have run, since lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceUseActivity_ViewBinding(final BalanceUseActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups cast to TextView and EditText, and fail at bind time if the layout holds
    // another class.
    target.yuETv = Utils.findRequiredViewAsType(source, R.id.balanceUse_yuETv, "field 'yuETv'", TextView.class);
    target.yueEt = Utils.findRequiredViewAsType(source, R.id.balanceUse_yueEt, "field 'yueEt'", EditText.class);
    // Both listeners forward the clicked view to one onClick, which must tell the two sources
    // apart.
    view = Utils.findRequiredView(source, R.id.balanceUse_btn, "method 'onClick'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    BalanceUseActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuETv = null;
    target.yueEt = null;

    btnView.setOnClickListener(null);
    btnView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
