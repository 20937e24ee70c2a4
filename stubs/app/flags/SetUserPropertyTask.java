// Stand-in for the measurement SDK's user property task (not served).
package app.flags;

public class SetUserPropertyTask implements Runnable {
    public SetUserPropertyTask(MeasurementClient client, String origin, String name, Object value, boolean flag) {
    }

    @Override
    public void run() {
    }
}
