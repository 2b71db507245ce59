package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

/**
 * Stand-in for the GroMore SDK's banner (not served): once loaded, a plain view to place.
 */
public class GMBannerAd extends GMBaseAd {

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public View getBannerView() {
        return isReady() ? makeAdView(0xFF1F618D, "BANNER") : null;
    }
}
