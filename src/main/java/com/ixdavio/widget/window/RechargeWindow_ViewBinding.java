/*
 * Connects a RechargeWindow's content view to its click handlers. The constructor looks up three
 * views by id and gives each one a debouncing listener that calls the matching handler. It keeps
 * the views so that unbind can detach the listeners later. Call unbind at most once.
 */
package com.ixdavio.widget.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class RechargeWindow_ViewBinding implements Unbinder {
  private RechargeWindow target;

  private View rechargeRootView;
  private View rechargeCloseView;
  private View rechargeTipView;

  @UiThread
  public RechargeWindow_ViewBinding(final RechargeWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and puts the description
    // string in the error message.
    view = Utils.findRequiredView(source, R.id.recharge_root, "method 'onClickRoot'");
    rechargeRootView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // released, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge_close, "method 'onClickClose'");
    rechargeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge_tip, "method 'onClickRecharge'");
    rechargeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind fails here instead of using views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rechargeRootView.setOnClickListener(null);
    rechargeRootView = null;
    rechargeCloseView.setOnClickListener(null);
    rechargeCloseView = null;
    rechargeTipView.setOnClickListener(null);
    rechargeTipView = null;
  }
}
