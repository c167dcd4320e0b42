/*
 * Turns a slot into a concrete loader and relays global settings. getAd picks a loader by the
 * slot's numeric type. Personalization and privacy settings go to the SGMInit singleton, which
 * each loader also calls before loading, so all of them share that state.
 */
package io.dcloud.openapi.poly.adapter.sgm;

import android.app.Activity;

import com.sigmob.windad.WindAds;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.adapter.IAdAdapter;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

public class SGMADAdapter implements IAdAdapter {
    @Override
    public DCBaseAOLLoader getAd(Activity activity, DCloudAOLSlot slot) {
        int adType = slot.getType();
        // Type 1 maps to splash, 7 and 15 to interstitial, and 9 to reward; any other type returns
        // null.
        switch (adType) {
            case 1:
                return new SGMSplashAOL(slot, activity);
            case 7:
            case 15:
                return new SGMInterstitialAOL(slot, activity);
            case 9:
                return new SGMRewardAOL(slot, activity);
        }
        return null;
    }

    @Override
    public void setPersonalAd(boolean status) {
        SGMInit.getInstance().setPersonalAd(status);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public String getSDKVersion() {
        return WindAds.getVersion();
    }

    @Override
    public String getAdapterSDKVersion() {
        // With VERSION_NAME 5.5.1 this yields 5.5.1.0423.
        return BuildConfig.VERSION_NAME + '.' + "0423";
    }

    @Override
    public void updatePrivacyConfig(DCloudAOLManager.PrivacyConfig privacyConfig) {
        SGMInit.getInstance().setCustomPermission(privacyConfig);
    }
}
