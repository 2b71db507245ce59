package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance's AppLog analytics SDK (not served): logs what init was given; it
 * reports nothing.
 */
public class AppLog {

    public static void init(Context context, String appId, String channel, String uriPrefix) {
        Log.i("AppLog", "init appId: " + appId + "  channel: " + channel + "  uri: " + uriPrefix);
    }
}
