// Stand-in for ExoPlayer's MediaSourceList (package-private in ExoPlayer 2.19.1).
package app.player;

public final class MediaSourceList {
}
