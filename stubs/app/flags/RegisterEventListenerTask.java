// Stand-in for the measurement SDK's listener registration task (not served).
package app.flags;

public class m0_2 implements Runnable {
    public m0_2(z0_2 client, v0_2 listener) {
    }

    @Override
    public void run() {
    }
}
