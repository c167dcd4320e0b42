/*
 * Connects the Octopus ad SDK to the uni-ad custom adapter contract. The host passes in a privacy
 * config, and init reads the "appid" option, starts the SDK with a controller backed by that
 * config, and reports through onInitSuccess or onInitFail. getAdsByType then hands out one loader
 * per supported numeric ad type. The controller reads the config field each time it is asked, so a
 * later setPrivacyConfig still affects later answers.
 */
package io.dcloud.sdk.poly.adapter.zy;

import android.content.Context;
import android.text.TextUtils;

import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;

import io.dcloud.api.custom.UniAdCustomAdapter;
import io.dcloud.api.custom.base.UniAdPrivacyConfig;
import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

import org.json.JSONObject;

public class ZYADAdapter extends UniAdCustomAdapter {

    /**
     * Null until setPrivacyConfig is called; while null, the controller falls back to the SDK's
     * own phone-state default.
     */
    private UniAdPrivacyConfig config;

    @Override
    public int getAdapterVersion() {
        return 3;
    }

    public String getSDKVersion() {
        return Octopus.getSdkVersion();
    }

    @Override
    public void setPrivacyConfig(UniAdPrivacyConfig config) {
        this.config = config;
    }

    @Override
    public UniAdCustomBaseLoader getAdsByType(int adType) {
        // Unlisted codes return null, so no loader exists for them; for example, 9 yields a reward
        // loader.
        switch (adType) {
            case 1:
                return new ZYSplashLoader();
            case 4:
                return new ZYFeedLoader();
            case 7:
                return new ZYFullScreenLoader();
            case 9:
                return new ZYRewardLoader();
            case 10:
                return new ZYDrawLoader();
            case 15:
                return new ZYInterstitialLoader();
            default:
                return null;
        }
    }

    @Override
    public void init(Context context, JSONObject initOptions) {
        String appId = "";
        try {
            // A missing key gives an empty string, and null options throw and are caught, so both
            // end in the empty-appid failure below.
            appId = initOptions.optString("appid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(appId)) {
            onInitFail(80000, "AppId is empty!");
            return;
        }
        try {
            Octopus.init(context, appId, new OctopusAdSdkController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return config == null ? super.isCanUsePhoneState() : config.isCanUsePhoneState();
                }

                @Override
                public String getImei() {
                    return super.getImei();
                }

                @Override
                public String getOaid() {
                    return super.getOaid();
                }
            });
        } catch (Throwable e) {
            // An SDK init error fails init with the same code as a missing appid.
            onInitFail(80000, e.getMessage());
            return;
        }
        // Reached only when Octopus.init returns without throwing.
        onInitSuccess();
    }

    @Override
    public void setPersonalAd(boolean isAllow) {
        // Inverted: allowing personal ads means not limiting them.
        Octopus.setLimitPersonalAds(!isAllow);
    }

}
