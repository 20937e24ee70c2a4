package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {
    void i(@RecentlyNonNull com.google.android.gms.ads.AdError error);

    @Deprecated
    void h(@RecentlyNonNull String errorMessage);

    @RecentlyNonNull
    MediationAdCallbackT b(@RecentlyNonNull MediationAdT mediationAd);
}
