/*
 * Checks that WinXinMinProgramDispatcher hands a message sent from another thread to each
 * registered listener on the main looper, in registration order. It also checks that nothing is
 * delivered for a null message and that a listener is no longer called once it is unregistered.
 */
package io.dcloud.openapi.poly.adapter.slot;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WinXinMinProgramDispatcherTest {

    @Test
    public void everyListenerGetsTheMessageOnTheMainThread() throws Exception {
        List<String> received = new ArrayList<>();
        WinXinMinProgramDispatcher.MessageListener first = m -> {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            received.add("first:" + m);
        };
        WinXinMinProgramDispatcher.MessageListener second = m -> received.add("second:" + m);
        WinXinMinProgramDispatcher.registerListener(first);
        WinXinMinProgramDispatcher.registerListener(second);
        Thread sender = new Thread(() -> {
            WinXinMinProgramDispatcher.dispatchMessage(null);
            WinXinMinProgramDispatcher.dispatchMessage("hello");
        });
        sender.start();
        sender.join();
        // Delivery is posted to the main looper, which Robolectric holds paused, so nothing
        // arrives until idle runs it.
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first:hello", "second:hello"), received);
        WinXinMinProgramDispatcher.unregisterListener(first);
        WinXinMinProgramDispatcher.dispatchMessage("again");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second:again", received.get(2));
        // The listener registry is static, and unregistering keeps these listeners out of later
        // tests.
        WinXinMinProgramDispatcher.unregisterListener(second);
    }
}
