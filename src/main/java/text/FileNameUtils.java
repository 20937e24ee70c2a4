package text;

/**
 * File name helper of the rename dialog.
 */
public final class FileNameUtils {
    /**
     * Plain concatenation, so the extension must carry its dot: "beach" + ".jpg" gives
     * "beach.jpg". A name that already ends in it gets it twice.
     */
    public static String appendExtension(String name, String extension) {
        return name + extension;
    }
}
