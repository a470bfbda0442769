/*
 * Follows an attribution lookup end to end. The first requestAttribution posts the package name
 * and OAID to /sdk/attribution and stores the qid and platform keys read back through DensityUtil.
 * A later request sends nothing once they are stored. The next ad-plan poll to /sdk/cloudctrl
 * carries the stored values as srcqid and srcplat. DeviceHelper.init and saveOaid run before the
 * request, so the device parameters it sends already hold the OAID.
 */
package app.applist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import ad.plan.AdPollingRequester;
import app.location.OaidSaver;
import app.support.DeviceHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import safewallpaper.log.DensityUtil;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AttributionTrackerTest {

    @Test
    public void theInstallsSourceIsAskedOnceStoredAndSentWithThePlanPoll() throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DeviceHelper.init(app);
        // the identifier service hands over the OAID; the device parameters carry it
        new OaidSaver(app).saveOaid("oaid-7f3a");
        // The earlier request count is a baseline, since the tracker is a shared singleton. Every
        // later check compares against asked rather than against zero.
        int asked = server.received("/sdk/attribution").size();
        AttributionTracker tracker = AttributionTracker.InstanceHolder.mInstance;
        tracker.requestAttribution();
        // Polls up to 250 times with 20 ms sleeps, running main-looper tasks each time, until the
        // platform key is stored. The loop ends early once it is.
        for (int i = 0; i < 250 && DensityUtil.getStoredString(app, "xm_vta_plat", null) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("qd20011", DensityUtil.getStoredString(app, "xm_vta_qid", null));
        assertEquals("feedflow", DensityUtil.getStoredString(app, "xm_vta_plat", null));
        List<StandInServer.Request> requests = server.received("/sdk/attribution");
        assertEquals(asked + 1, requests.size());
        assertEquals(app.getPackageName(), requests.get(asked).param("packagename"));
        assertEquals("oaid-7f3a", requests.get(asked).param("oaid"));
        // stored: the next trigger sends nothing
        tracker.requestAttribution();
        // The 200 ms wait leaves room for any extra request to reach the server before the count
        // is checked again.
        Thread.sleep(200);
        assertEquals(asked + 1, server.received("/sdk/attribution").size());
        // the next poll of the ad plans carries the stored source
        AdPollingRequester.Holder.INSTANCE.request();
        StandInServer.Request poll = null;
        for (int i = 0; i < 250 && poll == null; i++) {
            Thread.sleep(20);
            // Only a poll carrying srcplat counts, as other polls can reach /sdk/cloudctrl too. If
            // none turns up within 250 rounds, poll stays null and the next line fails with a
            // NullPointerException.
            poll = server.received("/sdk/cloudctrl").stream().filter(r -> "feedflow".equals(r.param("srcplat"))).findFirst().orElse(null);
        }
        assertEquals("qd20011", poll.param("srcqid"));
    }
}
