// Stand-in for the messenger IPC connection of play-services-cloud-messaging (package-private there).
package com.google.android.gms.cloudmessaging;

import android.content.Context;
import android.os.Messenger;
import android.util.SparseArray;
import app.ipc.IpcRequest;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;

public class d_2 {
    public int a;
    public Messenger b;
    public e_2 c;
    public Queue<IpcRequest> d;
    public SparseArray<IpcRequest> e;
    public Client f;

    public void a(int code, String message) {
    }

    public void c() {
    }

    public static class Client {
        public Context a;
        public ScheduledExecutorService b;
    }
}
