/*
 * Recorder.load gives a fresh Recorder's proxy to a DCBaseAOLLoader as its load and video
 * listener, runs init then load, and idles the main looper. As a result, every posted callback is
 * in events, in order, before load returns. Tests then read that list and the ads passed to
 * onLoaded.
 */
package io.dcloud.test;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.dcloud.openapi.core.interfaces.AOLLoader;
import io.dcloud.openapi.core.module.DCBaseAOL;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's listeners in one: records each callback as "name[args]" and keeps the loaded ads.
 */
public class Recorder implements InvocationHandler {
    public final List<String> events = new ArrayList<>();
    /**
     * Stays null until onLoaded arrives, and a later onLoaded replaces the list.
     */
    public List<DCBaseAOL> loaded;
    public final Object host = Proxy.newProxyInstance(Recorder.class.getClassLoader(), new Class<?>[]{
            AOLLoader.LoadListener.class, AOLLoader.RewVAOLInteractionListener.class,
            AOLLoader.DrawAOLInteractionListener.class}, this);

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
        if (method.getName().equals("onLoaded")) {
            loaded = (List<DCBaseAOL>) args[0];
        }
        return null;
    }

    /** Listens to the loader, then runs init and load as the host does. */
    public static Recorder load(DCBaseAOLLoader loader, String appId) {
        Recorder recorder = new Recorder();
        loader.setLoadListener((AOLLoader.LoadListener) recorder.host);
        loader.setVideoAdCallback((AOLLoader.VAOLInteractionListener) recorder.host);
        // init comes before load, as the host calls them. An empty appId makes the adapters' init
        // fail.
        loader.init(appId, "");
        loader.load();
        idle();
        return recorder;
    }

    /** Listens to a feed or draw entry. */
    public void listen(DCBaseAOL entry) {
        // Feed and draw entries take their own callback setter, so their events land in the same
        // list.
        entry.setFeedAdCallback((AOLLoader.FeedAOLInteractionListener) host);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
