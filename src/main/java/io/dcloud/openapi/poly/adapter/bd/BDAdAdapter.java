/*
 * Adapter that gives the host ad framework Baidu-backed loaders: getAd picks a loader class from
 * the slot type, and personalization and privacy calls go to the shared BDInit singleton. It
 * always reports itself as supported, and it reports the Baidu SDK version alongside a fixed
 * adapter version string.
 */
package io.dcloud.openapi.poly.adapter.bd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.AdSettings;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.adapter.IAdAdapter;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

public class BDAdAdapter implements IAdAdapter {

    /**
     * Each call builds a new loader. Any slot type other than the four handled here yields null,
     * so callers must treat null as an unsupported format.
     */
    @Override
    public DCBaseAOLLoader getAd(Activity activity, DCloudAOLSlot slot) {
        // 激励视频
        if (slot.getType() == 9) {
            return new BDRewardAOL(slot, activity);
        }
        // 开屏
        if (slot.getType() == 1) {
            return new BDSplashAOL(slot, activity);
        }
        // 信息流
        if (slot.getType() == 4) {
            return new BDFlowAOLLoader(slot, activity);
        }
        // 插屏
        if (slot.getType() == 15) {
            return new BDInterstitialAOL(slot, activity);
        }
        return null;
    }

    @Override
    public void setPersonalAd(boolean canPersonAd) {
        BDInit.getInstance().setPersonalAd(canPersonAd);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public String getSDKVersion() {
        return AdSettings.getSDKVersion();
    }

    @Override
    public String getAdapterSDKVersion() {
        return "5.5.1";
    }

    @Override
    public void updatePrivacyConfig(DCloudAOLManager.PrivacyConfig privacyConfig) {
        BDInit.getInstance().setCustomPermission(privacyConfig);
    }
}
