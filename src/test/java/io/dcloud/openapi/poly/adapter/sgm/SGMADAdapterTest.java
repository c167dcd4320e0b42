/*
 * Robolectric tests that build SGMADAdapter loaders from slot JSON and run them through Recorder.
 * They check the host callbacks each ad type produces, the codes for a failed init, how a string
 * ECPM becomes a bidding price, the win and loss notices WindBaseAd receives, and the personal-ad
 * and privacy switches that reach WindAds. The tests read and write static fields of SGMInit and
 * WindBaseAd, so setUp clears them before each test.
 */
package io.dcloud.openapi.poly.adapter.sgm;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindBaseAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;
import io.dcloud.test.Recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SGMADAdapterTest {
    private final SGMADAdapter adapter = new SGMADAdapter();
    private Activity activity;

    @Before
    public void setUp() {
        // These statics live for the whole JVM, so without clearing them an ECPM or bid notice set
        // by one test would leak into the next.
        SGMInit.instance = null;
        WindBaseAd.ecpm = "";
        WindBaseAd.winInfo = null;
        WindBaseAd.lossInfo = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * As these tests use it, type picks the ad kind: 1 splash, 7 and 15 interstitial, 9 rewarded.
     * Bidding is true only in the tests that read an ECPM or send bid notices.
     */
    private DCBaseAOLLoader loader(int type, boolean bidding) throws Exception {
        return adapter.getAd(activity, new DCloudAOLSlot(new JSONObject().put("type", type)
                .put("provider", "sgm").put("adpid", "p1").put("bidding", bidding)));
    }

    @Test
    public void splashShowsInContainer() throws Exception {
        DCBaseAOLLoader loader = loader(1, false);
        Recorder r = Recorder.load(loader, "app");
        FrameLayout container = new FrameLayout(activity);
        loader.showIn(container);
        assertEquals(1, container.getChildCount());
        // Event 0 is the load result from Recorder.load, so the show callbacks start at index 1.
        assertEquals("[onShow, onClose]", r.events.subList(1, 3).toString());
    }

    @Test
    public void interstitialShows() throws Exception {
        assertTrue(loader(7, false) instanceof SGMInterstitialAOL);
        DCBaseAOLLoader loader = loader(15, false);
        Recorder r = Recorder.load(loader, "app");
        loader.show(activity);
        assertEquals("[onShow, onVideoPlayEnd, onClose]", r.events.subList(1, 4).toString());
    }

    @Test
    public void rewardedShowsAndRewards() throws Exception {
        DCBaseAOLLoader loader = loader(9, false);
        Recorder r = Recorder.load(loader, "app");
        loader.show(activity);
        assertEquals("[onShow, onReward[{\"provider\":\"china\"}], onVideoPlayEnd, onClose]",
                r.events.subList(1, 5).toString());
    }

    @Test
    public void playEndWithoutRewardIsNotSent() throws Exception {
        SGMRewardAOL loader = (SGMRewardAOL) loader(9, false);
        Recorder r = Recorder.load(loader, "app");
        // Play end alone, with no reward before it, adds no event, so only the load result is
        // recorded.
        loader.onRewardAdPlayEnd("p1");
        assertEquals(1, r.events.size());
    }

    @Test
    public void initFailureCodes() throws Exception {
        // An empty app id makes init fail. Splash reports code -5000, while interstitial and
        // rewarded report -4001.
        assertTrue(Recorder.load(loader(1, false), "").events.get(0).startsWith("onError[-5000"));
        assertTrue(Recorder.load(loader(7, false), "").events.get(0).startsWith("onError[-4001"));
        assertTrue(Recorder.load(loader(9, false), "").events.get(0).startsWith("onError[-4001"));
    }

    @Test
    public void ecpmStringParsed() throws Exception {
        // A string ECPM of "12.7" becomes 12 with the fraction dropped, and an empty string
        // becomes -1.
        WindBaseAd.ecpm = "12.7";
        assertEquals(12, Recorder.load(loader(9, true), "app").loaded.get(0).getBiddingECPM());
        WindBaseAd.ecpm = "";
        assertEquals(-1, Recorder.load(loader(1, true), "app").loaded.get(0).getBiddingECPM());
    }

    @Test
    public void showReturningFalseIsShowError() throws Exception {
        DCBaseAOLLoader loader = loader(15, false);
        Recorder r = Recorder.load(loader, "app");
        activity.finish();
        loader.show(activity);
        assertTrue(r.events.get(1).startsWith("onShowError[-5100"));
    }

    @Test
    public void biddingNotices() throws Exception {
        DCBaseAOLLoader loader = loader(9, true);
        Recorder.load(loader, "app");
        // Each pair is a host reason and the LOSS_REASON the SDK sees: 1 and 3 map to 2000, and 2
        // stays 2. The first argument, 30, is passed on as AUCTION_PRICE.
        for (int[] reasonCode : new int[][]{{1, 2000}, {2, 2}, {3, 2000}}) {
            loader.biddingFail(30, 40, reasonCode[0]);
            assertEquals(reasonCode[1], WindBaseAd.lossInfo.get("LOSS_REASON"));
        }
        assertEquals(30, WindBaseAd.lossInfo.get("AUCTION_PRICE"));
        loader.biddingSuccess(15, 10);
        assertEquals(15, WindBaseAd.winInfo.get("AUCTION_PRICE"));
        assertEquals(10, WindBaseAd.winInfo.get("HIGHEST_LOSS_PRICE"));
        assertEquals("CNY", WindBaseAd.winInfo.get("CURRENCY"));
        // Showing after the win hands the won price, 15, to the SDK as bidEcpm.
        loader.show(activity);
        assertEquals(15, WindBaseAd.bidEcpm);
    }

    @Test
    public void personalAdsAndPrivacyReachSdk() throws Exception {
        Recorder.load(loader(15, false), "app");
        adapter.setPersonalAd(false);
        adapter.updatePrivacyConfig(new DCloudAOLManager.PrivacyConfig(
                new JSONObject("{\"canUseLocation\":false,\"canGetOAID\":false,\"canGetInstallAppList\":false}")));
        // appKey is empty because Recorder.load passes an empty second argument to init.
        // phoneState and androidId stay true because the privacy config does not set them.
        assertEquals("personalized=false appId=app appKey= location=false phoneState=true oaid=false"
                + " androidId=true appList=false", WindAds.sharedAds().state());
    }
}
