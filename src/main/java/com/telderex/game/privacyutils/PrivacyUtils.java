package com.telderex.game.privacyutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.yikegame.wanningxiangqidazhaoban.R;

/**
 * The privacy consent dialog and the preferences it and the SDK keep.
 */
public class PrivacyUtils {

    private static final String KEY_AGREED = "privacy_agreed";

    public static SpHelper spHelper;

    /**
     * Makes spHelper ready; call at application start.
     */
    public static void init(Context context) {
        spHelper = new SpHelper(context.getSharedPreferences("game_sdk", Context.MODE_PRIVATE));
    }

    public interface BackUpCallBack {
        void onCancel();

        void onStart();

        void onAgree();
    }

    /**
     * Once consent is stored, onAgree runs at once. Else onStart, then a dialog that only its
     * buttons close: agree stores consent and calls onAgree, refuse calls onCancel.
     */
    public static void showPrivacy(Activity activity, BackUpCallBack callBack) {
        if (spHelper.getString(KEY_AGREED, null) != null) {
            callBack.onAgree();
            return;
        }
        callBack.onStart();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    spHelper.putString(KEY_AGREED, "1");
                    callBack.onAgree();
                })
                .setNegativeButton(R.string.privacy_refuse, (dialog, which) -> callBack.onCancel())
                .show();
    }

    public static class SpHelper {
        private final SharedPreferences sp;

        SpHelper(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key, String defValue) {
            return sp.getString(key, defValue);
        }

        public void putString(String key, String value) {
            sp.edit().putString(key, value).apply();
        }
    }
}
