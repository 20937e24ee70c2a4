// Stand-in for the messenger IPC request of play-services-cloud-messaging (package-private there).
package app.ipc;

import android.os.Bundle;

public class IpcRequest {
    public int id;
    public int what;
    public Bundle data;

    public boolean isOneWay() {
        return false;
    }
}
