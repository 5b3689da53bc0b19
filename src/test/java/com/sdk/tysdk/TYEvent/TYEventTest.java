/*
 * Tests TYEvent's shared default bus. A Subscriber with one default-mode handler and one MAIN-mode
 * handler is registered, events are posted, and the list of deliveries it recorded is checked. The
 * main looper is idled so that MAIN-mode deliveries queued on it actually run. Both tests
 * unregister their subscriber because the default bus outlives each test.
 */
package com.sdk.tysdk.TYEvent;

import android.os.Looper;

import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.RedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TYEventTest {

    /**
     * Each handler appends its event to got in arrival order, so the size and the items prove how
     * many deliveries happened and which ones.
     */
    static class Subscriber {
        final List<Object> got = new ArrayList<>();
        /**
         * Records the thread that ran the MAIN-mode handler, so the test can compare it with the
         * main looper's thread.
         */
        Thread redThread;

        @Subscribe
        public void onEvent(NoSelectEvent e) {
            got.add(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RedEvent e) {
            got.add(e);
            redThread = Thread.currentThread();
        }
    }

    @Test
    public void postedEventReachesOnlyItsTypeWhileRegistered() {
        Subscriber s = new Subscriber();
        TYEvent.getDefault().register(s);
        NoSelectEvent noSelect = new NoSelectEvent();
        // The size is checked without idling the looper, so the default-mode handler must have run
        // inside post itself, on this same thread.
        TYEvent.getDefault().post(noSelect);
        assertEquals(1, s.got.size());
        assertSame(noSelect, s.got.get(0));

        TYEvent.getDefault().unregister(s);
        TYEvent.getDefault().post(new NoSelectEvent());
        TYEvent.getDefault().post(new RedEvent(true));
        // Idling flushes any MAIN-mode delivery that might be queued. The size check after it then
        // proves that nothing arrived after unregister, not just that it was still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, s.got.size());
    }

    @Test
    public void mainModeSubscriberRunsOnMainThreadWhenPostedFromWorker() throws Exception {
        Subscriber s = new Subscriber();
        TYEvent.getDefault().register(s);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                TYEvent.getDefault().post(new RedEvent(true));
            }
        });
        worker.start();
        // join makes sure the worker's post has happened. The idle that follows runs the delivery
        // the bus handed to the main looper.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        TYEvent.getDefault().unregister(s);

        assertEquals(1, s.got.size());
        assertTrue(((RedEvent) s.got.get(0)).hasRed);
        // The event was posted from the worker, but the MAIN-mode handler ran on the main looper's
        // thread.
        assertSame(Looper.getMainLooper().getThread(), s.redThread);
    }
}
