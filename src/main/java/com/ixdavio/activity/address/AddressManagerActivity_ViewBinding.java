/*
 * Finds AddressManagerActivity's list and overlay views by id and stores them in its fields, then
 * sends clicks on the add button and the title-bar back button to target.onClick through
 * debouncing listeners. The clickable views are kept so unbind can detach their listeners. unbind
 * clears every field set here and works only once; a second call throws IllegalStateException.
 */
package com.ixdavio.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds AddressManagerActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class AddressManagerActivity_ViewBinding implements Unbinder {
  private AddressManagerActivity target;

  private View addView;
  private View leftView;

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagerActivity_ViewBinding(final AddressManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the quoted text names the field
    // in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addressManager_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    target.blackRelative = Utils.findRequiredViewAsType(source, R.id.addressManager_blackId, "field 'blackRelative'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.addressManage_addId, "method 'onClick'");
    addView = view;
    // The debouncing listener drops repeated taps in quick succession, so one burst of taps runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Shares target.onClick with the add button, so onClick must tell the two apart by view id.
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
    AddressManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind hits the guard above instead of acting
    // twice.
    this.target = null;

    target.recyclerView = null;
    target.blackRelative = null;

    addView.setOnClickListener(null);
    addView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
