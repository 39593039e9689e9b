// Replacement for Banner's page-click callback: position is the index in the images given to setImages.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
