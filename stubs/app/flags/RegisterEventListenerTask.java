// Stand-in for the measurement SDK's listener registration task (not served).
package app.flags;

public class RegisterEventListenerTask implements Runnable {
    public RegisterEventListenerTask(MeasurementClient client, EventListenerWrapper listener) {
    }

    @Override
    public void run() {
    }
}
