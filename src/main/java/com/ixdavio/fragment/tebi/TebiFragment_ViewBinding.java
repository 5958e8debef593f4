/*
 * Connects TebiFragment's annotated view fields to the views in its inflated layout and releases
 * them again. The constructor looks up each id in the source view and assigns the result to the
 * matching field, and a missing view fails with the quoted field name. unbind clears the same six
 * fields and may run only once per binding.
 */
package com.ixdavio.fragment.tebi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class TebiFragment_ViewBinding implements Unbinder {
  private TebiFragment target;

  @UiThread
  public TebiFragment_ViewBinding(TebiFragment target, View source) {
    this.target = target;

    // Typed lookups also check the found view against the field's class, so a field type must
    // match the view in the layout.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.blackView = Utils.findRequiredView(source, R.id.fragmentNormalList_blackView, "field 'blackView'");
    target.blackTv = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackTv, "field 'blackTv'", TextView.class);
    target.blackImg = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_blackImg, "field 'blackImg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.fragmentTebi = Utils.findRequiredViewAsType(source, R.id.fragmentNormalList_homeID, "field 'fragmentTebi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TebiFragment target = this.target;
    // target is null only after a previous unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.blackView = null;
    target.blackTv = null;
    target.blackImg = null;
    target.refreshLayout = null;
    target.fragmentTebi = null;
  }
}
