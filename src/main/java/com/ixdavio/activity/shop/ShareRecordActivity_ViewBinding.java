/*
 * Binds a list, its pull-to-refresh container and a plain view of the activity's layout to its
 * fields. Clicks on the back view and a right-hand title button are forwarded to the activity's
 * onClick. Unbind clears the fields and listeners and throws if called a second time.
 */
package com.ixdavio.activity.shop;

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
 * Binds ShareRecordActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ShareRecordActivity_ViewBinding implements Unbinder {
  private ShareRecordActivity target;

  /**
   * Kept only so unbind can detach listeners.
   */
  private View leftView;
  private View rightBtnView;

  @UiThread
  public ShareRecordActivity_ViewBinding(ShareRecordActivity target) {
    // Requires the content view to be set, since lookups begin at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareRecordActivity_ViewBinding(final ShareRecordActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookups throw IllegalStateException when an id is missing or holds a view of
    // another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shareRecord_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shareRecord_swipeRefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.blackView = Utils.findRequiredView(source, R.id.shareRecord_blackId, "field 'blackView'");
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the text-style right view bound elsewhere, this id names a button, and it also
    // forwards to onClick with the tapped view.
    view = Utils.findRequiredView(source, R.id.titleBar_rightBtnId, "method 'onClick'");
    rightBtnView = view;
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
    ShareRecordActivity target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.blackView = null;

    // Removing listeners stops these views from keeping the activity reachable through the
    // captured target.
    leftView.setOnClickListener(null);
    leftView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
