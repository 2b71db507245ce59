package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for ByteDance's channel reader (not served). A build made here has no channel packed
 * into it, so there is none to read.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
