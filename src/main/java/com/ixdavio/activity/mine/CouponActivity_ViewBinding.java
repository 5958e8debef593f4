/*
 * Binds CouponActivity's views by id, filling four TextView fields, two of them the divide views
 * typed as TextView. Four click views (the title bar's left and right views and the two relative
 * rows) each route clicks to target.onClick. unbind undoes both and throws if called again.
 */
package com.ixdavio.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds CouponActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class CouponActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind.
   */
  private CouponActivity target;

  /**
   * Click-only views that are not stored in the activity, so these references are what let unbind
   * reach them.
   */
  private View leftView;
  private View rightTvRelativeView;
  private View unUseRelativeView;
  private View invalidRelativeView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the decor view as the root, so every required id must be present in the inflated window
    // or construction fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.unUseTv = Utils.findRequiredViewAsType(source, R.id.coupon_unUseTv, "field 'unUseTv'", TextView.class);
    target.invalidTv = Utils.findRequiredViewAsType(source, R.id.coupon_invalidTv, "field 'invalidTv'", TextView.class);
    // The divide views are requested as TextView, so the layout elements with these ids must be
    // TextView or a subclass, or the lookup fails.
    target.unUseDivide = Utils.findRequiredViewAsType(source, R.id.coupon_unUseDivide, "field 'unUseDivide'", TextView.class);
    target.invalidDivide = Utils.findRequiredViewAsType(source, R.id.coupon_invalidDivide, "field 'invalidDivide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same shared onClick; the activity tells these four clicks apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.titleBar_rightTvRelativeId, "method 'onClick'");
    rightTvRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_unUseRelative, "method 'onClick'");
    unUseRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_invalidRelative, "method 'onClick'");
    invalidRelativeView = view;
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
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeated call hit the check above.
    this.target = null;

    target.unUseTv = null;
    target.invalidTv = null;
    target.unUseDivide = null;
    target.invalidDivide = null;

    // Each listener captures target, so it is detached before its view reference is dropped.
    leftView.setOnClickListener(null);
    leftView = null;
    rightTvRelativeView.setOnClickListener(null);
    rightTvRelativeView = null;
    unUseRelativeView.setOnClickListener(null);
    unUseRelativeView = null;
    invalidRelativeView.setOnClickListener(null);
    invalidRelativeView = null;
  }
}
