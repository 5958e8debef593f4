/*
 * Connects BankAlipayActivity to its layout: the constructor finds each required view by id,
 * stores it in the activity's annotated fields and wires four clickable views to the activity's
 * onClick through DebouncingOnClickListener. Those clickable views are also kept in fields of this
 * class so unbind can detach their listeners. unbind may run once; it clears every bound field in
 * the activity and then its own references.
 */
package com.ixdavio.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;
import com.ixdavio.customviews.views.BankCardEditText;

public class BankAlipayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BankAlipayActivity target;

  /**
   * These four hold, in order, the confirm button, title bar back view, set-password view and bank
   * chooser, kept only so unbind can remove their click listeners.
   */
  private View view2131755248;

  private View view2131756626;

  private View view2131755247;

  private View view2131755236;

  @UiThread
  public BankAlipayActivity_ViewBinding(BankAlipayActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAlipayActivity_ViewBinding(final BankAlipayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found, and the typed form also checks the
    // view's class.
    target.zfbEt01 = Utils.findRequiredViewAsType(source, R.id.bankAlipay_zfbEt01, "field 'zfbEt01'", EditText.class);
    target.zfbEt02 = Utils.findRequiredViewAsType(source, R.id.bankAlipay_zfbEt02, "field 'zfbEt02'", EditText.class);
    target.bankLinear = Utils.findRequiredViewAsType(source, R.id.bankAlipay_bankLinearId, "field 'bankLinear'", LinearLayout.class);
    target.alipayLinear = Utils.findRequiredViewAsType(source, R.id.bankAlipay_alipayLinearId, "field 'alipayLinear'", LinearLayout.class);
    target.moneyLinear = Utils.findRequiredViewAsType(source, R.id.bankAlipay_moneyLinearId, "field 'moneyLinear'", LinearLayout.class);
    // The confirm button is both a field and a click target, so it is found once, cast to Button
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.bankAlipay_confirmTv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.bankAlipay_confirmTv, "field 'confirmTv'", Button.class);
    view2131755248 = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onClick, where
    // the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.largestMoneyTv = Utils.findRequiredViewAsType(source, R.id.bankAlipay_largestMoneyTv, "field 'largestMoneyTv'", TextView.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.bankAlipay_moneyEt, "field 'moneyEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.bankAlipay_pwdEt, "field 'pwdEt'", EditText.class);
    target.cardNumEt = Utils.findRequiredViewAsType(source, R.id.bankAlipay_cardNumEt, "field 'cardNumEt'", BankCardEditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.bankAlipay_nameEt, "field 'nameEt'", EditText.class);
    target.bankImgTv = Utils.findRequiredViewAsType(source, R.id.bankAlipay_bankImgChoose, "field 'bankImgTv'", TextView.class);
    target.bankImgRelative = Utils.findRequiredView(source, R.id.bankAlipay_bankImgRelative, "field 'bankImgRelative'");
    target.bankImg = Utils.findRequiredViewAsType(source, R.id.bankAlipay_bankImg, "field 'bankImg'", ImageView.class);
    // The back arrow's id belongs to the title bar rather than this screen's ids, but it is looked
    // up under the same root.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    view2131756626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankAlipay_setPwdTv, "method 'onClick'");
    view2131755247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankAlipay_chooseBankLinear, "method 'onClick'");
    view2131755236 = view;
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
    BankAlipayActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references after unbinding.
    target.zfbEt01 = null;
    target.zfbEt02 = null;
    target.bankLinear = null;
    target.alipayLinear = null;
    target.moneyLinear = null;
    target.confirmTv = null;
    target.largestMoneyTv = null;
    target.moneyEt = null;
    target.pwdEt = null;
    target.cardNumEt = null;
    target.nameEt = null;
    target.bankImgTv = null;
    target.bankImgRelative = null;
    target.bankImg = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    view2131755248.setOnClickListener(null);
    view2131755248 = null;
    view2131756626.setOnClickListener(null);
    view2131756626 = null;
    view2131755247.setOnClickListener(null);
    view2131755247 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
  }
}
