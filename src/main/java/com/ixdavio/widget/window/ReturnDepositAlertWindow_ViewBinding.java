/*
 * Wires a ReturnDepositAlertWindow to its layout. It assigns the message TextView to the window's
 * field and attaches debouncing listeners that send root, confirm and cancel taps to the window's
 * handlers. The three clickable views are kept so that unbind can detach their listeners, and
 * unbind also clears the field it set.
 */
package com.ixdavio.widget.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class ReturnDepositAlertWindow_ViewBinding implements Unbinder {
  private ReturnDepositAlertWindow target;

  private View returnDepositRootView;
  private View returnOkView;
  private View returnCancelView;

  @UiThread
  public ReturnDepositAlertWindow_ViewBinding(final ReturnDepositAlertWindow target,
      View source) {
    this.target = target;

    View view;
    // This throws if the id is missing or the view is not a TextView, and names the field in the
    // error message.
    target.mAlertDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_alert_detail, "field 'mAlertDetailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_deposit_root, "method 'onClickRoot'");
    returnDepositRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_ok, "method 'onClickReturnOk'");
    returnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturnOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_cancel, "method 'onClickReturnCancel'");
    returnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be cleared first while the window's
    // TextView can still be reset afterwards.
    ReturnDepositAlertWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertDetailTv = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so the views
    // no longer keep the window reachable.
    returnDepositRootView.setOnClickListener(null);
    returnDepositRootView = null;
    returnOkView.setOnClickListener(null);
    returnOkView = null;
    returnCancelView.setOnClickListener(null);
    returnCancelView = null;
  }
}
