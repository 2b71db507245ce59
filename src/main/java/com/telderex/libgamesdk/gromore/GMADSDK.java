/*
 * Holds one reward video, one full-screen video and one banner, each in a field that the latest
 * load replaces, and shows them over the activity given to init. Every public load, show and hide
 * call posts its work with runOnUiThread, so init must run first or mActivity is null. A show that
 * finds no ready ad starts a load instead, and the game has to ask again later. Load results go
 * through loadCallback, which logs failures. A verified reward is sent back to the game script
 * through the JavaScript bridge, together with the zone of the latest show that went ahead.
 */
package com.telderex.libgamesdk.gromore;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.telderex.libgamesdk.config.GameSDKConfig;
import com.telderex.libgamesdk.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Reward video, full-screen video and banner over the game activity. Calls come from the engine's
 * thread, so the ad work runs on the UI thread.
 */
public class GMADSDK {

    private static final String TAG = "GMAD_" + GMADSDK.class.getSimpleName();

    private static final GMADSDK instance = new GMADSDK();

    private Activity mActivity;
    private GMRewardAd mRewardAd;
    /**
     * Zone of the latest reward show that went ahead; onRewardVerify reads it, so the game learns
     * which zone the reward belongs to.
     */
    private String mRewardZone;
    private GMFullVideoAd mFullVideoAd;
    private GMBannerAd mBannerAd;

    public static GMADSDK getInstance() {
        return instance;
    }

    /**
     * Keeps the game activity that the ads show over.
     */
    public void init(Activity activity) {
        LogUtil.d(TAG, "init " + activity);
        mActivity = activity;
    }

    public void loadRewardAd() {
        mActivity.runOnUiThread(() -> {
            // Each load builds a new GMRewardAd in place of any earlier one, with the unit id read
            // from config at that moment, so a config change takes effect on the next load.
            mRewardAd = new GMRewardAd(mActivity, GameSDKConfig.getGroMore().getRewardVideoAdUnitId());
            mRewardAd.setRewardAdListener(new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    LogUtil.d(TAG, "reward onRewardedAdShow");
                }

                @Override
                public void onRewardVerify() {
                    LogUtil.d(TAG, "reward onRewardVerify zone: " + mRewardZone);
                    // Builds the script text and has the engine evaluate it; for zone coins the
                    // script is GameSDK.onRewardAdSuccess("coins").
                    Cocos2dxJavascriptJavaBridge.evalString("GameSDK.onRewardAdSuccess(\"" + mRewardZone + "\")");
                }

                @Override
                public void onRewardedAdClosed() {
                    LogUtil.d(TAG, "reward onRewardedAdClosed");
                }
            });
            mRewardAd.loadAd(loadCallback("reward", null));
        });
    }

    /**
     * Not loaded yet: logs and loads, and the game asks again.
     */
    public void showRewardAd(String rewardZone) {
        mActivity.runOnUiThread(() -> {
            // A null ad means no load was ever asked for, and a not-ready ad is still loading or
            // failed to load. Either way a fresh load starts, and this show is dropped, not
            // queued.
            if (mRewardAd == null || !mRewardAd.isReady()) {
                LogUtil.e(TAG, "showRewardAd: reward ad not ready, loading");
                loadRewardAd();
                return;
            }
            // Set only on a show that goes ahead, so a refused show leaves the previous zone in
            // place.
            mRewardZone = rewardZone;
            mRewardAd.showRewardAd(mActivity);
        });
    }

    public void loadFullVideoAd() {
        mActivity.runOnUiThread(() -> {
            // As with the reward ad, each load replaces mFullVideoAd with a new ad built from the
            // unit id in config at that moment.
            mFullVideoAd = new GMFullVideoAd(mActivity, GameSDKConfig.getGroMore().getFullVideoAdUnitId());
            mFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    LogUtil.d(TAG, "full video onFullVideoAdShow");
                }

                @Override
                public void onFullVideoAdClosed() {
                    LogUtil.d(TAG, "full video onFullVideoAdClosed");
                }
            });
            mFullVideoAd.loadAd(loadCallback("full video", null));
        });
    }

    /**
     * Not loaded yet: logs and loads, and the game asks again.
     */
    public void showFullVideoAd() {
        mActivity.runOnUiThread(() -> {
            if (mFullVideoAd == null || !mFullVideoAd.isReady()) {
                LogUtil.e(TAG, "showFullVideoAd: full video ad not ready, loading");
                loadFullVideoAd();
                return;
            }
            mFullVideoAd.showFullAd(mActivity);
        });
    }

    /**
     * Loads the banner and puts it at the bottom of the game's FrameLayout, in place of any shown.
     */
    public void showBannerAd() {
        // hideBannerAd posts the removal first. Both posts reach the UI thread in call order, so
        // the old banner is destroyed before the new one is built.
        hideBannerAd();
        mActivity.runOnUiThread(() -> {
            GMBannerAd bannerAd = new GMBannerAd(mActivity, GameSDKConfig.getGroMore().getBannerAdUnitId());
            mBannerAd = bannerAd;
            // The view is added only after a successful load; a failed load is logged and adds
            // nothing. The local bannerAd is captured, not the field, so the view added is the one
            // from the ad that loaded.
            bannerAd.loadAd(loadCallback("banner", () -> GameSDKConfig.getFrameLayout().addView(bannerAd.getBannerView(),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))));
        });
    }

    public void hideBannerAd() {
        mActivity.runOnUiThread(() -> {
            if (mBannerAd != null) {
                // Clearing the field after destroy makes a second hide do nothing.
                mBannerAd.destroy();
                mBannerAd = null;
            }
        });
    }

    /**
     * Logs the load result; onLoaded, when given, runs once the ad is loaded.
     */
    private GMAdLoadCallback loadCallback(String kind, Runnable onLoaded) {
        // Builds a new callback for each load. kind prefixes the log lines, so a failed reward
        // load logs as reward ad load error : code, message.
        return new GMAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                LogUtil.d(TAG, kind + " ad loaded");
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }

            @Override
            public void onAdLoadFail(AdError adError) {
                LogUtil.e(TAG, kind + " ad load error : " + adError.code + ", " + adError.message);
            }
        };
    }
}
