/*
 * Receives a loaded native ad and shows it in the home fragment's template view. If the current
 * activity is destroyed, or checking it throws, the ad is destroyed instead and never shown.
 */
package account.posts;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

public class HomeNativeAdCallback implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {
    public final HomeFragment homeFragment;


    public HomeNativeAdCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;

    }

    @Override
    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        try {
            if (App.currentActivity.isDestroyed()) {
                nativeAd.destroy();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            nativeAd.destroy();
            return;
        }
        // Uses the fragment's rootView, so it relies on onCreateView having already set it.
        TemplateView nativeTemplateView = (TemplateView) this.homeFragment.rootView.findViewById(R.id.my_template);
        nativeTemplateView.setVisibility(View.VISIBLE);
        nativeTemplateView.setNativeAd(nativeAd);
    }
}
