/*
 * Stand-in for the host's custom-adapter base (io.dcloud.api.custom, not in this repo): the host
 * creates the adapter by class name, hands it privacy and personal-ads answers, calls init, and
 * asks it for a loader per ad type; the init result reaches the host's listener.
 */
package io.dcloud.api.custom;

import android.content.Context;

import org.json.JSONObject;

import io.dcloud.api.custom.base.UniAdPrivacyConfig;
import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

public class UniAdCustomAdapter {
    private InitListener initListener;

    /** The host's side of init. */
    public interface InitListener {
        void onInitSuccess();

        void onInitFail(int code, String message);
    }

    public void setInitListener(InitListener listener) {
        initListener = listener;
    }

    public int getAdapterVersion() {
        return 0;
    }

    public void setPrivacyConfig(UniAdPrivacyConfig config) {
    }

    public UniAdCustomBaseLoader getAdsByType(int adType) {
        return null;
    }

    public void init(Context context, JSONObject initOptions) {
    }

    public void setPersonalAd(boolean isAllow) {
    }

    public void onInitSuccess() {
        initListener.onInitSuccess();
    }

    public void onInitFail(int code, String message) {
        initListener.onInitFail(code, message);
    }
}
