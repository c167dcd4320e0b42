/*
 * Stand-in for the Baidu ad SDK's feed ad manager (not in this repo).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /** Answers with one express ad of the requested width, or no ad. */
    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        AdSettings.MAIN.post(() -> {
            if (!AdSettings.canServe(adPlaceId)) {
                listener.onNoAd(AdSettings.NO_AD, AdSettings.noAdMessage(adPlaceId));
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, adPlaceId, parameters.width)));
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onNoAd(int code, String message);
    }
}
