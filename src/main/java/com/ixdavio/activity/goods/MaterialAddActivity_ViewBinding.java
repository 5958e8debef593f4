/*
 * Looks up each view that MaterialAddActivity declares with @BindView, assigns it to the matching
 * field, and routes clicks on the goods area, cancel and release views to the activity's onClick.
 * unbind later clears those fields and listeners, and can run only once per binding.
 */
package com.ixdavio.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class MaterialAddActivity_ViewBinding implements Unbinder {
    private MaterialAddActivity target;

    /**
     * Kept so that unbind can detach the click listeners; the cancel and release views have no
     * field on the activity.
     */
    private View goodClickView;
    private View cancelClickView;
    private View releaseClickView;

    @UiThread
    public MaterialAddActivity_ViewBinding(MaterialAddActivity target) {
        // Uses the window's decor view as the root, so every id below is searched for across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaterialAddActivity_ViewBinding(final MaterialAddActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout, with an error message that names the field
        // and method that needed it.
        view = Utils.findRequiredView(source, R.id.materialAdd_goodsView, "field 'goodView' and method 'onClick'");
        target.goodView = view;
        goodClickView = view;
        // The debouncing listener ignores a second click that arrives before the first click's
        // reset has run, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.goodDetailView = Utils.findRequiredView(source, R.id.materialAdd_goodsMsgLinear, "field 'goodDetailView'");
        target.goodImg = Utils.findRequiredViewAsType(source, R.id.materialAdd_goodsImg, "field 'goodImg'", ImageView.class);
        target.goodsTitleTv = Utils.findRequiredViewAsType(source, R.id.materialAdd_goodsTitleTv, "field 'goodsTitleTv'", TextView.class);
        target.goodAddDescTv = Utils.findRequiredView(source, R.id.materialAdd_goodsAddDescTv, "field 'goodAddDescTv'");
        target.goodAddTv = Utils.findRequiredView(source, R.id.materialAdd_goodsAddTv, "field 'goodAddTv'");
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.materialAdd_contentEtId, "field 'contentEt'", EditText.class);
        target.leftTv = Utils.findRequiredViewAsType(source, R.id.materialAdd_leftTvId, "field 'leftTv'", TextView.class);
        target.goodTitleView = Utils.findRequiredView(source, R.id.materialAdd_goodTitleView, "field 'goodTitleView'");
        target.goodTopicTv = Utils.findRequiredViewAsType(source, R.id.materialAdd_topicTv, "field 'goodTopicTv'", TextView.class);

        // Cancel and release are bound only for clicks; onClick tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.material_cancelId, "method 'onClick'");
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.material_releaseId, "method 'onClick'");
        releaseClickView = view;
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
        MaterialAddActivity target = this.target;
        // A second call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodView = null;
        target.goodDetailView = null;
        target.goodImg = null;
        target.goodsTitleTv = null;
        target.goodAddDescTv = null;
        target.goodAddTv = null;
        target.contentEt = null;
        target.leftTv = null;
        target.goodTitleView = null;
        target.goodTopicTv = null;

        // Removing the listeners means these views no longer keep the activity reachable once it
        // is gone.
        goodClickView.setOnClickListener(null);
        goodClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        releaseClickView.setOnClickListener(null);
        releaseClickView = null;
    }
}
