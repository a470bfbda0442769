/*
 * Creates a VideoPlayer for a given Context.
 */
package app.sdk.api;

import android.content.Context;

public interface VideoPlayerFactory {

    VideoPlayer createPlayer(Context context);

}
