// Stand-in for a completion callback of the Mobile Ads SDK (not served).
package app.player;

public class CompletionCallback {
    public Owner owner;

    public static class Owner {
        public Listener listener;
    }

    public interface Listener {
        void onComplete();
    }
}
