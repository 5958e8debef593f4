/*
 * Binds the activity's list to its recyclerView field and forwards back-view clicks to the
 * activity's onClick. Unbind clears both and throws IllegalStateException if it has already run.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds SaleHistoryActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class SaleHistoryActivity_ViewBinding implements Unbinder {
  private SaleHistoryActivity target;

  /**
   * Held only so unbind can remove its listener.
   */
  private View leftView;

  @UiThread
  public SaleHistoryActivity_ViewBinding(SaleHistoryActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleHistoryActivity_ViewBinding(final SaleHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException if the id is absent or not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.saleHistory_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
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
    SaleHistoryActivity target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listener releases the view's hold on the activity.
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
