/*
 * Pushes one fixed o3_2 value into whatever it is handed: d_5 casts its argument to
 * ElementReceiver and onTarget takes an AdTarget, and both call setElement with target.
 */
package app.player;

public final class ElementSetter implements com.google.android.gms.internal.ads.ig_2, TargetCallback {
    public final com.google.android.gms.internal.ads.o3_2 target;

    public ElementSetter(com.google.android.gms.internal.ads.o3_2 target, int i) {
        this.target = target;
    }

    @Override
    public void d_5(Object obj) {
        ((ElementReceiver) obj).setElement(this.target);
    }

    @Override
    public void onTarget(AdTarget adTarget) {
        adTarget.setElement(target);
    }
}
