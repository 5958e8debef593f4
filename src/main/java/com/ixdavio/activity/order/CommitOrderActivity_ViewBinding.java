/*
 * Connects the order-commit screen's fields to views in its layout and sends clicks from five
 * views to the activity's single onClick method. The two-argument constructor does every lookup at
 * once; each required lookup fails at once if the id is absent or the view has the wrong type. It
 * also keeps a reference to each view that gets a click listener. unbind reverses this by clearing
 * the activity's view fields and detaching those listeners, and it can run only once per binding.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class CommitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks a binding that has already been
   * released.
   */
  private CommitOrderActivity target;

  /**
   * Each of these five fields keeps one view that received a click listener so unbind can detach
   * it later; views that only fill an activity field are not kept here.
   */
  private View view2131755273;

  private View view2131755274;

  private View view2131756626;

  private View view2131755281;

  private View view2131755284;

  @UiThread
  public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitOrderActivity_ViewBinding(final CommitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.commitOrder_passwordEt, "field 'pwdEt'", EditText.class);
    // Found as a plain view first because the same instance is both stored as commitBtn and given
    // a click listener; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.commitOrder_commitTv, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.commitOrder_commitTv, "field 'commitBtn'", Button.class);
    view2131755273 = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedId) {
        target.onClick(clickedId);
      }
    });
    target.noAddressView = Utils.findRequiredViewAsType(source, R.id.commitOrder_addressNoneLinear, "field 'noAddressView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.commitOrder_addressChooseLinear, "field 'addressChooseLinear' and method 'onClick'");
    target.addressChooseLinear = Utils.castView(view, R.id.commitOrder_addressChooseLinear, "field 'addressChooseLinear'", LinearLayout.class);
    view2131755274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedId) {
        target.onClick(clickedId);
      }
    });
    target.addressHaveLinear = Utils.findRequiredViewAsType(source, R.id.commitOrder_addressHaveLinear, "field 'addressHaveLinear'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.commitOrder_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    // These three ids belong to an address item layout, so the commit screen's layout must include
    // that item or these lookups fail.
    target.addressNameTv = Utils.findRequiredViewAsType(source, R.id.itemAddressManager_nameId, "field 'addressNameTv'", TextView.class);
    target.addressPhoneTv = Utils.findRequiredViewAsType(source, R.id.itemAddressManager_phoneId, "field 'addressPhoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.itemAddressManager_addressTvId, "field 'addressTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.commitOrder_payPriceTv, "field 'payPriceTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.commitOrder_totalPriceTv, "field 'totalPriceTv'", TextView.class);
    target.dispatchTv = Utils.findRequiredViewAsType(source, R.id.commitOrder_dispatchTv, "field 'dispatchTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.commitOrder_counponTv, "field 'couponTv'", TextView.class);
    target.tebiTv = Utils.findRequiredViewAsType(source, R.id.commitOrder_tebiTv, "field 'tebiTv'", TextView.class);
    target.yuETv = Utils.findRequiredViewAsType(source, R.id.commitOrder_yuETv, "field 'yuETv'", TextView.class);
    target.couponNumTv = Utils.findRequiredViewAsType(source, R.id.commitOrder_couponNumTv, "field 'couponNumTv'", TextView.class);
    target.activityMoneyTv = Utils.findRequiredViewAsType(source, R.id.commitOrder_activityMoneyTv, "field 'activityMoneyTv'", TextView.class);
    // Only a listener is attached here; the title bar's left view is not stored on the activity,
    // so unbind has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    view2131756626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedId) {
        target.onClick(clickedId);
      }
    });
    view = Utils.findRequiredView(source, R.id.commitOrder_yuELinear, "method 'onClick'");
    view2131755281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedId) {
        target.onClick(clickedId);
      }
    });
    view = Utils.findRequiredView(source, R.id.commitOrder_couponLinear, "method 'onClick'");
    view2131755284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedId) {
        target.onClick(clickedId);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitOrderActivity target = this.target;
    // Because target is nulled before the fields are cleared, a second call reaches this check and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the activity drop its view references once unbinding is
    // done.
    target.pwdEt = null;
    target.commitBtn = null;
    target.noAddressView = null;
    target.addressChooseLinear = null;
    target.addressHaveLinear = null;
    target.recyclerView = null;
    target.addressNameTv = null;
    target.addressPhoneTv = null;
    target.addressTv = null;
    target.payPriceTv = null;
    target.totalPriceTv = null;
    target.dispatchTv = null;
    target.couponTv = null;
    target.tebiTv = null;
    target.yuETv = null;
    target.couponNumTv = null;
    target.activityMoneyTv = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the target activity.
    view2131755273.setOnClickListener(null);
    view2131755273 = null;
    view2131755274.setOnClickListener(null);
    view2131755274 = null;
    view2131756626.setOnClickListener(null);
    view2131756626 = null;
    view2131755281.setOnClickListener(null);
    view2131755281 = null;
    view2131755284.setOnClickListener(null);
    view2131755284 = null;
  }
}
