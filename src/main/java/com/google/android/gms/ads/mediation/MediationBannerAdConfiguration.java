/*
 * Banner form of the mediation ad configuration, which adds the requested banner size to the
 * shared load parameters.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MediationBannerAdConfiguration extends MediationAdConfiguration {
    public final com.google.android.gms.ads.AdSize f;

    public MediationBannerAdConfiguration(@RecentlyNonNull Context context, @RecentlyNonNull String bidResponse, @RecentlyNonNull Bundle serverParameters, @RecentlyNonNull Bundle mediationExtras, boolean isTesting, Location location, int taggedForChildDirectedTreatment, int taggedForUnderAgeTreatment, @RecentlyNonNull String maxAdContentRating, com.google.android.gms.ads.AdSize adSize, @RecentlyNonNull String watermark) {
        // All shared arguments go to the parent constructor unchanged; only adSize is kept here,
        // in f.
        super(context, bidResponse, serverParameters, mediationExtras, isTesting, location, taggedForChildDirectedTreatment, taggedForUnderAgeTreatment, maxAdContentRating, watermark);
        this.f = adSize;
    }
}
