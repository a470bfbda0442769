package lib.core.ads.render.view;

import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * Receives the surface events of a RenderView, whichever kind of view renders.
 */
public interface VideoRenderHost extends SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
}
