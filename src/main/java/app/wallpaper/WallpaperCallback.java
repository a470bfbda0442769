package app.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Callbacks for a wallpaper engine's creation and for its surface becoming ready.
 */
public interface WallpaperCallback {
    boolean onSurfaceReady(WallpaperService.Engine engine, SurfaceHolder holder);
    void onEngineCreated(WallpaperService.Engine engine);
}
