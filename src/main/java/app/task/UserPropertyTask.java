/*
 * Runs one of several deferred jobs chosen by kind. Kinds 0 and 1 forward a load error to a media
 * source event listener, from the AndroidX media2 and ExoPlayer2 libraries respectively. Kinds 2
 * and 3 fetch user properties through the service's connection field d and hand them back. The
 * five Object fields and the flag are positional slots whose meaning depends on the constructor
 * that filled them, and run() casts each slot to the type its kind stored there. Kind 2 delivers a
 * Bundle to a receiver, while kind 3 fills an AtomicReference and wakes a thread waiting on it.
 */
package app.task;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.measurement.internal.zzkv;
import com.google.android.gms.measurement.internal.zzp;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher;

public final class UserPropertyTask implements Runnable {
    /**
     * Picks the branch of run() and so how the slots below are read. The slot order is not the
     * same in every kind, since kinds 2 and 3 keep the service in fifth.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final boolean flag;

    public UserPropertyTask(androidx.media2.exoplayer.external.source.MediaSourceEventListener.EventDispatcher dispatcher,
            androidx.media2.exoplayer.external.source.MediaSourceEventListener listener,
            androidx.media2.exoplayer.external.source.MediaSourceEventListener.LoadEventInfo loadInfo,
            androidx.media2.exoplayer.external.source.MediaSourceEventListener.MediaLoadData loadData,
            IOException error, boolean flag) {
        kind = 0;
        this.first = dispatcher;
        this.second = listener;
        this.third = loadInfo;
        this.fourth = loadData;
        this.fifth = error;
        this.flag = flag;
    }

    /**
     * Kind 2: fifth is the service, first and second are the two strings passed to w2, third is
     * the zzp argument and fourth is the receiver of the result Bundle.
     */
    public UserPropertyTask(com.google.android.gms.measurement.internal.n_2 service, String origin, String name, zzp info, boolean flag, o_2 receiver) {
        kind = 2;
        this.fifth = service;
        this.first = origin;
        this.second = name;
        this.third = info;
        this.flag = flag;
        this.fourth = receiver;
    }

