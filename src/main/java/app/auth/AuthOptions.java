/*
 * Marker interface for Google API options that carry values.
 */
package app.auth;

public interface AuthOptions extends com.google.android.gms.common.api.Api.ApiOptions.HasOptions {
}
