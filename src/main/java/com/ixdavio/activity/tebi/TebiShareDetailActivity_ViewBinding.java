/*
 * Binds TebiShareDetailActivity's layout. An untyped home view and a recycler view go into the
 * activity's fields. The title bar's left button and a continue text both forward clicks to the
 * activity's one onClick(View), which tells them apart by id. unbind() nulls the two fields,
 * detaches both listeners and throws if the binding was already cleared.
 */
package com.ixdavio.activity.tebi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds TebiShareDetailActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class TebiShareDetailActivity_ViewBinding implements Unbinder {
  private TebiShareDetailActivity target;

  /**
   * Kept only so unbind() can remove the listeners from these two views.
   */
  private View leftView;
  private View continueTvView;

  @UiThread
  public TebiShareDetailActivity_ViewBinding(TebiShareDetailActivity target) {
    // Uses the decor view as the root, so call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TebiShareDetailActivity_ViewBinding(final TebiShareDetailActivity target, View source) {
    this.target = target;

    View view;
    // Kept as a plain View with no cast, so any view type at this id is accepted.
    target.homeView = Utils.findRequiredView(source, R.id.tebiShareDetail_homeID, "field 'homeView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tebiShareDetail_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tebiShareDetail_continueTv, "method 'onClick'");
    continueTvView = view;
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
    TebiShareDetailActivity target = this.target;
    // The target field is nulled first, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeView = null;
    target.recyclerView = null;

    leftView.setOnClickListener(null);
    leftView = null;
    continueTvView.setOnClickListener(null);
    continueTvView = null;
  }
}