    /**
     * Kind 3: first is the AtomicReference that receives the list and is also the monitor a
     * waiting thread must wait on. Second, third and fourth are the two strings and the zzp passed
     * to w2.
     */
    public UserPropertyTask(com.google.android.gms.measurement.internal.n_2 service, AtomicReference result, String origin, String name, zzp info, boolean flag) {
        kind = 3;
        this.fifth = service;
        this.first = result;
        this.second = origin;
        this.third = name;
        this.fourth = info;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                androidx.media2.exoplayer.external.source.MediaSourceEventListener.EventDispatcher dispatcher = (androidx.media2.exoplayer.external.source.MediaSourceEventListener.EventDispatcher) first;
                androidx.media2.exoplayer.external.source.MediaSourceEventListener listener = (androidx.media2.exoplayer.external.source.MediaSourceEventListener) second;
                // The dispatcher supplies the window index and media period id, and the load info,
                // load data, error and flag are passed as stored.
                listener.onLoadError(dispatcher.windowIndex, dispatcher.mediaPeriodId, (androidx.media2.exoplayer.external.source.MediaSourceEventListener.LoadEventInfo) third,
                        (androidx.media2.exoplayer.external.source.MediaSourceEventListener.MediaLoadData) fourth, (IOException) fifth, flag);
                return;
            }
            case 1: {
                EventDispatcher dispatcher = (EventDispatcher) first;
                MediaSourceEventListener listener = (MediaSourceEventListener) second;
                listener.onLoadError(dispatcher.windowIndex, dispatcher.mediaPeriodId, (LoadEventInfo) third, (MediaLoadData) fourth,
                        (IOException) fifth, flag);
                return;
            }
            case 2: {
                Bundle bundle = new Bundle();
                try {
                    final com.google.android.gms.measurement.internal.d_2 d = ((com.google.android.gms.measurement.internal.n_2) fifth).d;
                    // With no connection in d, the failure is logged with both strings and nothing
                    // is fetched.
                    if (d == null) {
                        ((com.google.android.gms.measurement.internal.n_2) fifth).a.U().f.c("Failed to get user properties; not connected to service", (String) first, (String) second);
                        return;
                    }
                    // A null zzp stops here with NullPointerException, which the RemoteException
                    // handler does not catch.
                    Objects.requireNonNull((zzp) third, "null reference");
                    List<zzkv> properties = d.w2((String) first, (String) second, flag, (zzp) third);
                    bundle = new Bundle();
                    if (properties != null) {
                        // Each property is stored under key r by its first non-null value, in the
                        // order string u, long t, double w. For example, r of "level" with u null
                        // and t of 3 becomes putLong("level", 3), and a property with all three
                        // null is left out.
                        for (final zzkv zzkv : properties) {
                            final String u = zzkv.u;
                            if (u != null) {
                                bundle.putString(zzkv.r, u);
                            }
                            else {
                                final Long longValue = zzkv.t;
                                if (longValue != null) {
                                    bundle.putLong(zzkv.r, (long) longValue);
                                }
                                else {
                                    final Double doubleValue = zzkv.w;
                                    if (doubleValue != null) {
                                        bundle.putDouble(zzkv.r, (double) doubleValue);
                                    }
                                }
                            }
                        }
                    }
                    ((com.google.android.gms.measurement.internal.n_2) fifth).q();
                }
                catch (final RemoteException ex) {
                    ((com.google.android.gms.measurement.internal.n_2) fifth).a.U().f.c("Failed to get user properties; remote exception", (String) first, ex);
                }
                finally {
                    // the receiver always gets a bundle, empty on failure
                    ((com.google.android.gms.measurement.internal.n_2) fifth).a.y().B((o_2) fourth, bundle);
                }
                return;
            }
            default: {
                // All the work, including the early return, runs while holding the reference's
                // monitor, which notify() in finally requires.
                synchronized ((AtomicReference) first) {
                    try {
                        final com.google.android.gms.measurement.internal.d_2 d2 = ((com.google.android.gms.measurement.internal.n_2) fifth).d;
                        if (d2 == null) {
                            ((com.google.android.gms.measurement.internal.n_2) fifth).a.U().f.d("(legacy) Failed to get user properties; not connected to service", null, (String) second, (String) third);
                            ((AtomicReference) first).set(Collections.emptyList());
                            return;
                        }
                        if (TextUtils.isEmpty((CharSequence) null)) {
                            // A null zzp throws NullPointerException here. It is not caught, but
                            // finally still notifies the waiter.
                            Objects.requireNonNull((zzp) fourth, "null reference");
                            ((AtomicReference) first).set(d2.w2((String) second, (String) third, flag, (zzp) fourth));
                        }
                        else {
                            ((AtomicReference) first).set(d2.H0(null, (String) second, (String) third, flag));
                        }
                        ((com.google.android.gms.measurement.internal.n_2) fifth).q();
                    }
                    catch (RemoteException ex2) {
                        ((com.google.android.gms.measurement.internal.n_2) fifth).a.U().f.d("(legacy) Failed to get user properties; remote exception", null, (String) second, ex2);
                        ((AtomicReference) first).set(Collections.emptyList());
                    }
                    finally {
                        // wake up the thread waiting for the result
                        ((AtomicReference) first).notify();
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 1 is the ExoPlayer2 counterpart of the kind 0 constructor and uses the same slot
     * layout.
     */
    public UserPropertyTask(final EventDispatcher dispatcher, final MediaSourceEventListener listener, final LoadEventInfo loadInfo, final MediaLoadData loadData, final IOException error, final boolean flag) {
        kind = 1;
        this.first = dispatcher;
        this.second = listener;
        this.third = loadInfo;
        this.fourth = loadData;
        this.fifth = error;
        this.flag = flag;
    }
}
