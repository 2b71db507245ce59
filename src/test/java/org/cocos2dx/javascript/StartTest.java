/*
 * Covers the start path from AppActivity through the splash activity. It checks the privacy dialog
 * on first launch and its absence on later launches. It checks that every way the splash ends
 * reaches the game: skip, ad dismissal, load failure, timeout and show failure. It also checks
 * that refusing closes both activities, and it checks the values read from the SDK config.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.telderex.game.privacyutils.PrivacyUtils;
import com.telderex.libgamesdk.GameSDKData;
import com.telderex.libgamesdk.config.GameSDKConfig;
import com.yikegame.wanningxiangqidazhaoban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Start, config, privacy and splash ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Taps the positive button of the latest dialog, then idles the main looper so the work posted
     * by the consent callback runs before the test continues.
     */
    static void agree() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reaching the game means the splash started AppActivity, recorded SPLASH_END and is
     * finishing.
     */
    private static void assertReachedGame(Activity splash) {
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GameSDKData.ResumeStatus.SPLASH_END, GameSDKData.getInstance().resumeStatus);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAgreeShowsSplashAdAndSkipReachesGame() throws Exception {
        StartApp.launch();
        Activity splash = StartApp.next.get();
        // No install_time was stored when App.onCreate ran, so this run counts as a new user.
        assertTrue(GameSDKConfig.isNewUser());
        assertSame(StartApp.launcher.get(), GameSDKConfig.getActivity());
        // While the dialog is open, the status is PRIVACY_START.
        assertEquals(GameSDKData.ResumeStatus.PRIVACY_START, GameSDKData.getInstance().resumeStatus);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        agree();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The last child added to the splash container is tapped as the skip control, and the game
        // must come up.
        container.getChildAt(container.getChildCount() - 1).performClick();
        assertReachedGame(splash);
    }

    @Test
    public void laterLaunchShowsNoDialogAndAdDismissesToGame() throws Exception {
        StartApp.launch();
        agree();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The second launch finds consent already stored, so showPrivacy calls onAgree at once and
        // builds no dialog. The latest dialog is therefore still the first one.
        StartApp.launch();
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        // Letting the ad's play time pass lets the splash ad dismiss itself and end the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMBaseAd.PLAY_MILLIS));
        assertReachedGame(StartApp.next.get());
    }

    @Test
    public void failedSplashLoadReachesGame() throws Exception {
        // An empty splash unit id makes the load fail, and the splash must still hand over to the
        // game.
        GameSDKConfig.getGroMore().setSplashAdUnitId("");
        StartApp.launch();
        agree();
        assertReachedGame(StartApp.next.get());
    }

    /**
     * Looks only in the object's own class, so getDeclaredField does not find an inherited field.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void splashLoadTimeoutAndShowFailReachGame() throws Exception {
        StartApp.launch();
        agree();
        // Reads the splash activity's splashManager and fires its load callback's timeout
        // directly.
        Object splashManager = field(StartApp.next.get(), "splashManager");
        ((GMSplashAdLoadCallback) field(splashManager, "mSplashAdLoadCallback")).onAdLoadTimeout();
        assertReachedGame(StartApp.next.get());
        // A fresh launch gives a new splash activity, whose own splash listener is then made to
        // report a show failure.
        StartApp.launch();
        ((GMSplashAdListener) field(StartApp.next.get(), "mSplashAdListener")).onAdShowFail(new AdError(1, "show failed"));
        assertReachedGame(StartApp.next.get());
    }

    @Test
    public void refuseFinishesSplashAndGame() throws Exception {
        StartApp.launch();
        // Refusing calls onCancel, after which both the splash activity and the game activity are
        // expected to be finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartApp.next.get().isFinishing());
        assertTrue(StartApp.launcher.get().isFinishing());
    }

    @Test
    public void configReadsTagsInOrderAndKeepsInstallTime() {
        // Joining the values into one string checks both their order and their content in a single
        // assertion.
        GameSDKConfig.GroMore groMore = GameSDKConfig.getGroMore();
        assertEquals("5000000 game 900000001 900000002 900000003 900000004", String.join(" ", groMore.getAppId(),
                groMore.getAppName(), groMore.getBannerAdUnitId(), groMore.getFullVideoAdUnitId(),
                groMore.getRewardVideoAdUnitId(), groMore.getSplashAdUnitId()));
        GameSDKConfig.Admin admin = GameSDKConfig.getAdmin();
        assertEquals("http://127.0.0.1:8765/ http://127.0.0.1:8765/bi/ admin-key 100000 local", String.join(" ",
                admin.getAdminUrlPrefix(), admin.getAdminUrlPrefixBI(), admin.getAppKey(), admin.getAppKeyBI(), admin.getChannel()));
        assertEquals("000000000000000000000000", GameSDKConfig.getUM().getAppKey());
        assertEquals("local", GameSDKConfig.getCurrentChannel());
        // The install time read at init must match the one saved to preferences on the first
        // launch.
        assertEquals(GameSDKConfig.getInstallTime(), PrivacyUtils.spHelper.getString("install_time", null));
        // Overwriting the stored time and running init again shows that the stored value is read
        // back rather than replaced.
        PrivacyUtils.spHelper.putString("install_time", "2020-01-01 00:00:00");
        GameSDKConfig.init(GameSDKConfig.getApplication(), true, false);
        assertEquals("2020-01-01 00:00:00", GameSDKConfig.getInstallTime());
    }
}
