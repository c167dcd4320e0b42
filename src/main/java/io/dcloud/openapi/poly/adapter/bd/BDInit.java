/*
 * Holds the process-wide Baidu SDK setup. init configures the SDK the first time it gets a
 * non-empty app id and then applies the stored personalization choice, and later calls return
 * early. setPersonalAd and setCustomPermission push host privacy settings to
 * MobadsPermissionSettings at any time.
 */
package io.dcloud.openapi.poly.adapter.bd;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.util.AdUtil;

import java.util.concurrent.atomic.AtomicBoolean;

class BDInit {
    // 单例
    public static BDInit instance;

    // 已初始化标志
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public BDInit() {
    }

    /**
     * Creates the instance on first use. The null check is repeated inside the class lock because
     * another thread may have created the instance while this one waited.
     */
    public static BDInit getInstance() {
        if (instance == null) {
            synchronized (BDInit.class) {
                if (instance == null) {
                    instance = new BDInit();
                }
            }
        }
        return instance;
    }


    public final void init(Context context, String appId) {
        // An empty app id leaves the flag false, so a later call with a real id can still
        // initialize.
        if (initialized.get() || TextUtils.isEmpty(appId)) {
            return;
        }
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppsid(appId)
                .setDialogParams(new BDDialogParams.Builder().setDlDialogType(0)
                        .setDlDialogAnimStyle(0)
                        .build())
                .putExtraParam("pk_change_rc", "false")
                .putExtraParam("mi_market_rc", "false")
                .build(context);
        config.init();
        // The flag is set only after config.init() returns, so an exception there leaves
        // initialization open to a retry.
        initialized.set(true);
        boolean personalAd = AdUtil.getPersonalAd(context);
        setPersonalAd(personalAd);
    }

    /**
     * 设置是否允许个性化广告
     */
    public final void setPersonalAd(boolean canPersonalAd) {
        // The SDK setting limits personalization, so the host flag is inverted: true here passes
        // false.
        MobadsPermissionSettings.setLimitPersonalAds(!canPersonalAd);
    }


    public final void setCustomPermission(DCloudAOLManager.PrivacyConfig privacyConfig) {
        if (privacyConfig == null) {
            return;
        }
        MobadsPermissionSettings.setPermissionAppList(privacyConfig.isCanGetInstallAppList());
        MobadsPermissionSettings.setPermissionLocation(privacyConfig.isCanUseLocation());
        MobadsPermissionSettings.setPermissionStorage(privacyConfig.isCanUseStorage());
        MobadsPermissionSettings.setPermissionRunningApp(privacyConfig.isCanGetRunningApps());
        MobadsPermissionSettings.setPermissionReadDeviceID(privacyConfig.isCanUsePhoneState());
        MobadsPermissionSettings.setPermissionOAID(privacyConfig.isCanGetOAID());
    }

}
