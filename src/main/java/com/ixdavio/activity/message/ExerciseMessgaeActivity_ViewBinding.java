/*
 * Looks up ExerciseMessgaeActivity's views by id in its window and stores two of them in the
 * activity's fields. It also routes clicks on the title bar's left view to the activity's onClick,
 * and unbind later clears both. Build it only after the activity's content is inflated, because
 * each lookup requires its view to be present.
 */
package com.ixdavio.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ExerciseMessgaeActivity's fields and its back click; written by hand in the shape of
 * ButterKnife 8.8.1's generated code.
 */
public class ExerciseMessgaeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a second unbind.
   */
  private ExerciseMessgaeActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View leftView;

  @UiThread
  public ExerciseMessgaeActivity_ViewBinding(ExerciseMessgaeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseMessgaeActivity_ViewBinding(final ExerciseMessgaeActivity target, View source) {
    this.target = target;

    View view;
    target.blackView = Utils.findRequiredView(source, R.id.ordersFragment_blackId, "field 'blackView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exercise_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    // The listener captures target, so the view keeps the activity reachable until unbind removes
    // the listener.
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
    ExerciseMessgaeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackView = null;
    target.recyclerView = null;

    leftView.setOnClickListener(null);
    leftView = null;
  }
}
