/*
 * Loads a splash ad from the SDK, places it in a container the caller supplies and relays its
 * lifecycle to the AdOptions, which each callback casts to SplashLoader. render sizes the slot
 * from the screen width and starts the load with a SplashLoadListener. On load, that listener
 * copies ad details out of the SDK object by reflection into an AdInfo2. It hands these to
 * onAdReady wrapped in SplashDownloadListener, then attaches the splash view and an interaction
 * listener. Three adapter flags are shared by all callbacks: cancelled mutes later reports, while
 * failCallbackSent and fallbackCalled cap error and fallback reports at one each.
 */
package ad.pangle.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.MainThread;

import ad.cache.JsonImageMaterial;
import ad.cache.RequestContext;
import app.ad.listener.AdData2;
import app.ad.listener.AdOptions;
import app.ad.listener.AdRenderer;
import app.ad.listener.DownloadListener2;
import ad.splash.SplashLoader;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

import java.util.ArrayList;

public class SplashAdapter implements AdRenderer {

    public VfManagerProvider manager;
    /**
     * Shared by every material this adapter creates, so at most one SDK download listener is ever
     * set for it.
     */
    public TTAppDownloadListener downloadListener;
    /**
     * Set only by cancel and never cleared; callbacks that check it stop early instead of
     * reporting.
     */
    public boolean cancelled;
    /**
     * Guards onFallback so that an error followed by a timeout, or the reverse, triggers the
     * fallback only once.
     */
    public boolean fallbackCalled = false;
    /**
     * Guards the error report separately from the fallback, so the caller still hears about a
     * failure after cancelling.
     */
    public boolean failCallbackSent = false;

    public SplashAdapter(VfManagerProvider adManager) {
        this.manager = adManager;
    }

    @Override
    public void render(Activity activity, RequestContext request, ViewGroup container, AdOptions optionsContext) {
        // The application context, not the activity, is passed to the SDK loader.
        TTVfNative vfNative = manager.getVfManager().createVfNative(activity.getApplicationContext());
        int bidPrice = request.bidPrice;

        // 获取屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        // Requested image size is screen width by 1.5 times that width, truncated by the int cast:
        // 1080 gives 1080 by 1620, and 1081 gives 1081 by 1621.
        int screenWidth = metrics.widthPixels;

        // 构建广告位参数
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(request.adSource)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, (int) (screenWidth * 1.5f))
                .build();

