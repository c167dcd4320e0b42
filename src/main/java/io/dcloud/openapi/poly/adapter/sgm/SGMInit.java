package io.dcloud.openapi.poly.adapter.sgm;

import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.util.AdUtil;

/**
 * Process-wide holder of the Sigmob SDK setup shared by all ad loaders, and of the privacy
 * switches the SDK reads through its custom controller.
 */
class SGMInit {
    // 单例
    public static SGMInit instance;

    // 已初始化标志
    public volatile boolean initialized = false;
    /**
     * The last non-null config from setCustomPermission. The controller reads it on every query,
     * so a later config takes effect without a new init.
     */
    public DCloudAOLManager.PrivacyConfig privacyConfig;
    // 未设置隐私配置时沿用 SDK 默认值
    public final WindCustomController controller = new WindCustomController() {
        @Override
        public boolean isCanUseLocation() {
            return privacyConfig == null ? super.isCanUseLocation() : privacyConfig.isCanUseLocation();
        }

        @Override
        public boolean isCanUsePhoneState() {
            return privacyConfig == null ? super.isCanUsePhoneState() : privacyConfig.isCanUsePhoneState();
        }

        @Override
        public boolean isCanUseOaid() {
            return privacyConfig == null ? super.isCanUseOaid() : privacyConfig.isCanGetOAID();
        }

        @Override
        public boolean isCanUseAndroidId() {
            return privacyConfig == null ? super.isCanUseAndroidId() : privacyConfig.isCanGetAndroidId();
        }

        @Override
        public boolean isCanUseAppList() {
            return privacyConfig == null ? super.isCanUseAppList() : privacyConfig.isCanGetInstallAppList();
        }
    };

    public SGMInit() {
    }

    /**
     * Creates the shared instance on first use.
     */
    public static SGMInit getInstance() {
        if (instance == null) {
            synchronized (SGMInit.class) {
                if (instance == null) {
                    instance = new SGMInit();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the SDK once; later calls hear of success at once. An empty appId fails through the
     * listener and leaves the SDK unstarted, so a later call tries again.
     */
    public void init(Context context, String appId, String appKey, OnInitializationListener listener) {
        // Once started, success is reported synchronously and the SDK is not touched.
        if (initialized) {
            listener.onInitializationSuccess();
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            listener.onInitializationFail("appId is empty");
            return;
        }
        WindAdOptions options = new WindAdOptions(appId, appKey);
        // The SDK asks the controller for each privacy switch.
        options.setCustomController(controller);
        WindAds ads = WindAds.sharedAds();
        // The stored personal-ad choice is applied before the SDK starts.
        ads.setPersonalizedAdvertisingOn(AdUtil.getPersonalAd(context));
        // initialized is set only in the success callback. A second call made before that callback
        // arrives starts the SDK again.
        ads.init(context, options, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                initialized = true;
                listener.onInitializationSuccess();
            }

            @Override
            public void onInitializationFail(String error) {
                // A failure leaves initialized false, so the next call tries again.
                listener.onInitializationFail(error);
            }
        });
    }

    /**
     * 设置是否允许个性化广告
     */
    public void setPersonalAd(boolean personalAd) {
        // Applies at once, whether or not the SDK has been started.
        WindAds.sharedAds().setPersonalizedAdvertisingOn(personalAd);
    }

    /**
     * 设置权限; a null config keeps the current one.
     * @param pConfig 隐私设置
     */
    public void setCustomPermission(DCloudAOLManager.PrivacyConfig pConfig) {
        if (pConfig == null) {
            return;
        }
        privacyConfig = pConfig;
    }
}
