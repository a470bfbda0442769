/*
 * Drives the Wi-Fi popup that follows a connection. A network-state broadcast carrying a connected
 * Wi-Fi NetworkInfo makes the app start SmartWifiActivity. The test builds that activity from the
 * started intent, and the activity then shows a WifiAdDialog. The ad plans are loaded through
 * CleanWastePopupTest before connecting. Events are checked by scanning ShadowLog for messages of
 * the form "event=<id> v1=". Successive connections show WifiAdDialogOne and then WifiAdDialogTwo.
 * A connection state already sticky when Bootstrap registers starts no activity.
 */
package app.cycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.fenvenex.mediation.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ad.dialog.WifiAdDialog;
import app.ad.dialog.WifiAdDialogOne;
import app.ad.dialog.WifiAdDialogTwo;
import app.ad.popup.CleanWastePopupTest;
import app.core.registry.Bootstrap;

@RunWith(RobolectricTestRunner.class)
public class SmartWifiPopupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        // Static and run once, so the server exists before any test's application is set up.
        CleanWastePopupTest.server();
    }

    private static Intent connected() {
        // Arguments are the detailed state, the network type, subtype 0, availability true and the
        // coarse state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    private SmartWifiActivity connect() {
        app.sendBroadcast(connected());
        // Idling runs the receiver's main-looper work before the started activity is read. If
        // nothing was started, getNextStartedActivity gives null and the next line fails.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartWifiActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent hands the activity whatever extras the broadcast
        // handling put on it.
        return Robolectric.buildActivity(SmartWifiActivity.class, started).setup().get();
    }

    private static boolean logged(String event) {
        // The trailing " v1=" stops, for example, event "3" from matching a log that begins
        // "event=36".
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("event=" + event + " v1="));
    }

    @Test
    public void aConnectedWifiShowsTheAdPopupsByTurnsWithTheirEvents() throws Exception {
        CleanWastePopupTest.plans();
        SmartWifiActivity popup = connect();
        CleanWastePopupTest.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WifiAdDialog);
        WifiAdDialog dialog = (WifiAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WifiAdDialogOne && dialog.isShowing());
        CleanWastePopupTest.waitUntil(() -> CleanWastePopupTest.shown("surfacetuwen") && logged("36"));
        // Event 37 is checked right after the click without waiting, so it must be logged on this
        // thread.
        dialog.materialView.getTitleView().performClick();
        assertTrue(logged("37"));
        dialog.findViewById(R.id.iv_close).performClick();
        // Closing the dialog finishes the activity that hosts it.
        assertTrue(popup.isFinishing());

        // A second connection must bring the other dialog class, so the two take turns.
        connect();
        CleanWastePopupTest.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WifiAdDialogTwo);
    }

    @Test
    public void aWifiAlreadyConnectedAtTheStartOpensNoPopup() {
        // the state that registering for it delivers, as at a start on Wi-Fi
        app.sendStickyBroadcast(connected());
        shadowOf(Looper.getMainLooper()).idle();
        // Drops anything the sticky broadcast itself started, so only Bootstrap's reaction is
        // judged.
        shadowOf(app).clearNextStartedActivities();
        // Registering a receiver replays the sticky intent at once; the assertion below requires
        // that this replay starts nothing.
        new Bootstrap(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
