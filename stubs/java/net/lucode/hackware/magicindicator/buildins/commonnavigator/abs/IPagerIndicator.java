// Stand-in for MagicIndicator's IPagerIndicator: the mark (a View laid over the whole strip)
// under the selected tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** titleView: the selected title, laid out in the same parent as the indicator. */
    void onPageSelected(View titleView);
}
