/*
 * Process-wide mutable ad switches: ads start enabled and not showing.
 */
package app.media;

public class AdFlags {
    public static boolean adsEnabled = true;

    public static boolean adShowing = false;
}
