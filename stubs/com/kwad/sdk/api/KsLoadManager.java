/*
 * Stand-in for the Kuaishou SDK's load manager (com.kwad.sdk.api.KsLoadManager) and its load
 * listeners. Each load answers on the main looper: adNum ads built from the request when its
 * posId is usable (positive) and the SDK was started, else the SDK's no-ad error.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each load without any network request, unlike the real SDK, which fetches ads from its
 * servers: answer posts to the main looper adNum ads built from the scene when posId is positive
 * and KsAdSDK.start found a config, else NO_AD with a message naming the posId; onRequestResult
 * and the result callbacks are never called.
 */
public class KsLoadManager {
    public static final int NO_AD = 40003;

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, () -> listener.onError(NO_AD, noAd(scene)),
                () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene)));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, () -> listener.onError(NO_AD, noAd(scene)), () -> {
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsRewardVideoAd(scene));
            }
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, () -> listener.onError(NO_AD, noAd(scene)), () -> {
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFullScreenVideoAd(scene));
            }
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, () -> listener.onError(NO_AD, noAd(scene)), () -> {
            List<KsInterstitialAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsInterstitialAd(scene));
            }
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, () -> listener.onError(NO_AD, noAd(scene)), () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd(scene));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, () -> listener.onError(NO_AD, noAd(scene)), () -> {
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsDrawAd(scene));
            }
            listener.onDrawAdLoad(ads);
        });
    }

    private static String noAd(KsScene scene) {
        return "no ad for posId " + scene.posId;
    }

    private static void answer(KsScene scene, Runnable noAd, Runnable ads) {
        new Handler(Looper.getMainLooper()).post(scene.posId > 0 && KsAdSDK.started ? ads : noAd);
    }
}
