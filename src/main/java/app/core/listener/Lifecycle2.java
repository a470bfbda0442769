package app.core.listener;

/**
 * The app coming to the foreground (onStart) and going to the background (onStop).
 */
public interface Lifecycle2 {
    void onStart();

    void onStop();
}
