package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends a_2 {
    public final com.google.android.gms.ads.AdSize f;

    public c_2(@RecentlyNonNull Context context, @RecentlyNonNull String str, @RecentlyNonNull Bundle bundle, @RecentlyNonNull Bundle bundle2, boolean z2, Location location, int i, int i2, @RecentlyNonNull String str2, com.google.android.gms.ads.AdSize adSize, @RecentlyNonNull String str3) {
        super(context, str, bundle, bundle2, z2, location, i, i2, str2, str3);
        this.f = adSize;
    }
}
