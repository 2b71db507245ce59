/*
 * Checks three event paths. An Umeng event must land in Umeng's local database. Admin events must
 * reach a local HTTP server, and a failed post must be logged after the server stops. A cached
 * OAID must be read back from preferences. Work done on other threads is polled with await rather
 * than run to completion by idling the looper.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.telderex.game.privacyutils.PrivacyUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.service.UMGlobalContext;
import com.telderex.libgamesdk.GameSDK;
import com.telderex.libgamesdk.config.GameSDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Umeng events, admin events and the cached OAID.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Waits up to 5 s for what other threads do; fails when it does not come.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        // 50 tries, 100 ms apart, which is about 5 s in all. A condition that throws fails the
        // test at once.
        for (int i = 0; i < 50; i++) {
            if (done.call()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void umengRecordsEvents() throws Exception {
        StartApp.launch();
        StartTest.agree();
        GameSDK.umEventMessage("level_end", "{\"level\":\"3\"}");
        MobclickAgent.onKillProcess(GameSDKConfig.getActivity());
        // Umeng keeps the context of its first init in this sandbox, and its database with it.
        File file = UMGlobalContext.getAppContext().getDatabasePath("ua.db");
        await(() -> {
            List<String> events = new ArrayList<>();
            // The database may not exist yet, so a missing file counts as not done and the poll
            // tries again.
            if (file.exists()) {
                try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                     Cursor cursor = db.rawQuery("SELECT __e FROM __et", null)) {
                    while (cursor.moveToNext()) {
                        events.add(cursor.getString(0));
                    }
                }
            }
            return events.contains("level_end");
        });
    }

    @Test
    public void adminEventsReachServerAndFailuresAreLogged() throws Exception {
        BlockingQueue<JSONObject> posted = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, and the port actually bound is read back to
        // build the admin URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posted.add(JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Set before the launch, so the open event sent during the start is also posted to this
        // server.
        GameSDKConfig.getAdmin().setAdminUrlPrefix(url);
        StartApp.launch();
        StartTest.agree();
        // Two seconds of main-looper time let the start reach the _yk_app_open event. The poll
        // then waits up to 5 s of real time for the worker's post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("_yk_app_open", posted.poll(5, TimeUnit.SECONDS).getString("event"));

        GameSDK.adminEventMessage("level_end", "{\"level\":3}", "{\"uid\":\"u1\"}");
        JSONObject event = posted.poll(5, TimeUnit.SECONDS);
        // Event comes from the key, uid from the outer JSON and level from params; appKey and
        // version come from the config.
        assertEquals("level_end u1 3 admin-key 1.0", String.join(" ", event.getString("event"), event.getString("uid"),
                event.getJSONObject("params").getString("level"), event.getString("appKey"), event.getString("version")));

        // Once the server is stopped, the next post cannot connect, so GameUtils logs submitEvent
        // level_end failed. The null inner and outer strings also send a body of fixed fields
        // only.
        server.stop(0);
        GameSDK.adminEventMessage("level_end", null, null);
        await(() -> ShadowLog.getLogsForTag("GameUtils").stream().anyMatch(item -> item.msg.contains("level_end failed")));
    }

    @Test
    public void cachedOaidIsReused() throws Exception {
        // The start's own OAID fetch answers null on Umeng's thread; let it land first.
        await(() -> ShadowLog.getLogsForTag("onGetOaid").stream().anyMatch(item -> item.msg.startsWith("oaid:")));
        // Stored only after the start's own fetch has landed, so that fetch cannot overwrite it.
        // The second initUM is expected to take this cached value.
        PrivacyUtils.spHelper.putString("oaid", "cached-oaid");
        GameSDKConfig.initUM(GameSDKConfig.getApplication());
        assertEquals("cached-oaid", GameSDKConfig.getOaid());
    }
}
