/*
 * Makes a SurfaceView usable as a RenderView. The render host receives the surface's create,
 * change and destroy events as a SurfaceHolder callback.
 */
package com.fenvenex.xm.newvideo.renderview;

import android.content.Context;
import android.view.SurfaceView;

import lib.core.ads.render.view.RenderView;
import lib.core.ads.render.view.VideoRenderHost;

public class SSRenderSurfaceView extends SurfaceView implements RenderView {
    public SSRenderSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void setRenderCallback(VideoRenderHost host) {
        getHolder().addCallback(host);
    }
}
