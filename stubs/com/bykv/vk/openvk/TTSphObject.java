// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): a loaded splash ad (its data in field "e") with its own view:
// the creative, a skip button and a countdown of the ad's show time.
package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSphObject {
    private final Context context;
    private final VfData e;
    private VfInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private View splashView;

    TTSphObject(Context context, VfData data) {
        this.context = context;
        this.e = data;
    }

    public interface VfInteractionListener {
        void onShow(View view, int type);

        void onTimeOver();

        void onSkip();

        void onClicked(View view, int type);
    }

    public void setSplashInteractionListener(VfInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null) listener.onIdle();
    }

    public View getSplashView() {
        if (splashView != null) return splashView;
        FrameLayout root = new FrameLayout(context);
        root.addView(VfViews.content(context, e, e.h == null || e.h.isEmpty() ? null : e.h.get(0).getImageUrl()));
        TextView skip = new TextView(context);
        root.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Handler handler = new Handler(Looper.getMainLooper());
        int[] left = {e.showSeconds > 0 ? e.showSeconds : 5};
        boolean[] over = {false};
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (over[0]) return;
                if (left[0] == 0) {
                    over[0] = true;
                    if (listener != null) listener.onTimeOver();
                    return;
                }
                skip.setText("跳过 " + left[0]--);
                handler.postDelayed(this, 1000);
            }
        };
        skip.setOnClickListener(v -> {
            if (over[0]) return;
            over[0] = true;
            if (listener != null) listener.onSkip();
        });
        root.setOnClickListener(v -> {
            if (e.interactionType == 4 && e.downloadUrl != null && downloadListener != null) {
                VfServer.download(e.downloadUrl, e.p == null ? null : e.p.b, downloadListener);
            }
            if (listener != null) listener.onClicked(v, e.interactionType);
        });
        VfViews.onShown(root, () -> {
            if (listener != null) listener.onShow(root, e.interactionType);
            tick.run();
        });
        splashView = root;
        return root;
    }
}
