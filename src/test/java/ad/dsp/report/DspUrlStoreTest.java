/*
 * Drives DspUrlStore's static URL lists against a local StandInServer and checks whether, and
 * when, stored report URLs reach it. setUp gives each test a running server and empty timeOutUrls
 * and processOverUrls. Both lists are static and would otherwise carry entries from one test into
 * the next. Tests advance the Robolectric main looper's clock and also sleep, so that work on
 * other threads can reach the server.
 */
package ad.dsp.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DspUrlStoreTest {

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        DspUrlStore.timeOutUrls.clear();
        DspUrlStore.processOverUrls.clear();
    }

    /**
     * Two URLs under one ad's path, both with the __UNEXPOSED_CAUSE__ placeholder. The server-side
     * checks read the cause parameter to see what replaced it.
     */
    List<String> urls(String ad) {
        return Arrays.asList(server.baseUrl() + "/dsp/unexposed/" + ad + "/a?ts=__TS__&cause=__UNEXPOSED_CAUSE__",
                server.baseUrl() + "/dsp/unexposed/" + ad + "/b?cause=__UNEXPOSED_CAUSE__");
    }

    /**
     * Polls at most 300 rounds, each advancing the main looper clock by step and sleeping 10 ms.
     * It returns whatever has arrived by then, which can be fewer than count.
     */
    List<StandInServer.Request> await(String path, int count, Duration step) throws InterruptedException {
        for (int i = 0; i < 300 && server.received(path).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
        return server.received(path);
    }

    @Test
    public void anAdShownInTimeDropsItsUrlsUnsent() throws Exception {
        DspUrlStore.putTimeOutUrls("ad-2", urls("ad-2"));
        // The same ad is retried twice, first with the leading flag false, then true. The test
        // checks only that nothing is sent after both calls.
        DspUrlStore.retryTimeOut(false, false, "ad-2");
        DspUrlStore.retryTimeOut(true, false, "ad-2");

        // Two seconds of clock plus a 300 ms sleep give any scheduled send time to run before the
        // check that none reached the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        assertTrue(server.received("/dsp/unexposed/ad-2/").isEmpty());
    }

    @Test
    public void urlsLeftAtTheNextStartAreSentTwoMinutesLaterWithCause1002() throws Exception {
        // Stored by the last run; the app's start (SdkCore) has queued the task that picks them up.
        DspUrlStore.putTimeOutUrls("ad-3", urls("ad-3"));
        // Only the in-memory list is cleared. What putTimeOutUrls saved beyond it is what the
        // queued start task is expected to move into processOverUrls.
        DspUrlStore.timeOutUrls.clear();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The move is waited for with real sleeps only, up to 500 rounds of 10 ms.
        for (int i = 0; i < 500 && DspUrlStore.processOverUrls.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, DspUrlStore.processOverUrls.size());
        // The 1 s and 118 s advances total 119 s, so nothing may have been sent yet. await's 1 s
        // steps then carry the clock past 120 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(118));
        Thread.sleep(300);
        assertTrue(server.received("/dsp/unexposed/ad-3/").isEmpty());

        List<StandInServer.Request> got = await("/dsp/unexposed/ad-3/", 2, Duration.ofSeconds(1));
        assertEquals(2, got.size());
        assertEquals("1002", got.get(0).param("cause"));
        // Once both URLs are sent, the entry is gone from processOverUrls.
        assertTrue(DspUrlStore.processOverUrls.isEmpty());
    }
}
