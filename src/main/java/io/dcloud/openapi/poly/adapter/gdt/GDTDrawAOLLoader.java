/*
 * Loads GDT native unified ads for a draw slot. load starts the SDK and, once it is up, requests
 * the slot's count of ads with this loader as listener. onADLoaded keeps only ads whose pattern
 * type is 2 and wraps each in a GDTDrawAOLEntry, setting its eCPM when the slot supports bidding.
 * The wrapped ads are reported through loadSuccess, and an empty result is reported through
 * loadFail. The loader itself never counts as a valid ad.
 */
package io.dcloud.openapi.poly.adapter.gdt;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.ArrayList;
import java.util.List;

class GDTDrawAOLLoader extends DCBaseAOLLoader implements NativeADUnifiedListener {

    public GDTDrawAOLLoader(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }
    @Override
    public String getType() {
        return "gdt";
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
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // With this loader as listener, results arrive in onADLoaded or onNoAD.
                NativeUnifiedAD adManager = new NativeUnifiedAD(getActivity(), getSlotId(), GDTDrawAOLLoader.this);
                adManager.loadData(getSlot().getCount());
            }

            @Override
            public void onStartFailed(Exception e) {
                // When the SDK fails to start, no request is made and the exception's message is
                // reported under a fixed code.
                loadFail(-4001, e.getMessage());
            }
        });

    }

    @Override
    public void init(String appid, String adn) {
        GDTInit.getInstance().init(getActivity(), appid);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {

        if (list != null && list.size() != 0) {
            List<DCBaseAOL> aols = new ArrayList<>();
            for (NativeUnifiedADData adData : list) {
                // only video ads are usable as draw ads
                if (adData.getAdPatternType() == 2) {
                    GDTDrawAOLEntry aol = new GDTDrawAOLEntry(getSlot(), getActivity());
                    aol.setAdEntry(adData);
                    if (isSlotSupportBidding()) {
                        aol.setBiddingECPM(adData.getECPM());
                    }
                    aols.add(aol);
                }
            }
            // If every returned ad was filtered out, for example three ads all of another pattern
            // type, the load fails exactly as if nothing came back.
            if (aols.size() == 0) {
                loadFail(-5004, AOLErrorUtil.getErrorMsg(200000));
            } else {
                loadSuccess(aols);
            }
        } else {
            loadFail(-5004, AOLErrorUtil.getErrorMsg(200000));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's own error code and message are passed through unchanged, unlike the fixed
        // codes used above.
        loadFail(adError.getErrorCode(), adError.getErrorMsg());
    }


}
