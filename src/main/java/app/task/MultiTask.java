/*
 * Packs many unrelated jobs into one Runnable: each constructor stores its argument in target and
 * fixes an integer kind, and run() switches on that kind, casts target back to the matching type
 * and performs one step on it. Most kinds return quickly. Kind 19 enters runReporterLoop instead,
 * which blocks on a queue until its thread is interrupted. Kind 6 drains a request queue over
 * Messenger IPC. Kinds 6, 10 and 17 lock the target, and kind 19 locks each queued entry, before
 * touching shared fields.
 */
package app.task;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.media2.exoplayer.external.source.MediaPeriod;
import androidx.media2.exoplayer.external.source.ProgressiveMediaPeriod;
import androidx.media2.exoplayer.external.source.hls.f_2;
import androidx.media2.exoplayer.external.source.hls.h_2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.internal.ads.dg_2;
import com.google.android.gms.internal.ads.f7_2;
import com.google.android.gms.internal.ads.kf_2;
import com.google.android.gms.internal.ads.m7_2;
import com.google.android.gms.internal.ads.mf_2;
import com.google.android.gms.internal.ads.n2_2;
import com.google.android.gms.internal.ads.r7_2;
import com.google.android.gms.internal.ads.u9_2;
import com.google.android.gms.internal.ads.ue_2;
import com.google.android.gms.internal.ads.vf_2;
import com.google.android.gms.internal.ads.y_2;
import com.google.android.gms.internal.ads.z1_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.ipc.IpcRequest;
import app.services.Services;
import app.timeout.RequestTimeout;
import app.util.LogUtil;
import app.util.PendingTask;

import app.player.BackgroundJob;
import app.player.CompletionCallback;
import app.player.DecodeException;
import app.player.DeferredJob;
import app.player.DelayedJob;
import app.player.ForegroundListener;
import app.player.IdleTarget;
import app.player.QueuedJob;
import app.player.Registry;
import app.player.RegistryEntry;
import app.player.ReportInfo;
import app.player.ReportingJob;
import app.player.SignalContext;

public final class MultiTask implements Runnable {
    /**
     * Selects the branch of run(). It must agree with the runtime type of target, since each case
     * casts target without checking.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on, stored as Object and cast back in run() according to
     * kind.
     */
    public final Object target;

    /**
     * Consumer loop for kind 19: it takes entries from the reporter's queue one at a time,
     * blocking while the queue is empty. An entry whose ReportInfo has a null or empty endpoint is
     * dropped. Otherwise its values are combined with the reporter's base map through a(...) and
     * handed with the info to b(...).
     */
    private final void runReporterLoop() {
        m7_2 reporter = (m7_2) this.target;
        Objects.requireNonNull(reporter);
        while (true) {
            r7_2 entry;
            ReportInfo info;
            try {
                entry = reporter.a.take();
                info = entry.b();
            } catch (InterruptedException e3) {
                LogUtil.warn("CsiReporter:reporter interrupted", e3);
                // Interruption of the blocking take is the only way out of this loop and so out of
                // run().
                return;
            }
            if (!TextUtils.isEmpty(info.endpoint)) {
                LinkedHashMap<String, String> base = reporter.b;
                Map<String, String> values;
                // The refresh and the read of entry.b happen under the entry's own lock, so they
                // are not interleaved with other code that locks entry.c.
                synchronized (entry.c) {
                    Services.instance.state.refresh();
                    values = entry.b;
                }
                reporter.b(reporter.a(base, values), info);
            }
        }
    }

    /**
     * Each constructor pairs one target type with a fixed kind code, and run() dispatches on that
     * code, so a new constructor needs a matching case.
     */
    public MultiTask(Runnable runnable) {
        this.kind = 9;
        this.target = runnable;
    }
    
    public MultiTask(TaskCompletionSource resultSource) {
        this.kind = 7;
        this.target = resultSource;
    }

    public MultiTask(dg_2 target) {
        this.kind = 22;
        this.target = target;
    }
    
    public MultiTask(DeferredJob job) {
        this.kind = 21;
        this.target = job;
    }
    
    public MultiTask(u9_2 target) {
        this.kind = 20;
        this.target = target;
    }
    
    public MultiTask(m7_2 reporter) {
        this.kind = 19;
        this.target = reporter;
    }
    
