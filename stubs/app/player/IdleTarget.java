// Stand-in for an idle task target of the Mobile Ads SDK (not served).
package app.player;

public class IdleTarget {
}
