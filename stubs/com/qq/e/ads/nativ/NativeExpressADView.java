/*
 * Stand-in for the GDT SDK's express feed ad view: rendered on request, exposed once it is on a
 * window.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Map;

/**
 * Unlike the SDK's view, render succeeds at once, exposure fires on window attach, and price and
 * bid figures sit in GDTAdSdk statics.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String title, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        TextView text = new TextView(context);
        text.setText(title);
        addView(text, new LayoutParams(size.width, LayoutParams.WRAP_CONTENT));
    }

    public void render() {
        listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public int getECPM() {
        return GDTAdSdk.ecpm;
    }

    public void setBidECPM(int price) {
        GDTAdSdk.bidECPM = price;
    }

    public void sendWinNotification(Map<String, Object> params) {
        GDTAdSdk.winNotice = params;
    }

    public void sendLossNotification(Map<String, Object> params) {
        GDTAdSdk.lossNotice = params;
    }
}
