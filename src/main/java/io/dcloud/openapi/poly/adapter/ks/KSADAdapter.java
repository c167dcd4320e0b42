/*
 * Plugs the Kuaishou ad SDK into the ad framework. getAd turns a slot's type code into the
 * matching loader. The other methods either forward the personal-ad flag and privacy settings to
 * the shared KSInit instance, or report the SDK and adapter versions and whether this device can
 * run the SDK.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;
import android.os.Build;

import com.kwad.sdk.api.KsAdSDK;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.adapter.IAdAdapter;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

public class KSADAdapter implements IAdAdapter {
    @Override
    public DCBaseAOLLoader getAd(Activity activity, DCloudAOLSlot aolSlot) {
        // 按广告位类型创建对应的加载器
        switch (aolSlot.getType()){
            case 1:
                return new KSSplashAOL(aolSlot,activity);
            case 7:
                return new KSFullScreenAOL(aolSlot,activity);
            case 9:
                return new KSRewardAOL(aolSlot,activity);
            case 4:
                return new KSFeedAOLLoader(aolSlot,activity);
            case 10:
                return new KSDrawAOLLoader(aolSlot,activity);
            case 15:
                return new KSInterstitialAOL(aolSlot,activity);
            case 14:
                try {
                    // Type 14 is built by reflection, so when that class cannot be found or its
                    // constructor throws, the exception is swallowed and the slot gets null, the
                    // same result as an unknown type code.
                    return (DCBaseAOLLoader) Class.forName("io.dcloud.openapi.poly.adapter.ks.KSContentPage")
                            .getConstructor(DCloudAOLSlot.class, Activity.class)
                            .newInstance(aolSlot,activity);
                }catch (Exception e){
                    return null;
                }
        }
        return null;
    }

    @Override
    public void setPersonalAd(boolean canUserData) {
        KSInit.getInstance().setPersonalAd(canUserData);
    }

    @Override
    public boolean isSupport() {
        // Only an exact, case-insensitive match on the primary ABI blocks the SDK; for example
        // "X86" returns false while "x86_64" or "arm64-v8a" returns true.
        String[] unsupportedAbis = new String[]{"x86"};
        for (String abi : unsupportedAbis) {
            if (Build.CPU_ABI.equalsIgnoreCase(abi)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getSDKVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public String getAdapterSDKVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void updatePrivacyConfig(final DCloudAOLManager.PrivacyConfig privacyConfig) {
        KSInit.getInstance().setCustomPermission(privacyConfig);
    }
}
