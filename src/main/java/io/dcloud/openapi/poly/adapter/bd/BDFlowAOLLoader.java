/*
 * Requests Baidu express feed ads sized to the slot width and turns each returned response into a
 * BDFeedAOLEntry, handing them all to the host in one list. init must run first so that BDInit
 * configures the SDK with the app id. load then starts the request, and the SDK answers through
 * onNativeLoad, onNativeFail or onNoAd. When the slot takes part in bidding, each entry is tagged
 * with the price level its response reports.
 */
package io.dcloud.openapi.poly.adapter.bd;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;
import io.dcloud.openapi.core.util.AdSizeUtil;

import java.util.ArrayList;
import java.util.List;

class BDFlowAOLLoader extends DCBaseAOLLoader implements BaiduNativeManager.ExpressAdListener {


    @Override
    public final boolean isValid() {
        // The loader itself never counts as a valid ad; validity is judged per entry by
        // BDFeedAOLEntry.isValid.
        return false;
    }

    public BDFlowAOLLoader(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    @Override
    public final void load() {
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(getActivity(), getSlotId());
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // The slot width goes through AdSizeUtil.convertSize and is truncated to an int before it
        // becomes the requested width.
        int desiredWidth = (int) AdSizeUtil.convertSize(getSlot().getWidth(), getActivity(), true, true);
        builder.setWidth(desiredWidth);
        RequestParameters requestParameters = builder.build();

        baiduNativeManager.loadExpressAd(requestParameters, this);
    }

    @Override
    public final void init(String appId, String extra) {
        BDInit.getInstance().init(getActivity(), appId);
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final String getType() {
        return "bd";
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        // A null or empty list is reported as a load failure with code -200000, not as a success
        // with no ads.
        if (list == null || list.size() == 0) {
            loadFail(-200000,
                    AOLErrorUtil.getErrorMsg(200000));
        } else {
            List<DCBaseAOL> aolList = new ArrayList<>();
            for (ExpressResponse expressResponse : list) {
                BDFeedAOLEntry feedEntry = new BDFeedAOLEntry(getSlot(), getActivity());
                feedEntry.setAdEntry(expressResponse);
                if (isSlotSupportBidding()) {
                    // -1 is kept when the level is empty or not a number, and a fractional level
                    // is truncated, e.g. "12.5" gives 12.
                    int ecpm = -1;
                    String ecpmLevel = expressResponse.getECPMLevel();
                    if (!TextUtils.isEmpty(ecpmLevel)) {
                        try {
                            ecpm = (int) Float.parseFloat(ecpmLevel);
                        } catch (Exception e) {

                        }
                    }
                    feedEntry.setBiddingECPM(ecpm);
                }
                aolList.add(feedEntry);
            }
            // All entries go out in a single loadSuccess call, in the order the SDK returned them.
            loadSuccess(aolList);
        }
    }

    @Override
    public void onNativeFail(int code, String msg) {
        loadFail(code, msg);
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNoAd(int code, String msg) {
        loadFail(code, msg);
    }
}
