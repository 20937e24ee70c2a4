/*
 * Callback for changes of the play-when-ready flag and of the loading state.
 */
package app.player;

public interface LoadingListener {

    void onPlayWhenReadyChanged(boolean playWhenReady);
    void onIsLoadingChanged(boolean isLoading);
}
