/*
 * Stand-in for the host ad framework's adapter interface (not in this repo): what the host
 * calls on each provider's adapter after creating it by class name.
 */
package io.dcloud.openapi.core.adapter;

import android.app.Activity;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

public interface IAdAdapter {
    DCBaseAOLLoader getAd(Activity activity, DCloudAOLSlot slot);

    void setPersonalAd(boolean canPersonalAd);

    boolean isSupport();

    String getSDKVersion();

    String getAdapterSDKVersion();

    void updatePrivacyConfig(DCloudAOLManager.PrivacyConfig privacyConfig);
}
