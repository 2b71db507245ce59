package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The README's start, not a test: Robolectric plays the host. It creates App from the manifest,
 * starts the launcher and the activity that it asks for, runs the main looper and prints the
 * privacy dialog's text. With -Dagree=true it taps 同意 and lets 5 s pass.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static ActivityController<AppActivity> launcher;
    public static ActivityController<? extends Activity> next;

    /**
     * Starts the launcher, then the activity it asks for, and runs the main looper.
     */
    public static void launch() throws ClassNotFoundException {
        launcher = Robolectric.buildActivity(AppActivity.class).setup();
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
        if (Boolean.getBoolean("agree")) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(1000);
        }
    }
}
