/*
 * Exercises the clean-up prompt that follows an app's removal. The broadcast starts
 * AssistSurfaceActivity, CleanRemainDialog leads to CleanLoadingDialog, and the loading step picks
 * an ad kind from the order stored under "moke_7_order". The position in that order is stored
 * under "moke_7_order_index". The order comes from InfoProvider's info 7, which tests overwrite
 * only after the app's own fetch has landed. Static helpers wait on main looper time and read
 * StandInServer's show tracking, and MokeState.active is reset before each test because the flow
 * sets it.
 */
package app.ad.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.fenvenex.mediation.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ad.plan.AdPollingConfig;
import app.ad.dialog.CleanLoadingDialog;
import app.ad.dialog.CleanWasteDialog;
import app.dialog.InterstitialDialog;
import app.ad.dialog.CleanRemainDialog;
import app.core.info.AppInfo;
import app.core.listener.Preferences;
import app.core.registry.ComponentRegistry;
import app.core.registry.MokeState;
import app.core.state.InfoProvider;
import app.cycle.AssistSurfaceActivity;
import app.install.AppInstallMonitor;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CleanWastePopupTest {
    /**
     * The Robolectric application, whose registered receivers and started activities the tests
     * inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The server up before the app starts, so that the start polls the ad plans from it. */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Started again per test so each one reads a running server, after which plans() waits for
        // the polled ad plans.
        StandInServer.start();
        MokeState.active.set(false);
        plans();
    }

    /** Waits for the ad plans that the app's start polls. */
    public static void plans() throws InterruptedException {
        waitUntil(() -> AdPollingConfig.getInstance().config != null);
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep and 20 ms of main looper time, then an assert. A
        // condition that is never met fails here rather than in a later step.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The own ad server was told that the slot's ad showed. */
    public static boolean shown(String slot) {
        // The try body can throw IOException, which a BooleanSupplier lambda cannot pass on, so it
        // is rethrown as an AssertionError.
        try {
            return StandInServer.start().received("/ad/track/show").stream().anyMatch(r -> slot.equals(r.param("pg")));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Preferences prefs() {
        return ComponentRegistry.get(Preferences.class);
    }

    /**
     * True when a receiver registered on the application's base context has a class name starting
     * with AppInstallMonitor's. The prefix match also covers its nested and anonymous classes.
     */
    private boolean installMonitorListens() {
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.context == app.getBaseContext()
                && w.broadcastReceiver.getClass().getName().startsWith(AppInstallMonitor.class.getName()));
    }

    @Test
    public void aRemovedAppOpensThePromptWhoseLoadingStepTakesTheFirstAdKindOfTheOrder() throws Exception {
        InfoProvider info = ComponentRegistry.get(InfoProvider.class);
        waitUntil(() -> info.getInfo(7) != null);
        // the install monitor listens once its start-up task has run
        waitUntil(this::installMonitorListens);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        ShadowApplication shadowApp = shadowOf(app);
        // The start comes asynchronously, so the test waits for the intent before taking it off
        // the queue.
        waitUntil(() -> shadowApp.peekNextStartedActivity() != null);
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(AssistSurfaceActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(MokeState.active.get());

        Activity surface = Robolectric.buildActivity(AssistSurfaceActivity.class, started).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof CleanRemainDialog && prompt.isShowing());
        String text = ((TextView) prompt.findViewById(R.id.tv_desc)).getText().toString();
        // The description must hold a whole number of megabytes in its fixed wording.
        assertTrue(text, text.matches("卸载后\\d+MB残留文件，建议立即清理"));

        prompt.findViewById(R.id.tv_clean_remain).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CleanLoadingDialog && loading.isShowing());
        // 1.6 s of clock lets the loading step finish and choose the ad kind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The stored order and index 0 show that the loading step took the first kind of the
        // order.
        assertEquals("4,1,2", prefs().getString("moke_7_order", null));
        assertEquals(0, prefs().getInt("moke_7_order_index", -1));
        // "4": the interstitial of "surfacepop", shown over the surface
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InterstitialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> shown("surfacepop"));
    }

    @Test
    public void theNativeKindShowsItsAdInTheWasteCleanDialog() throws Exception {
        Activity surface = Robolectric.buildActivity(Activity.class).setup().get();
        InfoProvider info = ComponentRegistry.get(InfoProvider.class);
        // the infos that the app's start fetches land first, so that they can't replace the test's
        waitUntil(() -> info.getInfo(7) != null);
        info.loading = true;
        info.infos.put(7, new AppInfo("2", 0));
        // "2" is the only kind in this order, so the loading step takes it and a CleanWasteDialog
        // follows.
        nextKind(surface, info);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CleanWasteDialog);
        CleanWasteDialog dialog = (CleanWasteDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitUntil(() -> shown("surfacetuwen"));
        // Closing the dialog also finishes the surface activity.
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(surface.isFinishing());
    }

    @Test
    public void backOnThePromptEndsTheScene() throws Exception {
        // The scene is marked active, as the removal broadcast leaves it. A pending slot is set so
        // that show has something to present.
        MokeState.active.set(true);
        Activity surface = Robolectric.buildActivity(Activity.class).setup().get();
        CleanWastePopup.pendingSlot = new app.ad.stats.AdSlot(new app.install.IconResult(null, "com.example.gone", 2), "12");
        assertTrue(CleanWastePopup.show(surface));
        // Back on the prompt clears the active flag and finishes the surface, so a second show
        // returns false.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(!MokeState.active.get());
        assertTrue(surface.isFinishing());
        assertTrue(!CleanWastePopup.show(surface));
    }

    /**
     * Runs one loading step. It shows CleanLoadingDialog with a new PopupController, gives it 1.6
     * s of clock and returns the stored index, or -1 when none is stored.
     */
    private int nextKind(Activity surface, InfoProvider info) {
        new CleanLoadingDialog(surface, new CleanWastePopup.PopupController(surface)).show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return prefs().getInt("moke_7_order_index", -1);
    }

    @Test
    public void theAdKindFollowsTheStoredOrderAndStartsOverWhenTheOrderChanges() throws Exception {
        Activity surface = Robolectric.buildActivity(Activity.class).setup().get();
        InfoProvider info = ComponentRegistry.get(InfoProvider.class);
        // the infos that the app's start fetches land first, so that they can't replace the test's
        waitUntil(() -> info.getInfo(7) != null);
        info.loading = true;
        info.infos.put(7, new AppInfo("4,1,2", 0));
        // For "4,1,2" the index goes 0, 1, 2 and then wraps to 0 after the last kind.
        assertEquals(0, nextKind(surface, info));
        assertEquals(1, nextKind(surface, info));
        assertEquals(2, nextKind(surface, info));
        assertEquals(0, nextKind(surface, info));
        assertEquals("4,1,2", prefs().getString("moke_7_order", null));

        // A different order replaces the stored one and restarts at index 0.
        info.infos.put(7, new AppInfo("1,2", 0));
        assertEquals(0, nextKind(surface, info));
        assertEquals("1,2", prefs().getString("moke_7_order", null));

        // no order from the server: the native ad, the stored order left as it was
        info.infos.remove(7);
        info.infos.put(1, new AppInfo("", 600));
        // getInfo(7) is now null, so the loading step gets no order.
        assertNull(info.getInfo(7));
        assertEquals(0, nextKind(surface, info));
        assertEquals("1,2", prefs().getString("moke_7_order", null));
        // its dialog shows, as the second native one, so that no load of this test is left for the next
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CleanWasteDialog).count() == 2);
    }
}
