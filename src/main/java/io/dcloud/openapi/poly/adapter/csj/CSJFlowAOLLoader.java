/*
 * Requests feed ads for a slot once the SDK is initialised and wraps every result in a
 * CSJFeedAOLEntry before passing the list to loadSuccess. The appId stored by init is handed to
 * CSJInit, so init has to be called before load. Type "csj" requests template ads, answered
 * through onNativeExpressAdLoad; any other type requests plain feed ads, answered through
 * onFeedAdLoad. An initialisation failure, the SDK's onError or an empty result each go to
 * loadFail.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.AdSizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲信息流广告适配器
 */
class CSJFlowAOLLoader extends DCBaseAOLLoader implements
        TTAdNative.NativeExpressAdListener, TTAdNative.FeedAdListener {
    /**
     * Null until init runs; it is passed to CSJInit unchanged.
     */
    public String appId;

    public CSJFlowAOLLoader(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public void load() {
        // Timing is started only on the success path, just before the request, unlike the draw
        // loader, which also starts it before initialisation.
        CSJInit.getInstance().init(getActivity(), appId, getType(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                //创建TTAdNative对象
                TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
                //创建广告请求参数AdSlot
                int expressViewWidth = (int) AdSizeUtil.convertSize(getSlot().getWidth(), getActivity(), true, true);
                // Width comes from the slot, but height is always 0 whatever the slot height is;
                // deep-link support and the 640x320 image size are the same for every request.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(getSlotId()) //广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(640, 320)
                        .setAdCount(getSlot().getCount())
                        .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                        .build();
                //请求广告，调用信息流广告异步请求接口，对请求回调的广告作渲染处理
                startLoadTime();
                // The literal comes first, so a null type takes the plain feed request.
                if ("csj".equals(getType())) {
                    ttAdNative.loadNativeExpressAd(adSlot, CSJFlowAOLLoader.this);
                } else {
                    ttAdNative.loadFeedAd(adSlot, CSJFlowAOLLoader.this);
                }
            }

            @Override
            public void fail(int code, String msg) {
                loadFail(code, msg);
            }
        });
    }

    @Override
    public void init(String appId, String secret) {
        this.appId = appId;
    }

    @Override
    public boolean isValid() {
        // Always false here; each returned entry reports its own validity.
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // Only a non-empty list is a success; null or empty maps to code -20001 with the message
        // for 200000.
        if (list != null && list.size() > 0) {
            List<DCBaseAOL> rst = new ArrayList<>();
            for (TTFeedAd item : list) {
                // A plain CSJFeedAOLEntry forwards no video lifecycle events for feed ads.
                CSJFeedAOLEntry entry = new CSJFeedAOLEntry(getSlot(), getActivity());
                entry.setAdEntry(item);
                rst.add(entry);
            }
            loadSuccess(rst);
        } else {
            loadFail(-20001, AOLErrorUtil.getErrorMsg(200000));
        }
    }

    @Override
    public void onError(int code, String msg) {
        loadFail(code, msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list != null && list.size() > 0) {
            List<DCBaseAOL> rst = new ArrayList<>();
            for (TTNativeExpressAd item : list) {
                // Template ads use the same entry type, which picks its SDK calls at show time
                // from the type of the wrapped object.
                CSJFeedAOLEntry entry = new CSJFeedAOLEntry(getSlot(), getActivity());
                entry.setAdEntry(item);
                rst.add(entry);
            }
            loadSuccess(rst);
        } else {
            loadFail(-20001, AOLErrorUtil.getErrorMsg(200000));
        }
    }
}
