/*
 * Binds two TextViews on the fragment and routes clicks on both to its one onClick(View) handler.
 * Each clicked view is also kept in a private field here, so unbind() can detach the listeners
 * after it has nulled the fragment's fields.
 */
package com.ixdavio.fragment.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds GooddetailMaterialFragment's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class GooddetailMaterialFragment_ViewBinding implements Unbinder {
  private GooddetailMaterialFragment target;

  /**
   * Needed because unbind() clears the fragment's choiceTv and materialTv before removing
   * listeners, and by then cannot reach the views through them.
   */
  private View choiceTvView;
  private View materialTvView;

  @UiThread
  public GooddetailMaterialFragment_ViewBinding(final GooddetailMaterialFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goodDetailMaterial_choiceTvId, "field 'choiceTv' and method 'onClick'");
    target.choiceTv = Utils.castView(view, R.id.goodDetailMaterial_choiceTvId, "field 'choiceTv'", TextView.class);
    choiceTvView = view;
    // The debouncing listener drops a click that arrives before the main thread runs the re-enable
    // posted by the previous click, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodDetailMaterial_materialTvId, "field 'materialTv' and method 'onClick'");
    target.materialTv = Utils.castView(view, R.id.goodDetailMaterial_materialTvId, "field 'materialTv'", TextView.class);
    materialTvView = view;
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
    GooddetailMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceTv = null;
    target.materialTv = null;

    choiceTvView.setOnClickListener(null);
    choiceTvView = null;
    materialTvView.setOnClickListener(null);
    materialTvView = null;
  }
}
