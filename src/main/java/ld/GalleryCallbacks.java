package ld;

/**
 * Marks the screen that handles taps on the gallery grid (ThumbnailAdapter.itemClickListener); the
 * adapter casts it to ImageGalleryActivity and opens the tapped item itself.
 */
public interface GalleryCallbacks {
}
