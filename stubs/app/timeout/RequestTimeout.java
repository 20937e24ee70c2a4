// Stand-in for the messenger IPC request timeout task of play-services-cloud-messaging (package-private there).
package app.timeout;

public class RequestTimeout implements Runnable {
    public RequestTimeout(com.google.android.gms.cloudmessaging.d_2 client, app.ipc.IpcRequest request) {
    }

    @Override
    public void run() {
    }
}
