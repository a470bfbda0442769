/*
 * Hides the controller's loading spinner while keeping its layout space, when posted on the
 * main-looper handler after buffering ends.
 */
package xm.video.playback;

import android.view.View;

public class HideLoadingTask implements Runnable {
    public final VideoAdController controller;

    public HideLoadingTask(VideoAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.loadingBar.setVisibility(View.INVISIBLE);
    }
}
