/*
 * Connects a ShopNameActivity to its layout. The constructor looks up six views by id and stores
 * them in the activity's fields. It also routes clicks on three views (the cancel area and the
 * title bar's left and right areas) to the activity's onClick. unbind reverses all of this and may
 * run only once per binding.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class ShopNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShopNameActivity target;

  /**
   * Views that received click listeners are kept here so unbind can remove those listeners;
   * leftView and rightTvRelativeView are never stored on the activity itself.
   */
  private View cancelRelativeView;
  private View leftView;
  private View rightTvRelativeView;

  @UiThread
  public ShopNameActivity_ViewBinding(ShopNameActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopNameActivity_ViewBinding(final ShopNameActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source. The AsType variant also checks
    // the view's class, so a layout change shows up here as an exception that names the field.
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.shopName_introduceEtId, "field 'introduceEt'", EditText.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.shopName_leftTvId, "field 'leftTv'", TextView.class);
    target.nameLinear = Utils.findRequiredViewAsType(source, R.id.shopName_nameLinearId, "field 'nameLinear'", LinearLayout.class);
    target.introduceLinear = Utils.findRequiredViewAsType(source, R.id.shopName_introduceLinearId, "field 'introduceLinear'", LinearLayout.class);
    target.shopNameEt = Utils.findRequiredViewAsType(source, R.id.shopName_nameEt, "field 'shopNameEt'", EditText.class);
    // This view is both a field and a click target, so it is found once, cast to RelativeLayout
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.shopName_cancelRelative, "field 'cancelRelative' and method 'onClick'");
    target.cancelRelative = Utils.castView(view, R.id.shopName_cancelRelative, "field 'cancelRelative'", RelativeLayout.class);
    cancelRelativeView = view;
    // The debouncing listener lets one click through and ignores the others that arrive before it
    // resets, so rapid repeated taps don't each reach onClick.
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
    view = Utils.findRequiredView(source, R.id.titleBar_rightTvRelativeId, "method 'onClick'");
    rightTvRelativeView = view;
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
    // Reads target and nulls it before clearing anything; a second call finds null and throws.
    ShopNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introduceEt = null;
    target.leftTv = null;
    target.nameLinear = null;
    target.introduceLinear = null;
    target.shopNameEt = null;
    target.cancelRelative = null;

    // The anonymous listeners capture target, so removing them keeps these views from holding the
    // activity after unbinding.
    cancelRelativeView.setOnClickListener(null);
    cancelRelativeView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightTvRelativeView.setOnClickListener(null);
    rightTvRelativeView = null;
  }
}
