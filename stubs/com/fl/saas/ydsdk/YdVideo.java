/*
 * Stand-in for the FL SDK's rewarded video (com.fl.saas.ydsdk.YdVideo): requestRewardVideo answers
 * on the main looper (prepared for a numeric key, else the no-ad error); showing reports shown,
 * completed, the reward, then closed. Keeps the bidding results the adapter uploads.
 */
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fl.saas.base.interfaces.AdViewVideoCheckListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.fl.saas.config.exception.YdError;

import java.util.ArrayList;
import java.util.List;

public class YdVideo {
    /** The stand-in's own no-ad code. */
    public static final int NO_AD = 102006;
    /** The eCPM every stand-in video reports. */
    public static int ecpm;
    /** Each biddingResultUpload call, as "isWin price secondPrice". */
    public static final List<String> uploads = new ArrayList<>();
    private final Builder builder;
    private boolean ready;

    private YdVideo(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String key;
        private String userId;
        private AdViewVideoListener listener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAdViewVideoCheckListener(AdViewVideoCheckListener checkListener) {
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener listener) {
            this.listener = listener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(this);
        }
    }

    public void requestRewardVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.key.matches("\\d+")) {
                ready = true;
                builder.listener.onVideoPrepared();
            } else {
                builder.listener.onAdFailed(new YdError(NO_AD, "no ad for " + builder.key));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public int getECPM() {
        return ecpm;
    }

    public void show(Activity activity) {
        ready = false;
        builder.listener.onAdShow();
        builder.listener.onVideoCompleted();
        builder.listener.onVideoReward(1);
        builder.listener.onAdClose();
    }

    public void destroy() {
        ready = false;
    }

    public void biddingResultUpload(boolean isWin, int price, int secondPrice) {
        // Only recorded here, whereas the real SDK reports the bidding result to its server.
        uploads.add(isWin + " " + price + " " + secondPrice);
    }
}
