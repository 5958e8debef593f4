/*
 * Binds four TextView fields of MessageDetailActivity by id and sends clicks on the title bar's
 * left view to its onClick. unbind clears the fields, detaches that listener, and may be called
 * only once.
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
 * Binds MessageDetailActivity's fields and its back click; written by hand in the shape of
 * ButterKnife 8.8.1's generated code.
 */
public class MessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null marks a binding that is already cleared.
   */
  private MessageDetailActivity target;

  private View leftView;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Uses the activity's decor view as the lookup root, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when its id is missing or its view is not a TextView. A layout change that
    // drops one of these views therefore breaks construction.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.messageDetail_contentTv, "field 'contentTv'", TextView.class);
    target.linkTv = Utils.findRequiredViewAsType(source, R.id.messageDetail_linkTv, "field 'linkTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.messageDetail_timeTv, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.messageDetail_titleTv, "field 'titleTv'", TextView.class);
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
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.linkTv = null;
    target.timeTv = null;
    target.titleTv = null;

    // The listener holds the final target, so unbind removes it as well as nulling the view
    // reference.
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
