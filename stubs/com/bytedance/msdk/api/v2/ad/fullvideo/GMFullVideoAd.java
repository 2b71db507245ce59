package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

/**
 * Stand-in for the GroMore SDK's full-screen video (not served): plays, then closes.
 */
public class GMFullVideoAd extends GMBaseAd {

    private GMFullVideoAdListener mListener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        mListener = listener;
    }

    /**
     * Shows only a coloured view that closes itself, unlike the SDK's real video.
     */
    public void showFullAd(Activity activity) {
        showOver(activity, 0xFF6C3483, "VIDEO", mListener::onFullVideoAdClosed);
        mListener.onFullVideoAdShow();
    }
}
