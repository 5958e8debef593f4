/*
 * Binds two text views of the activity's layout to its fields and forwards clicks from four views
 * to the activity's onClick. Field assignment and listener setup happen once in the constructor,
 * and unbind clears them and throws if called again. A missing or mistyped view makes construction
 * throw IllegalStateException naming the intended field or method.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ClientManagerActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ClientManagerActivity_ViewBinding implements Unbinder {
  private ClientManagerActivity target;

  /**
   * Kept only for detaching listeners in unbind.
   */
  private View leftView;
  private View managerLinearView;
  private View copyTvView;
  private View vipListLinearView;

  @UiThread
  public ClientManagerActivity_ViewBinding(ClientManagerActivity target) {
    // Searches the window's decor view, which contains the ids only once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientManagerActivity_ViewBinding(final ClientManagerActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with IllegalStateException if the view with this id is not a TextView.
    target.vipNumTv = Utils.findRequiredViewAsType(source, R.id.clientManager_vipNumTv, "field 'vipNumTv'", TextView.class);
    // The field name and the id name differ, and the description string uses the field name, so
    // error text refers to visitNum.
    target.visitNum = Utils.findRequiredViewAsType(source, R.id.clientManager_numTv, "field 'visitNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clientManager_managerLinear, "method 'onClick'");
    managerLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click-only view with no field on the activity.
    view = Utils.findRequiredView(source, R.id.clientManager_copyTv, "method 'onClick'");
    copyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clientManager_vipListLinear, "method 'onClick'");
    vipListLinearView = view;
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
    ClientManagerActivity target = this.target;
    // The null check turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipNumTv = null;
    target.visitNum = null;

    // Every listener is removed before its reference is dropped, so the views stop holding the
    // captured activity.
    leftView.setOnClickListener(null);
    leftView = null;
    managerLinearView.setOnClickListener(null);
    managerLinearView = null;
    copyTvView.setOnClickListener(null);
    copyTvView = null;
    vipListLinearView.setOnClickListener(null);
    vipListLinearView = null;
  }
}
