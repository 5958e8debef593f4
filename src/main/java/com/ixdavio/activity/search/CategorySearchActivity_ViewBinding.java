/*
 * Binds CategorySearchActivity's left list and routes clicks from two views to the activity's
 * onClick. All lookups happen in the constructor, which throws IllegalStateException on a missing
 * id or wrong class. unbind nulls the list field, removes both listeners and rejects a second
 * call.
 */
package com.ixdavio.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds CategorySearchActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class CategorySearchActivity_ViewBinding implements Unbinder {
  private CategorySearchActivity target;

  private View leftView;
  private View searchLinearView;

  @UiThread
  public CategorySearchActivity_ViewBinding(CategorySearchActivity target) {
    // Uses the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategorySearchActivity_ViewBinding(final CategorySearchActivity target, View source) {
    this.target = target;

    View view;
    target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.categorySearch_leftRecyclerId, "field 'leftRecyclerview'", RecyclerView.class);
    // The left view here uses its own id, cateSearch_titleBar_leftId, rather than the
    // titleBar_leftId used elsewhere. A layout that only has titleBar_leftId fails this lookup.
    view = Utils.findRequiredView(source, R.id.cateSearch_titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Debounced like the left view, and onClick gets the tapped view to tell the two sources
    // apart.
    view = Utils.findRequiredView(source, R.id.categorySeach_searchLinear, "method 'onClick'");
    searchLinearView = view;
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
    CategorySearchActivity target = this.target;
    // target is nulled on the first unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecyclerview = null;

    leftView.setOnClickListener(null);
    leftView = null;
    searchLinearView.setOnClickListener(null);
    searchLinearView = null;
  }
}
