/*
 * Binds TeacherActivity to its layout. The image view is stored in the activity's teacherImg
 * field. The title bar's left button and the save button only get listeners, and both forward to
 * the activity's onClick(View). unbind() clears the field and the listeners, and throws if it is
 * called a second time.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds TeacherActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class TeacherActivity_ViewBinding implements Unbinder {
  private TeacherActivity target;

  private View leftView;
  private View saveBtnView;

  @UiThread
  public TeacherActivity_ViewBinding(TeacherActivity target) {
    // Roots the search at the window's decor view, which holds these views only after the activity
    // has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherActivity_ViewBinding(final TeacherActivity target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step, so a missing id, or a view there that is not an ImageView,
    // fails at bind time rather than at first use.
    target.teacherImg = Utils.findRequiredViewAsType(source, R.id.teacher_img, "field 'teacherImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_saveBtn, "method 'onClick'");
    saveBtnView = view;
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
    TeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherImg = null;

    // Listeners are detached because each one holds the target activity, which the views would
    // otherwise keep reachable.
    leftView.setOnClickListener(null);
    leftView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
