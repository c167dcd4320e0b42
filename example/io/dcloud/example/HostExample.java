package io.dcloud.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
 * {@code provider type [slotId] [appId] [bidding: win|lose]}, read from the "example" property.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    static final Map<String, String> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("bd", "io.dcloud.openapi.poly.adapter.bd.BDAdAdapter");
        ADAPTERS.put("gdt", "io.dcloud.openapi.poly.adapter.gdt.GDTADAdapter");
    }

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
        String[] args = System.getProperty("example", "bd 1").trim().split("\\s+");
        String provider = args[0];
        int type = Integer.parseInt(args[1]);
        String slotId = args.length > 2 ? args[2] : "1001";
        String appId = args.length > 3 ? args[3] : "app-" + provider;
        String bidding = args.length > 4 ? args[4] : "";
        System.out.println("== " + provider + " type " + type + " slot " + slotId + " app " + appId + " " + bidding);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        IAdAdapter adapter = (IAdAdapter) Class.forName(ADAPTERS.get(provider)).newInstance();
        System.out.println("isSupport " + adapter.isSupport() + ", SDK " + adapter.getSDKVersion()
                + ", adapter " + adapter.getAdapterSDKVersion());
        DCloudAOLManager.PrivacyConfig privacy = new DCloudAOLManager.PrivacyConfig(
                new JSONObject("{\"canUseLocation\":false,\"canGetInstallAppList\":false}"));
        adapter.updatePrivacyConfig(privacy);
        AdUtil.setPersonalAd(activity, false);
        adapter.setPersonalAd(false);
        System.out.println("privacy " + privacy + ", personal ads false");

        DCloudAOLSlot slot = new DCloudAOLSlot(new JSONObject().put("type", type).put("provider", provider)
                .put("adpid", slotId).put("bidding", !bidding.isEmpty()).put("width", 360).put("count", 2)
                .put("userId", "user-1").put("extra", "extra-1").put("intersType", Integer.getInteger("intersType", 0)));
        DCBaseAOLLoader loader = adapter.getAd(activity, slot);
        System.out.println("loader " + (loader == null ? null : loader.getClass().getSimpleName()));
        if (loader == null) {
            return;
        }
        final List<?>[] loaded = new List<?>[1];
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
        sdk(provider, true);
        loader.init(appId, "");
        loader.load();
        idle();
        if (loaded[0] == null) {
            System.out.println("not loaded: " + loader.getErrorMsg());
            return;
        }
        for (Object item : loaded[0]) {
            DCBaseAOL aol = (DCBaseAOL) item;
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
            idle();
        }
        System.out.println("container children " + container.getChildCount());
        sdk(provider, false);
    }

    /**
     * Before the load, sets the price that the SDK's stand-in reports; after the show, prints
     * what the stand-in received from the adapter.
     */
    static void sdk(String provider, boolean beforeLoad) {
        switch (provider) {
            case "gdt":
                if (beforeLoad) {
                    GDTAdSdk.ecpm = 300;
                    break;
                }
                System.out.println("GDT got: app " + GDTAdSdk.appId + ", personalized state " + GlobalSetting.personalizedState
                        + ", privacy " + GlobalSetting.privacyInfo + ", app list " + GlobalSetting.collectAppInstallStatus
                        + ", bid " + GDTAdSdk.bidECPM + ", win " + GDTAdSdk.winNotice + ", loss " + GDTAdSdk.lossNotice
                        + ", interstitial loaded/shown as " + UnifiedInterstitialAD.loadedAs + "/" + UnifiedInterstitialAD.shownAs);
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
