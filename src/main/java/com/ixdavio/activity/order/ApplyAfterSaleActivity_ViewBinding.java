/*
 * Binds ApplyAfterSaleActivity's eight view fields and routes six clickable views to the
 * activity's onClick. The bound views include a list, count and money text, a reason text, an
 * explanation input and its companion text, and an image. The constructor does every lookup up
 * front, so any missing id or wrong view class aborts binding with an IllegalStateException.
 * onClick gets the tapped view and must branch on it to tell the clickable views apart. unbind
 * clears the activity fields and each listener exactly once.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ApplyAfterSaleActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ApplyAfterSaleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks a binding that has already been torn down.
   */
  private ApplyAfterSaleActivity target;

  private View reasonLinearView;
  private View reduceView;
  private View addView;
  private View moneyLinearView;
  private View commitTvView;
  private View leftView;

  @UiThread
  public ApplyAfterSaleActivity_ViewBinding(ApplyAfterSaleActivity target) {
    // The decor view is the search root, so the content view has to be in place before this is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAfterSaleActivity_ViewBinding(final ApplyAfterSaleActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookups cast to the named class. A layout change that puts a different widget
    // under one of these ids fails here at bind time.
    target.goodRecyclerview = Utils.findRequiredViewAsType(source, R.id.applyAfterSale_goodsRecyclerview, "field 'goodRecyclerview'", RecyclerView.class);
    target.goodNumTv = Utils.findRequiredViewAsType(source, R.id.applyAfterSale_NumTv, "field 'goodNumTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.applyAfterSale_moneyTv, "field 'moneyTv'", TextView.class);
    // This lookup is untyped: any view class under this id is accepted, and the activity receives
    // it as a plain View.
    target.goodCountLinear = Utils.findRequiredView(source, R.id.applyAfterSale_goodCountLinear, "field 'goodCountLinear'");
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.applyAfterSale_reasonTv, "field 'reasonTv'", TextView.class);
    target.explanEt = Utils.findRequiredViewAsType(source, R.id.applyAfterSale_explanEtId, "field 'explanEt'", EditText.class);
    target.explanLeftTv = Utils.findRequiredViewAsType(source, R.id.applyAfterSale_explanLeftTv, "field 'explanLeftTv'", TextView.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    // All six listeners below share target.onClick. The final local target is what the anonymous
    // classes capture.
    view = Utils.findRequiredView(source, R.id.applyAfterSale_reasonLinear, "method 'onClick'");
    reasonLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reduce and add go through debouncing listeners, so rapid taps can be ignored and a quick
    // burst may change the count by fewer steps than the number of taps.
    view = Utils.findRequiredView(source, R.id.applyAfterSale_reduce, "method 'onClick'");
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyAfterSale_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyAfterSale_moneyLinear, "method 'onClick'");
    moneyLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit view is debounced like the others, which limits double submission from a rapid
    // double tap but does not stop taps spaced further apart.
    view = Utils.findRequiredView(source, R.id.applyAfterSale_commitTv, "method 'onClick'");
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ApplyAfterSaleActivity target = this.target;
    // Rejects a second unbind, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each activity field bound above is nulled here, keeping this list in step with the
    // constructor.
    target.goodRecyclerview = null;
    target.goodNumTv = null;
    target.moneyTv = null;
    target.goodCountLinear = null;
    target.reasonTv = null;
    target.explanEt = null;
    target.explanLeftTv = null;
    target.iv_all = null;

    // Listeners are removed view by view in the same order they were added, then the field is
    // dropped.
    reasonLinearView.setOnClickListener(null);
    reasonLinearView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
    moneyLinearView.setOnClickListener(null);
    moneyLinearView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
