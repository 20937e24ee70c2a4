package account.posts;

/**
 * Ad load listener whose error callback does nothing, so a failed ad simply leaves the list
 * without one.
 */
public class AdLoadListener extends m8.a_2 {

    public AdLoadListener(SavedFilesFragment savedFilesFragment) {
    }

    @Override
    public void c(com.google.android.gms.ads.e_2 error) {

    }
}
