/*
 * Launch screen that shows a default image, runs the privacy consent dialog, and, in this file,
 * loads a splash ad only after consent before handing off to the game's AppActivity. onCreate
 * builds the ad listener and the ad manager, then PrivacyUtils drives the flow: agreeing leads to
 * initSDK, which may ask for the phone-state permission and then calls loadSplashAd, while
 * declining finishes this screen and the Activity held in GameSDKConfig. Load failure, timeout,
 * show failure, skip and dismiss all leave through goToMainActivity. Progress is recorded in
 * GameSDKData.resumeStatus as PRIVACY_START, PRIVACY_END and SPLASH_END.
 */
package com.telderex.libgamesdk.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.hume.readapk.HumeSDK;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.telderex.game.privacyutils.PrivacyUtils;
import com.telderex.libgamesdk.GameSDK;
import com.telderex.libgamesdk.GameSDKData;
import com.telderex.libgamesdk.config.GameSDKConfig;
import com.telderex.libgamesdk.gromore.GMADSDK;
import com.telderex.libgamesdk.gromore.manager.GMAdSplashManager;
import com.telderex.libgamesdk.util.GameUtils;
import com.telderex.libgamesdk.util.LogUtil;
import com.telderex.libgamesdk.util.RangersAppLogUtils;
import com.yikegame.wanningxiangqidazhaoban.R;

import java.util.List;

