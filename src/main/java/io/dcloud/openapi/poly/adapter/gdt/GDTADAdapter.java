/*
 * Bridges the ad framework's adapter interface to the GDT SDK. getAd picks a loader class from the
 * slot's numeric type. The personalization and privacy settings are forwarded to the shared
 * GDTInit singleton, so every loader reads the same state. The version queries report the SDK's
 * own version and this library's build version.
 */
package io.dcloud.openapi.poly.adapter.gdt;

import android.app.Activity;
import android.os.Build;

import com.qq.e.comm.managers.status.SDKStatus;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.adapter.IAdAdapter;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

public class GDTADAdapter implements IAdAdapter {
    @Override
    public DCBaseAOLLoader getAd(Activity activity, DCloudAOLSlot slot) {
        // map the slot type to the matching GDT loader
        switch (slot.getType()) {
            case 7:
            case 15:
                return new GDTFullScreenAOL(slot, activity);
            case 10:
                return new GDTDrawAOLLoader(slot, activity);
            case 4:
                return new GDTFeedAOLLoader(slot, activity);
            case 9:
                return new GDTRewardAOL(slot, activity);
            case 1:
                return new GDTSplashAOL(slot, activity);
        }

        // Any other type, for example 5, yields null rather than an exception, so callers must
        // null-check the returned loader.
        return null;
    }

    @Override
    public void setPersonalAd(boolean canPersonalAd) {
        GDTInit.getInstance().setPersonalAd(canPersonalAd);
    }

    @Override
    public boolean isSupport() {
        // Only the x86 ABI is unsupported; every other ABI, including 64-bit ARM, is reported as
        // supported.
        boolean isX86 = Build.CPU_ABI.equalsIgnoreCase("x86");
        // The match is exact apart from case, so an ABI string such as x86_64 is not equal to x86
        // and falls through to true.
        if (isX86) {
            return false;
        } else
            return true;
    }

    @Override
    public String getSDKVersion() {
        return SDKStatus.getSDKVersion();
    }

    @Override
    public String getAdapterSDKVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void updatePrivacyConfig(DCloudAOLManager.PrivacyConfig privacyConfig) {
        GDTInit.getInstance().setCustomPermission(privacyConfig);
    }
}
