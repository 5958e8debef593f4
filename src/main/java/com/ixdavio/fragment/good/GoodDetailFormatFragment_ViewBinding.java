/*
 * Looks up the fragment's RecyclerView in the inflated layout, assigns it to the fragment, and
 * unbind() clears it again. The constructor must run first, and unbind() may run only once per
 * binder.
 */
package com.ixdavio.fragment.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds GoodDetailFormatFragment's views; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class GoodDetailFormatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which nulls it; that null is what makes a second
   * unbind() throw.
   */
  private GoodDetailFormatFragment target;

  @UiThread
  public GoodDetailFormatFragment_ViewBinding(GoodDetailFormatFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goodsDetailFormat_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailFormatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
