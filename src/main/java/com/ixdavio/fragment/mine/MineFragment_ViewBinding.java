/*
 * Wires the fragment's views: ten single views and three lists are assigned to its fields, and
 * fifteen further views get click listeners that all call the fragment's onClick(View). The
 * constructor runs every lookup in order and throws IllegalStateException at the first missing or
 * mistyped view, so a layout change must keep every id used here. unbind() reverses the work once,
 * clearing the fragment's fields and then removing each listener through the views held in this
 * binder's own fields.
 */
package com.ixdavio.fragment.mine;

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
 * Binds MineFragment's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); its null state is the guard against unbinding
   * twice.
   */
  private MineFragment target;

  /**
   * The fifteen click-only views are held here because they are never assigned to the fragment,
   * and unbind() needs them to remove their listeners.
   */
  private View msgView;
  private View shoppingcartView;
  private View settingView;
  private View mineMsgView;
  private View weekView;
  private View lowView;
  private View withdrawView;
  private View tebiView;
  private View waitShowView;
  private View zuanshiJingView;
  private View leiShowView;
  private View materialAllView;
  private View zuanshiAllView;
  private View couponView;
  private View materialLinearView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Ten typed lookups come first; each throws if the id is missing or the view has another
    // class, and any fields already assigned stay set on the fragment when that happens.
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.mine_nicknameId, "field 'nicknameTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.mine_headImg, "field 'headImg'", ImageView.class);
    target.msgNumTv = Utils.findRequiredViewAsType(source, R.id.mine_msgNumTv, "field 'msgNumTv'", TextView.class);
    target.waitMoneyTv = Utils.findRequiredViewAsType(source, R.id.mine_waitMoneyTv, "field 'waitMoneyTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.mine_totalMoneyTv, "field 'totalMoneyTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.mine_balanceTv, "field 'balanceTv'", TextView.class);
    target.tebiTv = Utils.findRequiredViewAsType(source, R.id.mine_tebiTv, "field 'tebiTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.mine_couponTv, "field 'couponTv'", TextView.class);
    target.noMaterialTv = Utils.findRequiredViewAsType(source, R.id.mine_noMaterialTv, "field 'noMaterialTv'", TextView.class);
    target.materialCountTv = Utils.findRequiredViewAsType(source, R.id.mine_materialCountTv, "field 'materialCountTv'", TextView.class);
    // Click-only views are fetched with findRequiredView and not cast, since only
    // setOnClickListener is called on them; the description names just the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.mine_msgId, "method 'onClick'");
    msgView = view;
    // The listener captures the final parameter target, not this.target, so it would keep reaching
    // the fragment after unbind() nulls the field; only removing the listener in unbind() cuts
    // that link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call this same method, so the clicked view p0 is its only way to
        // tell the sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_shoppingcartId, "method 'onClick'");
    shoppingcartView = view;
    // Each listener is a separate instance, but the debounce flag inside DebouncingOnClickListener
    // is shared, so a tap here right after a tap on another bound view can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_settingId, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mineMsgId, "method 'onClick'");
    mineMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_weekId, "method 'onClick'");
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_lowId, "method 'onClick'");
    lowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_withdrawId, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tebiId, "method 'onClick'");
    tebiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_waitShowId, "method 'onClick'");
    waitShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_zuanshiJingId, "method 'onClick'");
    zuanshiJingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_leiShowId, "method 'onClick'");
    leiShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_materialAllId, "method 'onClick'");
    materialAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_zuanshiAllId, "method 'onClick'");
    zuanshiAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_couponId, "method 'onClick'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last click view bound; if any lookup before it threw, this one was never reached and the
    // binder was never returned, so unbind() cannot run on a half-built binder.
    view = Utils.findRequiredView(source, R.id.mine_materialLinear, "method 'onClick'");
    materialLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgs holds the four ImageViews in id order img01 to img04, so imgs.get(0) is
    // mineMaterial_img01; each element is required, so the list has exactly four entries.
    target.imgs = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.mineMaterial_img01, "field 'imgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.mineMaterial_img02, "field 'imgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.mineMaterial_img03, "field 'imgs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.mineMaterial_img04, "field 'imgs'", ImageView.class));
    // Three ImageViews, index 0 from mineVip_img01 to index 2 from mineVip_img03; vipNameList
    // below uses the same 01 to 03 order, so one index picks the image and the name with the same
    // suffix.
    target.vipImgList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.mineVip_img01, "field 'vipImgList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.mineVip_img02, "field 'vipImgList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.mineVip_img03, "field 'vipImgList'", ImageView.class));
    target.vipNameList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.mineVip_name01, "field 'vipNameList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mineVip_name02, "field 'vipNameList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.mineVip_name03, "field 'vipNameList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so the guard above fails even if a later line throws.
    this.target = null;

    // Dropping these references lets a destroyed view hierarchy be collected while the fragment
    // object itself stays alive.
    target.nicknameTv = null;
    target.headImg = null;
    target.msgNumTv = null;
    target.waitMoneyTv = null;
    target.totalMoneyTv = null;
    target.balanceTv = null;
    target.tebiTv = null;
    target.couponTv = null;
    target.noMaterialTv = null;
    target.materialCountTv = null;
    // The three lists are dropped whole; their elements are not touched.
    target.imgs = null;
    target.vipImgList = null;
    target.vipNameList = null;

    // Each listener is removed before its field is nulled; skipping the removal would leave the
    // view holding a listener that still points at the fragment.
    msgView.setOnClickListener(null);
    msgView = null;
    shoppingcartView.setOnClickListener(null);
    shoppingcartView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    mineMsgView.setOnClickListener(null);
    mineMsgView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    lowView.setOnClickListener(null);
    lowView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    tebiView.setOnClickListener(null);
    tebiView = null;
    waitShowView.setOnClickListener(null);
    waitShowView = null;
    zuanshiJingView.setOnClickListener(null);
    zuanshiJingView = null;
    leiShowView.setOnClickListener(null);
    leiShowView = null;
    materialAllView.setOnClickListener(null);
    materialAllView = null;
    zuanshiAllView.setOnClickListener(null);
    zuanshiAllView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    materialLinearView.setOnClickListener(null);
    materialLinearView = null;
  }
}
