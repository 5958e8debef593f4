/*
 * Binds MineMessageActivity to its window, filling nine fields by id with image views, text views,
 * and homeView, which is checked only as a View. Eight click views (seven rows and the title bar's
 * left view) all route to target.onClick and are stored only here, not in the activity. unbind
 * clears the fields and listeners and throws if called twice.
 */
package com.ixdavio.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds MineMessageActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class MineMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private MineMessageActivity target;

  /**
   * References to the eight click views, kept only so unbind can remove their listeners.
   */
  private View headLinearView;
  private View nickLinearView;
  private View birthdayLinearView;
  private View sexLinearView;
  private View areaLinearView;
  private View weixinLinearView;
  private View addressLinearView;
  private View leftView;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target) {
    // Looks up from the decor view, so the content layout must be inflated before this binding is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageActivity_ViewBinding(final MineMessageActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups fail when the id is missing or the view is of another class. Each id here must
    // therefore name an ImageView or TextView as declared.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.mineMsg_headImg, "field 'headImg'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.mineMsg_nicknameTv, "field 'nicknameTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.mineMsg_birthdayTv, "field 'birthdayTv'", TextView.class);
    target.wxmpImg = Utils.findRequiredViewAsType(source, R.id.mineMsg_wxmpImg, "field 'wxmpImg'", ImageView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.mineMsg_areaTv, "field 'areaTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.mineMsg_sexTv, "field 'sexTv'", TextView.class);
    target.wxmpTv = Utils.findRequiredViewAsType(source, R.id.mineMsg_wxmpTv, "field 'wxmpTv'", TextView.class);
    // homeView and the click views below use the untyped lookup, which fails only on a missing id.
    target.homeView = Utils.findRequiredView(source, R.id.mineMsg_homeID, "field 'homeView'");
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mineMsg_headLinear, "method 'onClick'");
    headLinearView = view;
    // Each row gets its own debouncing listener that captures target. The activity's onClick
    // receives the clicked view and must branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineMsg_nickLinear, "method 'onClick'");
    nickLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineMsg_birthdayLinear, "method 'onClick'");
    birthdayLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineMsg_sexLinear, "method 'onClick'");
    sexLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is written minemsg_areaLinear, in lower case unlike the other mineMsg ids, and it
    // must match the layout's id exactly.
    view = Utils.findRequiredView(source, R.id.minemsg_areaLinear, "method 'onClick'");
    areaLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineMsg_weixinLinear, "method 'onClick'");
    weixinLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineMsg_addressLinear, "method 'onClick'");
    addressLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is bound last here, and unbind also clears it last, after the seven rows.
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
    MineMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above instead of touching the
    // cleared views.
    this.target = null;

    target.headImg = null;
    target.nicknameTv = null;
    target.birthdayTv = null;
    target.wxmpImg = null;
    target.areaTv = null;
    target.sexTv = null;
    target.wxmpTv = null;
    target.homeView = null;
    target.iv_all = null;

    // Removing the listeners keeps views that outlive the activity from holding it through the
    // captured target.
    headLinearView.setOnClickListener(null);
    headLinearView = null;
    nickLinearView.setOnClickListener(null);
    nickLinearView = null;
    birthdayLinearView.setOnClickListener(null);
    birthdayLinearView = null;
    sexLinearView.setOnClickListener(null);
    sexLinearView = null;
    areaLinearView.setOnClickListener(null);
    areaLinearView = null;
    weixinLinearView.setOnClickListener(null);
    weixinLinearView = null;
    addressLinearView.setOnClickListener(null);
    addressLinearView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
