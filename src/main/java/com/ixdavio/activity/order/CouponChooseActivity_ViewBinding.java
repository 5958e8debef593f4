/*
 * Binds CouponChooseActivity's list and a plain overlay view, and routes clicks from two views to
 * the activity's onClick. The constructor does all lookups once and throws IllegalStateException
 * on any missing id. unbind clears the two activity fields, removes both listeners and rejects a
 * repeated call.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds CouponChooseActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class CouponChooseActivity_ViewBinding implements Unbinder {
  private CouponChooseActivity target;

  private View leftView;
  private View noUseTvView;

  @UiThread
  public CouponChooseActivity_ViewBinding(CouponChooseActivity target) {
    // Search root is the decor view, so this constructor must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponChooseActivity_ViewBinding(final CouponChooseActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.couponChoose_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    // This is an untyped lookup, so any view class under this id is accepted and stored as a View.
    target.blackView = Utils.findRequiredView(source, R.id.couponChoose_blackId, "field 'blackView'");
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks are debounced before reaching onClick, which receives the clicked view and must tell
    // the two sources apart.
    view = Utils.findRequiredView(source, R.id.couponChoose_noUseTv, "method 'onClick'");
    noUseTvView = view;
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
    CouponChooseActivity target = this.target;
    // A null target means unbind already ran, so this throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.blackView = null;

    leftView.setOnClickListener(null);
    leftView = null;
    noUseTvView.setOnClickListener(null);
    noUseTvView = null;
  }
}
