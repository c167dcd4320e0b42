/*
 * Robolectric tests for KSADAdapter. Each loader is built from a JSON settings string plus the
 * type, provider ks and a slot id, loaded through Recorder under an app id, then shown or rendered
 * while the recorded events are compared. loadAndShow and renderAll clear the events after
 * loading, so expectations start at the first show or render event. setUp resets KsAdSDK and the
 * KSInit singleton's initialized flag and privacy config, because that singleton carries init
 * state between tests and the init tests need to start uninitialized.
 */
package io.dcloud.openapi.poly.adapter.ks;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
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
public class KSADAdapterTest {
    private final KSADAdapter adapter = new KSADAdapter();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KsAdSDK.reset();
        KSInit.getInstance().initialized = false;
        KSInit.getInstance().privacyConfig = null;
    }

    /**
     * settings supplies the base JSON, such as count, bidding, userId, extra or orientation. type,
     * provider and adpid are always put on top of it.
     */
    private DCBaseAOLLoader loader(int type, String slotId, String settings) throws Exception {
        return adapter.getAd(activity, new DCloudAOLSlot(new JSONObject(settings)
                .put("type", type).put("provider", "ks").put("adpid", slotId)));
    }

    /** Loads, shows, and gives the events after onLoaded. */
    private Recorder loadAndShow(DCBaseAOLLoader loader) {
        Recorder recorder = Recorder.load(loader, "app-ks");
        // The event list is the assertion message, so a failed load prints its error.
        assertNotNull(recorder.events.toString(), recorder.loaded);
        recorder.events.clear();
        loader.show(activity);
        Recorder.idle();
        return recorder;
    }

    /** Renders each feed or draw entry, puts its view in a container, and gives the events. */
    private Recorder renderAll(DCBaseAOLLoader loader, int expected) {
        Recorder recorder = Recorder.load(loader, "app-ks");
        // expected must equal the number of entries delivered. The events are printed if it does
        // not.
        assertEquals(recorder.events.toString(), expected, recorder.loaded.size());
        recorder.events.clear();
        FrameLayout container = new FrameLayout(activity);
        for (DCBaseAOL entry : recorder.loaded) {
            // listen runs before render so each entry's events are recorded in order.
            // Recorder.idle follows both render and attachment.
            recorder.listen(entry);
            entry.render();
            Recorder.idle();
            View view = entry.getExpressAdView(activity);
            container.addView(view);
            Recorder.idle();
        }
        // Every entry's view must end up in the container, one per loaded ad.
        assertEquals(expected, container.getChildCount());
        return recorder;
    }

    @Test
    public void splashAddsItsViewAndEndsWithPlayEndThenClose() throws Exception {
        DCBaseAOLLoader loader = loader(1, "1001", "{}");
        Recorder recorder = Recorder.load(loader, "app-ks");
        recorder.events.clear();
        FrameLayout container = new FrameLayout(activity);
        loader.showIn(container);
        Recorder.idle();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("onShow", "onVideoPlayEnd", "onClose"), recorder.events);
    }

    @Test
    public void feedGivesOneRenderedEntryPerAdWithItsPrice() throws Exception {
        KsAdSDK.ecpm = 300;
        // count 2 with bidding on yields two entries, and each reports the SDK ecpm of 300.
        Recorder recorder = renderAll(loader(4, "1001", "{\"count\":2,\"bidding\":true}"), 2);
        assertEquals(Arrays.asList("onRenderSuccess", "onShow", "onRenderSuccess", "onShow"), recorder.events);
        assertEquals(300, recorder.loaded.get(1).getBiddingECPM());
    }

    @Test
    public void fullScreenPlaysAndCloses() throws Exception {
        Recorder recorder = loadAndShow(loader(7, "1001", "{}"));
        assertEquals(Arrays.asList("onShow", "onVideoPlayEnd", "onClose"), recorder.events);
    }

    @Test
    public void rewardedRewardsAndSendsUserIdAndExtra() throws Exception {
        KSRewardAOL loader = (KSRewardAOL) loader(9, "1001", "{\"userId\":\"u1\",\"extra\":\"e1\"}");
        Recorder recorder = loadAndShow(loader);
        assertEquals(Arrays.asList("onShow", "onVideoPlayEnd", "onReward[{\"provider\":\"china\"}]", "onClose"),
                recorder.events);
        Map<String, String> data = new HashMap<>();
        data.put("thirdUserId", "u1");
        data.put("extraData", "e1");
        // userId and extra reach the SDK under the keys thirdUserId and extraData.
        assertEquals(data, loader.ad.scene.rewardCallbackExtraData);
    }

    @Test
    public void drawRendersAndPlays() throws Exception {
        Recorder recorder = renderAll(loader(10, "1001", "{}"), 1);
        assertEquals(Arrays.asList("onRenderSuccess", "onShow", "onStart", "onEnd"), recorder.events);
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        Recorder recorder = loadAndShow(loader(15, "1001", "{}"));
        assertEquals(Arrays.asList("onShow", "onVideoPlayEnd", "onClose"), recorder.events);
    }

    @Test
    public void badSlotIdFailsBeforeTheSdkIsAsked() throws Exception {
        // Empty, non-numeric and negative slot ids each fail with -9999 and an empty message. The
        // slot id is used as the assertion message so the failing case is named.
        for (String slotId : new String[]{"", "abc", "-5"}) {
            DCBaseAOLLoader loader = loader(7, slotId, "{}");
            Recorder recorder = new Recorder();
            loader.setLoadListener((AOLLoader.LoadListener) recorder.host);
            loader.init("app-ks", "");
            loader.load();
            Recorder.idle();
            assertEquals(slotId, Collections.singletonList("onError[-9999, ]"), recorder.events);
        }
    }

    @Test
    public void emptyAdListFailsWithNoAdMessage() throws Exception {
        Recorder recorder = Recorder.load(loader(4, "1001", "{\"count\":0}"), "app-ks");
        // count 0 returns no ads and fails with -40003.
        assertEquals(Collections.singletonList("onError[-40003, 无广告返回]"), recorder.events);
    }

    @Test
    public void rewardWithoutUserIdOrExtraSendsNoCallbackData() throws Exception {
        KSRewardAOL loader = (KSRewardAOL) loader(9, "1001", "{}");
        Recorder.load(loader, "app-ks");
        // With neither userId nor extra given, the callback data stays null rather than an empty
        // map.
        assertNull(loader.ad.scene.rewardCallbackExtraData);
    }

    @Test
    public void nonPortraitSlotShowsLandscape() throws Exception {
        KSInterstitialAOL loader = (KSInterstitialAOL) loader(15, "1001", "{\"orientation\":2}");
        loadAndShow(loader);
        // orientation 2 makes the interstitial play in landscape.
        assertTrue(loader.ad.playConfig.showLandscape);
    }

    @Test
    public void playErrorNamesTypeCodeAndExtra() throws Exception {
        KSFullScreenAOL loader = (KSFullScreenAOL) loader(7, "1001", "{}");
        Recorder recorder = Recorder.load(loader, "app-ks");
        recorder.events.clear();
        loader.onVideoPlayError(3, 7);
        // onVideoPlayError(3, 7) becomes show error -5100, and its message contains both numbers.
        assertEquals(Collections.singletonList("onShowError[-5100, type:kscode:3;message:7]"), recorder.events);
    }

    @Test
    public void bidWinAndLossReachTheSdk() throws Exception {
        KsAdSDK.ecpm = 300;
        DCBaseAOLLoader winner = loader(9, "1001", "{\"bidding\":true}");
        Recorder.load(winner, "app-ks");
        assertEquals(300, winner.getBiddingECPM());
        // The winner passes both prices, 300 and 200. For the loser, reason 1 becomes lossStatus 2
        // and the winning price 310 is sent.
        winner.biddingSuccess(300, 200);
        assertEquals(300, KsAdSDK.bidEcpm);
        assertEquals(200, KsAdSDK.secondBidEcpm);
        DCBaseAOLLoader loser = loader(15, "1001", "{\"bidding\":true}");
        Recorder.load(loser, "app-ks");
        loser.biddingFail(310, 300, 1);
        assertEquals(2, KsAdSDK.lossStatus);
        assertEquals(310, KsAdSDK.lossWinEcpm);
    }

    @Test
    public void initIsRetriedAfterAFailedSdkInit() throws Exception {
        DCBaseAOLLoader loader = loader(7, "1001", "{}");
        // A blank app id leaves config null and initialized false, so the next init with a real id
        // runs in full instead of being skipped.
        loader.init(" ", "");
        assertNull(KsAdSDK.config);
        assertFalse(KSInit.getInstance().initialized);
        loader.init("app-2", "");
        assertEquals("app-2", KsAdSDK.config.appId);
        assertTrue(KSInit.getInstance().initialized);
    }

    @Test
    public void privacyAnswersReachTheController() throws Exception {
        adapter.updatePrivacyConfig(new DCloudAOLManager.PrivacyConfig(
                new JSONObject("{\"canUseLocation\":false,\"canGetInstallAppList\":false}")));
        AdUtil.setPersonalAd(activity, false);
        loader(7, "1001", "{}").init("app-ks", "");
        KsCustomController controller = KsAdSDK.config.customController;
        assertFalse(controller.canReadLocation());
        assertFalse(controller.canReadInstalledPackages());
        // canUsePhoneState was not given and stays true. Turning personal ads off through AdUtil
        // sets personalRecommend to FALSE.
        assertTrue(controller.canUsePhoneState());
        assertEquals(Boolean.FALSE, KsAdSDK.personalRecommend);
    }
}
