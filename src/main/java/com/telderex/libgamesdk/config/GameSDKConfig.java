/*
 * Process-wide static configuration for the game SDK. init must run first: it parses
 * res/xml/sdk_config into three holder objects (GroMore ad unit ids, Umeng key and channel, admin
 * endpoints and keys), picks the reporting channel and records the first install time. initUM
 * reads the Umeng key and channel that init set, starts Umeng, and resolves the OAID, preferring a
 * copy cached in PrivacyUtils preferences over asking Umeng. The remaining statics (current
 * Activity, FrameLayout, version, package name, new-user and first-open flags) are plain setters
 * and getters shared across the SDK classes; for example, SplashActivity sets the version and
 * reads the splash ad unit id.
 */
package com.telderex.libgamesdk.config;

import android.app.Activity;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.widget.FrameLayout;

import com.bytedance.hume.readapk.HumeSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.telderex.game.privacyutils.PrivacyUtils;
import com.telderex.libgamesdk.util.LogUtil;
import com.yikegame.wanningxiangqidazhaoban.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.javascript.App;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GameSDKConfig {

    private static final String TAG = GameSDKConfig.class.getSimpleName();

    /**
     * Set from outside through setActivity and null until then; GameSDK.umEventMessage, the
     * GMADSDK.init call and the privacy-decline path all read it.
     */
    private static Activity mActivity;
    private static Application mApplication;

    /**
     * True until init replaces it with the caller's flag.
     */
    private static boolean mDebug = true;
    /**
     * Selects the channel source in init: the HumeSDK channel read from the installed package when
     * true, the umeng tag's channel when false.
     */
    private static boolean mUseHumeSDKChannel = true;
    /**
     * Null until initUM resolves it. It stays null on Android 9 and below; on newer versions with
     * no cached value it is filled only when the asynchronous callback runs.
     */
    private static String mOaid;
    private static String version;
    private static String packageName;

    /**
     * SplashActivity reports the privacy dialog events only when this flag is true.
     */
    private static boolean newUser;
    private static boolean firstOpen;
    /**
     * First-launch timestamp text in yyyy-MM-dd HH:mm:ss format, written to preferences once by
     * init.
     */
    private static String installTime;

    private static FrameLayout mFrameLayout;
    private static String currentChannel;

    /**
     * Filled by loadSDKConfig and stays null if sdk_config lacks the matching tag.
     */
    private static GroMore groMore;
    private static UM um;
    private static Admin admin;


    /**
     * Must run before initUM and before anything that reads the holders or the channel. The parser
     * is closed as soon as parsing ends, whether or not parsing succeeded, because loadSDKConfig
     * catches its own errors.
     */
    public static void init(Application application, boolean debug, boolean useHumeSDKChannel) {
        mApplication = application;
        mDebug = debug;
        mUseHumeSDKChannel = useHumeSDKChannel;
        XmlResourceParser xmlParser = mApplication.getResources().getXml(R.xml.sdk_config);
        loadSDKConfig(xmlParser);
        xmlParser.close();

        //渠道
        currentChannel = mUseHumeSDKChannel ? HumeSDK.getChannel(application) : um.getChannel();
        //第一次安装的时间
        installTime = PrivacyUtils.spHelper.getString("install_time", null);
        // The first run formats the current local time and stores it under install_time. Every
        // later run reads that stored string back, so the value stays fixed across launches for as
        // long as the preference survives.
        if (null == installTime) {
            installTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            PrivacyUtils.spHelper.putString("install_time", installTime);
        }
        
        LogUtil.d(TAG,"init current channel:  " + currentChannel);
        // Reads from all three holders, so sdk_config must define gromore, umeng and admin tags
        // for init to complete.
        LogUtil.d(TAG,"groMore:  AppId: "+groMore.getAppId()+"  AppName: "+groMore.getAppName()+"  BannerAdUnitId: "+groMore.getBannerAdUnitId()+ "  FullVideoAdUnitId: "+groMore.getFullVideoAdUnitId()+"  RewardVideoAdUnitId: "+groMore.getRewardVideoAdUnitId()+"  SplashAdUnitId: "+groMore.getSplashAdUnitId());
        LogUtil.d(TAG,"um:  AppKey: "+um.getAppKey()+"  Channel: "+um.getChannel());
        LogUtil.d(TAG,"admin:  AppKey: "+admin.getAppKey()+"  Channel: "+admin.getChannel());
    }


    /**
     * Ad unit ids read from the gromore tag. The constructor parameters follow the XML attribute
     * order (appId, appName, banner, full video, reward video, splash) rather than the field
     * order, and each is assigned to its field by name.
     */
    public static class GroMore {

        /**
         * GroMore APP_ID
         */
        private String appId;
        /**
         * GroMore APP_NAME
         */
        private String appName;
        /**
         * 激励广告
         */
        private String rewardVideoAdUnitId;
        /**
         * 全屏广告
         */
        private String fullVideoAdUnitId;
        /**
         * 横幅广告
         */
        private String bannerAdUnitId;
        /**
         * 开屏广告
         */
        private String splashAdUnitId;


        public GroMore(String appId, String appName, String bannerAdUnitId, String fullVideoAdUnitId, String rewardVideoAdUnitId, String splashAdUnitId) {
            this.appId = appId;
            this.appName = appName;
            this.rewardVideoAdUnitId = rewardVideoAdUnitId;
            this.fullVideoAdUnitId = fullVideoAdUnitId;
            this.bannerAdUnitId = bannerAdUnitId;
            this.splashAdUnitId = splashAdUnitId;
        }


        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getRewardVideoAdUnitId() {
            return rewardVideoAdUnitId;
        }

        public void setRewardVideoAdUnitId(String rewardVideoAdUnitId) {
            this.rewardVideoAdUnitId = rewardVideoAdUnitId;
        }

        public String getFullVideoAdUnitId() {
            return fullVideoAdUnitId;
        }

        public void setFullVideoAdUnitId(String fullVideoAdUnitId) {
            this.fullVideoAdUnitId = fullVideoAdUnitId;
        }

        public String getBannerAdUnitId() {
            return bannerAdUnitId;
        }

        public void setBannerAdUnitId(String bannerAdUnitId) {
            this.bannerAdUnitId = bannerAdUnitId;
        }

        public String getSplashAdUnitId() {
            return splashAdUnitId;
        }

        public void setSplashAdUnitId(String splashAdUnitId) {
            this.splashAdUnitId = splashAdUnitId;
        }
    }

    /**
     * Umeng app key and channel from the umeng tag; the channel is used for reporting only when
     * the HumeSDK channel is switched off.
     */
    public static class UM {
        /**
         *  友盟  SDK
         */
        private String appKey;
        private String channel;

        public UM(String appKey, String channel) {
            this.appKey = appKey;
            this.channel = channel;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    /**
     * Backend settings from the admin tag, read by position in this order: url prefix, BI url
     * prefix, app key, BI app key, channel.
     */
    public static class Admin {
        private String adminUrlPrefix;
        private String adminUrlPrefixBI;
        private String appKey;
        private String appKeyBI;
        private String channel;

        public Admin(String adminUrlPrefix, String adminUrlPrefixBI, String appKey, String appKeyBI, String channel) {
            this.adminUrlPrefix = adminUrlPrefix;
            this.adminUrlPrefixBI = adminUrlPrefixBI;
            this.appKey = appKey;
            this.appKeyBI = appKeyBI;
            this.channel = channel;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getAppKeyBI() {
            return appKeyBI;
        }

        public void setAppKeyBI(String appKeyBI) {
            this.appKeyBI = appKeyBI;
        }

        public String getAdminUrlPrefix() {
            return adminUrlPrefix;
        }

        public void setAdminUrlPrefix(String adminUrlPrefix) {
            this.adminUrlPrefix = adminUrlPrefix;
        }

        public String getAdminUrlPrefixBI() {
            return adminUrlPrefixBI;
        }

        public void setAdminUrlPrefixBI(String adminUrlPrefixBI) {
            this.adminUrlPrefixBI = adminUrlPrefixBI;
        }
    }


    /**
     * 必须配置
     */
    private static void loadSDKConfig(XmlResourceParser xmlParser) {
        // Walks the pull-parser events until END_DOCUMENT and builds a holder whenever a gromore,
        // umeng or admin start tag appears; other tags and text are only logged. Attributes are
        // read by index, so reordering them in the XML silently swaps values, and a repeated tag
        // replaces the earlier holder. A parse or IO error ends the walk and is only printed, so
        // any holder not reached by then stays null.
        try {
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName returns null for events that are not tags; the string switch below uses
                // it only for START_TAG, where it holds the tag name.
                String nodeName = xmlParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        LogUtil.i(TAG, "xml解析开始");
                        break;
                    case XmlPullParser.START_TAG:
                        LogUtil.d(TAG, "当前标签是：" + nodeName);
                        switch (nodeName) {
                            case "gromore":
                                groMore = new GroMore(xmlParser.getAttributeValue(0), xmlParser.getAttributeValue(1), xmlParser.getAttributeValue(2), xmlParser.getAttributeValue(3), xmlParser.getAttributeValue(4), xmlParser.getAttributeValue(5));
                                break;
                            case "umeng":
                                um = new UM(xmlParser.getAttributeValue(0), xmlParser.getAttributeValue(1));
                                break;
                            case "admin":
                                admin = new Admin(xmlParser.getAttributeValue(0), xmlParser.getAttributeValue(1), xmlParser.getAttributeValue(2), xmlParser.getAttributeValue(3), xmlParser.getAttributeValue(4));
                                break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        LogUtil.d(TAG, "Text:" + xmlParser.getText());
                        break;
                }
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void initGroMoreSDK(Application application) {
        // Hands the application to GMAdManagerHolder.init for the GroMore setup.
        GMAdManagerHolder.init(application);
    }

    /**
     * Relies on init having run, because it reads the umeng app key and the current channel.
     */
    public static void initUM(Application application) {
        //初始化友盟
        UMConfigure.init(application, GameSDKConfig.getUM().getAppKey(), getCurrentChannel(), UMConfigure.DEVICE_TYPE_PHONE,
                "");
        // A cached OAID from PrivacyUtils preferences takes priority. Umeng is asked only while
        // nothing is cached, and the callback stores each result it receives under the oaid key.
        String cachedOaid = PrivacyUtils.spHelper.getString("oaid", null);
        LogUtil.i("onGetOaid", "PrivacyUtils spHelper oaid: " + cachedOaid + "  time: " +
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (null == cachedOaid) {
            // Above Android 9 the lookup is asynchronous, so getOaid returns null until onGetOaid
            // runs; on Android 9 and below no request is made and the OAID is left null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                UMConfigure.getOaid(App.getAppContext(), new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        LogUtil.i("onGetOaid", "oaid: " + oaid + "  time: " +
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        PrivacyUtils.spHelper.putString("oaid", oaid);
                        mOaid = oaid;

                    }
                });
            } else {
                mOaid = null;
            }
        } else {
            mOaid = cachedOaid;
        }
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static boolean getDebug() {
        return mDebug;
    }

    public static Activity getActivity() {
        return mActivity;
    }

    public static void setActivity(Activity activity) {
        GameSDKConfig.mActivity = activity;
    }

    public static FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public static void setFrameLayout(FrameLayout frameLayout) {
        GameSDKConfig.mFrameLayout = frameLayout;
    }

    /**
     * Set by init; null before init runs.
     */
    public static String getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Set by SplashActivity.onCreate from the package's versionName.
     */
    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        GameSDKConfig.version = version;
    }

    public static boolean isNewUser() {
        return newUser;
    }

    public static void setNewUser(boolean newUser) {
        GameSDKConfig.newUser = newUser;
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }

    public static void setFirstOpen(boolean firstOpen) {
        GameSDKConfig.firstOpen = firstOpen;
    }

    public static String getInstallTime() {
        return installTime;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        GameSDKConfig.packageName = packageName;
    }

    public static String getOaid() {
        return mOaid;
    }

    /**
     * Null before init runs, or when the gromore tag is missing from sdk_config.
     */
    public static GroMore getGroMore() {
        return groMore;
    }

    public static UM getUM() {
        return um;
    }

    public static Admin getAdmin() {
        return admin;
    }
}
