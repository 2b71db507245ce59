/*
 * Before each test the app is launched through StartApp and the privacy dialog is agreed to. Each
 * test then drives GameSDK's ad calls and checks what they leave behind: bridge scripts, views in
 * the content or game layout, and log lines. play advances the main looper by GMBaseAd.PLAY_MILLIS
 * so that a shown ad can run to its end.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.telderex.libgamesdk.GameSDK;
import com.telderex.libgamesdk.config.GameSDKConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Reward video, full-screen video and banner, after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void startGame() throws Exception {
        StartApp.launch();
        StartTest.agree();
    }

    private static void play() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMBaseAd.PLAY_MILLIS));
    }

    /**
     * The bridge logs each evaluated script under its own tag; this collects their messages in
     * order.
     */
    private static List<String> scripts() {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void rewardReachesGameWithItsZone() {
        GameSDK.loadRewardAd();
        GameSDK.showRewardAd("coins");
        play();
        // Loading again gives the second show its own ad. The expected list shows that each reward
        // reports the zone of its own show.
        GameSDK.loadRewardAd();
        GameSDK.showRewardAd("gems");
        play();
        assertEquals(List.of("evalString: GameSDK.onRewardAdSuccess(\"coins\")",
                "evalString: GameSDK.onRewardAdSuccess(\"gems\")"), scripts());
    }

    @Test
    public void fullVideoShowsThenCloses() {
        ViewGroup content = StartApp.launcher.get().findViewById(android.R.id.content);
        GameSDK.loadFullVideoAd();
        GameSDK.showFullVideoAd();
        // While the ad plays, the content view holds a second child beside the game's view, and
        // only one child is left after the close.
        assertEquals(2, content.getChildCount());
        play();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void bannerShowsInGameLayoutAndHides() {
        GameSDK.showBannerAd();
        assertEquals(1, GameSDKConfig.getFrameLayout().getChildCount());
        GameSDK.hideBannerAd();
        assertEquals(0, GameSDKConfig.getFrameLayout().getChildCount());
    }

    @Test
    public void emptyUnitIdFailsLoadAndShowsNothing() {
        // With an empty unit id the load fails, so the show finds no ready ad and starts another
        // load. No reward script runs, and the failure code 40002 shows up in the GMADSDK log.
        GameSDKConfig.getGroMore().setRewardVideoAdUnitId("");
        GameSDK.loadRewardAd();
        GameSDK.showRewardAd("coins");
        play();
        assertTrue(scripts().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("GMAD_GMADSDK").stream().anyMatch(item -> item.msg.contains("40002")));
    }
}
