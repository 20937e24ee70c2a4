/*
 * Holds what a mediation adapter receives when it is asked to load an ad.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MediationAdConfiguration {
    public final String a;
    public final Bundle b;
    public final Bundle c;
    public final Context d;
    public final Location e;

    /**
     * The constructor keeps bidResponse in a, serverParameters in b, mediationExtras in c, context
     * in d and location in e, and subclasses such as the banner configuration inherit these
     * fields.
     */
    public MediationAdConfiguration(@RecentlyNonNull Context context, @RecentlyNonNull String bidResponse, @RecentlyNonNull Bundle serverParameters, @RecentlyNonNull Bundle mediationExtras, boolean isTesting, Location location, int taggedForChildDirectedTreatment, int taggedForUnderAgeTreatment, String maxAdContentRating, @RecentlyNonNull String watermark) {
        this.a = bidResponse;
        this.b = serverParameters;
        this.c = mediationExtras;
        this.d = context;
        this.e = location;
    }
}
