/*
 * Wraps one GDT native unified ad as a draw (video) ad. The loader hands over the ad data through
 * setAdEntry. render then inflates a layout, fills in the title, description, icon and button
 * text, binds clicks and the video media view, and reports render success to the feed callback.
 * The SDK later calls back through the event and media listener methods, which forward exposure,
 * clicks, errors and playback start, pause, resume and end to that callback. Bidding results go
 * back to the SDK as win or loss notifications, and the winning price is stored for render.
 */
package io.dcloud.openapi.poly.adapter.gdt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GDTDrawAOLEntry extends DCBaseAOL implements NativeADEventListener, NativeADMediaListener {
    /**
     * Held as Object and checked with instanceof at every use, so any value that is not native
     * unified data makes render fail, isValid false and getExpressAdView null.
     */
    public Object adEntry;
    /**
     * Built only by render, so it stays null until render has run and getExpressAdView returns
     * null before that.
     */
    public View adView;

    public GDTDrawAOLEntry(DCloudAOLSlot slot, Activity activity) {
        super(slot, activity);
    }

    public void setAdEntry(Object adEntry) {
        this.adEntry = adEntry;
    }

    @Override
    public View getExpressAdView(Activity activity) {
        if (!(adEntry instanceof NativeUnifiedADData) || activity == null) {
            return null;
        }
        return adView;
    }

    @Override
    public void render() {
        // Without a callback nothing is rendered, so adView stays null and neither success nor
        // failure can be reported.
        if (getFeedAdCallback() == null) {
            return;
        }
        if (adEntry instanceof NativeUnifiedADData) {
            ((NativeUnifiedADData) adEntry).setNativeAdEventListener(this);
            // bidPrice is set by biddingSuccess, so calling render before the bidding result
            // arrives passes the default of 0.
            if (isSlotSupportBidding()) {
                ((NativeUnifiedADData) adEntry).setBidECPM(bidPrice);
            }
            Activity activity = getActivity();
            // A fresh view with no parent is inflated on each call, so calling render twice
            // replaces adView and binds the ad again.
            adView = LayoutInflater.from(activity).inflate(R.layout.dcloud_draw_ad, null);
            NativeAdContainer container = adView.findViewById(R.id.dcloud_native_ad_container);
            List<View> clickableViews = new ArrayList<>();
            TextView titleView = adView.findViewById(R.id.dcloud_gdt_draw_ad_title);
            titleView.setText(((NativeUnifiedADData) adEntry).getTitle());
            TextView msgView = adView.findViewById(R.id.dcloud_gdt_draw_ad_message);
            msgView.setText(((NativeUnifiedADData) adEntry).getDesc());
            TextView btnView = adView.findViewById(R.id.dcloud_gdt_draw_ad_btn);
            ImageView iconView = adView.findViewById(R.id.dcloud_gdt_draw_ad_icon);
            // The icon loads asynchronously with rounded corners of radius 10, and the
            // render-success report does not wait for it.
            Glide.with(activity).load(((NativeUnifiedADData) adEntry).getIconUrl())
                    .transform(new RoundedCorners(10))
                    .into(iconView);
            // Non-app ads always get the browse label, and so do app statuses not listed in the
            // switch.
            if (!((NativeUnifiedADData) adEntry).isAppAd()) {
                btnView.setText("浏览");
            } else {
                // button text follows the app download / install status
                switch (((NativeUnifiedADData) adEntry).getAppStatus()) {
                    case 0:
                        btnView.setText("下载");
                        break;
                    case 1:
                        btnView.setText("启动");
                        break;
                    case 2:
                        btnView.setText("更新");
                        break;
                    // This status shows the download progress as a percentage, so progress 37
                    // gives the text 37%.
                    case 4:
                        btnView.setText(((NativeUnifiedADData) adEntry).getProgress() + "%");
                        break;
                    case 8:
                        btnView.setText("安装");
                        break;
                    case 16:
                        btnView.setText("下载失败，重新下载");
                        break;
                    default:
                        btnView.setText("浏览");
                        break;
                }
            }

            // Only the title, description and button go into the ordinary clickable list; the
            // dedicated click-view area goes into the separate custom clickable list.
            clickableViews.add(titleView);
            clickableViews.add(msgView);
            clickableViews.add(btnView);
            List<View> customClickableViews = new ArrayList<>();
            customClickableViews.add(adView.findViewById(R.id.dcloud_gdt_draw_ad_click_view));
            ((NativeUnifiedADData) adEntry).bindAdToView(activity, container, null, clickableViews, customClickableViews);
            // Video starts with sound on and the user can control playback; media events go to the
            // onVideo methods below.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(false)
                    .setEnableUserControl(true)
                    .build();
            ((NativeUnifiedADData) adEntry).bindMediaView(adView.findViewById(R.id.dcloud_media_view), option, this);
            // Success is reported once the views are bound, not after the video or the icon
            // finishes loading.
            getFeedAdCallback().onRenderSuccess();
        } else {
            getFeedAdCallback().onRenderFail();
        }

    }

    @Override
    public void destroy() {
        if (adEntry instanceof NativeUnifiedADData) {
            ((NativeUnifiedADData) adEntry).destroy();
        }
        // Clearing adEntry makes isValid false and getExpressAdView return null from then on.
        adEntry = null;
    }

    @Override
    public void onADExposed() {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onShow();
        }
    }

    @Override
    public void onADStatusChanged() {

    }

    /**
     * Ad errors and video errors are both reported as a show error, and the error details are not
     * passed on.
     */
    @Override
    public void onADError(AdError adError) {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onShowError();
        }
    }

    @Override
    public void onADClicked() {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onClicked();
        }
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoLoaded(int i) {

    }

    @Override
    public void onVideoStart() {
        // Playback events are forwarded only when the callback also implements the draw
        // interaction listener, so a plain feed callback receives none of them.
        if (getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onResume();
        }
    }

    @Override
    public void onVideoCompleted() {
        if (getFeedAdCallback() instanceof AOLLoader.DrawAOLInteractionListener) {
            ((AOLLoader.DrawAOLInteractionListener) getFeedAdCallback()).onEnd();
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onShowError();
        }
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public String getType() {
        return "gdt";
    }

    @Override
    public boolean isValid() {
        // Valid only while native data is held and the SDK itself still reports that data as
        // valid.
        return adEntry instanceof NativeUnifiedADData && ((NativeUnifiedADData) adEntry).isValid();
    }

    public int bidPrice = 0;

    @Override
    public void biddingSuccess(int price, int priceLevel) {
        // The base class is told first; the SDK is notified only when native data is held, and
        // only then is the price kept for render.
        super.biddingSuccess(price, priceLevel);
        if (adEntry instanceof NativeUnifiedADData) {
            this.bidPrice = price;
            Map<String, Object> biddingParams = new HashMap<>();
            biddingParams.put("expectCostPrice", price);
            biddingParams.put("highestLossPrice", priceLevel);
            ((NativeUnifiedADData) adEntry).sendWinNotification(biddingParams);
        }
    }

    @Override
    public void biddingFail(int price, int priceLevel, int reason) {
        super.biddingFail(price, priceLevel, reason);
        if (adEntry instanceof NativeUnifiedADData) {
            // translate the loss reason into GDT's loss reason code
            if (reason != 2) {
                reason = 10001;
            } else {
                reason = 1;
            }
            // For example, framework reason 2 is sent as loss reason 1, while reason 0 or 3 is
            // sent as 10001; winPrice is the price passed in and adnId is always 2.
            Map<String, Object> biddingParams = new HashMap<>();
            biddingParams.put("winPrice", price);
            biddingParams.put("lossReason", reason);
            biddingParams.put("adnId", 2);
            ((NativeUnifiedADData) adEntry).sendLossNotification(biddingParams);
        }
    }
}
