// Stand-in for the Mobile Ads SDK's channel type (not served).
package app.player;

public class Channel {
}
