// Stand-in for androidx.annotation.RecentlyNonNull (from the Android SDK's android.jar; no served library has it).
package androidx.annotation;

public @interface RecentlyNonNull {
}
