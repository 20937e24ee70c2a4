/*
 * Parses a flag's raw string into a Boolean by testing it against the shared true and false
 * patterns, leaving construction and the flag name to the superclass.
 */
package app.flags;

import android.util.Log;

import com.google.android.gms.internal.measurement.x0_2;

/**
 * A Phenotype flag for boolean values.
 *
 */
public final class BooleanFlag extends x0_2 {

    public BooleanFlag(FlagContext factory, String flagName, Boolean defaultValue) {
        super(factory, flagName, defaultValue);
    }

    @Override
    public final Object a(Object obj) {
        if (BooleanPatterns.TRUE_PATTERN.matcher((CharSequence) obj).matches()) {
            return true;
        } else if (BooleanPatterns.FALSE_PATTERN.matcher((CharSequence) obj).matches()) {
            return false;
        } else {
            // When neither pattern matches, the log names the flag via c() and shows the raw
            // value, and null is returned instead of a Boolean.
            String name = c();
            String value = (String) obj;
            Log.e("PhenotypeFlag",
                    new StringBuilder(value.length() + (String.valueOf(name).length() + 28))
                    .append("Invalid boolean value for ").append(name).append(": ").append(value).toString());
            return null;
        }
    }
}
