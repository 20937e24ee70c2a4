package app.auth;

/**
 * Marker type for auth option sets; it declares no members.
 */
public interface AuthOptions extends h9.a_2.e_2 {
}
