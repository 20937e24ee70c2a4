// Stand-in for Fetch2's FetchModulesBuilder (not served): the per-namespace module cache, its
// Holder (a_2) and Modules (b_2).
package jf;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.FetchConfiguration;

import java.util.HashMap;
import java.util.Map;

public final class g0_2 {
    public static final g0_2 d = new g0_2();
    public static final Object a = new Object();
    public static final Map<String, a_2> b_4 = new HashMap<>();
    public static final Handler c = new Handler(Looper.getMainLooper());

    public static final class a_2 {
        public final of.j_2 a;
        public final ff.e_2 b_4;
        public final i.s_2 c;
        public final l3.g_2 d;
        public final Handler e;
        public final o4.x_2 f;
        public final i0_2 g;

        public a_2(of.j_2 a, ff.e_2 b_4, i.s_2 c, l3.g_2 d, Handler e, o4.x_2 f, i0_2 g, Object networkInfoProvider) {
            this.a = a;
            this.b_4 = b_4;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
        }
    }

    public static final class b_2 {
        public Object c;
        public Object d;
        public final FetchConfiguration e;
        public final of.j_2 f;
        public final ff.e_2 g;
        public final Handler h;
        public final i0_2 i;

        public b_2(FetchConfiguration e, of.j_2 f, ff.e_2 g, i.s_2 downloadProvider, l3.g_2 groupInfoProvider, Handler h,
                o4.x_2 downloadManagerCoordinator, i0_2 i) {
            this.e = e;
            this.f = f;
            this.g = g;
            this.h = h;
            this.i = i;
        }
    }
}
