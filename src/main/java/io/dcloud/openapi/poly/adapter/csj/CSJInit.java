/*
 * Initializes the ad SDK once per process and relays the result to each loader through an
 * InitCallback. getInstance returns a shared instance. init answers at once when the SDK already
 * reports success and fails when the app id is empty. Otherwise it runs initSdk on the main
 * thread, which builds the config, calls TTAdSdk.init and then start. The custom controller reads
 * the privacy config from updatePrivacyConfig each time the SDK queries it, and setPersonalAd
 * pushes a new personalization flag to the SDK.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.util.AdUtil;
import io.dcloud.openapi.core.util.LoadAppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class CSJInit {
    public static CSJInit mInit;
    /**
     * Used to move initSdk onto the main looper when init is called from a background thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Fixed by the first initSdk run; later init calls return success without reading extra again.
     */
    public boolean useMediation = false;
    public DCloudAOLManager.PrivacyConfig privacyConfig;
    // Without a privacy config the SDK defaults apply; otherwise placeholder values are returned where access is denied
    public final TTCustomController customController = new TTCustomController() {

        @Override
        public boolean isCanUseLocation() {
            return privacyConfig == null ? super.isCanUseLocation() : privacyConfig.isCanUseLocation();
        }

        @Override
        public boolean alist() {
            return privacyConfig == null ? super.alist() : privacyConfig.isCanGetInstallAppList();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return privacyConfig == null ? super.isCanUsePhoneState() : privacyConfig.isCanUsePhoneState();
        }

        @Override
        public boolean isCanUseWifiState() {
            return privacyConfig == null ? super.isCanUseWifiState() : privacyConfig.isCanUseWifiState();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            return privacyConfig == null ? super.isCanUseWriteExternal() : privacyConfig.isCanUseStorage();
        }

        @Override
        public boolean isCanUseAndroidId() {
            return privacyConfig == null ? super.isCanUseAndroidId() : privacyConfig.isCanGetAndroidId();
        }

        @Override
        public String getMacAddress() {
            return privacyConfig == null || privacyConfig.isCanGetMacAddress() ? super.getMacAddress() : "02:00:00:00:00:00";
        }

        @Override
        public String getDevOaid() {
            return privacyConfig == null || privacyConfig.isCanGetOAID() ? super.getDevOaid() : "00000000-0000-0000-0000-000000000000";
        }

        @Override
        public boolean isCanUsePermissionRecordAudio() {
            return privacyConfig == null ? super.isCanUsePermissionRecordAudio() : privacyConfig.isCanUseRecordPermission();
        }
    };

    /**
     * Created lazily under a class lock, with a second null check, so concurrent first calls share
     * one instance.
     */
    public static CSJInit getInstance() {
        if (mInit == null) {
            synchronized (CSJInit.class) {
                if (mInit == null) {
                    mInit = new CSJInit();
                }
            }
        }
        return mInit;
    }

    /**
     * Wraps the flag in a one-element JSON array; for example, "1" gives
     * [{"name":"personal_ads_type","value":"1"}]. If building the array throws, an empty string is
     * returned.
     */
    public static String buildPersonalAdsData(String value) {
        try {
            JSONObject itemObj = new JSONObject();
            itemObj.put("name", "personal_ads_type");
            itemObj.put("value", value);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(itemObj);
            return jsonArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public CSJInit() {
    }

    public void init(Context context, String appid, String extra, TTAdSdk.InitCallback callback) {
        // Once the SDK reports init success, every caller gets success immediately, whatever appid
        // or extra it passes.
        if (!TTAdSdk.isInitSuccess()) {
            if (!TextUtils.isEmpty(appid)) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    initSdk(context, appid, extra, callback);
                } else {
                    mainHandler.post(() -> {
                        initSdk(context, appid, extra, callback);
                    });
                }
            } else {
                if (callback != null) {
                    // An empty or null app id fails with -9999 and an empty message, without
                    // touching the SDK.
                    callback.fail(-9999, "");
                }
            }
        } else {
            if (callback != null) {
                callback.success();
            }
        }
    }

    public void setPersonalAd(boolean allow) {
        // Only the data field is set here; the rest of the config built in initSdk is not rebuilt.
        TTAdConfig config = new TTAdConfig.Builder().data(buildPersonalAdsData(allow ? "1" : "0")).build();
        TTAdSdk.updateAdConfig(config);
    }

    public void updatePrivacyConfig(DCloudAOLManager.PrivacyConfig privacyConfig) {
        // A null argument is ignored, so it cannot clear a config set earlier.
        if (privacyConfig == null) {
            return;
        }
        this.privacyConfig = privacyConfig;
    }

    public final void initSdk(Context context, String appid, String extra, TTAdSdk.InitCallback callback) {
        // Loaders pass their type as extra, so type "gm" in any letter case turns on mediation.
        useMediation = "gm".equalsIgnoreCase(extra);
        // The personalization flag comes from AdUtil.getPersonalAd at this moment, and the shared
        // customController supplies the privacy answers.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appid)
                .appName(LoadAppUtils.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(new int[0])
                .supportMultiProcess(false)
                .useMediation(useMediation)
                .data(buildPersonalAdsData(AdUtil.getPersonalAd(context) ? "1" : "0"))
                .customController(customController)
                .build();
        // init comes before start, and start's callback is what reports success or failure back to
        // the loader.
        TTAdSdk.init(context, config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void fail(int code, String message) {
                if (callback != null) {
                    callback.fail(code, message);
                }
            }
        });
    }
}
