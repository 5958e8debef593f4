// Stand-in for youth Banner's com.youth.banner.BannerConfig: the dots' place for
// Banner.setIndicatorGravity (5 left, 6 middle, 7 right).
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
