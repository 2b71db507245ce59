package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.List;

/**
 * Stand-in for the GroMore SDK's splash ad (not served): shown, it fills its container; a tap
 * skips it, else it dismisses itself after PLAY_MILLIS.
 */
public class GMSplashAd extends GMBaseAd {

    private GMSplashAdListener mListener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        mListener = listener;
    }

    /**
     * Loads nothing and never times out: only init and unit id are checked, unlike the SDK, which
     * fetches ads over the network.
     */
    public void loadAd(GMSplashAdLoadCallback callback) {
        AdError error = load();
        if (error == null) {
            callback.onSplashAdLoadSuccess();
        } else {
            callback.onSplashAdLoadFail(error);
        }
    }

    public void showAd(ViewGroup container) {
        container.addView(makeAdView(0xFFD35400, "AD"), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdView.setOnClickListener(v -> {
            mHandler.removeCallbacksAndMessages(null);
            mListener.onAdSkip();
        });
        mListener.onAdShow();
        mHandler.postDelayed(mListener::onAdDismiss, PLAY_MILLIS);
    }

    public List<String> getAdLoadInfoList() {
        return mLoadInfos;
    }
}
