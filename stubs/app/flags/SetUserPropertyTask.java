// Stand-in for the measurement SDK's user property task (not served).
package app.flags;

public class s0_2 implements Runnable {
    public s0_2(z0_2 client, String origin, String name, Object value, boolean flag) {
    }

    @Override
    public void run() {
    }
}
