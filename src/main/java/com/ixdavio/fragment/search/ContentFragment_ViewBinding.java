/*
 * Assigns the fragment's title TextView and RecyclerView, and makes the content_moreId view call
 * the fragment's onClick(View). unbind() nulls both fields, removes that listener, and throws if
 * the bindings were already cleared.
 */
package com.ixdavio.fragment.search;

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
 * Binds ContentFragment's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ContentFragment_ViewBinding implements Unbinder {
  private ContentFragment target;

  /**
   * Held here because the more view is bound only for its click and is not stored on the fragment,
   * yet unbind() must reach it to remove the listener.
   */
  private View moreView;

  @UiThread
  public ContentFragment_ViewBinding(final ContentFragment target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.content_titleId, "field 'titleTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.content_rightRecyclerId, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.content_moreId, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Receives the clicked view, which here is always the content_moreId view.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerview = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
