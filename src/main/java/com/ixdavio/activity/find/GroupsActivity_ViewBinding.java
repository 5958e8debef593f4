/*
 * Finds GroupsActivity's list, pull-to-refresh layout and empty-state view by id and stores them
 * in its fields, and sends title-bar back clicks to target.onClick through a debouncing listener.
 * unbind clears those fields, detaches the listener, and may be called only once, since a second
 * call throws IllegalStateException.
 */
package com.ixdavio.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds GroupsActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class GroupsActivity_ViewBinding implements Unbinder {
  private GroupsActivity target;

  private View leftView;

  @UiThread
  public GroupsActivity_ViewBinding(GroupsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupsActivity_ViewBinding(final GroupsActivity target, View source) {
    this.target = target;

    View view;
    target.moreRecyclerview = Utils.findRequiredViewAsType(source, R.id.groups_moreRecyclerview, "field 'moreRecyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.groups_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.noLinear = Utils.findRequiredView(source, R.id.groups_no_linearId, "field 'noLinear'");
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    // The debouncing listener drops repeated taps in quick succession, so one burst runs onClick
    // once.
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
    GroupsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the guard.
    this.target = null;

    target.moreRecyclerview = null;
    target.refreshLayout = null;
    target.noLinear = null;

    leftView.setOnClickListener(null);
    leftView = null;
  }
}
