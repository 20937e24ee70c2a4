/*
 * Ad listener for the saved-files native ad loader; it keeps no state and ignores load failures.
 */
package account.posts;

public class AdLoadListener extends com.google.android.gms.ads.AdListener {

    public AdLoadListener(SavedFilesFragment savedFilesFragment) {
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {

    }
}
