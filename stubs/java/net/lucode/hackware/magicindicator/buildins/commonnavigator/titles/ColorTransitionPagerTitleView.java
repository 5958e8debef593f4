// Stand-in for MagicIndicator's ColorTransitionPagerTitleView: here the title's colour changes when
// its page is selected (the stand-in does not blend the colours while the pager is dragged).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
