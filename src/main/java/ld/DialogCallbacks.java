package ld;

/**
 * Marks the screen that supplies the gallery grid's thumbnails (ThumbnailAdapter.actionListener);
 * the adapter loads them itself once one is set.
 */
public interface DialogCallbacks {
}
