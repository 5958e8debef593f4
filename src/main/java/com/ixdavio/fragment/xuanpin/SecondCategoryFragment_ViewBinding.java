/*
 * Connects SecondCategoryFragment's bound view fields to views in an inflated layout, and clears
 * them again. The constructor looks up each of the five views by id inside source and assigns it
 * to the matching field. If a view is absent or has the wrong type, the lookup fails with the
 * quoted field name. unbind sets every field to null and drops the fragment, so calling it a
 * second time throws IllegalStateException.
 */
package com.ixdavio.fragment.xuanpin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class SecondCategoryFragment_ViewBinding implements Unbinder {
  private SecondCategoryFragment target;

  /**
   * Must run on the UI thread; the fragment's view fields can be used only after it returns.
   */
  @UiThread
  public SecondCategoryFragment_ViewBinding(SecondCategoryFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.blackView = Utils.findRequiredView(source, R.id.fragmentNormalList_blackView, "field 'blackView'");
    target.blackTv = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackTv, "field 'blackTv'", TextView.class);
    target.blackImg = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackImg, "field 'blackImg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.blackView = null;
    target.blackTv = null;
    target.blackImg = null;
    target.refreshLayout = null;
  }
}
