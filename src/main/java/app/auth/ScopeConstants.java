/*
 * Exposes the sign-in client builder, typed with EmptyAuthOptions. The static block builds
 * "profile" and "email" Scope objects but does not keep them.
 */
package app.auth;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class ScopeConstants {
    public static final Api.AbstractClientBuilder<SignInClientImpl, EmptyAuthOptions> CLIENT_BUILDER = new ProfileClientBuilder();

    static {
        new Scope("profile");
        new Scope("email");
    }
}
