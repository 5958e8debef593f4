/*
 * ButterKnife binding for AppendAddressActivity: the constructor looks up each required view in
 * the given source, writes it into the activity's fields and, for clickable views, installs a
 * DebouncingOnClickListener that forwards to the activity's onClick. unbind reverses this,
 * clearing the fields, detaching the listeners and dropping its own references, and it may run
 * only once. The clickable views are also held here so unbind can still detach their listeners
 * after the activity's fields are nulled, including three views that have no field at all.
 */
package com.ixdavio.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class AppendAddressActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as cleared.
   */
  private AppendAddressActivity target;

  private View photoCancel01View;
  private View photoCancel02View;
  private View photoRelative01View;
  private View photoRelative02View;
  private View titleBarLeftView;
  private View areaLinearView;
  private View rightTvRelativeView;

  @UiThread
  public AppendAddressActivity_ViewBinding(AppendAddressActivity target) {
    // Uses the decor view as root, so IDs anywhere in the window are found, including the title
    // bar from BaseActivity's activity_base.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppendAddressActivity_ViewBinding(final AppendAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the ID is missing, so a layout
    // without this view breaks at bind time.
    view = Utils.findRequiredView(source, R.id.identify_photoCancel01, "field 'photoCancel01' and method 'onClick'");
    target.photoCancel01 = view;
    photoCancel01View = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identify_photoCancel02, "field 'photoCancel02' and method 'onClick'");
    target.photoCancel02 = view;
    photoCancel02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identify_photoRelative01Id, "field 'photoRelative01' and method 'onClick'");
    // castView checks the type for the field, while the plain View is kept for listener removal.
    target.photoRelative01 = Utils.castView(view, R.id.identify_photoRelative01Id, "field 'photoRelative01'", RelativeLayout.class);
    photoRelative01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identify_photoRelative02Id, "field 'photoRelative02' and method 'onClick'");
    target.photoRelative02 = Utils.castView(view, R.id.identify_photoRelative02Id, "field 'photoRelative02'", RelativeLayout.class);
    photoRelative02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get fields only and no click handler.
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.homeView = Utils.findRequiredView(source, R.id.addressAdd_homeID, "field 'homeView'");
    target.areaEt = Utils.findRequiredViewAsType(source, R.id.addressAdd_areaEt, "field 'areaEt'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.addressAdd_nameEt, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.addressAdd_phoneEt, "field 'phoneEt'", EditText.class);
    target.cardEt = Utils.findRequiredViewAsType(source, R.id.addressAdd_cardEt, "field 'cardEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressAdd_addressEt, "field 'addressEt'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.addressAdd_defaultCb, "field 'checkBox'", CheckBox.class);
    target.moRenLinear = Utils.findRequiredViewAsType(source, R.id.addressAdd_morenLinear, "field 'moRenLinear'", LinearLayout.class);
    target.photoImg011 = Utils.findRequiredViewAsType(source, R.id.identify_photoImg011Id, "field 'photoImg011'", ImageView.class);
    target.photoImg022 = Utils.findRequiredViewAsType(source, R.id.identify_photoImg022Id, "field 'photoImg022'", ImageView.class);
    // This and the next two views have a handler but no field, so this binding holds their only
    // reference.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressAdd_areaLinear, "method 'onClick'");
    areaLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_rightTvRelativeId, "method 'onClick'");
    rightTvRelativeView = view;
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
    AppendAddressActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.photoCancel01 = null;
    target.photoCancel02 = null;
    target.photoRelative01 = null;
    target.photoRelative02 = null;
    target.iv_all = null;
    target.homeView = null;
    target.areaEt = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.cardEt = null;
    target.addressEt = null;
    target.checkBox = null;
    target.moRenLinear = null;
    target.photoImg011 = null;
    target.photoImg022 = null;

    // Listeners are removed because each one captures target and would otherwise keep the activity
    // reachable from its view.
    photoCancel01View.setOnClickListener(null);
    photoCancel01View = null;
    photoCancel02View.setOnClickListener(null);
    photoCancel02View = null;
    photoRelative01View.setOnClickListener(null);
    photoRelative01View = null;
    photoRelative02View.setOnClickListener(null);
    photoRelative02View = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    areaLinearView.setOnClickListener(null);
    areaLinearView = null;
    rightTvRelativeView.setOnClickListener(null);
    rightTvRelativeView = null;
  }
}
