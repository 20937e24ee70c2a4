// Stand-in for the Mobile Ads SDK's component module (not served).
package app.player;

public class ComponentModule {
    public Object value;
}
