package io.dcloud.openapi.poly.adapter.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.util.AdUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide holder for the GDT SDK setup and its privacy switches; the loaders start the SDK
 * themselves.
 */
class GDTInit {
    // 单例
    public static GDTInit instance;

    // 已初始化标志
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public GDTInit() {
    }

    /**
     * Creates the shared instance on first use.
     */
    public static GDTInit getInstance() {
        if (instance == null) {
            synchronized (GDTInit.class) {
                if (instance == null) {
                    instance = new GDTInit();
                }
            }
        }
        return instance;
    }

    public final void init(Context context, String appId) {
        // Repeat calls and empty app ids do nothing; the SDK is set up without being started.
        if (initialized.get() || TextUtils.isEmpty(appId)) {
            return;
        }
        GDTAdSdk.initWithoutStart(context, appId);
        // Set only after initWithoutStart returns, so a throw leaves it false and a later call
        // tries again.
        initialized.set(true);
        // Once the SDK is set up, the stored personal-ad choice is applied again.
        setPersonalAd(AdUtil.getPersonalAd(context));
    }

    /**
     * 设置是否允许个性化广告
     */
    public final void setPersonalAd(boolean canPersonalAd) {
        // The SDK takes a state: 0 allows personalised ads, 1 blocks them.
        GlobalSetting.setPersonalizedState(canPersonalAd ? 0 : 1);
    }

    /**
     * Copies four device-id switches into the map GDT reads. The installed-app list is set through
     * a separate call.
     */
    public final void setCustomPermission(DCloudAOLManager.PrivacyConfig privacyConfig) {
        // A null config leaves every current permission unchanged.
        if (privacyConfig == null) {
            return;
        }
        Map<String, Boolean> info = new HashMap<>();
        info.put("mac_address", privacyConfig.isCanGetMacAddress());
        info.put("android_id", privacyConfig.isCanGetAndroidId());
        info.put("device_id", privacyConfig.isCanUsePhoneState());
        info.put("oaid", privacyConfig.isCanGetOAID());
        GlobalSetting.setAgreeReadPrivacyInfo(info);
        GlobalSetting.setEnableCollectAppInstallStatus(privacyConfig.isCanGetInstallAppList());
    }
}
