/*
 * Builds one JSON event from the caller's outer fields and adds fixed app key, channel, OAID,
 * install time, version and new-user fields. The event is posted to the admin URL prefix from
 * GameSDKConfig. The body and the URL are built on the calling thread. A single worker thread then
 * sends the posts one at a time, in call order.
 */
package com.telderex.libgamesdk.util;

import com.alibaba.fastjson.JSONObject;
import com.telderex.libgamesdk.config.GameSDKConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts game events to the admin server of the sdk_config admin tag.
 */
public class GameUtils {

    private static final String TAG = GameUtils.class.getSimpleName();

    private static final GameUtils instance = new GameUtils();

    /**
     * With one thread, events go out in the order they were submitted, and a slow server delays
     * later events instead of running them side by side.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static GameUtils getInstance() {
        return instance;
    }

    /**
     * innerStr and outterStr are JSON object strings or null: outterStr's fields go to the top
     * level, innerStr becomes the event's params. The POST runs off the main thread; a failed
     * send is only logged.
     */
    public void submitEvent(String key, String innerStr, String outterStr) {
        GameSDKConfig.Admin admin = GameSDKConfig.getAdmin();
        // The fixed fields are put after the outer ones, so an outer field with the same name is
        // overwritten. For example, key level_end with {"uid":"u1"} gives uid u1 and event
        // level_end.
        JSONObject body = outterStr == null ? new JSONObject() : JSONObject.parseObject(outterStr);
        body.put("event", key);
        body.put("appKey", admin.getAppKey());
        body.put("channel", GameSDKConfig.getCurrentChannel());
        body.put("oaid", GameSDKConfig.getOaid());
        body.put("installTime", GameSDKConfig.getInstallTime());
        body.put("version", GameSDKConfig.getVersion());
        body.put("newUser", GameSDKConfig.isNewUser());
        if (innerStr != null) {
            body.put("params", JSONObject.parseObject(innerStr));
        }
        // Read now rather than in the worker, so a later change to the config does not redirect a
        // post already submitted.
        String url = admin.getAdminUrlPrefix();
        byte[] data = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The body is written here, and getResponseCode then reads the reply. Connect and
                // read are each limited to 5 s.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
                LogUtil.d(TAG, "submitEvent " + key + " response: " + connection.getResponseCode());
                connection.disconnect();
            } catch (IOException e) {
                LogUtil.e(TAG, "submitEvent " + key + " failed: " + e);
            }
        });
    }
}
