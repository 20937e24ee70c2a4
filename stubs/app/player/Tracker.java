// Stand-in for the Mobile Ads SDK's tracker type (not served).
package app.player;

public class Tracker {
}
