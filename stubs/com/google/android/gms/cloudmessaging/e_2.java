// Stand-in for the messenger pair of the messenger IPC of play-services-cloud-messaging (package-private there).
package com.google.android.gms.cloudmessaging;

import android.os.Messenger;

public class e_2 {
    public Messenger a;
    public zzd b;
}
