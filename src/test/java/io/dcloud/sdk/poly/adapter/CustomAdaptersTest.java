/*
 * A dynamic proxy stands in for the host's init and loader listeners and appends each callback to
 * events, so every test asserts the exact callback order. Static fields of Octopus and YdVideo set
 * the price an ad reports and collect the bid notices sent back, and setUp clears them. zy() inits
 * the adapter before every load, which is why onInitSuccess leads the ZY event lists. As the tests
 * use them, types 1, 4, 7, 9, 10 and 15 give splash, feed, full-screen, reward, draw and
 * interstitial loaders.
 */
package io.dcloud.sdk.poly.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fl.saas.ydsdk.YdVideo;
import com.octopus.ad.Octopus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.dcloud.api.custom.UniAdCustomAdapter;
import io.dcloud.api.custom.base.UniAdPrivacyConfig;
import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.UniAdCustomBaseLoader;
import io.dcloud.api.custom.type.reward.UniAdCustomRewardLoader;
import io.dcloud.api.custom.type.splash.UniAdCustomSplashLoader;
import io.dcloud.sdk.poly.adapter.custom.fl.CustomFLRewardAd;
import io.dcloud.sdk.poly.adapter.zy.ZYADAdapter;
import io.dcloud.sdk.poly.adapter.zy.ZYFullScreenLoader;
import io.dcloud.sdk.poly.adapter.zy.ZYInterstitialLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ZY adapter's loaders and the FL reward loader, driven as the host drives custom loaders. */
@RunWith(RobolectricTestRunner.class)
public class CustomAdaptersTest {
    private final List<String> events = new ArrayList<>();
    /** The host's listeners in one: each callback as "name[args]", a feed's views by their text. */
    private final Object host = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{
            UniAdCustomAdapter.InitListener.class, UniAdCustomBaseLoader.Listener.class}, (proxy, method, args) -> {
        // Only the first argument is checked. When it is a list, the whole argument array is
        // replaced by the views' texts, so any later arguments are dropped, and a non-TextView
        // element would throw ClassCastException.
        if (args != null && args[0] instanceof List) {
            args = ((List<?>) args[0]).stream().map(view -> ((TextView) view).getText()).toArray();
        }
        events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
        // Returning null suits void listener methods, but a method with a primitive return type
        // would make the proxy throw.
        return null;
    });
    private Activity activity;
    private ZYADAdapter adapter;

    @Before
    public void setUp() {
        // These statics outlive a single test, so a price or notice from one test would otherwise
        // show up in the next.
        Octopus.controller = null;
        Octopus.price = 0;
        Octopus.notices.clear();
        YdVideo.ecpm = 0;
        YdVideo.uploads.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new ZYADAdapter();
        adapter.setInitListener((UniAdCustomAdapter.InitListener) host);
    }

    /** Listens to the loader, loads the slot as the host does and idles the main looper. */
    private <T extends UniAdCustomBaseLoader> T load(T loader, String slotId, int bidType) {
        loader.setListener((UniAdCustomBaseLoader.Listener) host);
        // With bid type 1 the loader reports onBidPrice before onLoadSuccess, as the bidding tests
        // show. Bid type 0 reports no price.
        loader.setBidType(bidType);
        loader.load(activity, new UniAdSlot(slotId, "user-1"));
        // Callbacks are posted to the main looper, so idling here makes events complete by the
        // time load returns.
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    /** Inits the ZY adapter, then loads its loader for the type. */
    @SuppressWarnings("unchecked")
    private <T extends UniAdCustomBaseLoader> T zy(int type, String slotId, int bidType) throws Exception {
        adapter.init(activity, new JSONObject().put("appid", "app-1"));
        // The cast is unchecked, so a caller expecting the wrong loader class fails with
        // ClassCastException where it assigns the result.
        return load((T) adapter.getAdsByType(type), slotId, bidType);
    }

    @Test
    public void splashShowsInContainerAndSendsWin() throws Exception {
        Octopus.price = 50;
        UniAdCustomSplashLoader loader = zy(1, "1001", 1);
        assertTrue(loader.isReady());
        // onBidSuccess(50, 40) sends the second price and gives the "win 40" notice, while
        // onBidPrice reported the ad's own 50.
        loader.onBidSuccess(50, 40);
        FrameLayout container = new FrameLayout(activity);
        loader.show(container);
        assertEquals(Arrays.asList("onInitSuccess", "onBidPrice[50]", "onLoadSuccess", "onAdShow", "onAdClosed"), events);
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("win 40"), Octopus.notices);
    }

    @Test
    public void feedHandsItsView() throws Exception {
        zy(4, "1004", 0);
        assertEquals(Arrays.asList("onInitSuccess", "onLoadSuccess[Octopus native 1004]"), events);
    }

    @Test
    public void fullScreenShowsAndSendsLoss() throws Exception {
        Octopus.price = 60;
        ZYFullScreenLoader loader = zy(7, "1007", 1);
        // A loss at 70 with reason 2 reaches the SDK as "loss 70 2 other".
        loader.onBidFail(70, 2);
        loader.show(activity);
        assertEquals(Arrays.asList("onInitSuccess", "onBidPrice[60]", "onLoadSuccess", "onAdShow", "onAdClosed"), events);
        assertEquals(Arrays.asList("loss 70 2 other"), Octopus.notices);
    }

    @Test
    public void rewardShowsPlayEndAndReward() throws Exception {
        UniAdCustomRewardLoader loader = zy(9, "1009", 0);
        loader.show(activity);
        assertEquals(Arrays.asList("onInitSuccess", "onLoadSuccess", "onAdShow", "onAdPlayEnd", "onReward", "onAdClosed"),
                events);
    }

    @Test
    public void drawHandsItsView() throws Exception {
        zy(10, "1010", 0);
        assertEquals(Arrays.asList("onInitSuccess", "onLoadSuccess[Octopus draw 1010]"), events);
    }

    @Test
    public void interstitialShowsThenDestroys() throws Exception {
        ZYInterstitialLoader loader = zy(15, "1015", 0);
        loader.show(activity);
        loader.destroy();
        // After destroy the loader no longer reports ready, and destroy adds no callback.
        assertFalse(loader.isReady());
        assertEquals(Arrays.asList("onInitSuccess", "onLoadSuccess", "onAdShow", "onAdClosed"), events);
    }

    @Test
    public void noAdGivesTheSdkCode() throws Exception {
        zy(15, "none", 0);
        // Slot "none" makes the load fail with Octopus.NO_AD and the message onAdFailedToLoad.
        assertEquals(Arrays.asList("onInitSuccess", "onLoadFail[" + Octopus.NO_AD + ", onAdFailedToLoad]"), events);
    }

    @Test
    public void flRewardLoadsAndShows() {
        CustomFLRewardAd loader = load(new CustomFLRewardAd(), "2001", 0);
        assertTrue(loader.isReady());
        loader.show(activity);
        assertEquals(Arrays.asList("onLoadSuccess", "onAdShow", "onAdPlayEnd", "onReward", "onAdClosed"), events);
    }

    @Test
    public void initNeedsAppId() throws Exception {
        // Init without an appid fails with code 80000, and a later init with an appid still
        // succeeds.
        adapter.init(activity, new JSONObject());
        adapter.init(activity, new JSONObject().put("appid", "app-1"));
        assertEquals(Arrays.asList("onInitFail[80000, AppId is empty!]", "onInitSuccess"), events);
    }

    @Test
    public void privacyReachesController() throws Exception {
        adapter.init(activity, new JSONObject().put("appid", "app-1"));
        assertTrue(Octopus.controller.isCanUsePhoneState());
        adapter.setPrivacyConfig(new UniAdPrivacyConfig(new JSONObject().put("canUsePhoneState", false)));
        assertFalse(Octopus.controller.isCanUsePhoneState());
    }

    @Test
    public void personalAdsInverted() {
        adapter.setPersonalAd(false);
        // The flag is inverted: refusing personal ads sets limitPersonalAds to true.
        assertTrue(Octopus.limitPersonalAds);
        adapter.setPersonalAd(true);
        assertFalse(Octopus.limitPersonalAds);
    }

    @Test
    public void unknownTypeGivesNull() {
        // Type 14 has no loader, so the adapter returns null rather than throwing.
        assertNull(adapter.getAdsByType(14));
    }

    @Test
    public void emptySlotFailsAtOnce() throws Exception {
        for (int type : new int[]{1, 4, 7, 9, 10, 15}) {
            zy(type, "", 0);
        }
        load(new CustomFLRewardAd(), "", 0);
        // Six ZY types plus the FL loader give seven failures. The filter skips the onInitSuccess
        // events that each zy() call adds.
        assertEquals(7, events.stream().filter(event -> event.equals("onLoadFail[330002, posId无效]")).count());
    }

    @Test
    public void flBidPriceBeforeLoadSuccess() {
        YdVideo.ecpm = 88;
        load(new CustomFLRewardAd(), "2001", 1);
        // The FL loader reports YdVideo's ECPM, 88, as its bid price ahead of onLoadSuccess.
        assertEquals(Arrays.asList("onBidPrice[88]", "onLoadSuccess"), events);
    }

    @Test
    public void flLostBidUploadsZero() {
        load(new CustomFLRewardAd(), "2001", 1).onBidFail(120, 2);
        // A loss at 120 uploads false, the price 120 and 0, and the reason 2 does not appear in
        // the upload.
        assertEquals(Arrays.asList("false 120 0"), YdVideo.uploads);
    }
}
