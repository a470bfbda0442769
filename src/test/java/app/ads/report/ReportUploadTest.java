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
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {

    StandInServer server;
    final AppEnvironment env = AppEnvironmentWrapper.defaultInstance;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    List<StandInServer.Request> await(String path, int count) throws InterruptedException {
        for (int i = 0; i < 300 && server.received(path).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return server.received(path);
    }

    @Test
    public void aTriggerReportIsPostedAsAFormToTheTriggerReportUrlWithTheDeviceFields() throws Exception {
        int before = server.received("/sdk/report/trigger").size();
        env.submitTask(new ReportUploadTask(new TriggerReport(env.getTriggerReportUrl(), "wifispeedfh", 3, "t-1", "retry")));

        List<StandInServer.Request> got = await("/sdk/report/trigger", before + 1);
        StandInServer.Request request = got.get(got.size() - 1);
        assertEquals("POST", request.method);
        assertEquals("wifispeedfh", request.param("pagetype"));
        assertEquals("3", request.param("adtype"));
        assertEquals("t-1", request.param("triggerid"));
        assertEquals("retry", request.param("except"));
        assertFalse(request.param("triggerts").isEmpty());
        assertEquals("Android", request.param("os"));
    }
}
