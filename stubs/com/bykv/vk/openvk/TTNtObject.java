// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): a loaded native ad (its data in field "c").
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNtObject {
    final Context context;
    final VfData c;
    TTAppDownloadListener downloadListener;
    private View adView;

    TTNtObject(Context context, VfData data) {
        this.context = context;
        this.c = data;
    }

    public interface AdInteractionListener {
        void onClicked(View view, TTNtObject ad);

        void onCreativeClick(View view, TTNtObject ad);

        void onShow(TTNtObject ad);
    }

    public int getImageMode() {
        return c.imageMode;
    }

    public int getInteractionType() {
        return c.interactionType;
    }

    public String getTitle() {
        return c.l;
    }

    public String getDescription() {
        return c.m;
    }

    public String getSource() {
        return c.source;
    }

    public List<TTImage> getImageList() {
        return c.h;
    }

    /** The SDK's own view of a video ad, one per ad. */
    public View getAdView() {
        if (adView == null) adView = VfViews.content(context, c, c.v == null ? null : c.v.g);
        return adView;
    }

    /** The listener hears the idle state at once, then the download a click starts. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null) listener.onIdle();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    click();
                    listener.onClicked(v, this);
                });
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> {
                    click();
                    listener.onCreativeClick(v, this);
                });
            }
        }
        VfViews.onShown(container, () -> listener.onShow(this));
    }

    /** A click on a download ad (interaction type 4) downloads its app. */
    void click() {
        if (c.interactionType == 4 && c.downloadUrl != null && downloadListener != null) {
            VfServer.download(c.downloadUrl, c.p == null ? null : c.p.b, downloadListener);
        }
    }
}
