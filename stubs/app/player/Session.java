// Stand-in for the Mobile Ads SDK's session type (not served).
package app.player;

public class Session {
}
