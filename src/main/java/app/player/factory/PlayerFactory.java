package app.player.factory;

import android.content.Context;

import app.player.ijk.IjkPlayerImpl;
import app.sdk.api.VideoPlayer;
import app.sdk.api.VideoPlayerFactory;

public class PlayerFactory implements VideoPlayerFactory {
    @Override
    public VideoPlayer createPlayer(Context context) {
        // Each call returns a new IjkPlayerImpl with its own IjkVideoView.
        return new IjkPlayerImpl(context);
    }
}
