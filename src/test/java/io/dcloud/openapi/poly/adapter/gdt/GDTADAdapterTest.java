/*
 * Robolectric tests for GDTADAdapter. They cover the splash, feed, full-screen, rewarded, draw and
 * interstitial loaders, the load and show error codes, the bidding notices, and how personal-ad
 * and privacy settings reach GDTAdSdk and GlobalSetting. Most tests go through loaded, which
 * requires onLoaded and then clears the events, or shown, which also sets ad status 1 before show.
 * setUp restores the static SDK fields because the bidding and privacy tests read them back.
 */
package io.dcloud.openapi.poly.adapter.gdt;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AdUtil;
import io.dcloud.test.Recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GDTADAdapterTest {
    private final GDTADAdapter adapter = new GDTADAdapter();
    private Activity activity;

    @Before
    public void setUp() {
        GDTInit.instance = null;
        GDTAdSdk.appId = null;
        // This default ecpm stays in force unless a test overrides it; biddingFiguresReachTheSdk
        // sets 250 and expects getBiddingECPM to return it.
        GDTAdSdk.ecpm = 100;
        GDTAdSdk.bidECPM = 0;
        GDTAdSdk.winNotice = null;
        GDTAdSdk.lossNotice = null;
        GlobalSetting.personalizedState = -1;
        GlobalSetting.privacyInfo = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every slot asks for two ads from slot 1001. The slot string becomes flags: containing
     * "popup" sets intersType 1, and containing "bid" turns bidding on. For example, "" gives
     * intersType 0 with no bidding.
     */
    private DCBaseAOLLoader loader(int type, String slot) throws Exception {
        return adapter.getAd(activity, new DCloudAOLSlot(
                new JSONObject("{\"provider\":\"gdt\",\"adpid\":\"1001\",\"count\":2}").put("type", type)
                        .put("intersType", slot.contains("popup") ? 1 : 0).put("bidding", slot.contains("bid"))));
    }

    private Recorder loaded(DCBaseAOLLoader loader) {
        Recorder recorder = Recorder.load(loader, "app-1");
        // The first event is passed as the assertion message, so a failed load shows its error
        // text.
        assertTrue(recorder.events.get(0), recorder.events.get(0).startsWith("onLoaded"));
        // Clearing the events here means callers compare only what happens after loading.
        recorder.events.clear();
        return recorder;
    }

    private Recorder shown(DCBaseAOLLoader loader) {
        Recorder recorder = loaded(loader);
        // The ad status is set to 1 by hand before show. noAdDuringShowIsShowError does the same,
        // and there a later onNoAD is reported as a show error.
        loader.setAdStatus(1);
        loader.show(activity);
        return recorder;
    }

    @Test
    public void splashShowsInContainer() throws Exception {
        DCBaseAOLLoader loader = loader(1, "");
        Recorder recorder = loaded(loader);
        FrameLayout container = new FrameLayout(activity);
        loader.showIn(container);
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("onShow", "onClose"), recorder.events);
    }

    @Test
    public void feedRendersAndShows() throws Exception {
        Recorder recorder = loaded(loader(4, ""));
        // Index 1 is used because count 2 produces two entries, which the size check below
        // confirms.
        DCBaseAOL entry = recorder.loaded.get(1);
        recorder.listen(entry);
        entry.render();
        activity.setContentView(entry.getExpressAdView(activity));
        assertEquals(2, recorder.loaded.size());
        assertEquals(Arrays.asList("onRenderSuccess", "onShow"), recorder.events);
        // Type 14 is not mapped, so getAd returns null.
        assertNull(loader(14, ""));
    }

    @Test
    public void fullScreenShows() throws Exception {
        assertEquals(Arrays.asList("onShow", "onVideoPlayEnd", "onClose"), shown(loader(7, "")).events);
    }

    @Test
    public void rewardedShowsAndRewards() throws Exception {
        assertEquals(Arrays.asList("onShow", "onVideoPlayEnd", "onReward[{\"provider\":\"china\"}]", "onClose"),
                shown(loader(9, "")).events);
    }

    @Test
    public void drawRendersLayoutWithGlideIcon() throws Exception {
        Recorder recorder = loaded(loader(10, ""));
        GDTDrawAOLEntry entry = (GDTDrawAOLEntry) recorder.loaded.get(0);
        recorder.listen(entry);
        entry.render();
        View view = entry.getExpressAdView(activity);
        activity.setContentView(view);
        assertEquals(Arrays.asList("onRenderSuccess", "onShow", "onStart", "onEnd"), recorder.events);
        // The title and message are built from the ad data, which carries slot id 1001 and index
        // 0.
        assertEquals("GDT draw 1001 #0", text(view, R.id.dcloud_gdt_draw_ad_title));
        assertEquals("Text of GDT draw 1001 #0", text(view, R.id.dcloud_gdt_draw_ad_message));
        ImageView icon = view.findViewById(R.id.dcloud_gdt_draw_ad_icon);
        // The icon is filled by Glide after the view exists. The loop polls up to 1000 times at 10
        // ms each, about 10 seconds, and calls Recorder.idle on every pass until a drawable
        // appears.
        for (int i = 0; i < 1000 && icon.getDrawable() == null; i++) {
            Thread.sleep(10);
            Recorder.idle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void interstitialLoadsAndShowsFullScreenOrPopup() throws Exception {
        assertEquals(Arrays.asList("onShow", "onVideoPlayEnd", "onClose"), shown(loader(15, "")).events);
        // With intersType 0 the ad both loads and shows as full screen; the popup slot below loads
        // and shows as popup.
        assertEquals("full screen|full screen", UnifiedInterstitialAD.loadedAs + "|" + UnifiedInterstitialAD.shownAs);
        shown(loader(15, "popup"));
        assertEquals("popup|popup", UnifiedInterstitialAD.loadedAs + "|" + UnifiedInterstitialAD.shownAs);
    }

    @Test
    public void startFailureGivesMinus4001() throws Exception {
        // An empty app id makes startup fail with -4001 and the SDK's message.
        Recorder recorder = Recorder.load(loader(9, ""), "");
        assertEquals(Arrays.asList("onError[-4001, GDT SDK was not set up with an app id]"), recorder.events);
    }

    @Test
    public void drawKeepsOnlyVideoAds() throws Exception {
        GDTDrawAOLLoader loader = (GDTDrawAOLLoader) loader(10, "");
        Recorder recorder = new Recorder();
        loader.setLoadListener((AOLLoader.LoadListener) recorder.host);
        NativeUnifiedADData video = new NativeUnifiedADData("video");
        NativeUnifiedADData image = new NativeUnifiedADData("image");
        // patternType 1 marks the image ad, which the draw loader drops. Only the video entry is
        // delivered, and a list holding only the image gives -5004.
        image.patternType = 1;
        loader.onADLoaded(Arrays.asList(image, video));
        assertEquals(1, recorder.loaded.size());
        assertEquals(video, ((GDTDrawAOLEntry) recorder.loaded.get(0)).adEntry);
        loader.onADLoaded(Arrays.asList(image));
        assertTrue(recorder.events.get(1), recorder.events.get(1).startsWith("onError[-5004, "));
    }

    @Test
    public void drawButtonFollowsAppStatus() throws Exception {
        Recorder recorder = loaded(loader(10, ""));
        GDTDrawAOLEntry entry = (GDTDrawAOLEntry) recorder.loaded.get(0);
        recorder.listen(entry);
        NativeUnifiedADData data = (NativeUnifiedADData) entry.adEntry;
        data.progress = 42;
        String texts = "";
        // appAd is false only for -1. Status 4 shows the progress as 42%, and each of the other
        // statuses gives its own fixed label, as asserted below.
        for (int status : new int[]{0, 4, 8, -1}) {
            data.appAd = status >= 0;
            data.appStatus = status;
            entry.render();
            texts += text(entry.adView, R.id.dcloud_gdt_draw_ad_btn) + " ";
        }
        assertEquals("下载 42% 安装 浏览 ", texts);
    }

    @Test
    public void noAdDuringShowIsShowError() throws Exception {
        GDTSplashAOL loader = (GDTSplashAOL) loader(1, "");
        Recorder recorder = loaded(loader);
        loader.setAdStatus(1);
        loader.onNoAD(new AdError(5004, "gone"));
        assertEquals(Arrays.asList("onShowError[5004, gone]"), recorder.events);
    }

    @Test
    public void biddingFiguresReachTheSdk() throws Exception {
        GDTAdSdk.ecpm = 250;
        DCBaseAOLLoader loader = loader(9, "bid");
        loaded(loader);
        assertEquals(250, loader.getBiddingECPM());
        loader.biddingFail(300, 250, 2);
        // Reason 2 maps to lossReason 1 with adnId 2, and reason 3 maps to 10001. winPrice always
        // carries the first argument, 300.
        assertEquals(map("winPrice", 300, "lossReason", 1, "adnId", 2), GDTAdSdk.lossNotice);
        loader.biddingFail(300, 250, 3);
        assertEquals(10001, GDTAdSdk.lossNotice.get("lossReason"));
        loader.biddingSuccess(260, 240);
        // The win notice gets both prices, but bidECPM stays 0 until show applies the winning 260.
        assertEquals(map("expectCostPrice", 260, "highestLossPrice", 240), GDTAdSdk.winNotice);
        assertEquals(0, GDTAdSdk.bidECPM);
        loader.show(activity);
        assertEquals(260, GDTAdSdk.bidECPM);
    }

    @Test
    public void splashShownFromAnotherThreadGetsWonBid() throws Exception {
        DCBaseAOLLoader loader = loader(1, "bid");
        loaded(loader);
        loader.biddingSuccess(260, 240);
        FrameLayout container = new FrameLayout(activity);
        // showIn runs on a background thread here. After the main looper is idled, the view is
        // still added once and the won price 260 is applied.
        Thread thread = new Thread(() -> loader.showIn(container));
        thread.start();
        thread.join();
        Recorder.idle();
        assertEquals(1, container.getChildCount());
        assertEquals(260, GDTAdSdk.bidECPM);
    }

    @Test
    public void interstitialRenderFailureFailsTheLoad() throws Exception {
        GDTFullScreenAOL loader = (GDTFullScreenAOL) loader(15, "");
        Recorder recorder = new Recorder();
        loader.setLoadListener((AOLLoader.LoadListener) recorder.host);
        // With no load in progress, onRenderFail is reported through the load listener as onError
        // -5100.
        loader.onRenderFail();
        assertEquals(Arrays.asList("onError[-5100, 广告展示失败]"), recorder.events);
    }

    @Test
    public void unsupportedOnlyOnX86() {
        String abi = Build.CPU_ABI;
        // Only the x86 ABI is unsupported; x86_64 is supported. The saved ABI is written back at
        // the end so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        assertFalse(adapter.isSupport());
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
        assertTrue(adapter.isSupport());
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
    }

    @Test
    public void personalAdsAndPrivacyReachTheSdk() throws Exception {
        adapter.setPersonalAd(true);
        // Before any init, setPersonalAd(true) writes personalizedState 0. After AdUtil turns
        // personal ads off, init writes 1 and also stores the app id.
        assertEquals(0, GlobalSetting.personalizedState);
        AdUtil.setPersonalAd(activity, false);
        loader(1, "").init("app-1", "");
        assertEquals("app-1", GDTAdSdk.appId);
        assertEquals(1, GlobalSetting.personalizedState);
        adapter.updatePrivacyConfig(new DCloudAOLManager.PrivacyConfig(
                new JSONObject("{\"canGetOAID\":false,\"canGetInstallAppList\":false}")));
        // Only the answers given as false turn keys off. mac_address, android_id and device_id
        // were not mentioned and stay true, while collectAppInstallStatus follows
        // canGetInstallAppList.
        assertEquals(map("oaid", false, "mac_address", true, "android_id", true, "device_id", true),
                GlobalSetting.privacyInfo);
        assertEquals(false, GlobalSetting.collectAppInstallStatus);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * This builds a map from alternating keys and values. An odd number of arguments makes pairs[i
     * + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
