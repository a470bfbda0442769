package com.fenvenex.xm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.mediation.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ad.tail.dialog.TailDialogWindow;
import app.ad.AdDevice;
import app.ad.impl.AdLoaderImpl;
import app.ad.response.AdResponse;
import app.ad.reward.RewardViewFactory;
import app.dialog.RewardCloseDialog;
import app.download.FeedAdData;
import app.reward.cover.RewardCoverStyle1;
import app.reward.cover.RewardCoverStyle14;
import app.reward.dialog.RewardDialogBase;
import app.sdk.api.Result2;
import server.StandInServer;
import xm.video.playback.EventMessage;
import xm.video.playback.VideoEventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class XMRewardVideoActivityTest {
    /**
     * Callbacks are stored as short strings, for example "end 1" for onEndRequest(1). JUnit builds
     * a new instance for each test, so these lists start empty every time.
     */
    final List<String> results = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    /**
     * Zero keeps the ad's own close delay; a positive value replaces it in play.
     */
    int delayCloseSeconds;

    final VideoEventDispatcher.Listener listener = new VideoEventDispatcher.Listener() {
        public void onVideoStarted() { results.add("started"); }
        public void onVideoCompleted() { results.add("completed"); }
        public void onVideoClicked() { results.add("clicked"); }
        public void onEndRequest(int code) { results.add("end " + code); }
        public void onClose() { results.add("close"); }
    };

    /** Before the app starts, so that its ad server addresses point at the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Advances the main looper's clock by d and runs every task that falls due, so timers lasting
     * seconds pass at once.
     */
    static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The own ad server's video ad, fetched and parsed by the app's client, on the reward video page. */
    XMRewardVideoActivity play(String template) throws Exception {
        return play(template, false);
    }

    XMRewardVideoActivity play(String template, boolean toLandingPage) throws Exception {
        AdDevice request = new AdDevice();
        request.advType = 1;
        request.adCount = 1;
        request.pgType = "surfaceshipin";
        request.appId = "app";
        request.tagId = "video";
        List<FeedAdData> ads = new ArrayList<>();
        // The result may arrive on another thread. The loop below polls up to 300 times, sleeping
        // 10 ms and idling the looper each time, until an ad is listed. If none ever arrives,
        // ads.get(0) fails the test.
        AdLoaderImpl.send(request, new Result2.ResultCallback<AdResponse>() {
            public void onSuccess(Result2<AdResponse> r) { ads.addAll(r.result.ads); }
            public void onFailure(Result2<AdResponse> r) { }
        });
        for (int i = 0; i < 300 && ads.isEmpty(); i++) {
            Thread.sleep(10);
            idle(Duration.ofMillis(10));
        }
        FeedAdData ad = ads.get(0);
        ad.videoInfo.template = template;
        ad.videoInfo.goLandingPage = toLandingPage;
        if (delayCloseSeconds > 0) {
            ad.videoInfo.delayCloseSeconds = delayCloseSeconds;
        }
        // Tick messages are kept out of events so the recorded sequence does not depend on how
        // often they fire. Every message, tick or not, still reaches the real dispatcher.
        XMRewardVideoActivity.pendingReward = new VideoEventDispatcher(ad, listener) {
            @Override
            public void dispatch(EventMessage message) {
                if (!"tick".equals(message.type)) events.add(message.type);
                super.dispatch(message);
            }
        };
        XMRewardVideoActivity activity = Robolectric.buildActivity(XMRewardVideoActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.rewardController.duration == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(35000, activity.rewardController.duration);
        return activity;
    }

    @Test
    public void theVideoPlaysUnderItsCoverThenItsEndCardClosesWithTheReward() throws Exception {
        XMRewardVideoActivity activity = play("1");
        assertTrue(((RewardDialogBase) activity.rewardController.renderer).coverView instanceof RewardCoverStyle1);
        // 36 s runs past the 35 s video, so both started and completed are recorded and the end
        // card is the latest dialog.
        idle(Duration.ofSeconds(36));
        assertEquals(List.of("started", "completed"), results);
        TailDialogWindow endCard = (TailDialogWindow) ShadowDialog.getLatestDialog();
        View close = endCard.findViewById(R.id.xm_iv_close);
        // The end card's close button starts invisible and is visible after 3 more seconds.
        assertEquals(View.INVISIBLE, close.getVisibility());
        idle(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(List.of("started", "completed", "end 1"), results);
        assertTrue(activity.isFinishing());
        // ready, frozen, started, the four quartiles in order, completion, close
        assertEquals(List.of("2", "32", "1", "3", "4", "5", "6", "7", "12"), events);
    }

    @Test
    public void aPlayerErrorRestartsTheVideoWhichPlaysOnWithoutTheFallbackEndCard() throws Exception {
        XMRewardVideoActivity activity = play("1");
        // Simulates a player error. The loop waits until the started event "1" has been dispatched
        // a second time, which shows the video restarted.
        activity.rewardController.onError(1, 0);
        for (int i = 0; i < 300 && java.util.Collections.frequency(events, "1") < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle(Duration.ofSeconds(6));
        assertEquals(3, activity.rewardController.state);
        // No end card appeared, so the error did not lead to the end screen.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TailDialogWindow);
    }

    @Test
    public void closingBeforeThirtySecondsAsksAndGivingUpEndsWithoutTheReward() throws Exception {
        XMRewardVideoActivity activity = play("10003");
        assertTrue(((RewardDialogBase) activity.rewardController.renderer).coverView instanceof RewardCoverStyle14);
        // At 10 s the video is short of thirty seconds, so pressing close opens the ask dialog
        // instead of ending the page.
        idle(Duration.ofSeconds(10));
        activity.findViewById(R.id.xm_iv_close).performClick();
        RewardCloseDialog ask = (RewardCloseDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.xm_tv_give_up).performClick();
        // Giving up records "end 2" with no "completed", unlike the full-length path, which
        // records "end 1".
        assertEquals(List.of("started", "end 2"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCloseDelayedPastTheVideosEndStaysHiddenOnceItHasEnded() throws Exception {
        // A 40 s delay exceeds the 35 s video. At 41 s the video has ended, and the cover's close
        // view is GONE rather than revealed.
        delayCloseSeconds = 40;
        XMRewardVideoActivity activity = play("10003");
        idle(Duration.ofSeconds(41));
        RewardCoverStyle14 cover = (RewardCoverStyle14) ((RewardDialogBase) activity.rewardController.renderer).coverView;
        assertEquals(View.GONE, cover.closeView.getVisibility());
    }

    @Test
    public void afterThirtySecondsCloseCountsAsCompletedAndUnknownStylesFallBackToOne() throws Exception {
        XMRewardVideoActivity activity = play("10003");
        // Past 30 s, close records completed and shows the end card, with no ask dialog.
        idle(Duration.ofSeconds(31));
        activity.findViewById(R.id.xm_iv_close).performClick();
        assertEquals(List.of("started", "completed"), results);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TailDialogWindow);
        // An unmapped template such as "99" gets the very same renderer instance as "1". This
        // second play performs a full new fetch.
        assertSame(RewardViewFactory.styleTypes.get("1"), play("99").rewardController.renderer);
    }

    @Test
    public void aLandingPageAdOpensItsPageAtTheEndAndItsCloseEndsTheVideoPage() throws Exception {
        XMRewardVideoActivity activity = play("1", true);
        idle(Duration.ofSeconds(36));
        // With goLandingPage set, the video's end starts XMLandingActivity, which then loads the
        // ad's landing page URL.
        android.content.Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(XMLandingActivity.class.getName(), opened.getComponent().getClassName());
        XMLandingActivity landing = Robolectric.buildActivity(XMLandingActivity.class, opened).setup().get();
        assertEquals(landing.adData.getLandingPage(), shadowOf(landing.webView).getLastLoadedUrl());
        // The second child of the content view's first child is clicked as the page's close
        // control. This finishes both pages and dispatches landing_page_close.
        ViewGroup page = (ViewGroup) landing.findViewById(android.R.id.content);
        ((ViewGroup) page.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(landing.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(events.contains("landing_page_close"));
    }
}
