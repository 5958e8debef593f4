/*
 * Assigns an image view and a plain view from the activity's layout to its fields, and sends
 * clicks from a button, the back view and a right-hand title view to the activity's onClick. The
 * constructor performs every lookup and listener setup in order, and unbind reverses them, failing
 * if called twice. Missing ids make construction throw IllegalStateException.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds BussinessCardActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class BussinessCardActivity_ViewBinding implements Unbinder {
  private BussinessCardActivity target;

  /**
   * Listener holders kept only for unbind.
   */
  private View btnView;
  private View leftView;
  private View rightTvRelativeView;

  @UiThread
  public BussinessCardActivity_ViewBinding(BussinessCardActivity target) {
    // Uses the window's decor view as the search root, so the content view must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BussinessCardActivity_ViewBinding(final BussinessCardActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.bussinessCard_img, "field 'img'", ImageView.class);
    // No type is requested here, so any view with this id is accepted and stored as a plain View.
    target.noImgLinear = Utils.findRequiredView(source, R.id.businessCard_noLinearId, "field 'noImgLinear'");
    // The button gets no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.bussinessCard_btn, "method 'onClick'");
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
    BussinessCardActivity target = this.target;
    // Throws IllegalStateException on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.noImgLinear = null;

    // Clears the listeners so these views no longer reference the activity through the captured
    // target.
    btnView.setOnClickListener(null);
    btnView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightTvRelativeView.setOnClickListener(null);
    rightTvRelativeView = null;
  }
}
