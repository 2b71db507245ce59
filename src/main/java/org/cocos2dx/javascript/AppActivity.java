package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.telderex.libgamesdk.activity.SplashActivity;
import com.telderex.libgamesdk.config.GameSDKConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity (singleTask launcher): hands itself and its layout to the SDK, then opens
 * the splash, which brings it back when done.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSDKConfig.setActivity(this);
        GameSDKConfig.setFrameLayout(mFrameLayout);
        startActivity(new Intent(this, SplashActivity.class));
    }
}
