/*
 * Keeps a process-wide list of listeners and hands each non-null message to every registered
 * listener by posting one callback per listener to the main thread, so dispatchMessage returns
 * before any listener runs.
 */
package io.dcloud.openapi.poly.adapter.slot;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 微信小程序消息分发器，在主线程回调各监听器
 */

public class WinXinMinProgramDispatcher {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets dispatch loop over a snapshot while other threads register or unregister.
     */
    public static CopyOnWriteArrayList<MessageListener> sFeatureMessage = new CopyOnWriteArrayList<>();

    public static void registerListener(MessageListener messageListener) {
        sFeatureMessage.add(messageListener);
    }

    public static void unregisterListener(MessageListener messageListener) {
        sFeatureMessage.remove(messageListener);
    }

    public static void dispatchMessage(final Object message) {
        try {
            for (final MessageListener listener : sFeatureMessage) {
                // A null message posts nothing; with three listeners, a non-null one queues three
                // callbacks.
                if (message != null) {
                    handler.post(() -> {
                        // 分发到主线程
                        listener.onReceiver(message);
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface MessageListener {
        void onReceiver(Object message);
    }

}
