/*
 * Holds one shared instance that starts the ad SDK with an app id and gives the SDK a controller
 * that answers its privacy questions. Each loader class here calls init through getInstance. The
 * first call with a non-empty app id whose SDK init returns true sets initialized, and later calls
 * then skip both the SDK start and the personal-ad setting. The controller reads privacyConfig on
 * every query, so a config passed to setCustomPermission changes later answers whether it arrives
 * before or after init.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.util.AdUtil;
import io.dcloud.openapi.core.util.LoadAppUtils;

class KSInit{

    /**
     * Set only from the SDK init result, so while it is false each init call tries again; volatile
     * makes a write on one thread visible to the others.
     */
    public volatile boolean initialized = false;
    /**
     * Stays null until setCustomPermission receives a non-null config.
     */
    public DCloudAOLManager.PrivacyConfig privacyConfig = null;
    // 未设置隐私配置时沿用 SDK 默认值
    public final KsCustomController controller = new KsCustomController(){
        @Override
        public boolean canReadLocation() {
            if(privacyConfig == null){
                return super.canReadLocation();
            }
            return privacyConfig.isCanUseLocation();
        }

        @Override
        public boolean canUsePhoneState() {
            if(privacyConfig == null){
                return super.canUsePhoneState();
            }
            return privacyConfig.isCanUsePhoneState();
        }

        @Override
        public boolean canUseOaid() {
            if(privacyConfig == null){
                return super.canUseOaid();
            }
            return privacyConfig.isCanGetOAID();
        }

        @Override
        public boolean canUseMacAddress() {
            if(privacyConfig == null){
                return super.canUseMacAddress();
            }
            return privacyConfig.isCanGetMacAddress();
        }

        @Override
        public boolean canUseNetworkState() {
            if(privacyConfig == null){
                return super.canUseNetworkState();
            }
            // The network state question is answered from the Wi-Fi state flag of the config.
            return privacyConfig.isCanUseWifiState();
        }

        @Override
        public boolean canUseStoragePermission() {
            if(privacyConfig == null){
                return super.canUseStoragePermission();
            }
            return privacyConfig.isCanUseStorage();
        }

        @Override
        public boolean canReadInstalledPackages() {
            if(privacyConfig == null){
                return super.canReadInstalledPackages();
            }
            return privacyConfig.isCanGetInstallAppList();
        }

        // Unlike the other answers, it does not call super, so with no config it answers true.
        public boolean canUseSensorManager() {
            if(privacyConfig == null){
                return true;
            }
            return privacyConfig.isCanUseSensor();
        }
    };


    public static KSInit getInstance() {
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        public static final KSInit instance = new KSInit();
    }

    public KSInit(){
    }

    /**
     * Always returns appId unchanged. With an empty appId the SDK is not started and initialized
     * stays false, but the personal-ad flag is still applied, so a later call with a real appId
     * can still start the SDK.
     */
    public String init(Context context, String appId){
        if(!initialized) {
            if (!TextUtils.isEmpty(appId)) {
                this.initialized = KsAdSDK.init(context, new SdkConfig.Builder()
                        .appId(appId)
                        .appName(LoadAppUtils.getAppName(context))
                        .showNotification(true)
                        .customController(controller)
                        .build());
                // Called right after init, whatever init returned.
                KsAdSDK.start();
            }
            // Applied on each call until initialization succeeds and never again from here after
            // that; setPersonalAd can still be called directly.
            setPersonalAd(AdUtil.getPersonalAd(context));
        }
        return appId;
    }

    public void setPersonalAd(boolean canPersonalAd){
        KsAdSDK.setPersonalRecommend(canPersonalAd);
    }
    /**
     * 设置权限
     * @param pConfig 隐私设置
     */
    public void setCustomPermission( DCloudAOLManager.PrivacyConfig pConfig){
        // A null config is ignored, so an earlier config stays in force and cannot be cleared back
        // to the SDK defaults through this method.
        if(pConfig == null){
            return;
        }
        privacyConfig = pConfig;
    }
}
