package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GroMore mediation SDK's entry point (the SDK is not served): it only remembers
 * that it was initialised, which ad loads need.
 */
public class GMMediationAdSdk {

    private static boolean sInitSuccess;

    public static void initialize(Context context, String appId, String appName) {
        Log.i("GMMediationAdSdk", "initialize appId: " + appId + "  appName: " + appName);
        sInitSuccess = true;
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }
}
