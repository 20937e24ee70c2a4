// Stand-in for the Mobile Ads SDK's session request type (not served).
package app.player;

public class SessionRequest {
}
