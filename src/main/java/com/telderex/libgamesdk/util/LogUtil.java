/*
 * Passes d, i and e lines to android.util.Log only while GameSDKConfig.getDebug() is true. The
 * flag is read on every call, so changing it takes effect at once.
 */
package com.telderex.libgamesdk.util;

import android.util.Log;

import com.telderex.libgamesdk.config.GameSDKConfig;

/**
 * Log lines of the SDK; quiet when GameSDKConfig debug is off.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (GameSDKConfig.getDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (GameSDKConfig.getDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (GameSDKConfig.getDebug()) {
            Log.e(tag, msg);
        }
    }
}
