// Stand-in for the sign-in client builder of play-services-base (package-private there: com.google.android.gms.signin.zaa).
package app.auth;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class ProfileClientBuilder extends Api.AbstractClientBuilder<SignInClientImpl, EmptyAuthOptions> {
}
