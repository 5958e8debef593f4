/*
 * Finds the head image and four text views of the activity's layout and assigns them to its
 * fields. Clicks on the back view and four row views all go to the activity's onClick.
 * Construction fills fields and attaches listeners in one pass, and unbind clears both. A view
 * that is missing or of the wrong type makes the constructor throw IllegalStateException before
 * any later lookup runs, so earlier fields may already be set when it fails.
 */
package com.ixdavio.activity.shop;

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
 * Binds AchievementManagerActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class AchievementManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses the null value to refuse a
   * repeat.
   */
  private AchievementManagerActivity target;

  /**
   * These five references exist only to remove listeners in unbind; none is exposed to the
   * activity.
   */
  private View leftView;
  private View shareLinearView;
  private View shareRecordLinearView;
  private View incomeLinearView;
  private View babyNumLinearView;

  @UiThread
  public AchievementManagerActivity_ViewBinding(AchievementManagerActivity target) {
    // Binds against the window's decor view, which works only after the layout holding these ids
    // has been set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementManagerActivity_ViewBinding(final AchievementManagerActivity target, View source) {
    this.target = target;

    View view;
    // The lookup casts to the requested class and throws IllegalStateException naming the field if
    // the found view has another type.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.achievement_headImg, "field 'headImg'", ImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.achievement_shopNameTv, "field 'shopNameTv'", TextView.class);
    target.shopDescTv = Utils.findRequiredViewAsType(source, R.id.achievement_shopDescTv, "field 'shopDescTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.achievement_numberTv, "field 'numberTv'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.achievement_incomeTv, "field 'incomeTv'", TextView.class);
    // Views bound only for clicks use findRequiredView without a cast, because no typed field
    // receives them.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    // DebouncingOnClickListener shares one enabled flag across its instances and re-enables it by
    // posting to the main thread, so a second tap on any bound view before that post runs is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view as argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.achievement_shareLinear, "method 'onClick'");
    shareLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.achievement_shareRecordLinear, "method 'onClick'");
    shareRecordLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.achievement_incomeLinear, "method 'onClick'");
    incomeLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.achievement_babyNumLinear, "method 'onClick'");
    babyNumLinearView = view;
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
    AchievementManagerActivity target = this.target;
    // The local copy taken above lets the field be nulled first while the activity's fields are
    // still reached through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.shopNameTv = null;
    target.shopDescTv = null;
    target.numberTv = null;
    target.incomeTv = null;

    // Removing the listeners drops each view's reference to the activity held by the anonymous
    // listener.
    leftView.setOnClickListener(null);
    leftView = null;
    shareLinearView.setOnClickListener(null);
    shareLinearView = null;
    shareRecordLinearView.setOnClickListener(null);
    shareRecordLinearView = null;
    incomeLinearView.setOnClickListener(null);
    incomeLinearView = null;
    babyNumLinearView.setOnClickListener(null);
    babyNumLinearView = null;
  }
}
