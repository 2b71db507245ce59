package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance's AppLog analytics SDK (not served): keeps what init was given and logs
 * it; it reports nothing.
 */
public class AppLog {

    private static String sAppId;
    private static String sChannel;
    private static String sUriPrefix;

    public static void init(Context context, String appId, String channel, String uriPrefix) {
        sAppId = appId;
        sChannel = channel;
        sUriPrefix = uriPrefix;
        Log.i("AppLog", "init appId: " + sAppId + "  channel: " + sChannel + "  uri: " + sUriPrefix);
    }
}
