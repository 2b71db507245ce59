package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GroMore SDK's ads (the SDK is not served). A load succeeds when the SDK was
 * initialised and the unit id is not empty; a shown ad is a plain coloured view with a word on it.
 */
public abstract class GMBaseAd {

    /** How long a shown ad plays before it ends by itself. */
    public static final long PLAY_MILLIS = 3000;

    protected final Activity mActivity;
    protected final String mAdUnitId;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final List<String> mLoadInfos = new ArrayList<>();
    protected View mAdView;
    private boolean mReady;

    protected GMBaseAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    /**
     * Null when the ad loaded, else why it did not.
     */
    protected AdError load() {
        AdError error = null;
        if (!GMMediationAdSdk.isInitSuccess()) {
            error = new AdError(40001, "sdk not initialized");
        } else if (mAdUnitId == null || mAdUnitId.isEmpty()) {
            error = new AdError(40002, "ad unit id is empty");
        }
        mReady = error == null;
        mLoadInfos.add(mAdUnitId + ": " + (mReady ? "loaded" : error.message));
        return error;
    }

    public void loadAd(GMAdLoadCallback callback) {
        AdError error = load();
        if (error == null) {
            callback.onAdLoaded();
        } else {
            callback.onAdLoadFail(error);
        }
    }

    public boolean isReady() {
        return mReady;
    }

    protected View makeAdView(int color, String word) {
        TextView view = new TextView(mActivity);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        view.setText(word);
        return mAdView = view;
    }

    /**
     * Shows the ad over the whole activity; after PLAY_MILLIS it is taken away and onEnd runs.
     */
    protected void showOver(Activity activity, int color, String word, Runnable onEnd) {
        mReady = false;
        activity.addContentView(makeAdView(color, word), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.postDelayed(() -> {
            destroy();
            onEnd.run();
        }, PLAY_MILLIS);
    }

    /**
     * Cancels what is pending and takes the ad's view away.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }
}
