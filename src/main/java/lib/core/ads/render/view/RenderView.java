package lib.core.ads.render.view;

import android.view.SurfaceHolder;

/**
 * A view a video renders into; getHolder is null for views that render on a SurfaceTexture.
 */
public interface RenderView {
    void setRenderCallback(VideoRenderHost host);

    SurfaceHolder getHolder();
}
