/*
 * Binds the views of the customer-service detail layout into fields of
 * CustomerServiceDetailActivity and sends clicks on four views to the activity's onClick. The
 * constructor looks up each id under a source view, casts the typed ones, and keeps the four
 * clickable views so unbind can later detach their listeners. unbind clears the activity's fields
 * and those listeners and may succeed only once, because it nulls target and a second call throws.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class CustomerServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the already-cleared flag.
   */
  private CustomerServiceDetailActivity target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  private View cacelBtnView;

  private View returnBtnView;

  private View titleLeftView;

  private View titleRightView;

  @UiThread
  public CustomerServiceDetailActivity_ViewBinding(CustomerServiceDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceDetailActivity_ViewBinding(final CustomerServiceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not the given type, and
    // the message names the field.
    target.statusTitleTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_titleTv, "field 'statusTitleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.customerServiceDetail_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    target.goodRecyclerview = Utils.findRequiredViewAsType(source, R.id.customerServiceDetail_recyclerviewGoodId, "field 'goodRecyclerview'", RecyclerView.class);
    target.snTv = Utils.findRequiredViewAsType(source, R.id.customerServiceDetail_snTv, "field 'snTv'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.customerServiceDetail_reasonTv, "field 'reasonTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.customerServiceDetail_moneyTv, "field 'moneyTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.customerServiceDetail_timeTv, "field 'timeTv'", TextView.class);
    // cancelView is stored as a plain View, so no cast is needed.
    target.cancelView = Utils.findRequiredView(source, R.id.customerServiceDetail_cancelLinear, "field 'cancelView'");
    // One lookup serves both the cacelBtn field and its click handler, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.customerServiceDetail_cancelBtn, "field 'cacelBtn' and method 'onClick'");
    target.cacelBtn = Utils.castView(view, R.id.customerServiceDetail_cancelBtn, "field 'cacelBtn'", TextView.class);
    cacelBtnView = view;
    // Each listener forwards to the same target.onClick, so the activity has to tell the buttons
    // apart by view id; the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customerServiceDetail_returnBtn, "field 'returnBtn' and method 'onClick'");
    target.returnBtn = Utils.castView(view, R.id.customerServiceDetail_returnBtn, "field 'returnBtn'", TextView.class);
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title-bar views get a click handler only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_rightImgRelativeId, "method 'onClick'");
    titleRightView = view;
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
    CustomerServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes any later call hit the exception above.
    this.target = null;

    target.statusTitleTv = null;
    target.recyclerView = null;
    target.goodRecyclerview = null;
    target.snTv = null;
    target.reasonTv = null;
    target.moneyTv = null;
    target.timeTv = null;
    target.cancelView = null;
    target.cacelBtn = null;
    target.returnBtn = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    cacelBtnView.setOnClickListener(null);
    cacelBtnView = null;
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
