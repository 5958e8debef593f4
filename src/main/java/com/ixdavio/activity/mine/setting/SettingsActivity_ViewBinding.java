/*
 * Binds SettingsActivity's three text views and attaches one debouncing click listener to each of
 * eight clickable views. Every listener forwards to the activity's single onClick with the clicked
 * view. The constructor must find every id in the source view or it throws. unbind mirrors the
 * constructor: it clears the three activity fields, then removes and drops each listener view, and
 * throws if the bindings were already cleared.
 */
package com.ixdavio.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds SettingsActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind relies on this to reject a second call.
   */
  private SettingsActivity target;

  private View leftView;
  private View personMsgView;
  private View depositView;
  private View safeView;
  private View aboutView;
  private View clearCacheView;
  private View versionView;
  private View butView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Convenience path for activities: the decor view is the search root, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // The three text views are typed lookups; a view under one of these ids that is not a TextView
    // makes the constructor throw IllegalStateException.
    target.cleanTv = Utils.findRequiredViewAsType(source, R.id.setting_cleanTv, "field 'cleanTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.setting_versionTv, "field 'versionTv'", TextView.class);
    target.mSettingDepositTip = Utils.findRequiredViewAsType(source, R.id.tv_deposit_tip, "field 'mSettingDepositTip'", TextView.class);
    // Eight listener views follow. Each one is stored in its own private field because unbind
    // needs it later and the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_personMsgId, "method 'onClick'");
    personMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_depositId, "method 'onClick'");
    depositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_safeId, "method 'onClick'");
    safeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_aboutId, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clearCacheId, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_versionId, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last clickable view wired. If any earlier lookup failed, the constructor has already thrown
    // and none of the later views are bound.
    view = Utils.findRequiredView(source, R.id.settingInto2_but, "method 'onClick'");
    butView = view;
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
    SettingsActivity target = this.target;
    // Guard against double unbind; target is read into a local first so the fields can still be
    // cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from holding views after unbind.
    target.cleanTv = null;
    target.versionTv = null;
    target.mSettingDepositTip = null;

    // Each view gets a null listener before its field is dropped, so later clicks on a view that
    // is still attached reach nothing.
    leftView.setOnClickListener(null);
    leftView = null;
    personMsgView.setOnClickListener(null);
    personMsgView = null;
    depositView.setOnClickListener(null);
    depositView = null;
    safeView.setOnClickListener(null);
    safeView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    butView.setOnClickListener(null);
    butView = null;
  }
}
