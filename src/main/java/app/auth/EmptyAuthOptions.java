/*
 * An option object for a Google API that holds no values. DEFAULT is a shared instance, and equals
 * and hashCode are written so that every instance counts as equal to every other.
 */
package app.auth;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;
import java.util.Objects;

public final class EmptyAuthOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {
    @RecentlyNonNull
    public static final EmptyAuthOptions DEFAULT = new EmptyAuthOptions();

    @Override
    public final int hashCode() {
        // Hashes a fixed nine-slot array (false, false, null, false, false, then four nulls), so
        // every instance gets the same hash, which matches equals.
        Object[] objArr = new Object[9];
        Boolean bool = Boolean.FALSE;
        objArr[0] = bool;
        objArr[1] = bool;
        objArr[2] = null;
        objArr[3] = bool;
        objArr[4] = bool;
        objArr[5] = null;
        objArr[6] = null;
        objArr[7] = null;
        objArr[8] = null;
        return Arrays.hashCode(objArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyAuthOptions)) {
            return false;
        }
        EmptyAuthOptions emptyAuthOptions = (EmptyAuthOptions) obj;
        Objects.requireNonNull(emptyAuthOptions);
        // Each comparison is between two nulls and so always holds, which makes any
        // EmptyAuthOptions equal to this one.
        return com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null) && com.google.android.gms.common.internal.Objects.equal(null, null)
                && com.google.android.gms.common.internal.Objects.equal(null, null);
    }
}
