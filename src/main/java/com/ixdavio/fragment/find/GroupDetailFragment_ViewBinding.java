/*
 * Connects GroupDetailFragment to its inflated layout: the constructor looks up four views by id
 * and stores them in the fragment's fields, and unbind clears those fields again. unbind may be
 * called only once per binding.
 */
package com.ixdavio.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class GroupDetailFragment_ViewBinding implements Unbinder {
  private GroupDetailFragment target;

  @UiThread
  public GroupDetailFragment_ViewBinding(GroupDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change fails here instead of leaving a null field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.groupDetailFragment_recyclerviewId, "field 'recyclerview'", RecyclerView.class);
    target.blackLinear = Utils.findRequiredView(source, R.id.groupDetailFragment_blackView, "field 'blackLinear'");
    target.homeID = Utils.findRequiredView(source, R.id.groupDetailFragment_homeID, "field 'homeID'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.groupDetailFragment_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above.
    this.target = null;

    target.recyclerview = null;
    target.blackLinear = null;
    target.homeID = null;
    target.refreshLayout = null;
  }
}
