/*
 * Robolectric tests for BDAdAdapter. Each test builds a loader from a JSON slot whose type picks
 * the ad kind, loads it through Recorder with an app id, then drives show, showIn or render and
 * compares the ordered host events. The static fields on AdSettings and MobadsPermissionSettings
 * pass the bidding level, the last bidding notice and the privacy flags between the adapter and
 * the test. setUp clears the bidding fields before every test.
 */
package io.dcloud.openapi.poly.adapter.bd;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.test.Recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BDAdAdapterTest {
    private final BDAdAdapter adapter = new BDAdAdapter();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // These statics outlive a single test, so a level or notice left over from one bidding
        // test would change the results of the next.
        AdSettings.ecpmLevel = "";
        AdSettings.biddingNotice = null;
    }

    /**
     * The slot id is derived from the type, so type 9 gives adpid slot-9. getAd returns null for a
     * type the adapter does not map, as type 10 shows below.
     */
    private DCBaseAOLLoader loader(int type, boolean bidding) throws Exception {
        return adapter.getAd(activity, new DCloudAOLSlot(new JSONObject().put("type", type)
                .put("adpid", "slot-" + type).put("bidding", bidding)));
    }

    @Test
    public void splashShowsInContainer() throws Exception {
        DCBaseAOLLoader splash = loader(1, false);
        Recorder host = Recorder.load(splash, "app-bd");
        splash.showIn(container);
        assertEquals(1, container.getChildCount());
        // onLoaded carries the loader's own string form, and onShow and onClose follow from showIn
        // without any Recorder.idle call.
        assertEquals(Arrays.asList("onLoaded[[" + splash + "]]", "onShow", "onClose"), host.events);
    }

    @Test
    public void feedEntriesRenderTheirViews() throws Exception {
        Recorder host = Recorder.load(loader(4, false), "app-bd");
        // Type 4 hands its feed entries to the recorder instead of the loader itself. listen must
        // run before render so the render and show events are captured.
        DCBaseAOL entry = host.loaded.get(0);
        host.listen(entry);
        entry.render();
        View view = entry.getExpressAdView(activity);
        container.addView(view);
        view.performClick();
        assertTrue(host.events.containsAll(Arrays.asList("onRenderSuccess", "onShow", "onClicked")));
        // An attached view is not handed out again.
        assertNull(entry.getExpressAdView(activity));
        // The refused second request is also reported, as the last event, onShowError.
        assertEquals("onShowError", host.events.get(host.events.size() - 1));
    }

    @Test
    public void rewardedGrantsItsReward() throws Exception {
        DCBaseAOLLoader reward = loader(9, false);
        Recorder host = Recorder.load(reward, "app-bd");
        reward.show(activity);
        Recorder.idle();
        assertEquals(Arrays.asList("onLoaded[[" + reward + "]]", "onShow", "onVideoPlayEnd",
                "onReward[{\"provider\":\"china\",\"isValid\":true}]", "onClose"), host.events);
    }

    @Test
    public void interstitialShows() throws Exception {
        DCBaseAOLLoader interstitial = loader(15, false);
        Recorder host = Recorder.load(interstitial, "app-bd");
        interstitial.show(activity);
        Recorder.idle();
        assertEquals(Arrays.asList("onLoaded[[" + interstitial + "]]", "onShow", "onClose"), host.events);
    }

    @Test
    public void unknownSlotTypeGivesNull() throws Exception {
        assertNull(loader(10, false));
    }

    @Test
    public void showWithoutActivityOrBeforeLoadFails() throws Exception {
        DCBaseAOLLoader reward = loader(9, false);
        Recorder host = Recorder.load(reward, "app-bd");
        // show(null) on a loaded reward gives -5014. The splash below is never loaded, so showIn
        // with a real container gives -5008, and showIn(null) gives -5014 again.
        reward.show(null);
        DCBaseAOLLoader splash = loader(1, false);
        // The splash was never passed to Recorder.load, so its errors reach the same recorder only
        // through this callback.
        splash.setVideoAdCallback((AOLLoader.VAOLInteractionListener) host.host);
        splash.showIn(container);
        splash.showIn(null);
        assertEquals(Arrays.asList("onLoaded[[" + reward + "]]", "onShowError[-5014, 没有可用的Activity或容器]",
                "onShowError[-5008, 广告未准备好]", "onShowError[-5014, 没有可用的Activity或容器]"), host.events);
    }

    @Test
    public void biddingLevelIsParsedAsWritten() throws Exception {
        // "12.8" is truncated to 12, and a non-numeric level such as "abc" yields -1 rather than
        // throwing.
        AdSettings.ecpmLevel = "12.8";
        DCBaseAOLLoader splash = loader(1, true);
        Recorder.load(splash, "app-bd");
        assertEquals(12, splash.getBiddingECPM());
        AdSettings.ecpmLevel = "abc";
        DCBaseAOLLoader interstitial = loader(15, true);
        Recorder.load(interstitial, "app-bd");
        assertEquals(-1, interstitial.getBiddingECPM());
    }

    @Test
    public void biddingResultsReachTheSdk() throws Exception {
        DCBaseAOLLoader splash = loader(1, true);
        Recorder.load(splash, "app-bd");
        // The win notice carries the second argument, 20, not the first.
        splash.biddingSuccess(30, 20);
        assertEquals("win:20", AdSettings.biddingNotice);
        // Expected loss codes by reason index: 0 gives 900, 1 gives 100, 2 gives 203, and 3 gives
        // 900 again.
        String[] codes = {"900", "100", "203", "900"};
        for (int reason = 0; reason < codes.length; reason++) {
            splash.biddingFail(30, 20, reason);
            assertEquals("loss:" + codes[reason], AdSettings.biddingNotice);
        }
    }

    @Test
    public void personalAdsAndPrivacyReachTheSdk() throws Exception {
        // The adapter stores the inverse, so turning personal ads off sets limitPersonalAds to
        // true.
        adapter.setPersonalAd(false);
        assertTrue(MobadsPermissionSettings.limitPersonalAds);
        adapter.updatePrivacyConfig(new DCloudAOLManager.PrivacyConfig(new JSONObject(
                "{\"canGetInstallAppList\":false,\"canUseLocation\":true,\"canUseStorage\":false,"
                        + "\"canGetRunningApps\":true,\"canUsePhoneState\":false,\"canGetOAID\":false}")));
        // Each flag mirrors one JSON answer. For example, readDeviceID follows canUsePhoneState
        // and runningApp follows canGetRunningApps.
        assertEquals("limitPersonalAds=true appList=false location=true storage=false runningApp=true"
                + " readDeviceID=false oaid=false", MobadsPermissionSettings.state());
        adapter.setPersonalAd(true);
        assertEquals(false, MobadsPermissionSettings.limitPersonalAds);
    }
}
