package com.xm.xmantiaddiction.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.business.socket.manager.XMWebSocketManager;
import com.xm.xmcommon.business.storage.XMCommonSpManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XMAntiAddictionSocketManagerTest {
    private final XMAntiAddictionSocketManager manager = XMAntiAddictionSocketManager.getInstance();
    private AntiAddictionPeer peer;
    /**
     * Copy-on-write, because reports arrive from other threads while the test reads them.
     */
    private final List<AntiAddictionMsg> reports = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        peer = AntiAddictionPeer.get();
        peer.reset();
        XMCommonManager.getInstance().init();
        XMCommonSpManager.getInstance().putString("xm_accid", "u1001");
    }

    @After
    public void tearDown() {
        manager.onLogout();
    }

    /**
     * Alternates a main-looper idle with a 20 ms sleep for up to 250 rounds (about 5 s), so both
     * posted tasks and socket threads make progress. A final idle and assert fail the test on
     * timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private void login() throws InterruptedException {
        manager.onLogin(reports::add);
        // login, then the first heartbeat and act report once the login is answered as valid
        waitFor(() -> peer.receivedTypes().containsAll(List.of("20005", "20002", "10001")) && reports.size() >= 2);
        // The test expects state 2 for this channel after login, and the background test expects 0
        // once stopped.
        assertEquals(2, XMWebSocketManager.getInstance().getSocketState("anti_addiction"));
    }

    private static int count(List<String> types, String type) {
        return Collections.frequency(types, type);
    }

    @Test
    public void loginReportsPlayTimeAndChecksRealName() throws Exception {
        login();
        // The first report comes from the login reply. u1001's play time across these short tests
        // stays far below DAILY_LIMIT, so its status is "0".
        assertEquals("0", reports.get(0).getStatus());
        List<AntiAddictionMsg> answers = new CopyOnWriteArrayList<>();
        // The ID matches the peer's pattern and the name is non-empty, so the peer answers status
        // "0".
        manager.realNameAuthentication("张三", "11010519491231002X", new com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback() {
            @Override
            public void onSuccess(AntiAddictionMsg msg) {
                answers.add(msg);
            }

            @Override
            public void onError() {
                answers.add(null);
            }
        });
        waitFor(() -> answers.size() == 1);
        assertEquals("0", answers.get(0).getStatus());
        // the act report repeats every 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> count(peer.receivedTypes(), "10001") == 2);
    }

    @Test
    public void twelveUnansweredHeartbeatsReconnect() throws Exception {
        // Heartbeats are silent through login and five ticks, then three are answered, then silent
        // again. Six more ticks leave a single connection, and one more tick brings a reconnect
        // with a second login.
        peer.silentHeartbeats = true;
        login();
        tick(5);
        // answered heartbeats don't count towards the twelve
        peer.silentHeartbeats = false;
        for (int i = 1; i <= 3; i++) {
            int answered = i;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            waitFor(() -> peer.answeredHeartbeats == answered);
            // Gives the socket thread time to handle each answer before the next 5 s step.
            Thread.sleep(300);
        }
        peer.silentHeartbeats = true;
        tick(6);
        assertEquals(1, peer.connections);
        tick(1);
        waitFor(() -> peer.connections >= 2 && count(peer.receivedTypes(), "20005") >= 2);
    }

    /**
     * Each 5 s step lets one heartbeat interval pass; the sleep and idle afterwards let socket
     * callbacks land.
     */
    private static void tick(int heartbeats) throws InterruptedException {
        for (int i = 0; i < heartbeats; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realNameCheckWithoutAnswerTimesOutAfter15s() throws Exception {
        login();
        // Set after login so that only the real-name frame goes unanswered.
        peer.silentRealName = true;
        List<String> results = new CopyOnWriteArrayList<>();
        manager.realNameAuthentication("李四", "110105194912310021", new com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback() {
            @Override
            public void onSuccess(AntiAddictionMsg msg) {
                results.add("success");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        });
        waitFor(() -> peer.receivedTypes().contains("10003"));
        // Nothing has fired 14 s after the request; the 15th second triggers onError once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("error"), results);
    }

    @Test
    public void closedInTheBackgroundAndConnectedAgainInTheForeground() throws Exception {
        login();
        // Calls the lifecycle callbacks directly with a created activity. The first start leads to
        // a second connection and login, and the socket is back in state 2.
        XMActivityLifecycleMonitor monitor = new XMActivityLifecycleMonitor();
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).get();
        monitor.onActivityStarted(activity);
        waitFor(() -> peer.connections >= 2 && count(peer.receivedTypes(), "20005") >= 2
                && XMWebSocketManager.getInstance().getSocketState("anti_addiction") == 2);
        // Stopping the only started activity brings the state to 0 at once.
        monitor.onActivityStopped(activity);
        assertEquals(0, XMWebSocketManager.getInstance().getSocketState("anti_addiction"));
        int connections = peer.connections;
        // no reconnect while in the background, not even after the heartbeat interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(connections, peer.connections);
        assertEquals(0, XMWebSocketManager.getInstance().getSocketState("anti_addiction"));
        monitor.onActivityStarted(activity);
        waitFor(() -> peer.connections > connections && XMWebSocketManager.getInstance().getSocketState("anti_addiction") == 2);
    }
}
