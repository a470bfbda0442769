/*
 * Brings up the ad stack as the app's start does, then drives each network's slot through it. That
 * means plans served by StandInServer, loader pools and network loaders, and materials bound into
 * a BaseMaterialView on a banner layout. Setup merges the network plans into the app's
 * cloud-control plans, serves the result at /sdk/cloudctrl and polls again, so each test starts
 * with "netopen" among the plans. Tests go through a pool with request, call a loader directly
 * with load, show splashes through showSplash and wait with await. The xhdpi qualifier fixes
 * density at 2, which the pixel sizes below rely on.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyveto.maiqi.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.widget.DouYinAdvVideoPlayView;
import com.kwad.sdk.api.KsRewardVideoActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ad.cache.AdClickable;
import ad.cache.AdException;
import ad.cache.AdLoaderPool;
import ad.cache.AdMaterial;
import ad.cache.AdRequestParams;
import ad.cache.BaseInterstitialMaterial;
import ad.cache.AdShowException;
import ad.cache.ErrorCode;
import ad.cache.RequestContext;
import ad.material.adapter.DouYinVideoAd;
import ad.pangle.adapter.ExpressNativeAd;
import ad.pangle.adapter.FeedVfLoader;
import ad.pangle.adapter.NativeExpressLoader;
import ad.pangle.adapter.VideoAd;
import ad.plan.AdPollingConfig;
import ad.plan.AdPollingRequester;
import ad.view.model.ViewLayoutInfo;
import app.ad.core.AdProviderProxy;
import app.ad.helper.DrawAdMaterial;
import app.ad.helper.KsRewardVideoMaterial;
import app.ad.helper.NativeAdLoader;
import app.ad.helper.NativeAdMaterial;
import app.ad.listener.AdData;
import app.ad.listener.AdResultCallback;
import app.ad.listener.AdStateListener;
import app.ad.listener.LoadCallback;
import app.ad.listener.ResultListener;
import server.StandInServer;

/**
 * The ad networks' sources as the app starts them: plans from the stand-in server, the mediation, the
 * networks' loaders and renderers, the materials bound into the app's banner layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdNetworksTest {
    /**
     * Started in setup. Tests add routes to it and read the requests it received.
     */
    private StandInServer server;
    /**
     * A plain FragmentActivity that hosts the bound banners, the splash containers and the started
     * videos.
     */
    private FragmentActivity activity;

    @Before
    public void startAdStack() throws Exception {
        server = StandInServer.start();
        // the plans that the app's start polls come first, then the networks' plans
        await(() -> AdPollingConfig.getInstance().config != null);
        // The app's own plans file is the base. Each slot from the networks' file is put over it,
        // replacing any slot of the same name.
        JSONObject plans = new JSONObject(read("stubs/data/ad/cloudctrl.json"));
        JSONObject networks = new JSONObject(read("stubs/data/networks/plans.json"));
        for (Iterator<String> slots = networks.keys(); slots.hasNext(); ) {
            String slot = slots.next();
            plans.put(slot, networks.get(slot));
        }
        String body = plans.toString();
        // The merged body is fixed text, so every later plan poll gets the same answer.
        server.route("/sdk/cloudctrl", request -> StandInServer.Response.json(body));
        // A second poll picks up the merged plans, and waiting for "netopen" confirms they
        // replaced the first answer.
        AdPollingRequester.Holder.INSTANCE.request();
        await(() -> AdPollingConfig.getInstance().config.has("netopen"));
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    @Test
    public void nativeSlotsFillTheBannerFromEachNetwork() {
        // the speed-up screen's banner
        AdMaterial pangle = request(AdProviderProxy.instance.materialPool, "wifispeeddb", 0);
        // Binding runs the material's own bindView, so the title read below comes from the
        // network's response.
        BaseMaterialView banner = bind(pangle);
        assertTrue(pangle instanceof VideoAd);
        assertEquals("极速清理", banner.getTitleView().getText().toString());

        // The same layout is filled again from the netfeed_k slot, this time by a
        // NativeAdMaterial.
        AdMaterial kuaishou = request(AdProviderProxy.instance.materialPool, "netfeed_k", 0);
        banner = bind(kuaishou);
        assertTrue(kuaishou instanceof NativeAdMaterial);
        assertEquals("游戏盒子", banner.getTitleView().getText().toString());
    }

    @Test
    public void templateAdsAreBoundIntoTheTemplateContainer() {
        // The 720 width in the request is what the template is sized from.
        AdMaterial express = request(AdProviderProxy.instance.materialPool, "netexpress_t", 720);
        BaseMaterialView banner = bind(express);
        assertTrue(express instanceof ExpressNativeAd);
        ViewGroup template = banner.getTemplateRenderContainer();
        View view = template.getChildAt(0);
        // createView returns the view already placed in the template container rather than a new
        // one.
        assertSame(express.createView(activity), view);
        // 720 px asked for at density 2 is a 360 dp template, laid out 720 px wide
        assertEquals(720, view.getLayoutParams().width);
        // A template ad fills only the template container and leaves the custom one hidden.
        assertEquals(View.GONE, banner.getCustomRenderContainer().getVisibility());

        // A pool of its own rather than the shared materialPool.
        AdMaterial draw = request(new AdLoaderPool<>(6), "netdraw_k", 0);
        banner = bind(draw);
        assertTrue(draw instanceof DrawAdMaterial);
        assertSame(draw.createView(activity), banner.getTemplateRenderContainer().getChildAt(0));
    }

    @Test
    public void ownDrawVideoPlaysInTheMaterialView() {
        AdMaterial draw = request(new AdLoaderPool<>(6), "owndraw", 0);
        assertTrue(draw instanceof DouYinVideoAd);
        // Material type 15 here. bind gets bounds of 32 instead of the default pair.
        assertEquals(15, draw.getMaterialType());
        BaseMaterialView banner = bind(draw, 32);
        // the video cell of the banner's media view holds the ad's play view
        DouYinAdvVideoPlayView video = (DouYinAdvVideoPlayView) draw.createView(activity);
        // The play view sits two levels under the media view's root, inside its video cell.
        assertSame(banner.getMediaView().getRoot(), video.getParent().getParent());
        await(() -> video.player.isPlaying());
        assertTrue(server.received("/reward/video.mp4").size() > 0);
        // pauseVideo on the material stops the same player that the play view holds.
        draw.pauseVideo();
        assertFalse(video.player.isPlaying());
    }

    @Test
    public void kuaishouRewardVideoIsShownAndItsResultReachesTheCaller() {
        AdClickable video = request(AdProviderProxy.instance.videoPool, "netreward_k", 0);
        assertTrue(video instanceof KsRewardVideoMaterial);
        // a full-screen ad that an earlier test of this process left open would hold the one-at-a-time flag
        BaseInterstitialMaterial.showing = false;
        List<Integer> results = new ArrayList<>();
        assertTrue(video.canShow(activity, new ResultListener() {
            @Override
            public void onResult(ErrorCode code) {
                results.add(code.errorCode);
            }

            @Override
            public void onError(AdShowException exception) {
                throw new AssertionError("show failed", exception);
            }
        }));
        // The show starts KsRewardVideoActivity from the test activity. Rebuilding it from that
        // intent runs its page.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KsRewardVideoActivity.class.getName(), started.getComponent().getClassName());
        KsRewardVideoActivity page = Robolectric.buildActivity(KsRewardVideoActivity.class, started).setup().get();
        // the stand-in's 15 s video plays to its end, then the screen is closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        page.findViewById(android.R.id.closeButton).performClick();
        // One result, code 1, reached the caller, and the material records the video as completed.
        assertEquals(List.of(1), results);
        assertTrue(((KsRewardVideoMaterial) video).isVideoCompleted());
    }

    @Test
    public void splashFallsBackToTheNextNetworkAndEndsWhenItsTimeIsOver() {
        // toutiao's code id in this plan is a feed's, so the splash goes on to kuaishou
        Events events = showSplash("netopen_k");
        await(() -> events.list.contains("show"));
        // No error reaches the listener: moving on to the next network stays inside the loader.
        assertFalse(events.list.contains("error"));
        View splash = events.container.getChildAt(0);
        assertNotNull(splash);
        splash.performClick();
        assertTrue(events.list.contains("click"));
        // 6 s of clock runs the splash's time out, which sends "close". The full list shows no
        // second show or close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("show", "click", "close"), events.list);
    }

    @Test
    public void splashIsSkippedOrTimesOutToTheNextSource() throws IOException {
        Events events = showSplash("netopen");
        await(() -> events.list.contains("show"));
        ViewGroup splash = (ViewGroup) events.container.getChildAt(0);
        // The skip control is the shown splash's second child.
        TextView skip = (TextView) splash.getChildAt(1);
        assertTrue(skip.getText().toString().startsWith("跳过"));
        skip.performClick();
        // Skipping closes the splash and sends no click.
        assertEquals(List.of("show", "close"), events.list);

        // toutiao's server answers after the splash's 3 s wait: kuaishou's splash is shown instead
        CountDownLatch answer = new CountDownLatch(1);
        // The real response file is held back until the latch opens, so the server's answer comes
        // after the splash's wait.
        byte[] file = Files.readAllBytes(Paths.get("stubs/data/networks/pangle.json"));
        server.route("/networks/pangle.json", request -> {
            try {
                answer.await();
            } catch (InterruptedException ignored) {
            }
            return new StandInServer.Response(200, "application/json", file);
        });
        try {
            Events late = showSplash("netopen");
            // Three seconds of clock pass while the response is still held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            await(() -> late.list.contains("show"));
            // The container now carries the id of the other network's splash container.
            assertEquals(R.id.adv_ks_splash_container, late.container.getId());
        } finally {
            // Opening the latch in finally releases the blocked server thread even when an
            // assertion above fails.
            answer.countDown();
        }
    }

    @Test
    public void loadersFilterAndMapTheNetworksMaterialTypes() {
        List<AdMaterial> pangle = load((context, callback) -> new FeedVfLoader(new TtVfManagerProvider()).load(activity, context, callback), "945001", 3, 0);
        // image mode 1 is left out; modes 3 and 2 are the material types
        assertEquals(2, pangle.size());
        assertEquals(3, pangle.get(0).getMaterialType());
        assertEquals(2, pangle.get(1).getMaterialType());

        List<AdMaterial> kuaishou = load((context, callback) -> new NativeAdLoader().load(activity, context, callback), "90009001", 3, 0);
        // SDK types 2 (one image) and 1 (video) are 3 and 5; type 0 is left out
        assertEquals(2, kuaishou.size());
        assertEquals(3, kuaishou.get(0).getMaterialType());
        assertEquals(5, kuaishou.get(1).getMaterialType());
    }

    @Test
    public void theBannerTemplateArrivesRenderedAndFallsBackTo320By80() {
        BaseMaterialView[] banner = {null};
        // The loader's callback is wrapped so the first result is bound as it arrives, before
        // load's own callback marks the load done.
        load((context, callback) -> new NativeExpressLoader(new TtVfManagerProvider()).load(activity, context, new AdResultCallback<AdMaterial>() {
            @Override
            public void onSuccess(List<AdMaterial> ads) {
                // bound as it arrives
                banner[0] = bind(ads.get(0));
                callback.onSuccess(ads);
            }

            @Override
            public void onFailure(AdException exception) {
                callback.onFailure(exception);
            }
        }), "945004", 1, 0);
        ViewGroup.LayoutParams size = banner[0].getTemplateRenderContainer().getChildAt(0).getLayoutParams();
        // 640 by 160 px at density 2 is 320 by 80 dp.
        assertEquals(640, size.width);
        assertEquals(160, size.height);
    }

    @Test
    public void kuaishouLoadsNeedANumericPositionId() {
        AtomicReference<AdException> error = new AtomicReference<>();
        RequestContext context = new RequestContext();
        // A source that is not a number.
        context.adSource = "feed-banner";
        context.adCount = 1;
        new NativeAdLoader().load(activity, context, new AdResultCallback<AdMaterial>() {
            @Override
            public void onSuccess(List<AdMaterial> ads) {
            }

            @Override
            public void onFailure(AdException exception) {
                error.set(exception);
            }
        });
        // No error is reported while load runs; the failure comes from a task posted to the main
        // looper.
        assertEquals(null, error.get());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the error carries code 90001, and no request to the network's config path
        // named the source.
        assertEquals(90001, error.get().code);
        assertTrue(server.received("/networks/ks.json").stream().noneMatch(r -> r.query.contains("feed-banner")));
    }

    /**
     * Records splash events and keeps the container the splash was shown in, so tests can reach
     * its views.
     */
    private static final class Events implements AdStateListener {
        final List<String> list = new ArrayList<>();
        FrameLayout container;

        @Override
        public void onAdShow() {
            list.add("show");
        }

        @Override
        public void onAdClick() {
            list.add("click");
        }

        @Override
        public void onAdClose() {
            list.add("close");
        }

        @Override
        public void onAdError(int code, String message) {
            list.add("error");
        }
    }

    /**
     * Each call replaces the activity's content with a new container, so a later splash starts
     * from an empty one.
     */
    private Events showSplash(String slot) {
        Events events = new Events();
        events.container = new FrameLayout(activity);
        activity.setContentView(events.container);
        AdRequestParams params = new AdRequestParams();
        params.posId = slot;
        AdProviderProxy.loader.getAdByPosId(slot).show(activity, events.container, params, events);
        return events;
    }

    /**
     * One reference holds either the material or the AdException, and await waits for either. The
     * assert then fails with the exception's text when the load failed. Width comes from the
     * caller and height is 1.
     */
    private <T extends AdData> T request(AdLoaderPool<T> pool, String slot, int width) {
        AtomicReference<Object> result = new AtomicReference<>();
        AdRequestParams params = new AdRequestParams();
        params.posId = slot;
        params.width = width;
        params.height = 1;
        pool.getLoader(slot).request(false, true, params, new LoadCallback<T>() {
            @Override
            public boolean onSuccess(T ad) {
                result.set(ad);
                return true;
            }

            @Override
            public void onError(AdException exception) {
                result.set(exception);
            }
        });
        await(() -> result.get() != null);
        assertFalse(String.valueOf(result.get()), result.get() instanceof AdException);
        // After the instanceof check above, only a success value is left here for the cast.
        return (T) result.get();
    }

    /**
     * A loader call taking the request context and a callback, so load can drive any network's
     * loader the same way.
     */
    private interface Load {
        void run(RequestContext context, AdResultCallback<AdMaterial> callback);
    }

    /**
     * Builds a RequestContext from source and count, with width placed in bidPrice, and waits
     * until either callback fires. On failure the returned list is empty.
     */
    private List<AdMaterial> load(Load load, String source, int count, int width) {
        List<AdMaterial> ads = new ArrayList<>();
        boolean[] done = {false};
        RequestContext context = new RequestContext();
        context.adSource = source;
        context.adCount = count;
        context.bidPrice = width;
        load.run(context, new AdResultCallback<AdMaterial>() {
            @Override
            public void onSuccess(List<AdMaterial> list) {
                ads.addAll(list);
                done[0] = true;
            }

            @Override
            public void onFailure(AdException exception) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return ads;
    }

    /**
     * Builds a BaseMaterialView on layout_np_ad_material_view_big1 and sets it as the activity's
     * content so it is attached. It then binds the material with bounds that default to 8 and 1
     * and a ratio of 14.
     */
    private BaseMaterialView bind(AdMaterial ad, int... bounds) {
        BaseMaterialView banner = new BaseMaterialView(activity) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_np_ad_material_view_big1;
            }
        };
        activity.setContentView(banner);
        ViewLayoutInfo info = new ViewLayoutInfo();
        info.context = activity;
        info.bounds = bounds.length > 0 ? bounds : new int[]{8, 1};
        info.ratio = 14f;
        ad.bindView(banner, info, null);
        return banner;
    }

    /**
     * Up to 1000 rounds of running the main looper's due tasks and sleeping 10 ms. idle does not
     * advance the clock, so delayed tasks only run where a test moves time itself. The closing
     * assert makes a timeout fail here.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads a file relative to the working directory as UTF-8 text.
     */
    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
