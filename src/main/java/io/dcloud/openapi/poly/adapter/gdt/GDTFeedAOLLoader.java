/*
 * Loads GDT express feed ads. load starts the SDK, converts the slot width, and requests the
 * slot's count of ads at that width. Each returned view is wrapped in a GDTFeedAOLEntry, given its
 * eCPM when the slot supports bidding, and stored as the view's tag. The SDK's later render,
 * exposure, click and close callbacks arrive here with only the view, so they read the tag back
 * and forward to that entry's feed callback. The tag must therefore stay set for as long as the
 * view is live.
 */
package io.dcloud.openapi.poly.adapter.gdt;

import android.app.Activity;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.AdSizeUtil;

import java.util.ArrayList;
import java.util.List;

class GDTFeedAOLLoader extends DCBaseAOLLoader implements NativeExpressAD.NativeExpressADListener {

    public GDTFeedAOLLoader(DCloudAOLSlot slot, Activity activity) {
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
                int width = (int) AdSizeUtil.convertSize(getSlot().getWidth(),getActivity(),true,true);
                // Timing starts after the SDK has started, just before the request is issued.
                startLoadTime();
                // Only the width comes from the slot; the height argument is the fixed value -2.
                NativeExpressAD adManager = new NativeExpressAD(getActivity(), new ADSize(width, -2), getSlotId(), GDTFeedAOLLoader.this);
                adManager.loadAD(getSlot().getCount());
            }

            @Override
            public void onStartFailed(Exception e) {
                // When the SDK fails to start, the exception's message is reported under a fixed
                // code.
                loadFail(-4001, e.getMessage());
            }
        });

    }

    @Override
    public void init(String appid, String adn) {
        GDTInit.getInstance().init(getActivity(), appid);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Null and empty lists both fail the load under one fixed code.
        if (list == null || list.size() == 0) {
            loadFail(-5004, AOLErrorUtil.getErrorMsg(200000));
        } else {
            List<DCBaseAOL> aols = new ArrayList<>();
            for (NativeExpressADView view : list) {
                GDTFeedAOLEntry aol = new GDTFeedAOLEntry(getSlot(), getActivity());
                aol.setAdEntry(view);
                if (isSlotSupportBidding()) {
                    aol.setBiddingECPM(view.getECPM());
                }
                aols.add(aol);
                // the entry is looked up from the view in the render and click callbacks
                view.setTag(aol);
            }
            loadSuccess(aols);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // Each render result is routed to the entry that owns this view, so the ads from one load
        // report independently of each other.
        GDTFeedAOLEntry entry = (GDTFeedAOLEntry) nativeExpressADView.getTag();
        if (entry.getFeedAdCallback() != null) {
            entry.getFeedAdCallback().onRenderFail();
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        GDTFeedAOLEntry entry = (GDTFeedAOLEntry) nativeExpressADView.getTag();
        if (entry.getFeedAdCallback() != null) {
            entry.getFeedAdCallback().onRenderSuccess();
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        GDTFeedAOLEntry entry = (GDTFeedAOLEntry) nativeExpressADView.getTag();
        if (entry.getFeedAdCallback() != null) {
            entry.getFeedAdCallback().onShow();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        GDTFeedAOLEntry entry = (GDTFeedAOLEntry) nativeExpressADView.getTag();
        if (entry.getFeedAdCallback() != null) {
            entry.getFeedAdCallback().onClicked();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        GDTFeedAOLEntry entry = (GDTFeedAOLEntry) nativeExpressADView.getTag();
        if (entry.getFeedAdCallback() != null) {
            entry.getFeedAdCallback().onClosed("");
        }
    }

    /**
     * Leaving the app is not forwarded to any callback.
     */
    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's own error code and message are passed through unchanged, unlike the fixed
        // codes used above.
        loadFail(adError.getErrorCode(), adError.getErrorMsg());
    }

}