        // 发起广告请求
        vfNative.loadSphVs(adSlot, new SplashLoadListener(this, optionsContext, container));
    }

    @MainThread
    @Override
    public void cancel() {
        // Only raises the flag; the SDK load goes on, and the listener callbacks check the flag to
        // suppress what follows.
        cancelled = true;
    }

    /**
     * It holds the adapter explicitly and reads and writes its flags, so all callbacks for one
     * render share one state.
     */
    public class SplashLoadListener implements TTVfNative.SphVfListener {
        public final SplashAdapter adapter;
        public final AdOptions options;
        public final ViewGroup container;

        public SplashLoadListener(SplashAdapter adapter, AdOptions options, ViewGroup container) {
            this.adapter = adapter;
            this.options = options;
            this.container = container;
        }

        @Override
        public void onError(int code, String message) {
            // The error is reported before the cancel check, so even a cancelled request reports
            // one failure, and a later timeout will not report a second.
            if (!adapter.failCallbackSent) {
                adapter.failCallbackSent = true;
                if (options != null) {
                    ((SplashLoader) options).onError(code, message);
                }
            }
            // After cancel, or once a fallback has run, nothing more happens here.
            if (adapter.cancelled) return;
            if (adapter.fallbackCalled) return;
            adapter.fallbackCalled = true;
            if (options != null) {
                ((SplashLoader) options).onFallback();
            }
        }

        @Override
        public void onTimeout() {
            // A timeout is reported as code -3 with the message "timeout", under the same
            // one-report rule as onError.
            if (!adapter.failCallbackSent) {
                adapter.failCallbackSent = true;
                if (options != null) {
                    ((SplashLoader) options).onError(-3, "timeout");
                }
            }
            if (adapter.cancelled) return;
            if (adapter.fallbackCalled) return;
            adapter.fallbackCalled = true;
            if (options != null) {
                ((SplashLoader) options).onFallback();
            }
        }

        @Override
        public void onSphVsLoad(TTSphObject vfSphObject) {
            // onLoaded is sent before the cancel check, so a cancelled request still hears that
            // the ad arrived.
            if (options != null) {
                ((SplashLoader) options).onLoaded();
            }
            // A cancelled request returns here, before the view is added, so the ad is never
            // shown.
            if (adapter.cancelled) return;

            // Without options, extraction and onAdReady are skipped, but the splash view is still
            // attached below.
            if (options != null) {
                AdInfo2 adInfo = new AdInfo2();
                adInfo.interactionType = 1;
                // 广告信息（通过反射读取 SDK 内部字段，字段对象缓存复用）
                try {
                    // Each Field except the video ad code field is stored in a static slot,
                    // resolved once from the class of the first object seen, and reused for every
                    // later ad.
                    if (ReflectFieldLookup.adDataField == null) {
                        ReflectFieldLookup.adDataField = ReflectFieldLookup.findDeclaredField(vfSphObject, "e");
                        ReflectFieldLookup.adDataField.setAccessible(true);
                    }
                    // Every value below is read from this object or from objects reached through
                    // it, so a failure here leaves only interactionType set.
                    Object data = ReflectFieldLookup.adDataField.get(vfSphObject);

                    if (ReflectFieldLookup.adCodeField == null) {
                        ReflectFieldLookup.adCodeField = ReflectFieldLookup.findDeclaredField(data, "e");
                        ReflectFieldLookup.adCodeField.setAccessible(true);
                    }
                    // This value is replaced below by the video object's value whenever a video
                    // object is present.
                    adInfo.adCode = (String) ReflectFieldLookup.adCodeField.get(data);

                    if (ReflectFieldLookup.titleField == null) {
                        ReflectFieldLookup.titleField = ReflectFieldLookup.findDeclaredField(data, "l");
                        ReflectFieldLookup.titleField.setAccessible(true);
                    }
                    adInfo.title = (String) ReflectFieldLookup.titleField.get(data);

                    if (ReflectFieldLookup.descField == null) {
                        ReflectFieldLookup.descField = ReflectFieldLookup.findDeclaredField(data, "m");
                        ReflectFieldLookup.descField.setAccessible(true);
                    }
                    adInfo.desc = (String) ReflectFieldLookup.descField.get(data);

                    if (ReflectFieldLookup.actionTextField == null) {
                        ReflectFieldLookup.actionTextField = ReflectFieldLookup.findDeclaredField(data, "o");
                        ReflectFieldLookup.actionTextField.setAccessible(true);
                    }
                    adInfo.actionText = (String) ReflectFieldLookup.actionTextField.get(data);

                    if (ReflectFieldLookup.imageField == null) {
                        ReflectFieldLookup.imageField = ReflectFieldLookup.findDeclaredField(data, "c");
                        ReflectFieldLookup.imageField.setAccessible(true);
                    }
                    // The icon URL comes from this nested object, not from the data object itself.
                    Object image = ReflectFieldLookup.imageField.get(data);

                    if (ReflectFieldLookup.iconUrlField == null) {
                        ReflectFieldLookup.iconUrlField = ReflectFieldLookup.findDeclaredField(image, "a");
                        ReflectFieldLookup.iconUrlField.setAccessible(true);
                    }
                    adInfo.iconUrl = (String) ReflectFieldLookup.iconUrlField.get(image);

                    if (ReflectFieldLookup.appInfoField == null) {
                        ReflectFieldLookup.appInfoField = ReflectFieldLookup.findDeclaredField(data, "p");
                        ReflectFieldLookup.appInfoField.setAccessible(true);
                    }
                    Object appInfo = ReflectFieldLookup.appInfoField.get(data);
                    // Without this object, imageUrl, appName and sourceName stay null.
                    if (appInfo != null) {
                        if (ReflectFieldLookup.imageUrlField == null) {
                            ReflectFieldLookup.imageUrlField = ReflectFieldLookup.findDeclaredField(appInfo, "a");
                            ReflectFieldLookup.imageUrlField.setAccessible(true);
                        }
                        adInfo.imageUrl = (String) ReflectFieldLookup.imageUrlField.get(appInfo);

                        if (ReflectFieldLookup.appNameField == null) {
                            ReflectFieldLookup.appNameField = ReflectFieldLookup.findDeclaredField(appInfo, "b");
                            ReflectFieldLookup.appNameField.setAccessible(true);
                        }
                        adInfo.appName = (String) ReflectFieldLookup.appNameField.get(appInfo);

                        if (ReflectFieldLookup.sourceNameField == null) {
                            ReflectFieldLookup.sourceNameField = ReflectFieldLookup.findDeclaredField(appInfo, "c");
                            ReflectFieldLookup.sourceNameField.setAccessible(true);
                        }
                        adInfo.sourceName = (String) ReflectFieldLookup.sourceNameField.get(appInfo);
                    }

                    if (ReflectFieldLookup.imageListField == null) {
                        ReflectFieldLookup.imageListField = ReflectFieldLookup.findDeclaredField(data, "h");
                        ReflectFieldLookup.imageListField.setAccessible(true);
                    }
                    ArrayList imageList = (ArrayList) ReflectFieldLookup.imageListField.get(data);
                    // Only the first list element is read; a null or empty list leaves mainImage
                    // null.
                    if (imageList != null && imageList.size() > 0) {
                        Object imageAd = imageList.get(0);
                        if (ReflectFieldLookup.mainImageField == null) {
                            ReflectFieldLookup.mainImageField = ReflectFieldLookup.findDeclaredField(imageAd, "a");
                            ReflectFieldLookup.mainImageField.setAccessible(true);
                        }
                        adInfo.mainImage = (String) ReflectFieldLookup.mainImageField.get(imageAd);
                    }

                    if (ReflectFieldLookup.videoField == null) {
                        ReflectFieldLookup.videoField = ReflectFieldLookup.findDeclaredField(data, "v");
                        ReflectFieldLookup.videoField.setAccessible(true);
                    }
                    Object videoAd = ReflectFieldLookup.videoField.get(data);
                    // Without a video object, videoUrl stays null and the ad code read earlier is
                    // kept.
                    if (videoAd != null) {
                        if (ReflectFieldLookup.videoUrlField == null) {
                            ReflectFieldLookup.videoUrlField = ReflectFieldLookup.findDeclaredField(videoAd, "g");
                            ReflectFieldLookup.videoUrlField.setAccessible(true);
                        }
                        adInfo.videoUrl = (String) ReflectFieldLookup.videoUrlField.get(videoAd);

                        java.lang.reflect.Field videoAdCodeField = ReflectFieldLookup.findDeclaredField(videoAd, "h");
                        videoAdCodeField.setAccessible(true);
                        adInfo.adCode = (String) videoAdCodeField.get(videoAd);
                    }
                } catch (Exception e) {
                    // Any reflection failure stops extraction at that point. Fields already read
                    // are kept, and onAdReady still runs with a partly filled adInfo.
                    e.printStackTrace();
                }
                ((SplashLoader) options).onAdReady(container, new SplashDownloadListener(this, adInfo, vfSphObject));
            }
            // The interaction listener and the view are set up only after onAdReady has been
            // called, when options are present.
            vfSphObject.setSplashInteractionListener(new SplashInteractionListener(this));
            container.addView(vfSphObject.getSplashView());
        }

        /**
         * A material built from the extracted AdInfo2 that also links download progress to the
         * splash object it came from.
         */
        public class SplashDownloadListener extends JsonImageMaterial {
            public final SplashLoadListener loadListener;
            public final TTSphObject sphObject;

            public SplashDownloadListener(SplashLoadListener loadListener, AdData2 adInfo, TTSphObject sphObject) {
                super(adInfo);
                this.loadListener = loadListener;
                this.sphObject = sphObject;
            }

            @Override
            public void registerDownloadListener(DownloadListener2 listener) {
                // The base class registers every listener, but the SDK listener is created once
                // and stored on the adapter, so later materials from the same adapter reuse that
                // check.
                super.registerDownloadListener(listener);
                SplashAdapter adapter = loadListener.adapter;
                if (isDownload() && adapter.downloadListener == null) {
                    sphObject.setDownloadListener(adapter.downloadListener = new DownloadProgressListener(this));
                }
            }
        }

        /**
         * Relays countdown end, skip and click to the loader, dropping each once the adapter is
         * cancelled; show events are ignored.
         */
        public class SplashInteractionListener implements TTSphObject.VfInteractionListener {
            public final SplashLoadListener loadListener;

            public SplashInteractionListener(SplashLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public void onShow(View view, int i) {
            }

            @Override
            public void onTimeOver() {
                // 广告倒计时结束时回调
                if (loadListener.adapter.cancelled) return;
                // With no options, the end of the countdown is not reported anywhere.
                if (loadListener.options != null) {
                    ((SplashLoader) loadListener.options).onAdShowEnd();
                }
            }

            @Override
            public void onSkip() {
                // 广告被跳过时回调
                if (loadListener.adapter.cancelled) return;
                // Reported only while the request is not cancelled and options exist, like the
                // other relays here.
                if (loadListener.options != null) {
                    ((SplashLoader) loadListener.options).onSkip();
                }
            }

            @Override
            public void onClicked(View view, int i) {
                // 广告被点击时回调
                if (loadListener.adapter.cancelled) return;
                // Clicks go straight to the loader; this listener does not count them.
                if (loadListener.options != null) {
                    ((SplashLoader) loadListener.options).onAdClick();
                }
            }
        }
    }
}
