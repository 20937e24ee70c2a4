package account.posts;

/**
 * Ad listener that ignores load failures.
 */
public class InterstitialAdCallback extends com.google.android.gms.ads.AdListener {
    public InterstitialAdCallback(HomeFragment homeFragment) {
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
    }
}
