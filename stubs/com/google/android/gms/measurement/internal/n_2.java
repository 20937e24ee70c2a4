// Stand-in for the measurement SDK's service client (not served).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class n_2 {
    public d_2 d;
    public Host a;

    public void q() {
    }

    public static class Host {
        public Logger U() {
            return null;
        }

        public Utils y() {
            return null;
        }
    }

    public static class Logger {
        public Log f;
    }

    public static class Log {
        public void c(String message, Object arg0, Object arg1) {
        }

        public void d(String message, Object arg0, Object arg1, Object arg2) {
        }
    }

    public static class Utils {
        public void B(com.google.android.gms.internal.measurement.o_2 receiver, Bundle bundle) {
        }
    }
}
