package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

/**
 * Stand-in for the GroMore SDK's reward video (not served): plays, reports the reward earned,
 * then closes.
 */
public class GMRewardAd extends GMBaseAd {

    private GMRewardedAdListener mListener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    public void showRewardAd(Activity activity) {
        showOver(activity, 0xFF1E8449, "REWARD", () -> {
            mListener.onRewardVerify();
            mListener.onRewardedAdClosed();
        });
        mListener.onRewardedAdShow();
    }
}
