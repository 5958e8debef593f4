/*
 * Binds TebiShareGiveActivity's layout without storing any view in the activity. The title bar's
 * left button and a check-record view each get a listener that forwards to the activity's
 * onClick(View). unbind() detaches both listeners and throws if it already ran.
 */
package com.ixdavio.activity.tebi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds TebiShareGiveActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class TebiShareGiveActivity_ViewBinding implements Unbinder {
  private TebiShareGiveActivity target;

  /**
   * These are the binding's only references to the two clickable views, kept so unbind() can
   * detach their listeners.
   */
  private View leftView;
  private View checkRecordView;

  @UiThread
  public TebiShareGiveActivity_ViewBinding(TebiShareGiveActivity target) {
    // Needs the content view to be set first, since the lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TebiShareGiveActivity_ViewBinding(final TebiShareGiveActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here with a message that names the onClick method.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tebiShareGive_checkRecordId, "method 'onClick'");
    checkRecordView = view;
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
    TebiShareGiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    leftView.setOnClickListener(null);
    leftView = null;
    checkRecordView.setOnClickListener(null);
    checkRecordView = null;
  }
}
