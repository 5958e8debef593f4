/*
 * Binds LogisticsActivity's list, a plain view and two text views, and attaches one debouncing
 * click listener to the title-bar left view. The constructor does every lookup once and throws
 * IllegalStateException on a missing id or wrong class. unbind nulls the four activity fields and
 * removes the single listener, and throws if called a second time.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds LogisticsActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  /**
   * The only view kept here, because it is the only one with a listener and no activity field.
   */
  private View leftView;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.logistics_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    // Untyped lookup: the activity receives whatever view class sits under this id.
    target.blackView = Utils.findRequiredView(source, R.id.logistice_blackId, "field 'blackView'");
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.logistice_nameTv, "field 'nameTv'", TextView.class);
    target.orderSnTv = Utils.findRequiredViewAsType(source, R.id.logistice_orderSnTv, "field 'orderSnTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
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
    LogisticsActivity target = this.target;
    // Guard against double unbind; target was already nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.blackView = null;
    target.nameTv = null;
    target.orderSnTv = null;

    // Detaching the listener drops the listener's captured reference to the activity from the
    // view.
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
