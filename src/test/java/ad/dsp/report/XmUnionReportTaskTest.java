/*
 * Runs one XmUnionReportTask built from an XmReportBuilder and checks the requests it makes
 * against the local StandInServer. The show URL gets a POST carrying the event's parameters and
 * the user-agent header, and the client URL gets a GET. The task is handed to
 * AppEnvironmentWrapper's task submission, so the test polls the server while advancing the main
 * looper.
 */
package ad.dsp.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.api.AppEnvironmentWrapper;

import java.time.Duration;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XmUnionReportTaskTest {

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Up to 300 rounds of 500 ms of main looper time and a 10 ms sleep. It returns the list as it
     * stands, so get(0) on an empty result fails with an index exception.
     */
    List<StandInServer.Request> await(String path, int count) throws InterruptedException {
        for (int i = 0; i < 300 && server.received(path).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        return server.received(path);
    }

    @Test
    public void aUnionEventIsPostedToEachReportUrlAndTheClientUrlsAreCalledWhenAsked() throws Exception {
        String base = server.baseUrl();
        // The report list pairs the server's show URL with an empty string, and only the show URL
        // is checked below.
        XmReportBuilder builder = new XmReportBuilder(new String[]{base + "/union/show", ""},
                new String[]{base + "/union/client"}, "test-agent", "adv-9", "news", "from", "to", 2, true,
                1, 1, "3.0.4", "0", "1", "1", "slot-1", "open", "app-1", "tag-1");
        AppEnvironmentWrapper.defaultInstance.submitTask(new XmUnionReportTask(builder));

        StandInServer.Request show = await("/union/show", 1).get(0);
        assertEquals("POST", show.method);
        assertEquals("adv-9", show.param("adv_id"));
        assertEquals("tag-1", show.param("tagid"));
        assertEquals("1", show.param("isclientreport"));
        assertEquals("test-agent", show.headers.get("user-agent"));
        // The client URL is called with GET once the report has gone out.
        assertEquals("GET", await("/union/client", 1).get(0).method);
    }
}
