/*
 * Runs MokeScreenBdnewsActivity in its two modes against the test server. In channel mode, the
 * tabs follow the channel title array, content fills the first page, refreshes are gated by an
 * interval taken from info 1 and observed through log lines, and exit starts
 * AssistSurfaceActivity. In web mode, a load error after a finished page shows the error layout,
 * while an error before any page finishes closes the activity. waitUntil covers the asynchronous
 * loading.
 */
package com.ellefen.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvenex.mediation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.registry.ComponentRegistry;
import app.core.registry.MokeState;
import app.core.state.InfoProvider;
import app.cycle.AssistSurfaceActivity;
import app.cycle.MokeScreenBdnewsActivity;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LockNewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The logs are cleared so that reported sees only the current test's events.
        ShadowLog.clear();
    }

    /**
     * Polls up to 250 times, each round a 20 ms real sleep plus 20 ms of main-looper time, then
     * asserts, so a condition that is never met fails the test.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A report counts only when a log message equals the whole line, including the null v2 and v3.
     */
    private static boolean reported(String value) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("event=48 v1=" + value + " v2=null v3=null"));
    }

    /**
     * Depth-first: returns true as soon as any TextView in the tree shows non-empty text, and
     * false for other views and for groups with no such child.
     */
    private static boolean hasText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void channelTabsShowTheContentUnitsRefreshAfterTheIntervalAndExitLeaves() throws Exception {
        InfoProvider info = ComponentRegistry.get(InfoProvider.class);
        // Info 1 must be loaded first, because the page takes its refresh interval from it.
        waitUntil(() -> info.getInfo(1) != null);
        MokeScreenBdnewsActivity news = Robolectric.buildActivity(MokeScreenBdnewsActivity.class).setup().get();
        MokeBaiduChannelViewContainer container = (MokeBaiduChannelViewContainer) news.container;
        MokeBaiduChannelView view = container.channelView;
        String[] titles = app.getResources().getStringArray(R.array.bd_channel_title);
        assertEquals(titles.length, view.tabLayout.getTabCount());
        assertEquals(titles.length, view.pagerAdapter.getCount());
        waitUntil(() -> view.fragments.get(0).adView != null && hasText(view.fragments.get(0).adView));
        // shown right after its set-up the page keeps its tabs; the interval is info 1's, in seconds
        assertEquals(600_000L, view.refreshIntervalMs);
        assertTrue(reported("0"));

        // 590 s since the last refresh is under the 600 s interval, so no refresh is reported; 601
        // s is over it and reports "1".
        view.lastRefreshTime = System.currentTimeMillis() - 590_000;
        container.refresh(false);
        assertFalse(reported("1"));
        view.lastRefreshTime = System.currentTimeMillis() - 601_000;
        container.refresh(false);
        assertTrue(reported("1"));

        // The active flag is set for the exit path and cleared afterwards so that it does not
        // carry into other tests.
        MokeState.active.set(true);
        view.findViewById(R.id.ll_exit).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AssistSurfaceActivity.class.getName(), next.getComponent().getClassName());
        MokeState.active.set(false);
    }

    @Test
    public void webNewsShowsTheErrorPageAfterAPageLoadedAndClosesOnAFirstFailure() {
        Intent intent = new Intent(app, MokeScreenBdnewsActivity.class).putExtra("news_web", true);
        MokeScreenBdnewsActivity news = Robolectric.buildActivity(MokeScreenBdnewsActivity.class, intent).setup().get();
        MokeBaiduWebView web = ((MokeBaiduNewsViewContainer) news.container).mainView.webView;
        String url = shadowOf(web.newsWebView).getLastLoadedUrl();
        // The first URL loaded starts with the app.server system property; the URL is also the
        // assertion's failure message.
        assertTrue(url, url.startsWith(System.getProperty("app.server")));
        web.webViewClient.onPageFinished(web.newsWebView, url);
        // The error is for another URL and comes after a page finished, so the error layout shows
        // and the activity stays open until exit is clicked.
        web.webViewClient.onReceivedError(web.newsWebView, -2, "net::ERR", url + "/next");
        assertEquals(View.VISIBLE, web.errorLayout.getVisibility());
        assertFalse(news.isFinishing());
        ((MokeBaiduNewsViewContainer) news.container).mainView.exitLayout.performClick();
        assertTrue(news.isFinishing());

        MokeScreenBdnewsActivity again = Robolectric.buildActivity(MokeScreenBdnewsActivity.class, intent).setup().get();
        MokeBaiduWebView first = ((MokeBaiduNewsViewContainer) again.container).mainView.webView;
        // Here the error comes before any onPageFinished, so the activity finishes at once.
        first.webViewClient.onReceivedError(first.newsWebView, -2, "net::ERR", url);
        assertTrue(again.isFinishing());
    }
}
