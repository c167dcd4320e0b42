/*
 * Loads Kuaishou feed ads for a slot after checking the slot id, passing the slot's width, height
 * and count to the request. Each returned SDK ad is wrapped in a KSFeedAOLEntry and the list goes
 * to loadSuccess, while SDK errors and empty results go to loadFail.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AOLErrorUtil;

import java.util.ArrayList;
import java.util.List;

public class KSFeedAOLLoader extends DCBaseAOLLoader implements KsLoadManager.FeedAdListener {

    public KSFeedAOLLoader(DCloudAOLSlot adSlot, Activity activity) {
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
        long posId = 0;
        try {
            // A parse failure leaves posId at 0, so ids such as "abc", "0" or "-5" all end in
            // loadFail with -9999 before any request.
            posId = Long.parseLong(getSlotId());
        }catch (Exception e) {
        }
        if (posId <= 0) {
            loadFail(-9999,"");
            return;
        }
        final KsScene.Builder builder  = new KsScene.Builder(posId);
            // 信息流视频尺寸
        if (getSlot().getWidth() > 0) {
            builder.width(getSlot().getWidth());
        }
        if (getSlot().getHeight() > 0) {
            builder.height(getSlot().getHeight());
        }
        builder.adNum(getSlot().getCount());
        // The timer starts after the id and size checks, so a rejected slot id never starts it.
        startLoadTime();
        try {
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(),this);
        }catch (Exception e) {
            loadFail(-9999,"");
        }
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
    public void onFeedAdLoad(List<KsFeedAd> feedAds) {
        // Null and empty lists are both treated as no fill, with code -40003 and the message
        // looked up for 200000.
        if (feedAds == null || feedAds.size() == 0) {
            loadFail(-40003, AOLErrorUtil.getErrorMsg(200000));
        } else {
            List<DCBaseAOL> result = new ArrayList<>();
            for (KsFeedAd ksFeedAd : feedAds) {
                KSFeedAOLEntry aol = new KSFeedAOLEntry(getSlot(),getActivity());
                aol.setAdEntry(ksFeedAd);
                if (isSlotSupportBidding()) {
                    aol.setBiddingECPM(ksFeedAd.getECPM());
                }
                result.add(aol);
            }
            loadSuccess(result);
        }
    }
}
