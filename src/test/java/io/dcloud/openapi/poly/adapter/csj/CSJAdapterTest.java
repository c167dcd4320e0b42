/*
 * Robolectric tests for DGMAdAdapter, which serves provider gm and provider csj slots through the
 * same TTAdSdk and TTAdNative classes. Each test builds a loader from a JSON slot whose type
 * selects splash 1, feed 4, full screen 7, rewarded 9 or draw 10, loads it via Recorder under an
 * app id, and checks the events. shown drops the leading onLoaded so only the events after loading
 * are compared. setUp clears CSJInit.mInit and the TTAdSdk and TTAdNative statics, because init
 * state, the last config and the last request persist across tests and several tests assert on
 * them.
 */
package io.dcloud.openapi.poly.adapter.csj;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.openapi.core.util.AdUtil;
import io.dcloud.openapi.poly.adapter.gm.DGMAdAdapter;
import io.dcloud.test.Recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CSJAdapterTest {
    private final DGMAdAdapter adapter = new DGMAdAdapter();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        CSJInit.mInit = null;
        TTAdSdk.config = null;
        TTAdSdk.data = null;
        TTAdSdk.initSuccess = false;
        TTAdNative.request = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * count is the number of ads requested; passing 0 exercises the empty-list path. The slot id
     * is always code-1.
     */
    private DCBaseAOLLoader loader(String provider, int type, int count) throws JSONException {
        return adapter.getAd(activity, new DCloudAOLSlot(new JSONObject().put("type", type)
                .put("provider", provider).put("adpid", "code-1").put("count", count)));
    }

    private Recorder load(String provider, int type) throws JSONException {
        return Recorder.load(loader(provider, type, 1), "app-1");
    }

    /** The events after onLoaded. */
    private static List<String> shown(Recorder r) {
        // This fails fast when loading produced an error instead of onLoaded, so later comparisons
        // never run against a failed load.
        assertTrue(r.events.get(0).startsWith("onLoaded"));
        return r.events.subList(1, r.events.size());
    }

    /** Renders the first loaded feed or draw entry and puts its view on screen. */
    private CSJFeedAOLEntry showFeed(Recorder r) {
        CSJFeedAOLEntry entry = (CSJFeedAOLEntry) r.loaded.get(0);
        r.listen(entry);
        entry.render();
        // Recorder.idle runs between render and fetching the view, so the render outcome is
        // recorded before the view is taken.
        Recorder.idle();
        // Attaching the view matters: attachedViewIsRefused relies on a second getExpressAdView on
        // the same entry returning null.
        container.addView(entry.getExpressAdView(activity));
        return entry;
    }

    @Test
    public void splash() throws Exception {
        DCBaseAOLLoader loader = loader("gm", 1, 1);
        Recorder r = Recorder.load(loader, "app-1");
        loader.showIn(container);
        Recorder.idle();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("onShow", "onClose"), shown(r));
    }

    @Test
    public void feed() throws Exception {
        Recorder r = load("csj", 4);
        showFeed(r);
        assertEquals(Arrays.asList("onRenderSuccess", "onShow"), shown(r));
    }

    @Test
    public void fullScreen() throws Exception {
        Recorder r = load("gm", 7);
        ((DCBaseAOLLoader) r.loaded.get(0)).show(activity);
        Recorder.idle();
        assertEquals(Arrays.asList("onShow", "onVideoPlayEnd", "onClose"), shown(r));
    }

    @Test
    public void rewarded() throws Exception {
        Recorder r = load("csj", 9);
        ((DCBaseAOLLoader) r.loaded.get(0)).show(activity);
        Recorder.idle();
        assertEquals(Arrays.asList("onShow", "onVideoPlayEnd", "onReward[{\"provider\":\"china\",\"isValid\":true}]",
                "onClose"), shown(r));
    }

    @Test
    public void drawPlayEvents() throws Exception {
        Recorder r = load("gm", 10);
        View view = showFeed(r).adView;
        // Detaching and reattaching the draw view produces onPause and then onResume between
        // onStart and onEnd.
        container.removeView(view);
        container.addView(view);
        Recorder.idle();
        assertEquals(Arrays.asList("onRenderSuccess", "onShow", "onStart", "onPause", "onResume", "onEnd"), shown(r));
    }

    @Test
    public void emptyAppIdFailsWithoutRequest() throws Exception {
        // An empty app id fails with -9999 and an empty message, and neither a config nor a
        // request is ever recorded.
        Recorder r = Recorder.load(loader("gm", 9, 1), "");
        assertEquals(Arrays.asList("onError[-9999, ]"), r.events);
        assertNull(TTAdSdk.config);
        assertNull(TTAdNative.request);
    }

    @Test
    public void gmTurnsMediationOnAndCsjDoesNot() throws Exception {
        load("gm", 9);
        assertTrue(TTAdSdk.config.useMediation);
        // Clearing initSuccess forces the csj load to initialize again. Otherwise the assertion
        // below would still read the config left by the gm load.
        TTAdSdk.initSuccess = false;
        load("csj", 9);
        assertFalse(TTAdSdk.config.useMediation);
    }

    @Test
    public void csjLoadsExpressAdsAndGmFeedAds() throws Exception {
        for (int type : new int[]{4, 10}) {
            // For both feed (4) and draw (10), csj yields TTNativeExpressAd entries while gm
            // yields TTFeedAd entries.
            assertTrue(((CSJFeedAOLEntry) load("csj", type).loaded.get(0)).adEntry instanceof TTNativeExpressAd);
            assertTrue(((CSJFeedAOLEntry) load("gm", type).loaded.get(0)).adEntry instanceof TTFeedAd);
        }
    }

    @Test
    public void emptyAdListFails() throws Exception {
        // With count 0 the SDK returns no ads, and the load fails with -20001.
        Recorder r = Recorder.load(loader("gm", 4, 0), "app-1");
        assertEquals(Arrays.asList("onError[-20001, 无广告返回]"), r.events);
    }

    @Test
    public void expiredCsjAdIsNotValid() throws Exception {
        CSJRewardAOL csj = (CSJRewardAOL) load("csj", 9).loaded.get(0);
        CSJRewardAOL gm = (CSJRewardAOL) load("gm", 9).loaded.get(0);
        // Both expiry times are set one millisecond in the past. Only the csj entry then reports
        // itself invalid; the gm entry stays valid.
        csj.rewardVideoAd.expirationTimestamp = gm.rewardVideoAd.expirationTimestamp = System.currentTimeMillis() - 1;
        assertFalse(csj.isValid());
        assertTrue(gm.isValid());
    }

    @Test
    public void attachedViewIsRefused() throws Exception {
        Recorder r = load("gm", 4);
        CSJFeedAOLEntry entry = showFeed(r);
        assertNull(entry.getExpressAdView(activity));
        assertEquals("onShowError", r.events.get(r.events.size() - 1));
    }

    @Test
    public void dislikeDetachesViewAndCloses() throws Exception {
        Recorder r = load("csj", 4);
        CSJFeedAOLEntry entry = showFeed(r);
        ((TTNativeExpressAd) entry.adEntry).dislikeCallback.onSelected(0, "不感兴趣", false);
        assertEquals(0, container.getChildCount());
        assertEquals("onClosed[不感兴趣]", r.events.get(r.events.size() - 1));
    }

    @Test
    public void personalAdsAndPrivacyReachTheSdk() throws Exception {
        // Turning personal ads off before the load gives personal_ads_type 0. Calling
        // adapter.setPersonalAd(true) after init rewrites the value to 1.
        AdUtil.setPersonalAd(activity, false);
        adapter.updatePrivacyConfig(new DCloudAOLManager.PrivacyConfig(
                new JSONObject("{\"canUseLocation\":false,\"canGetOAID\":false}")));
        load("gm", 9);
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.data);
        adapter.setPersonalAd(true);
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.data);
        // Location follows canUseLocation false. alist is true because canGetInstallAppList was
        // not given, so an omitted answer leaves that permission allowed.
        TTCustomController controller = TTAdSdk.config.customController;
        assertFalse(controller.isCanUseLocation());
        assertTrue(controller.alist());
        assertEquals("00000000-0000-0000-0000-000000000000", controller.getDevOaid());
        assertNull(controller.getMacAddress());
    }
}
