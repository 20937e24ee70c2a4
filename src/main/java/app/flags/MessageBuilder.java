/*
 * Wraps a message held in the inherited field r and exposes setters, clear operations, bulk adders
 * and getters, each forwarding to a static accessor on l0_2 or an instance method of r. The
 * mutators share one guard on the inherited flag s: when it is set, e() runs and s is cleared
 * before the write reaches r. The mutators return this so calls can be chained. Getters read r
 * directly and skip the guard.
 */
package app.flags;

import java.util.Collections;
import java.util.List;

/**
 * Builder for {@link com.google.android.gms.internal.measurement.l0_2} messages.
 */
public final class MessageBuilder
        extends com.google.android.gms.internal.measurement.m1_2
                <com.google.android.gms.internal.measurement.l0_2,
                        MessageBuilder> {

    /**
     * Creates a new builder.
     */
    public MessageBuilder() {
        // The superclass is seeded with the message returned by A1(). Later calls read and write
        // through r, which the superclass manages.
        super(com.google.android.gms.internal.measurement.l0_2.A1());
    }

    public final MessageBuilder setLongValue(long value) {
        // The guard must come before the write. While s is true, e() runs first and s is reset, so
        // a chain of setters calls e() once, on the first of them, unless s is set again in
        // between. Dropping the guard would let the write reach r without that step.
        if (s) {
            e();
            s = false;
        }
        // The long setters differ only in which static method on l0_2 they call. The value goes
        // through exactly as given, with no range or sign check in this builder.
        com.google.android.gms.internal.measurement.l0_2.P0(r, value);
        return this;
    }

    /**
     * The string reaches X unchanged. This builder checks neither null nor empty input, so any
     * such handling belongs to X.
     */
    public final MessageBuilder setStringValue(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.X(r, value);
        return this;
    }

    public final MessageBuilder setBooleanValue(boolean value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.Q(r, value);
        return this;
    }

    public final MessageBuilder setDescription(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.I0(r, value);
        return this;
    }

    /**
     * Takes no value; H0 receives only r. It sits behind the same guard as the setters because it
     * changes r too.
     */
    public final MessageBuilder clearDescription() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.H0(r);
        return this;
    }

    /**
     * Reads whatever r currently holds without the guard, so calling it never runs e() or changes
     * s.
     */
    public final int getCount() {
        return r.i1();
    }

    public final MessageBuilder clearItems() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.f0(r);
        return this;
    }

    public final MessageBuilder setTag(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.O(r, value);
        return this;
    }

    /**
     * The index goes to B1 unchecked, so any bounds handling is B1's.
     */
    public final com.google.android.gms.internal.measurement.p0_2 getItem(int index) {
        return r.B1(index);
    }

    /**
     * Like the other getters, this bypasses the guard. Reading is side-effect free here as far as
     * s and e() are concerned.
     */
    public final String getSource() {
        return r.D1();
    }

    public final String getPath() {
        return r.u();
    }

    public final String getTitle() {
        return r.v();
    }
    /**
     * Wraps C()'s list in an unmodifiable view. Callers cannot add or remove entries through it
     * and must use this builder's mutators instead.
     */
    public final List<com.google.android.gms.internal.measurement.g0_2> getEntries() {
        return Collections.unmodifiableList(((com.google.android.gms.internal.measurement.l0_2)r).C());
    }

    /**
     * Same read-only wrapping as getEntries, applied to D()'s list.
     */
    public final List<com.google.android.gms.internal.measurement.p0_2> getValues() {
        return Collections.unmodifiableList(((com.google.android.gms.internal.measurement.l0_2)r).D());
    }
    public final int getLength() {
        return r.m1();
    }
    public final long getStartTime() {
        return r.r1();
    }

    public final long getEndTime() {
        return r.v1();
    }

    public final com.google.android.gms.internal.measurement.g0_2 getEntry(int index) {
        return r.y1(index);
    }
    /**
     * The whole Iterable goes to b0 in a single call after one pass through the guard, so e() runs
     * at most once for the batch rather than once per element.
     */
    public final MessageBuilder addAllEntries(Iterable<? extends com.google.android.gms.internal.measurement.e0_2> values) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.b0(r, values);
        return this;
    }

    /**
     * As with addAllEntries, the Iterable is handed to u0 whole. This method neither copies nor
     * checks it.
     */
    public final MessageBuilder addAllItems(Iterable<? extends com.google.android.gms.internal.measurement.g0_2> values) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.u0(r, values);
        return this;
    }

    /**
     * The boxed Integers are passed on inside the Iterable without being unboxed here, so a null
     * element is not caught by this method.
     */
    public final MessageBuilder addAllIndexes(Iterable<? extends Integer> values) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.J(r, values);
        return this;
    }

    /**
     * The value K receives comes from calling c() on the given builder. A null builderForValue
     * fails with a NullPointerException at that call, after the guard has already run and cleared
     * s.
     */
    public final MessageBuilder addEntry(EntryBuilder builderForValue) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.K(r, builderForValue.c());
        return this;
    }

    /**
     * addItem and addItemProto both end in the same y0 call. This one first obtains the message
     * from the builder's c().
     */
    public final MessageBuilder addItem(ItemBuilder builderForValue) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.y0(r, builderForValue.c());
        return this;
    }

    /**
     * Takes a finished p0_2 directly, so no builder's c() is involved.
     */
    public final MessageBuilder addItemProto(com.google.android.gms.internal.measurement.p0_2 value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.y0(r, value);
        return this;
    }

    public final MessageBuilder clearEntries() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.T(r);
        return this;
    }

    public final MessageBuilder clearTags() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.c0(r);
        return this;
    }

    public final MessageBuilder setPrefix(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.N0(r, value);
        return this;
    }

    /**
     * There is no range check here, so negative values reach G as given. The other int setters
     * behave the same way.
     */
    public final MessageBuilder setIndex(int value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.G(r, value);
        return this;
    }

    public final MessageBuilder clearValues() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.F(r);
        return this;
    }

    public final MessageBuilder setUnit(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.S(r, value);
        return this;
    }

    public final MessageBuilder setHost(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.M0(r, value);
        return this;
    }

    public final MessageBuilder setRegion(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.O0(r, value);
        return this;
    }

    /**
     * setCount writes through e0 while getCount reads through i1. Nothing in this builder ties the
     * two accessors together.
     */
    public final MessageBuilder setCount(int value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.e0(r, value);
        return this;
    }

    public final MessageBuilder clearLevels() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.v0(r);
        return this;
    }

    public final MessageBuilder setSource(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.K0(r, value);
        return this;
    }

    public final MessageBuilder setVersion(int value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.W(r, value);
        return this;
    }

    public final MessageBuilder setLevel(int value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.L0(r, value);
        return this;
    }

    /**
     * The index and value go to x0 unchanged after the guard. Unlike setEntry, this takes a ready
     * message rather than an EntryBuilder.
     */
    public final MessageBuilder setItem(int index, com.google.android.gms.internal.measurement.p0_2 value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.x0(r, index, value);
        return this;
    }
    public final MessageBuilder clearSource() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.Y(r);
        return this;
    }
    public final MessageBuilder setTimestamp(long value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.M(r, value);
        return this;
    }

    public final MessageBuilder setDuration(long value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.B0(r, value);
        return this;
    }

    /**
     * The clear methods pass only r to their accessor, here R. They still need the guard because
     * they modify r.
     */
    public final MessageBuilder clearDuration() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.R(r);
        return this;
    }

    public final MessageBuilder setSeconds(long value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.h0(r, value);
        return this;
    }

    /**
     * Pairs with getStartTime, which reads through r1. setEndTime and getEndTime use D0 and v1 in
     * the same way.
     */
    public final MessageBuilder setStartTime(long value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.F0(r, value);
        return this;
    }

    public final MessageBuilder setEndTime(long value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.D0(r, value);
        return this;
    }
    public final MessageBuilder clearIndex() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.G0(r);
        return this;
    }

    public final MessageBuilder setLabel(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.t0(r, value);
        return this;
    }

    public final MessageBuilder clearLabel() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.E0(r);
        return this;
    }

    public final MessageBuilder setNanos(long value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.U(r, value);
        return this;
    }

    public final MessageBuilder clearNanos() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.P(r);
        return this;
    }

    public final MessageBuilder setTitle(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.J0(r, value);
        return this;
    }

    public final MessageBuilder clearTitle() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.g0(r);
        return this;
    }

    public final MessageBuilder clearStatus() {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2 message = r;
        int status = com.google.android.gms.internal.measurement.l0_2.zza;
        // Always fails with a NullPointerException.
        throw null;
    }

    /**
     * The status int is written through w0 without any validation in this builder.
     */
    public final MessageBuilder setStatus(int value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.w0(r, value);
        return this;
    }

    public final MessageBuilder setBytes(long value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.L(r, value);
        return this;
    }
    public final MessageBuilder setOffset(int value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.z0(r, value);
        return this;
    }

    public final MessageBuilder setWidth(long value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.C0(r, value);
        return this;
    }
    public final MessageBuilder setPath(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.I(r, value);
        return this;
    }

    /**
     * The index goes to H together with the value built by the EntryBuilder's c(). A null builder
     * fails at that c() call, after the guard has run.
     */
    public final MessageBuilder setEntry(int index, EntryBuilder builderForValue) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.H(r, index, builderForValue.c());
        return this;
    }

    public final MessageBuilder setHeight(long value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.E(r, value);
        return this;
    }
    public final MessageBuilder setKey(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.d0(r, value);
        return this;
    }
    public final MessageBuilder setAuthor(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.s0(r, value);
        return this;
    }

    /**
     * As with every String setter here, the argument reaches Z as given, null included.
     */
    public final MessageBuilder setNote(String value) {
        if (s) {
            e();
            s = false;
        }
        com.google.android.gms.internal.measurement.l0_2.Z(r, value);
        return this;
    }
}
