/*
 * Reads the GroMore app id and name from GameSDKConfig, logs them through LogUtil, which stays
 * quiet unless debug is on, and passes both to GMMediationAdSdk.initialize with the given context.
 */
package com.telderex.libgamesdk.config;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.telderex.libgamesdk.util.LogUtil;

/**
 * Initialises the GroMore SDK with the gromore tag's app id and name.
 */
public class GMAdManagerHolder {

    private static final String TAG = "GMAD_" + GMAdManagerHolder.class.getSimpleName();

    public static void init(Context context) {
        GameSDKConfig.GroMore groMore = GameSDKConfig.getGroMore();
        LogUtil.d(TAG, "init appId: " + groMore.getAppId() + "  appName: " + groMore.getAppName());
        GMMediationAdSdk.initialize(context, groMore.getAppId(), groMore.getAppName());
    }
}
