// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): the ad loader of each ad type.
package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTVfNative {
    /** How long a splash request waits for the server. */
    static final long SPLASH_TIMEOUT_MS = 3000;

    private final Context context;

    TTVfNative(Context context) {
        this.context = context;
    }

    public interface VfListListener {
        void onError(int code, String message);

        void onVfListLoad(List<TTVfObject> ads);
    }

    public interface DrawVfListListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawVfObject> ads);
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> ads);
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onTimeout();

        void onSphVsLoad(TTSphObject ad);
    }

    public void loadVfList(VfSlot slot, VfListListener listener) {
        VfServer.load("feed", slot, ads -> {
            List<TTVfObject> list = new ArrayList<>();
            for (VfData data : ads) list.add(new TTVfObject(context, data));
            listener.onVfListLoad(list);
        }, listener::onError);
    }

    public void loadDrawVfList(VfSlot slot, DrawVfListListener listener) {
        VfServer.load("draw", slot, ads -> {
            List<TTDrawVfObject> list = new ArrayList<>();
            for (VfData data : ads) list.add(new TTDrawVfObject(context, data));
            listener.onDrawFeedAdLoad(list);
        }, listener::onError);
    }

    public void loadNtExpressVn(VfSlot slot, NtExpressVfListener listener) {
        loadExpress("express", slot, listener);
    }

    public void loadBnExpressVb(VfSlot slot, NtExpressVfListener listener) {
        loadExpress("banner", slot, listener);
    }

    private void loadExpress(String type, VfSlot slot, NtExpressVfListener listener) {
        VfServer.load(type, slot, ads -> {
            List<TTNtExpressObject> list = new ArrayList<>();
            for (VfData data : ads) list.add(new TTNtExpressObject(context, data, slot));
            listener.onNtExpressVnLoad(list);
        }, listener::onError);
    }

    /** Answers with the ad, an error, or a timeout when the server is slower than SPLASH_TIMEOUT_MS. */
    public void loadSphVs(VfSlot slot, SphVfListener listener) {
        boolean[] answered = {false};
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (answered[0]) return;
            answered[0] = true;
            listener.onTimeout();
        }, SPLASH_TIMEOUT_MS);
        VfServer.load("splash", slot, ads -> {
            if (answered[0]) return;
            answered[0] = true;
            listener.onSphVsLoad(new TTSphObject(context, ads.get(0)));
        }, (code, message) -> {
            if (answered[0]) return;
            answered[0] = true;
            listener.onError(code, message);
        });
    }
}
