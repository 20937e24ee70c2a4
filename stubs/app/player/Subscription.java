// Stand-in for the Mobile Ads SDK's subscription type (not served).
package app.player;

public class Subscription {
}
