package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

import com.telderex.game.privacyutils.PrivacyUtils;
import com.telderex.libgamesdk.config.GameSDKConfig;

/**
 * The game's Application: readies the preferences, the config, Umeng and GroMore.
 */
public class App extends Application {

    private static Context sContext;

    public static Context getAppContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        PrivacyUtils.init(this);
        // GameSDKConfig.init stores the install time on the very first launch only.
        GameSDKConfig.setNewUser(PrivacyUtils.spHelper.getString("install_time", null) == null);
        GameSDKConfig.init(this, true, false);
        GameSDKConfig.initUM(this);
        GameSDKConfig.initGroMoreSDK(this);
    }
}
