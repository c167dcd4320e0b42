/*
 * Runs one ad adapter end to end inside a Robolectric activity, playing the host app. It picks an
 * adapter class by provider key, gives it privacy and personal-ad settings and a slot, then loads,
 * reports a bid outcome and shows the ad, printing every callback on the way. Providers zy and fl
 * go through custom(), which drives the custom-adapter API instead of IAdAdapter. sdk() is called
 * as a pair, before the load to seed the SDK's bid price and after the show to print what the SDK
 * classes recorded. idle() after each asynchronous step drains the main looper, so posted
 * callbacks arrive before the next check.
 */
package io.dcloud.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.saas.ydsdk.YdVideo;
import com.octopus.ad.Octopus;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.dcloud.api.custom.UniAdCustomAdapter;
import io.dcloud.api.custom.base.UniAdPrivacyConfig;
import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.UniAdCustomBaseLoader;
import io.dcloud.api.custom.type.feed.UniAdCustomFeedLoader;
import io.dcloud.api.custom.type.splash.UniAdCustomSplashLoader;
import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.adapter.IAdAdapter;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AdUtil;
import io.dcloud.openapi.poly.adapter.gdt.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for one provider and slot type, under Robolectric:
 * {@code provider type [slotId] [appId] [bidding: win|lose]}, read from the "example" property;
 * {@code -} stands for an empty value.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Maps the provider key from the command to the class loaded by reflection; gm and csj share
     * one class, and zy and fl name classes that custom() drives instead of IAdAdapter.
     */
    static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("bd", "io.dcloud.openapi.poly.adapter.bd.BDAdAdapter");
        ADAPTERS.put("sgm", "io.dcloud.openapi.poly.adapter.sgm.SGMADAdapter");
        ADAPTERS.put("zy", "io.dcloud.sdk.poly.adapter.zy.ZYADAdapter");
        ADAPTERS.put("fl", "io.dcloud.sdk.poly.adapter.custom.fl.CustomFLRewardAd");
        ADAPTERS.put("ks", "io.dcloud.openapi.poly.adapter.ks.KSADAdapter");
        ADAPTERS.put("gm", "io.dcloud.openapi.poly.adapter.gm.DGMAdAdapter");
        ADAPTERS.put("csj", "io.dcloud.openapi.poly.adapter.gm.DGMAdAdapter");
        ADAPTERS.put("gdt", "io.dcloud.openapi.poly.adapter.gdt.GDTADAdapter");
    }

    /**
     * Lets the example run outside a test runner: the arguments are joined with spaces into the
     * "example" property that run() reads, and the process exits 0 only if the JUnit run passed, 1
     * otherwise.
     */
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("example", String.join(" ", args));
        }
        Result result = JUnitCore.runClasses(HostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // With no property the default "bd 1" runs provider bd with type 1; any run of whitespace
        // separates words.
        String[] args = System.getProperty("example", "bd 1").trim().split("\\s+");
        // Only the optional words from the third on may be "-", so "gdt 4 - - win" gives an empty
        // slotId and appId with bidding "win", letting a later word be given without the earlier
        // ones.
        for (int i = 2; i < args.length; i++) {
            args[i] = args[i].equals("-") ? "" : args[i];
        }
        String provider = args[0];
        // A non-numeric type throws NumberFormatException and fails the test.
        int type = Integer.parseInt(args[1]);
        String slotId = args.length > 2 ? args[2] : "1001";
        String appId = args.length > 3 ? args[3] : "app-" + provider;
        String bidding = args.length > 4 ? args[4] : "";
        System.out.println("== " + provider + " type " + type + " slot " + slotId + " app " + appId + " " + bidding);

        // Robolectric builds and starts a real Activity; the FrameLayout becomes its content view
        // so banner, splash and feed views have a parent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // zy and fl return after custom() and never reach the IAdAdapter path below.
        if (provider.equals("zy") || provider.equals("fl")) {
            custom(provider, type, slotId, appId, bidding, activity, container);
            return;
        }

        // An unknown provider key yields a null class name, so forName throws and the test fails.
        IAdAdapter adapter = (IAdAdapter) Class.forName(ADAPTERS.get(provider)).newInstance();
        System.out.println("isSupport " + adapter.isSupport() + ", SDK " + adapter.getSDKVersion()
                + ", adapter " + adapter.getAdapterSDKVersion());
        // Location and installed-app-list access are both off; personal ads are turned off both in
        // the setting AdUtil keeps for the activity and on the adapter itself.
        DCloudAOLManager.PrivacyConfig privacy = new DCloudAOLManager.PrivacyConfig(
                new JSONObject("{\"canUseLocation\":false,\"canGetInstallAppList\":false}"));
        adapter.updatePrivacyConfig(privacy);
        AdUtil.setPersonalAd(activity, false);
        adapter.setPersonalAd(false);
        System.out.println("privacy " + privacy + ", personal ads false");

        // bidding in the slot is true whenever any bid word was given; intersType comes from a
        // system property of that name, 0 when unset.
        DCloudAOLSlot slot = new DCloudAOLSlot(new JSONObject().put("type", type).put("provider", provider)
                .put("adpid", slotId).put("bidding", !bidding.isEmpty()).put("width", 360).put("count", 2)
                .put("userId", "user-1").put("extra", "extra-1").put("intersType", Integer.getInteger("intersType", 0)));
        DCBaseAOLLoader loader = adapter.getAd(activity, slot);
        System.out.println("loader " + (loader == null ? null : loader.getClass().getSimpleName()));
        // A null loader means the adapter gave nothing for this slot type, so the run ends without
        // loading.
        if (loader == null) {
            return;
        }
        // One-element array so the proxy's lambda can store the loaded list, since a captured
        // local must be effectively final.
        final List<?>[] loaded = new List<?>[1];
        // One dynamic proxy answers for every listener the adapter may call: each invocation is
        // printed with its arguments and returns null, and only onLoaded is acted on, keeping its
        // first argument as the loaded ad list.
        Object host = Proxy.newProxyInstance(HostExample.class.getClassLoader(), new Class<?>[]{
                AOLLoader.LoadListener.class, AOLLoader.RewVAOLInteractionListener.class,
                AOLLoader.DrawAOLInteractionListener.class}, (proxy, method, margs) -> {
            System.out.println("  callback " + method.getName() + (margs == null ? "" : Arrays.toString(margs)));
            if (method.getName().equals("onLoaded")) {
                loaded[0] = (List<?>) margs[0];
            }
            return null;
        });
        loader.setLoadListener((AOLLoader.LoadListener) host);
        loader.setVideoAdCallback((AOLLoader.VAOLInteractionListener) host);
        // The SDK's bid price is seeded before init and load so the adapter can read it during the
        // load.
        sdk(provider, true);
        loader.init(appId, "");
        loader.load();
        // Runs the main-looper tasks queued by the load, so onLoaded has fired, if it fires at
        // all, before loaded[0] is checked.
        idle();
        if (loaded[0] == null) {
            System.out.println("not loaded: " + loader.getErrorMsg());
            return;
        }
        for (Object item : loaded[0]) {
            DCBaseAOL aol = (DCBaseAOL) item;
            // For a bidding ad "win" reports success with a second price one below its own, ecpm
            // 300 giving 300 and 299; any other word, or none, reports a loss to a price ten
            // above, 310, with loss reason 2.
            if (aol.isSlotSupportBidding()) {
                int ecpm = aol.getBiddingECPM();
                System.out.println("ECPM " + ecpm);
                if (bidding.equals("win")) {
                    aol.biddingSuccess(ecpm, ecpm - 1);
                } else {
                    aol.biddingFail(ecpm + 10, ecpm, 2);
                }
            }
            aol.setAdStatus(1);
            // Types 4 and 10 are rendered and shown by adding the ad's express view to the
            // container; type 1 is shown inside the container, and every other type as a show on
            // the activity.
            if (type == 4 || type == 10) {
                aol.setFeedAdCallback((AOLLoader.FeedAOLInteractionListener) host);
                aol.render();
                idle();
                View view = aol.getExpressAdView(activity);
                System.out.println("view " + (view == null ? null : view.getClass().getSimpleName()));
                if (view != null) {
                    container.addView(view);
                }
            } else if (type == 1) {
                loader.showIn(container);
            } else {
                loader.show(activity);
            }
            // Drains the looper after each show so its callbacks are printed before the next ad is
            // handled.
            idle();
        }
        System.out.println("container children " + container.getChildCount());
        // After the shows, prints what the SDK classes recorded from the adapter.
        sdk(provider, false);
    }

    /**
     * The host's part for the custom-adapter API: a custom adapter (init, then a loader by type)
     * or a custom loader created by itself; load, bid result, show.
     */
    static void custom(String provider, int type, String slotId, String appId, String bidding, Activity activity,
                       FrameLayout container) throws Exception {
        // Arrays hold values the proxy writes: the last price given through onBidPrice, 0 if none
        // came, and whether init failed.
        final int[] price = new int[1];
        final boolean[] initFailed = new boolean[1];
        Object host = Proxy.newProxyInstance(HostExample.class.getClassLoader(), new Class<?>[]{
                UniAdCustomAdapter.InitListener.class, UniAdCustomBaseLoader.Listener.class}, (proxy, method, margs) -> {
            System.out.println("  callback " + method.getName() + (margs == null ? "" : Arrays.toString(margs)));
            // OR-assignment keeps the flag set once any onInitFail arrives.
            initFailed[0] |= method.getName().equals("onInitFail");
            if (method.getName().equals("onBidPrice")) {
                price[0] = (Integer) margs[0];
            } else if (margs != null && margs[0] instanceof List) {
                for (Object view : (List<?>) margs[0]) {
                    System.out.println("  view " + (view instanceof TextView ? ((TextView) view).getText() : view));
                    container.addView((View) view);
                }
            }
            return null;
        });
        // The class may be a loader itself or an adapter that makes loaders; an object that is
        // neither leaves loader null and the method returns.
        Object created = Class.forName(ADAPTERS.get(provider)).newInstance();
        UniAdCustomBaseLoader loader = created instanceof UniAdCustomBaseLoader ? (UniAdCustomBaseLoader) created : null;
        if (created instanceof UniAdCustomAdapter) {
            UniAdCustomAdapter adapter = (UniAdCustomAdapter) created;
            System.out.println("adapter version " + adapter.getAdapterVersion() + ", privacy canUsePhoneState false"
                    + ", personal ads false");
            adapter.setInitListener((UniAdCustomAdapter.InitListener) host);
            // Privacy and personal-ad settings are applied before init so the adapter has them
            // when it sets up its SDK.
            adapter.setPrivacyConfig(new UniAdPrivacyConfig(new JSONObject("{\"canUsePhoneState\":false}")));
            adapter.setPersonalAd(false);
            adapter.init(activity, new JSONObject().put("appid", appId));
            // Checked right after init, so only a failure reported during the init call stops the
            // run.
            if (initFailed[0]) {
                return;
            }
            loader = adapter.getAdsByType(type);
        }
        System.out.println("loader " + (loader == null ? null : loader.getClass().getName()));
        if (loader == null) {
            return;
        }
        loader.setListener((UniAdCustomBaseLoader.Listener) host);
        // Bid type 1 marks a bidding load, under which the ZY loaders set the SDK's price as the
        // bid price; 0 is a plain load.
        loader.setBidType(bidding.isEmpty() ? 0 : 1);
        sdk(provider, true);
        loader.load(activity, new UniAdSlot(slotId, "user-1"));
        idle();
        System.out.println("isReady " + loader.isReady());
        if (!loader.isReady()) {
            return;
        }
        // With "win" the winning price is the reported one and the second price one lower, 120
        // giving 120 and 119; another non-empty word reports a loss to a price ten higher with
        // reason 2; with no word no notice is sent.
        if (bidding.equals("win")) {
            loader.onBidSuccess(price[0], price[0] - 1);
        } else if (!bidding.isEmpty()) {
            loader.onBidFail(price[0] + 10, 2);
        }
        // Feed loaders are not shown here because their views were already added from the load
        // callback; other non-splash loaders are shown through a reflectively found public
        // show(Activity).
        if (loader instanceof UniAdCustomSplashLoader) {
            ((UniAdCustomSplashLoader) loader).show(container);
        } else if (!(loader instanceof UniAdCustomFeedLoader)) {
            loader.getClass().getMethod("show", Activity.class).invoke(loader, activity);
        }
        idle();
        System.out.println("container children " + container.getChildCount());
        sdk(provider, false);
    }

    /**
     * Before the load, sets the price that the SDK's stand-in reports; after the show, prints
     * what the stand-in received from the adapter.
     */
    static void sdk(String provider, boolean beforeLoad) {
        // Each case either seeds the price the provider's SDK class reports for the next load or,
        // after the show, prints the fields that class recorded; gm and csj only print, and only
        // once a config was set.
        switch (provider) {
            case "bd":
                if (beforeLoad) {
                    com.baidu.mobads.sdk.api.AdSettings.ecpmLevel = "12.8";
                } else {
                    System.out.println("Baidu SDK received: appsid=" + com.baidu.mobads.sdk.api.BDAdConfig.appsid
                            + " " + com.baidu.mobads.sdk.api.MobadsPermissionSettings.state()
                            + " bidding=" + com.baidu.mobads.sdk.api.AdSettings.biddingNotice);
                }
                break;
            case "sgm":
                if (beforeLoad) {
                    com.sigmob.windad.WindBaseAd.ecpm = "12.7";
                } else {
                    System.out.println("Sigmob " + com.sigmob.windad.WindAds.sharedAds().state() + " bidEcpm="
                            + com.sigmob.windad.WindBaseAd.bidEcpm + " win=" + com.sigmob.windad.WindBaseAd.winInfo
                            + " loss=" + com.sigmob.windad.WindBaseAd.lossInfo);
                }
                break;
            case "zy":
                if (beforeLoad) {
                    Octopus.price = 120;
                } else {
                    System.out.println("Octopus got app " + Octopus.appId + ", canUsePhoneState "
                            + Octopus.controller.isCanUsePhoneState() + ", limitPersonalAds " + Octopus.limitPersonalAds
                            + ", notices " + Octopus.notices);
                }
                break;
            case "fl":
                if (beforeLoad) {
                    YdVideo.ecpm = 150;
                } else {
                    System.out.println("YdVideo got uploads " + YdVideo.uploads);
                }
                break;
            case "ks":
                if (beforeLoad) {
                    com.kwad.sdk.api.KsAdSDK.ecpm = 300;
                } else {
                    System.out.println("KS SDK received: " + com.kwad.sdk.api.KsAdSDK.received());
                }
                break;
            case "gm":
            case "csj": {
                com.bytedance.sdk.openadsdk.TTAdConfig c = com.bytedance.sdk.openadsdk.TTAdSdk.config;
                if (!beforeLoad && c != null) {
                    System.out.println("CSJ SDK got: mediation " + c.useMediation + ", data "
                            + com.bytedance.sdk.openadsdk.TTAdSdk.data + ", location " + c.customController.isCanUseLocation()
                            + ", app list " + c.customController.alist());
                }
                break;
            }
            // The gdt branch breaks early before the load, so the printing and the draw-view check
            // run only after the show.
            case "gdt":
                if (beforeLoad) {
                    GDTAdSdk.ecpm = 300;
                    break;
                }
                System.out.println("GDT got: app " + GDTAdSdk.appId + ", personalized state " + GlobalSetting.personalizedState
                        + ", privacy " + GlobalSetting.privacyInfo + ", app list " + GlobalSetting.collectAppInstallStatus
                        + ", bid " + GDTAdSdk.bidECPM + ", win " + GDTAdSdk.winNotice + ", loss " + GDTAdSdk.lossNotice
                        + ", interstitial loaded/shown as " + UnifiedInterstitialAD.loadedAs + "/" + UnifiedInterstitialAD.shownAs);
                // A draw ad's icon may arrive later: the loop waits up to 1000 rounds of 10 ms,
                // about ten seconds, idling the looper each round, and stops early once the
                // drawable is set or the thread is interrupted.
                View draw = NativeUnifiedADData.boundContainer;
                if (draw != null) {
                    ImageView icon = draw.findViewById(R.id.dcloud_gdt_draw_ad_icon);
                    for (int i = 0; i < 1000 && icon.getDrawable() == null; i++) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            break;
                        }
                        idle();
                    }
                    System.out.println("draw ad: " + ((TextView) draw.findViewById(R.id.dcloud_gdt_draw_ad_title)).getText()
                            + " | " + ((TextView) draw.findViewById(R.id.dcloud_gdt_draw_ad_message)).getText()
                            + " | button " + ((TextView) draw.findViewById(R.id.dcloud_gdt_draw_ad_btn)).getText()
                            + " | icon " + (icon.getDrawable() == null ? "not loaded" : "loaded, "
                            + icon.getDrawable().getIntrinsicWidth() + "x" + icon.getDrawable().getIntrinsicHeight()));
                }
                break;
            default:
        }
    }

    /**
     * Runs every task queued on Robolectric's main looper on the test's own thread, delivering
     * callbacks that SDK code posted to the main thread.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