    public MultiTask(ProgressiveMediaPeriod source) {
        this.kind = 0;
        this.target = source;
    }
    
    public MultiTask(mf_2 target) {
        this.kind = 27;
        this.target = target;
    }

    public MultiTask(h_2 wrapper) {
        this.kind = 1;
        this.target = wrapper;
    }

    public MultiTask(y_2 loader) {
        this.kind = 13;
        this.target = loader;
    }

    public MultiTask(QueuedJob job) {
        this.kind = 23;
        this.target = job;
    }

    public MultiTask(ReportingJob job) {
        this.kind = 10;
        this.target = job;
    }
    
    public MultiTask(kf_2 target) {
        this.kind = 26;
        this.target = target;
    }
    
    public MultiTask(CompletionCallback callback) {
        this.kind = 29;
        this.target = callback;
    }
    
    public MultiTask(DelayedJob job) {
        this.kind = 12;
        this.target = job;
    }
    
    public MultiTask(SignalContext context) {
        this.kind = 11;
        this.target = context;
    }
    
    public MultiTask(com.google.android.gms.ads.internal.overlay.b_2 overlay) {
        this.kind = 3;
        this.target = overlay;
    }
    
    public MultiTask(ue_2 target) {
        this.kind = 24;
        this.target = target;
    }
    
    public MultiTask(IdleTarget idleTarget) {
        this.kind = 15;
        this.target = idleTarget;
    }
    
    public MultiTask(h_2.a_2 callback) {
        this.kind = 2;
        this.target = callback;
    }
    
    public MultiTask(PendingTask task) {
        this.kind = 4;
        this.target = task;
    }
    
    public MultiTask(BackgroundJob job) {
        this.kind = 14;
        this.target = job;
    }
    
    public MultiTask(vf_2 target) {
        this.kind = 28;
        this.target = target;
    }
    
    public MultiTask(RegistryEntry entry) {
        this.kind = 25;
        this.target = entry;
    }
    
    public MultiTask(com.google.android.gms.ads.internal.util.n_2 target) {
        this.kind = 5;
        this.target = target;
    }

    public MultiTask(com.google.android.gms.cloudmessaging.d_2 client) {
        this.kind = 6;
        this.target = client;
    }

    public MultiTask(z1_2 target) {
        this.kind = 16;
        this.target = target;
    }

    public MultiTask(n2_2 target) {
        this.kind = 17;
        this.target = target;
    }

    public MultiTask(f7_2 target) {
        this.kind = 18;
        this.target = target;
    }

