/*
 * Ignores native ad load failures, so nothing on screen changes when one fails.
 */
package account.posts;

public class HomeNativeAdListener extends com.google.android.gms.ads.AdListener {
    public HomeNativeAdListener(HomeFragment homeFragment) {
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
    }
}
