/*
 * Requests Kuaishou draw ads for a slot and turns each returned SDK ad into a KSDrawAOLEntry,
 * handing the whole list to loadSuccess. Results arrive through the SDK's DrawAdListener
 * callbacks, which map errors and empty results to loadFail. init sets up the SDK through KSInit
 * with the app id; extraData is not used.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.ArrayList;
import java.util.List;

public class KSDrawAOLLoader extends DCBaseAOLLoader implements KsLoadManager.DrawAdListener {
    public KSDrawAOLLoader(DCloudAOLSlot adSlot, Activity activity) {
        super(adSlot, activity);
    }

    @Override
    public String getType() {
        return "ks";
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void load() {
        try {
            // A slot id that is not a number throws here and, like any exception from the SDK
            // call, ends in loadFail with code -9999 and an empty message.
            KsScene.Builder builder = new KsScene.Builder(Long.parseLong(getSlotId()));
            KsAdSDK.getLoadManager().loadDrawAd(builder.build(),this);
        }catch (Exception e) {
            loadFail(-9999,"");
        }
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public void init(String appId, String extraData) {
        KSInit.getInstance().init(getActivity(), appId);
    }

    @Override
    public void onError(int code, String msg) {
        loadFail(code,msg);
    }


    @Override
    public void onDrawAdLoad(List<KsDrawAd> list) {
        if (list == null) {
            loadFail(-40003,AOLErrorUtil.getErrorMsg(200000));
        }else if (list.size() == 0){
            loadFail(-40003,AOLErrorUtil.getErrorMsg(200000));
        }else {
            List<DCBaseAOL> result = new ArrayList<>();
            for (KsDrawAd ksDrawAd : list) {
                KSDrawAOLEntry aol = new KSDrawAOLEntry(getSlot(),getActivity());
                aol.setAdEntry(ksDrawAd);
                // Each entry carries its own eCPM only when the slot takes part in bidding, so a
                // list of three ads yields three entries with three prices.
                if (isSlotSupportBidding()) {
                    aol.setBiddingECPM(ksDrawAd.getECPM());
                }
                result.add(aol);
            }
            loadSuccess(result);
        }
    }
}