    @Override
    public void run() {
        // Constructors set every kind from 0 to 29 except 8. Each of those has its own case except
        // 29, which falls to default.
        switch (this.kind) {
            case 0:
                ProgressiveMediaPeriod source = (ProgressiveMediaPeriod) this.target;
                // A released period is skipped, so no load is requested after release. Otherwise
                // its callback, which must be non-null, is asked to continue loading this period.
                if (!source.released) {
                    MediaPeriod.Callback callback = source.callback;
                    Objects.requireNonNull(callback);
                    callback.onContinueLoadingRequested(source);
                    return;
                }
                return;
            case 1:
                ((h_2) this.target).B();
                return;
            case 2:
                ((f_2) this.target).r();
                return;
            case 3:
                ((com.google.android.gms.ads.internal.overlay.b_2) this.target).Z3();
                return;
            case 4:
                PendingTask task = (PendingTask) this.target;
                Thread.currentThread();
                // A null task fails here with NullPointerException before execute() is reached.
                Objects.requireNonNull(task);
                ((PendingTask) this.target).execute();
                return;
            case 5:
                ((com.google.android.gms.ads.internal.util.n_2) this.target).q();
                return;
            case 6:
                com.google.android.gms.cloudmessaging.d_2 client = (com.google.android.gms.cloudmessaging.d_2) this.target;
                // Sends queued requests one by one for as long as the client's state field a stays
                // 2. Each pass rechecks that state under the client's lock, so a state change made
                // elsewhere or by the error path below stops the loop.
                while (true) {
                    IpcRequest request;
                    synchronized (client) {
                        if (client.a != 2) {
                            return;
                        }
                        // With nothing left to send, c() is called on the client before leaving.
                        if (client.d.isEmpty()) {
                            client.c();
                            return;
                        }
                        // The request moves from the pending queue d into map e under its id and
                        // gets a 30-second RequestTimeout. All of this happens while the lock is
                        // held and before the message is sent.
                        request = client.d.poll();
                        client.e.put(request.id, request);
                        client.f.b.schedule(new RequestTimeout(client, request), 30L, TimeUnit.SECONDS);
                    }
                    // Level 3 is Log.DEBUG, so the request is turned into a string only when debug
                    // logging is on for that tag.
                    if (Log.isLoggable("MessengerIpcClient", 3)) {
                        String valueOf = String.valueOf(request);
                        Log.d("MessengerIpcClient", "Sending " + valueOf);
                    }
                    Context context = client.f.a;
                    Messenger replyTo = client.b;
                    // The message carries the request's what code, its id in arg1 and the client's
                    // reply Messenger. A Bundle attached to it holds the oneWay flag, this app's
                    // package name and the request data.
                    Message obtain = Message.obtain();
                    obtain.what = request.what;
                    obtain.arg1 = request.id;
                    obtain.replyTo = replyTo;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("oneWay", request.isOneWay());
                    bundle.putString("pkg", context.getPackageName());
                    bundle.putBundle("data", request.data);
                    obtain.setData(bundle);
                    try {
                        com.google.android.gms.cloudmessaging.e_2 messengers = client.c;
                        Messenger messenger = messengers.a;
                        // The plain Messenger is preferred, and zzd is used only when it is null.
                        // Having neither throws IllegalStateException, which is not caught here.
                        if (messenger != null) {
                            messenger.send(obtain);
                            continue;
                        }
                        zzd zzd = messengers.b;
                        if (zzd == null) {
                            throw new IllegalStateException("Both messengers are null");
                        }
                        zzd.zzb(obtain);
                    } catch (RemoteException e) {
                        // A failed send reports code 2 with the exception message through a(...).
                        // The loop then continues, and its state check decides whether to keep
                        // sending.
                        client.a(2, e.getMessage());
                    }
                }
            case 7:
                // trySetException succeeds only if the task was not already completed, so the
                // warning is logged only when this timeout is what finished it.
                if (((TaskCompletionSource) this.target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 9:
                // Priority 0 is Process.THREAD_PRIORITY_DEFAULT, applied to the running thread
                // before the wrapped runnable runs.
                android.os.Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                return;
            case 10:
                // The running flag is read and set under the job's lock. A run that starts while
                // another is still collecting returns at once instead of collecting twice.
                synchronized (((ReportingJob) this.target).lock) {
                    if (((ReportingJob) this.target).running) {
                        return;
                    }
                    ((ReportingJob) this.target).running = true;
                }
                try {
                    // Any Exception from collect is passed to the error reporter with code 2023
                    // and -1 rather than escaping run().
                    ReportingJob.collect((ReportingJob) this.target);
                } catch (Exception e3) {
                    ((ReportingJob) this.target).errorReporter.report(2023, -1L, e3);
                }
                // The flag is cleared under the same lock once collection has finished or been
                // reported, so a later run can collect again.
                synchronized (((ReportingJob) this.target).lock) {
                    ((ReportingJob) this.target).running = false;
                }
                return;
            case 11:
                SignalContext signalContext = (SignalContext) this.target;
                int version = SignalContext.version;
                Objects.requireNonNull(signalContext);
                try {
                    // A client is made only when none is stored and adIdEnabled is true. If
                    // start() throws one of the caught exceptions, the field is set back to null
                    // so a later run can try again.
                    if (signalContext.adIdClient == null && signalContext.adIdEnabled) {
                        AdvertisingIdClient adIdClient = new AdvertisingIdClient(signalContext.context);
                        adIdClient.start();
                        signalContext.adIdClient = adIdClient;
                    }
                } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException e) {
                    signalContext.adIdClient = null;
                }
                return;
            case 12:
                DelayedJob delayedJob = (DelayedJob) this.target;
                Handler handler = DelayedJob.handler;
                delayedJob.execute();
                return;
            case 13:
                y_2 loader = (y_2) this.target;
                try {
                    SignalContext loaderContext = loader.a;
                    // The class name and the method name both come from loader.a(...) applied to
                    // the context key, with b and c respectively. The method is looked up with
                    // loader.e as its parameter types and stored in d.
                    Class loadedClass = loaderContext.classLoader.loadClass(loader.a(loaderContext.key, loader.b));
                    if (loadedClass != null) {
                        loader.d = loadedClass.getMethod(loader.a(loader.a.key, loader.c), loader.e);
                    }
                } catch (DecodeException | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException e) {
                    // a failed lookup leaves the method unset
                } finally {
                    // Counting down f in finally releases any thread waiting on it whether the
                    // lookup succeeded or not, so a waiter must check d itself.
                    loader.f.countDown();
                }
                return;
            case 14:
                ((BackgroundJob) this.target).start();
                return;
            case 15:
                // Kind 15 does no work. break leaves the switch and ends run() just as return
                // would.
                break;
            case 16:
                z1_2 z1_2 = (z1_2) this.target;
                // E.d(...) is called with the target only while its V flag is false.
                if (!z1_2.V) {
                    z1_2.E.d(z1_2);
                }
                break;
            case 17:
                synchronized (((n2_2) this.target).s) {
                    // The app is treated as gone to the background only when both t and u are set,
                    // and t is cleared before the listeners hear of it.
                    if (((n2_2) this.target).t && ((n2_2) this.target).u) {
                        ((n2_2) this.target).t = false;
                        LogUtil.debug("App went background");
                        for (ForegroundListener listener : ((n2_2) this.target).v) {
                            // Each listener is called in its own try, so one that throws is logged
                            // and the rest are still told.
                            try {
                                listener.onForegroundChanged(false);
                            } catch (Exception e4) {
                                LogUtil.error("", e4);
                            }
                        }
                    } else {
                        LogUtil.debug("App is still foreground");
                    }
                }
                return;
            case 18:
                // Nothing happens when q.q is null. A RemoteException from B(1) is logged as a
                // warning rather than thrown.
                if (((f7_2) this.target).q.q != null) {
                    try {
                        ((f7_2) this.target).q.q.B(1);
                        return;
                    } catch (RemoteException e5) {
                        LogUtil.warn("Could not notify onAdFailedToLoad event.", e5);
                        return;
                    }
                } else {
                    return;
                }
            case 19:
                runReporterLoop();
                return;
            case 20:
                u9_2 u9_2 = (u9_2) this.target;
                if (u9_2.a != null) {
                    u9_2.a.p();
                    // Binder.flushPendingCommands pushes binder commands queued by this thread to
                    // the kernel right after p() runs.
                    Binder.flushPendingCommands();
                    return;
                }
                return;
            case 21:
                ((DeferredJob) this.target).perform();
                return;
            case 22:
                dg_2 dg_2 = (dg_2) this.target;
                dg_2.u.d();
                return;
            case 23:
                QueuedJob queuedJob = (QueuedJob) this.target;
                queuedJob.process();
                return;
            case 24:
                ue_2 ue_2 = (ue_2) this.target;
                String[] args = new String[0];
                int i = ue_2.I;
                // Sends the event name through c(...) with an empty argument array.
                ue_2.c("surfaceDestroyed", args);
                return;
            case 25:
                // Removes the target from the shared registry held by Services.instance.
                Registry registry = Services.instance.registry;
                RegistryEntry entry = (RegistryEntry) this.target;
                registry.entries.remove(entry);
                return;
            case 26:
                kf_2 kf_2 = (kf_2) this.target;
                kf_2.q.v();
                // After q.v(), J() may return no overlay, and then nothing more is done. Otherwise
                // view u is taken out of container A and b4(true) is called.
                com.google.android.gms.ads.internal.overlay.b_2 overlay = kf_2.q.J();
                if (overlay != null) {
                    overlay.A.removeView(overlay.u);
                    overlay.b4(true);
                    return;
                }
                return;
            case 27:
                mf_2.T0((mf_2) this.target);
                return;
            case 28:
                ((vf_2) this.target).b();
                return;
            // Only kind 29, set by the CompletionCallback constructor, reaches here. It tells the
            // owner's listener that the work is complete.
            default:
                ((CompletionCallback) this.target).owner.listener.onComplete();
                return;
        }
    }
}