import org.cocos2dx.javascript.App;
import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "GMAD_" + SplashActivity.class.getSimpleName();

    private RelativeLayout mSplashContainer;
    private GMSplashAdListener mSplashAdListener;
    private GMAdSplashManager splashManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first so that later reporting can read it through GameSDKConfig.getVersion;
        // getVersion yields an empty string if the package lookup fails.
        GameSDKConfig.setVersion(getVersion());

        // Lets the splash screen appear over the lock screen and wakes the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);

        //添加默认图片
        ImageView defaultImg = new ImageView(this);
        // The placeholder fills the container and is centre-cropped, so it covers the screen while
        // the ad loads; goToMainActivity clears it with removeAllViews.
        defaultImg.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        defaultImg.setImageResource(R.drawable.splash);

        defaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSplashContainer.addView(defaultImg);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mSplashContainer.addView(relativeLayout);

        // Order matters: initAdLoader passes mSplashAdListener into the GMAdSplashManager
        // constructor, so the listener must exist first, or null is handed to the manager.
        initListener();
        initAdLoader();
        LogUtil.d("Log_", "SplashActivity  start ===================");
        // Consent gates the SDK work: nothing in this file loads ads or starts analytics until
        // onAgree calls initSDK.
        PrivacyUtils.showPrivacy(this, new PrivacyUtils.BackUpCallBack() {
            @Override
            public void onCancel() {
                LogUtil.d("Log_", "onCreate onCancel ===================");
                //用户选择不同意隐私政策条款
                finish();
                GameSDKConfig.getActivity().finish();
                // The decline event is reported only for new users.
                if (GameSDKConfig.isNewUser()) {
                    GameSDK.umEventMessage("Show_Privacy_Dialog", "{ \"Btn\": \"不同意\" }");
                }
            }

            @Override
            public void onStart() {
                LogUtil.d("Log_", "onCreate onStart ===================");
                //用户拉起隐私政策弹框
                GameSDKData.getInstance().resumeStatus = GameSDKData.ResumeStatus.PRIVACY_START;
            }

            @Override
            public void onAgree() {
                LogUtil.d("Log_", "onCreate onAgree ===================");

                //用户同意了隐私政策条款，请在此处初始化您的App必要事件（如开屏广告、积分墙等）
                if (GameSDKData.ResumeStatus.PRIVACY_START == GameSDKData.getInstance().resumeStatus && GameSDKConfig.isNewUser()) {
                    GameSDK.umEventMessage("Show_Privacy_Dialog", "{ \"Btn\": \"同意\" }");
                }
                // Marked PRIVACY_END before the SDK work begins; goToMainActivity later moves it
                // on to SPLASH_END.
                GameSDKData.getInstance().resumeStatus = GameSDKData.ResumeStatus.PRIVACY_END;
                initSDK();
            }
        });

        LogUtil.d("Log_", "SplashActivity  end ===================");
    }

    /**
     * The permission is requested only on Android 9 (P) and below, and only when READ_PHONE_STATE
     * is not already held. Granted and denied both go on to loadSplashAd, so the user's answer
     * never stops the splash; on newer versions the ad loads at once.
     */
    private void initSDK() {
        LogUtil.d("Log_", "HumeSDK Channel =================== " + HumeSDK.getChannel(App.getAppContext()));
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            LogUtil.d("SplashActivity", "onGranted  =================================");
                            loadSplashAd();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            LogUtil.d("SplashActivity", "onDenied  =================================");
                            loadSplashAd();
                        }
                    })
                    .start();
        } else {
            loadSplashAd();
        }
    }

    /**
     * 拉取开屏广告
     */
    public void loadSplashAd() {
        if (splashManager != null) {
            // The ad unit id is the splashAdUnitId attribute that GameSDKConfig parsed from
            // sdk_config.
            splashManager.loadSplashAd(GameSDKConfig.getGroMore().getSplashAdUnitId());
        }

        // Rangers logging and the ad SDK are started after the splash request is issued, and
        // GMADSDK gets the Activity stored in GameSDKConfig rather than this splash screen.
        RangersAppLogUtils.init();

        //初始化广告
        GMADSDK.getInstance().init(GameSDKConfig.getActivity());

        // The Handler is bound to the calling thread's looper and is never cancelled, so the
        // app-open event still runs 2000 ms later even if this Activity has already finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GameUtils.getInstance().submitEvent("_yk_app_open",null,null);
            }
        }, 2000);
    }

    /**
     * 设置开屏广告加载和展示监听器
     */
    public void initListener() {
        // Clicks and impressions are only logged; show failure, skip and dismiss each leave for
        // the game through goToMainActivity.
        mSplashAdListener = new GMSplashAdListener() {

            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "SplashActivity onAdClicked");
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "SplashActivity onAdShow");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                LogUtil.d(TAG, "SplashActivity onAdShowFail");
                goToMainActivity();
            }

            @Override
            public void onAdSkip() {
                LogUtil.d(TAG, "SplashActivity onAdSkip");
                goToMainActivity();
            }

            @Override
            public void onAdDismiss() {
                LogUtil.d(TAG, "SplashActivity onAdDismiss");
                goToMainActivity();
            }
        };
    }

    /**
     * 开屏广告加载管理器
     */
    public void initAdLoader() {


        // On load success the ad is shown in mSplashContainer and its end is reported through
        // mSplashAdListener. Load failure and timeout go to goToMainActivity directly.
        splashManager = new GMAdSplashManager(this,
                false, new GMSplashAdLoadCallback() {

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                LogUtil.d(TAG, "SplashActivity 广告加载失败");
                LogUtil.d(TAG, adError.message);
                LogUtil.e(TAG, "SplashActivity load splash ad error : " + adError.code + ", " + adError.message);
                // getSplashAd can be null after a failure, so the load infos are printed only when
                // an ad object exists.
                if (splashManager.getSplashAd() != null) {
                    LogUtil.d(TAG, "SplashActivity ad load infos: " + splashManager.getSplashAd().getAdLoadInfoList());
                }
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                LogUtil.d(TAG, "SplashActivity 广告加载成功");
                LogUtil.e(TAG, "SplashActivity load splash ad success ");
                splashManager.printInfo();
                //加载成功后展示开屏广告
                splashManager.getSplashAd().showAd(mSplashContainer);
            }

            @Override
            public void onAdLoadTimeout() {
                goToMainActivity();
            }

        }, mSplashAdListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the splash ad held by the manager when the screen is destroyed, whether it left
        // through goToMainActivity or through the privacy decline.
        if (null != splashManager) {
            splashManager.destroy();
        }
    }

    /**
     * Records SPLASH_END, starts AppActivity, then removes the image and ad views from the
     * container before finishing.
     */
    private void goToMainActivity() {
        LogUtil.d(TAG, "SplashActivity goToMainActivity====");
        GameSDKData.getInstance().resumeStatus = GameSDKData.ResumeStatus.SPLASH_END;
        Intent intent = new Intent();
        intent.setClass(this, AppActivity.class);
        startActivity(intent);
        mSplashContainer.removeAllViews();
        finish();
    }


    /**
     * Reads this package's versionName through the application context; any exception is printed
     * and yields an empty string instead.
     */
    private static String getVersion() {
        try {
            Context context = App.getAppContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
