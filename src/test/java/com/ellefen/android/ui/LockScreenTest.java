/*
 * Checks the screen started on ACTION_SCREEN_ON. The tests cover its time, date, weather and city,
 * the switch to the charging layout, charge-stage texts by battery level, unlocking by swipe, and
 * the limit on ad requests. screenOn sends the broadcast and builds MokeScreenActivity from the
 * intent it started. Setup seeds the city and district preferences and reuses
 * CleanWastePopupTest's server and plan set-up. The qualifiers fix the screen at 360×640 dp,
 * xhdpi, so the width that swipe scales by is the same on every run.
 */
package com.ellefen.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.ad.popup.CleanWastePopupTest;
import app.cycle.MokeScreenActivity;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        CleanWastePopupTest.server();
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // commit writes synchronously, so the values are in place before the activity reads them;
        // xm_country later appears as the weather position.
        app.getSharedPreferences("xm_ad_config", Context.MODE_PRIVATE).edit()
                .putString("xm_city", "北京").putString("xm_country", "朝阳区").commit();
        CleanWastePopupTest.plans();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private MokeScreenActivity screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling runs the screen-on receiver, which starts the lock activity; the next started
        // activity carries its intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MokeScreenActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MokeScreenActivity.class, started).setup().get();
    }

    /** A drag from the left of the lock screen to the right by the given part of its width, then lifted. */
    private static void swipe(LockCleanToolMainView view, float part) {
        long down = SystemClock.uptimeMillis();
        // The moves come one second apart, so the drag is slow and covers the given part of the
        // width; for a 720 px wide view and part 0.8, the last move lands at 10 + 576 = 586.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        float x = 10;
        for (int i = 1; i <= 10; i++) {
            x = 10 + view.getWidth() * part * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000L * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 11000, MotionEvent.ACTION_UP, x, y, 0));
        // A hundred 16 ms frames, each followed by computeScroll, let the settling scroll run to
        // its end before the caller checks the result.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    @Test
    public void screenOnShowsTimeDateWeatherAndChargingThenASwipeUnlocks() throws Exception {
        MokeScreenActivity lock = screenOn();
        LockCleanToolContainer container = (LockCleanToolContainer) lock.container;
        LockCleanItemView item = container.mainView.itemView;
        // Time is formatted as HH:mm in Locale.CHINA; the date must be a two-digit month and day,
        // then the weekday, as the regex requires.
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        assertEquals(now, item.timeView.timeText.getText().toString());
        assertTrue(item.timeView.dateText.getText().toString().matches("\\d\\d月\\d\\d日 / 星期."));
        // The weather text arrives from the server asynchronously, so it is polled.
        waitUntil(() -> "12° 晴".equals(item.timeView.weatherTemper.getText().toString()));
        assertEquals("朝阳区", item.timeView.weatherPosition.getText().toString());
        assertTrue(item.lastAdRequestTime > 0);

        // Connecting power swaps in the horizontal time view and adds a charge view; disconnecting
        // swaps the time view back.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(item.timeView instanceof LockTimeHorizontalView);
        assertNotNull(item.chargeView);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(item.timeView instanceof LockTimeHorizontalView);

        swipe(container.mainView, 0.8f);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aShortSwipeSnapsBack() {
        MokeScreenActivity lock = screenOn();
        LockCleanToolMainView main = ((LockCleanToolContainer) lock.container).mainView;
        swipe(main, 0.25f);
        assertFalse(lock.isFinishing());
        // A quarter-width drag does not unlock, and after settling the first child's left is back
        // at 0.
        assertEquals(0, main.getChildAt(0).getLeft());
    }

    @Test
    public void chargeStagesFollowTheBatteryLevel() {
        MokeScreenActivity lock = screenOn();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        ChargeView charge = ((LockCleanToolContainer) lock.container).mainView.itemView.chargeView;
        // 79 gives the fast stage, 80 and 98 the continuous one, 99 the trickle one, and 50
        // returns to fast, so the stages change at 80 and 99.
        int[] levels = {79, 80, 98, 99, 50};
        String[] stages = {"快速充电中...", "连续充电中...", "连续充电中...", "涓流充电中...", "快速充电中..."};
        for (int i = 0; i < levels.length; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", levels[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(stages[i], charge.currentTextView.getText().toString());
            assertEquals(String.valueOf(levels[i]), charge.batteryLevelView.getText().toString());
        }
    }

    @Test
    public void theAdIsAskedForAtMostOnceInTwoSeconds() {
        MokeScreenActivity lock = screenOn();
        LockCleanToolContainer container = (LockCleanToolContainer) lock.container;
        LockCleanItemView item = container.mainView.itemView;
        long first = item.lastAdRequestTime;
        assertTrue(first > 0);
        // 1.5 s since the last refresh brings no new request. Moving the refresh time back another
        // 1.5 s and the request time back 2 s lets the next visibility change request again,
        // stamping a time later than first - 2000.
        item.lastRefreshTime -= 1500;
        container.onVisibilityChanged(true);
        assertEquals(first, item.lastAdRequestTime);
        item.lastRefreshTime -= 1500;
        item.lastAdRequestTime -= 2000;
        container.onVisibilityChanged(true);
        assertTrue(item.lastAdRequestTime > first - 2000);
    }
}
