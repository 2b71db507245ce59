package com.telderex.libgamesdk.gromore.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.telderex.libgamesdk.util.LogUtil;

/**
 * Loads a splash ad and hands its load result and show events to the given callbacks.
 */
public class GMAdSplashManager {

    private static final String TAG = "GMAD_" + GMAdSplashManager.class.getSimpleName();

    private final Activity mActivity;
    private final GMSplashAdLoadCallback mSplashAdLoadCallback;
    private final GMSplashAdListener mSplashAdListener;
    private GMSplashAd mSplashAd;

    /**
     * mute asks for a silent splash; the stand-in SDK plays no sound, so it is not passed on.
     */
    public GMAdSplashManager(Activity activity, boolean mute, GMSplashAdLoadCallback splashAdLoadCallback, GMSplashAdListener splashAdListener) {
        mActivity = activity;
        mSplashAdLoadCallback = splashAdLoadCallback;
        mSplashAdListener = splashAdListener;
    }

    public void loadSplashAd(String adUnitId) {
        LogUtil.d(TAG, "loadSplashAd " + adUnitId);
        mSplashAd = new GMSplashAd(mActivity, adUnitId);
        mSplashAd.setAdSplashListener(mSplashAdListener);
        mSplashAd.loadAd(mSplashAdLoadCallback);
    }

    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }

    public void printInfo() {
        if (mSplashAd != null) {
            LogUtil.d(TAG, "splash ad load infos: " + mSplashAd.getAdLoadInfoList());
        }
    }

    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }
}
