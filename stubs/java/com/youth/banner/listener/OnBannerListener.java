// Stand-in for youth Banner's com.youth.banner.listener.OnBannerListener: told which page of the
// banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: the tapped image's index in the list given to setImages (0-based). */
    void OnBannerClick(int position);
}
