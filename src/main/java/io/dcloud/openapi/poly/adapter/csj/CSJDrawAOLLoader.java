/*
 * Requests draw-style ads for a slot once the SDK is initialised, wraps every returned ad in a
 * CSJDrawAOLEntry and hands the list to loadSuccess. init must run before load, because the appId
 * it stores is passed to CSJInit. After initialisation succeeds, the ad type picks the request.
 * Type "csj" asks for express draw ads, answered through onNativeExpressAdLoad; any other type
 * asks for plain draw ads, answered through onDrawFeedAdLoad. An initialisation failure, the SDK's
 * onError or an empty result each end in loadFail.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.AdSizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲Draw信息流广告适配器
 */
class CSJDrawAOLLoader extends DCBaseAOLLoader implements
        TTAdNative.NativeExpressAdListener, TTAdNative.DrawFeedAdListener {
    /**
     * Set only by init; it stays null until then and is passed to CSJInit unchanged.
     */
    public String appId;

    public CSJDrawAOLLoader(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public final void init(String appId, String secret) {
        this.appId = appId;
    }

    @Override
    public final void load() {
        startLoadTime();
        CSJInit.getInstance().init(getActivity(), appId, getType(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Width and height both come from the slot with the same conversion flags; the
                // feed loader instead passes true as the last flag and sends a height of 0.
                int expressViewWidth = (int) AdSizeUtil.convertSize(getSlot().getWidth(), getActivity(), true, false);
                int expressViewHeight = (int) AdSizeUtil.convertSize(getSlot().getHeight(), getActivity(), true, false);
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                AdSlot adSlot = new AdSlot.Builder()
                        .setAdCount(getSlot().getCount())
                        .setCodeId(getSlotId()) //广告id
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)  //期望模版广告view的size,单位dp
                        .build();
                // Timing is started again here, after the asynchronous initialisation, right
                // before the ad request.
                startLoadTime();
                // The literal comes first, so a null type falls to the plain draw request instead
                // of throwing.
                if ("csj".equals(getType())) {
                    ttAdManager.createAdNative(getActivity()).loadExpressDrawFeedAd(adSlot, CSJDrawAOLLoader.this);
                } else {
                    ttAdManager.createAdNative(getActivity()).loadDrawFeedAd(adSlot, CSJDrawAOLLoader.this);
                }
            }

            @Override
            public void fail(int code, String msg) {
                loadFail(code, msg);
            }
        });
    }

    @Override
    public final boolean isValid() {
        // The loader never holds an ad itself; each returned entry reports its own validity.
        return false;
    }

    @Override
    public final void destroy() {

    }

    @Override
    public void onError(int code, String msg) {
        loadFail(code, msg);
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        // A null or empty list counts as a failure, with code -20001 and the message looked up for
        // 200000, not as an empty success.
        if (list == null || list.size() == 0) {
            loadFail(-20001, AOLErrorUtil.getErrorMsg(200000));
            return;
        }
        List<DCBaseAOL> rst = new ArrayList<>();
        for (TTDrawFeedAd item : list) {
            // The variable is declared as the base entry type; the CSJDrawAOLEntry subclass is
            // what adds the video callbacks.
            CSJFeedAOLEntry entry = new CSJDrawAOLEntry(getSlot(), getActivity());
            entry.setAdEntry(item);
            rst.add(entry);
        }
        loadSuccess(rst);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            loadFail(-20001, AOLErrorUtil.getErrorMsg(200000));
            return;
        }
        List<DCBaseAOL> rst = new ArrayList<>();
        for (TTNativeExpressAd item : list) {
            // Template ads are wrapped in the same entry type; its getExpressAdView takes the
            // TTNativeExpressAd branch at show time.
            CSJFeedAOLEntry entry = new CSJDrawAOLEntry(getSlot(), getActivity());
            entry.setAdEntry(item);
            rst.add(entry);
        }
        loadSuccess(rst);
    }
}
