// Stand-in for the Mobile Ads SDK's service locator (not served).
package app.services;

public class Services {
    public static Services instance;
    public State state;
    public app.player.Registry registry;

    public static class State {
        public void refresh() {
        }
    }
}
