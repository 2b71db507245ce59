/*
 * Static entry points that pass ad requests to the GMADSDK singleton and analytics events to Umeng
 * or GameUtils. The methods keep no state of their own: any ad load or show state lives in
 * GMADSDK, and each method here only logs and delegates.
 */
package com.telderex.libgamesdk;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.telderex.libgamesdk.config.GameSDKConfig;
import com.telderex.libgamesdk.gromore.GMADSDK;
import com.telderex.libgamesdk.util.GameUtils;
import com.telderex.libgamesdk.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class GameSDK {

    private static final String TAG = "GMAD_" + GameSDK.class.getSimpleName();


    public static void loadRewardAd() {
        LogUtil.d(TAG, "loadRewardAd");
        GMADSDK.getInstance().loadRewardAd();
    }

    public static void showRewardAd(String rewardZone) {
        LogUtil.d(TAG, "showRewardAd");
        GMADSDK.getInstance().showRewardAd(rewardZone);
    }

    public static void loadFullVideoAd() {
        LogUtil.d(TAG, "loadFullVideoAd");
        GMADSDK.getInstance().loadFullVideoAd();
    }

    public static void showFullVideoAd() {
        LogUtil.d(TAG, "showFullVideoAd");
        GMADSDK.getInstance().showFullVideoAd();
    }

    public static void showBannerAd() {
        LogUtil.d(TAG, "showBannerAd");
        GMADSDK.getInstance().showBannerAd();
    }

    public static void hideBannerAd() {
        LogUtil.d(TAG, "hideBannerAd");
        GMADSDK.getInstance().hideBannerAd();
    }

    /**
     * Turns a JSON object string into the attribute map Umeng takes, for example {"level":3} gives
     * a map with level mapped to the Integer 3. The value must parse as a JSON object, and the
     * event is sent with the Activity stored in GameSDKConfig as context.
     */
    public static void umEventMessage(String eventId, String value) {
        LogUtil.d(TAG, "umEventMessage  key ==  " + eventId + "    value ==  " + value);
        Map<String, Object> map = new HashMap<>();
        JSONObject json = JSONObject.parseObject(value);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        LogUtil.d(TAG, "umEventMessage  end ==  ");
        MobclickAgent.onEventObject(GameSDKConfig.getActivity(), eventId, map);
    }

    /**
     * Passes straight through to GameUtils.submitEvent; SplashActivity calls that method with only
     * a key and null for both strings.
     */
    public static void adminEventMessage(String key, String innerStr, String outterStr) {
        GameUtils.getInstance().submitEvent(key, innerStr, outterStr);
    }
}
