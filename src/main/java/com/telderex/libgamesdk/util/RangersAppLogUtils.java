package com.telderex.libgamesdk.util;

import com.bytedance.applog.AppLog;
import com.telderex.libgamesdk.config.GameSDKConfig;

import org.cocos2dx.javascript.App;

/**
 * Starts AppLog with the admin tag's BI app id and report address and the current channel.
 */
public class RangersAppLogUtils {

    public static void init() {
        GameSDKConfig.Admin admin = GameSDKConfig.getAdmin();
        AppLog.init(App.getAppContext(), admin.getAppKeyBI(), GameSDKConfig.getCurrentChannel(), admin.getAdminUrlPrefixBI());
    }
}
