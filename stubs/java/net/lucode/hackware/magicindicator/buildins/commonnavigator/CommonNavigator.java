// Stand-in for MagicIndicator's CommonNavigator: lays out the adapter's title views in a row
// (sharing the width in adjust mode, else scrolling sideways), with the indicator under them, and
// marks the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private LinearLayout titles;
    private IPagerIndicator indicator;
    private HorizontalScrollView scrollView;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** true: every title gets an equal share of the width; false: titles keep their width and scroll. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * In this stub the views are built right away, so setAdjustMode only counts if it is called
     * before this. The library builds them when the navigator is attached to its MagicIndicator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        FrameLayout strip = new FrameLayout(getContext());
        if (adjustMode) {
            scrollView = null;
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        strip.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titles = new LinearLayout(getContext());
        titles.setOrientation(LinearLayout.HORIZONTAL);
        strip.addView(titles, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titles.addView(title, params);
        }
        // the indicator needs the titles' places, known once they are laid out
        titles.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                showSelected();
            }
        });
        onPageSelected(selected);
    }

    public void onPageSelected(int position) {
        selected = position;
        if (titles == null) {
            return;
        }
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        showSelected();
    }

    /**
     * The indicator and the scroll jump to the selected title only when a page is selected, while
     * the library's navigator also moves them along as the pager is dragged.
     */
    private void showSelected() {
        if (selected < 0 || selected >= titles.getChildCount()) {
            return;
        }
        View title = titles.getChildAt(selected);
        indicator.onPageSelected(title);
        if (scrollView != null) {
            scrollView.smoothScrollTo(title.getLeft() - (scrollView.getWidth() - title.getWidth()) / 2, 0);
        }
    }
}
