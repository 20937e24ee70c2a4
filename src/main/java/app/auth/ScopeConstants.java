package app.auth;

import com.google.android.gms.common.api.Scope;

public final class ScopeConstants {
    /**
     * Builder used to create the client with empty options.
     */
    public static final h9.a_2.a_3<ha.a_2, EmptyAuthOptions> CLIENT_BUILDER = new ProfileClientBuilder();

    static {
        // The scopes are built and then discarded.
        new Scope("profile");
        new Scope("email");
    }
}
