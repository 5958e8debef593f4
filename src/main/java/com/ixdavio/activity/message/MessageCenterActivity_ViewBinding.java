/*
 * Binds MessageCenterActivity to its window's views by id, filling four TextView fields with a
 * type check. Five clickable views (the title bar's left view and four rows) all send clicks to
 * the one target.onClick, which must tell them apart by the view it receives. unbind reverses both
 * steps and must run only once.
 */
package com.ixdavio.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds MessageCenterActivity's badge fields and its row clicks; written by hand in the shape of
 * ButterKnife 8.8.1's generated code.
 */
public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind's null check relies on it.
   */
  private MessageCenterActivity target;

  /**
   * Each of these five views holds a listener that captures the activity. They are kept here only
   * so unbind can detach those listeners.
   */
  private View leftView;
  private View noticeView;
  private View exerciseMsgView;
  private View studyView;
  private View assitanceView;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Passing the decor view makes every lookup search the whole window, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails instead of returning null when the id is missing or the view is
    // not a TextView. The quoted text names the field in that failure.
    target.announceNumTv = Utils.findRequiredViewAsType(source, R.id.messageCenter_announceNumTv, "field 'announceNumTv'", TextView.class);
    target.helpNumTv = Utils.findRequiredViewAsType(source, R.id.messageCenter_helpNumTv, "field 'helpNumTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.messageCenter_orderNumTv, "field 'orderNumTv'", TextView.class);
    target.studyNumTv = Utils.findRequiredViewAsType(source, R.id.messageCenter_studyNumTv, "field 'studyNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    // Every click view gets its own debouncing listener, but all of them call the same onClick and
    // pass the clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgCenter_noticeId, "method 'onClick'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgCenter_exerciseMsgId, "method 'onClick'");
    exerciseMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgCenter_studyId, "method 'onClick'");
    studyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgCenter_assitanceId, "method 'onClick'");
    assitanceView = view;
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
    MessageCenterActivity target = this.target;
    // A second unbind throws here instead of dereferencing the view references already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.announceNumTv = null;
    target.helpNumTv = null;
    target.orderNumTv = null;
    target.studyNumTv = null;

    // Removing listeners matters as well as nulling fields. The views may outlive the activity and
    // would otherwise keep it reachable through the captured target.
    leftView.setOnClickListener(null);
    leftView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    exerciseMsgView.setOnClickListener(null);
    exerciseMsgView = null;
    studyView.setOnClickListener(null);
    studyView = null;
    assitanceView.setOnClickListener(null);
    assitanceView = null;
  }
}
