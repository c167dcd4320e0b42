/*
 * Picks a loader for a slot by its numeric type and forwards personalisation and privacy settings
 * to the shared CSJInit singleton. Type 14 is built by reflection, so its class can be absent; in
 * that case getAd returns null, as it does for any type not listed. isSupport rules out devices
 * whose primary ABI is x86, and getSDKVersion asks TTAdSdk's ad manager directly.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import io.dcloud.openapi.core.DCloudAOLManager.PrivacyConfig;
import io.dcloud.openapi.core.adapter.IAdAdapter;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

import java.lang.reflect.Constructor;

public abstract class BaseAdAdapter implements IAdAdapter {
    @Override
    public DCBaseAOLLoader getAd(Activity activity, DCloudAOLSlot slot) {
        DCBaseAOLLoader adLoader = null;
        // Callers learn that a type has no loader here when null is returned.
        switch (slot.getType()) {
            case 1:
                adLoader = new CSJSplashAOL2(slot, activity);
                break;
            case 4:
                adLoader = new CSJFlowAOLLoader(slot, activity);
                break;
            case 7:
            case 15:
                // Types 7 and 15 share the full-screen video loader.
                adLoader = new CSJFullScreenVideoAOL(slot, activity);
                break;
            case 9:
                adLoader = new CSJRewardAOL(slot, activity);
                break;
            case 10:
                adLoader = new CSJDrawAOLLoader(slot, activity);
                break;
            case 14:
                // 内容页通过反射加载，缺少该类时返回null
                try {
                    Class<?> clazz = Class.forName("io.dcloud.openapi.poly.adapter.csj.CSJContentPage");
                    // getConstructor finds only a public (DCloudAOLSlot, Activity) constructor.
                    Constructor ctor = clazz.getConstructor(DCloudAOLSlot.class, Activity.class);
                    adLoader = (DCBaseAOLLoader) ctor.newInstance(slot, activity);
                } catch (Exception e) {
                    adLoader = null;
                }
                break;
        }
        return adLoader;
    }

    @Override
    public void setPersonalAd(boolean isAllow) {
        CSJInit.getInstance().setPersonalAd(isAllow);
    }

    @Override
    public boolean isSupport() {
        // Only the primary ABI is compared, ignoring case, so an x86_64 device still counts as
        // supported.
        if(Build.CPU_ABI.equalsIgnoreCase("x86")){
            return false;
        }
        return true;
    }

    @Override
    public String getSDKVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public void updatePrivacyConfig(PrivacyConfig pc) {
        CSJInit.getInstance().updatePrivacyConfig(pc);
    }
}
