package account.posts;

/**
 * Ad listener that ignores load failures.
 */
public class InterstitialAdCallback extends m8.a_2 {
    public InterstitialAdCallback(HomeFragment homeFragment) {
    }

    @Override
    public void c(com.google.android.gms.ads.e_2 error) {
    }
}
