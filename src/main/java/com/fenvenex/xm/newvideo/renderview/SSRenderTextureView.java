/*
 * Makes a TextureView usable as a RenderView. The render host receives surface events as its
 * SurfaceTextureListener, and getHolder returns null because this view has no SurfaceHolder.
 */
package com.fenvenex.xm.newvideo.renderview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.TextureView;

import lib.core.ads.render.view.RenderView;
import lib.core.ads.render.view.VideoRenderHost;

public class SSRenderTextureView extends TextureView implements RenderView {
    public SSRenderTextureView(Context context) {
        super(context);
    }

    @Override
    public void setRenderCallback(VideoRenderHost host) {
        setSurfaceTextureListener(host);
    }

    @Override
    public SurfaceHolder getHolder() {
        return null;
    }
}
