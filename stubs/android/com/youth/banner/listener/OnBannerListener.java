// Stand-in for the banner library (com.youth.banner): the tap listener of a banner.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** Called with the position (0..) of the image that was tapped. */
    void OnBannerClick(int position);
}
