/*
 * Queues a trigger report on the app environment's task queue and checks, on a local
 * StandInServer, the form the report arrives as. The await helper polls the requests received on
 * one path for a parameter with a given value. Between polls it moves the main looper's clock on
 * by 100 ms, so that delayed looper messages get to run. It also sleeps briefly in real time.
 * After 300 rounds it fails with an AssertionError.
 */
package app.ads.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {

    StandInServer server;
    final AppEnvironment env = AppEnvironmentWrapper.defaultInstance;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server before the report is submitted.
        server = StandInServer.start();
    }

    /** The first request on the path with the parameter's value, once the server has it. */
    StandInServer.Request await(String path, String param, String value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (StandInServer.Request r : server.received(path)) {
                // Matching on a parameter value rather than taking the first request keeps
                // requests from other work on the same path from being picked.
                if (value.equals(r.param(param))) return r;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void aTriggerReportIsPostedAsAFormToTheTriggerReportUrlWithTheDeviceFields() throws Exception {
        // The constructor's string and number arguments are expected back as the pagetype, adtype,
        // triggerid and except fields checked below.
        env.submitTask(new ReportUploadTask(new TriggerReport(env.getTriggerReportUrl(), "wifispeedfh", 3, "t-1", "retry")));

        StandInServer.Request request = await("/sdk/report/trigger", "triggerid", "t-1");
        assertEquals("POST", request.method);
        assertEquals("wifispeedfh", request.param("pagetype"));
        assertEquals("3", request.param("adtype"));
        assertEquals("retry", request.param("except"));
        // triggerts is not among the arguments, so only its presence is checked, not its value.
        assertFalse(request.param("triggerts").isEmpty());
        assertEquals("Android", request.param("os"));
    }
}
