/*
 * Holds a message value with a long (zze), a string (zzf) and a pu field (zzg), plus a bit-flag
 * int (zzb). One shared instance is built in the static block, and y and z both return it.
 */
package com.google.android.gms.internal.ads;

import app.player.gw0;
import app.player.nw0;

public final class o00 extends dv<o00, t9.qb_2> implements gw0 {
    private static final o00 zzh;
    private int zzb;
    private long zze;
    private String zzf = "";
    private pu zzg = pu.r;

    static {
        o00 instance = new o00();
        zzh = instance;
        dv.t(o00.class, instance);
    }

    public static o00 y() {
        return zzh;
    }

    public static o00 z() {
        return zzh;
    }

    // Generated-message operations, selected by index.
    @Override
    public final Object u(int i, Object obj, Object obj2) {
        // The index is 1-based, since one is subtracted first. Index 1 yields byte 1, index 4 a
        // new empty instance, and index 6 the shared instance. Indexes 2, 7 and above, and 0 or
        // below all give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new nw0(zzh, "", new Object[]{"", "", "", ""});
            case 3:
                return new o00();
            case 4:
                return new t9.qb_2(2);
            case 5:
                return zzh;
            default:
                return null;
        }
    }

    /**
     * Tests only bit 0 of zzb. w returns zze whether or not that bit is set.
     */
    public final boolean v() {
        return (this.zzb & 1) != 0;
    }

    public final long w() {
        return this.zze;
    }
}
