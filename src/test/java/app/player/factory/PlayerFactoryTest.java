/*
 * Plays a video from the test server through the player that PlayerFactory creates and records
 * listener callbacks in events. The player helper wires the listeners, starts playback and waits
 * for the first callback. The tests then drive time with the main looper's clock and check
 * position, pausing, completion, teardown and the error path.
 */
package app.player.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player.ijk.IjkPlayerImpl;
import app.sdk.api.VideoPlayer;
import server.StandInServer;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PlayerFactoryTest {
    private final List<String> events = new ArrayList<>();

    private VideoPlayer player(String url) throws Exception {
        VideoPlayer player = new PlayerFactory().createPlayer(RuntimeEnvironment.getApplication());
        player.setOnPreparedListener(() -> events.add("prepared"));
        player.setOnCompletionListener(() -> events.add("completed"));
        player.setOnErrorListener((what, extra) -> events.add("error " + what + " " + extra));
        player.setVideoURI(Uri.parse(url));
        player.start();
        // Up to 250 rounds of a 20 ms real sleep, about five seconds in all, each followed by
        // idling the main looper so that callbacks posted there run.
        for (int i = 0; i < 250 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return player;
    }

    @Test
    public void theServedVideoPlaysToItsEndAndIsReleased() throws Exception {
        VideoPlayer player = player(StandInServer.start().baseUrl() + "/reward/video.mp4");
        assertEquals("prepared", events.get(0));
        assertEquals(35000, player.getDuration());
        assertTrue(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(12000, player.getCurrentPosition());
        player.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(12000, player.getCurrentPosition());
        // Starting from 30000 ms of a 35000 ms video, five idled seconds reach the end, so
        // completion is the second event.
        player.seekTo(30000);
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("completed", events.get(1));

        player.stopPlayback();
        // stopPlayback leaves the view's mediaPlayer null and stops playback.
        assertNull(((IjkPlayerImpl) player).videoView.mediaPlayer);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aMissingVideoReachesTheErrorListener() throws Exception {
        player(StandInServer.start().baseUrl() + "/reward/none.mp4");
        // The error listener receives what 1 and extra -1004, formatted by the lambda in player.
        assertEquals("error 1 -1004", events.get(0));
    }
}
