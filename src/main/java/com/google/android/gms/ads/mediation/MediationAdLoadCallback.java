/*
 * Lets a mediation adapter report one load: onSuccess hands over the loaded ad and returns the
 * callback for its later events, and onFailure reports why the load failed.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    void onFailure(@RecentlyNonNull com.google.android.gms.ads.AdError error);

    @Deprecated
    void onFailure(@RecentlyNonNull String errorMessage);

    @RecentlyNonNull
    MediationAdCallbackT onSuccess(@RecentlyNonNull MediationAdT mediationAd);
}
