// Stand-in for the measurement proto message that app.flags.MessageBuilder builds (not served).
package com.google.android.gms.internal.measurement;

import java.util.List;

public class l0_2 {
    public static int zza;

    public static l0_2 A1() {
        return null;
    }

    public static void P0(l0_2 message, long value) {
    }

    public static void X(l0_2 message, String value) {
    }

    public static void Q(l0_2 message, boolean value) {
    }

    public static void I0(l0_2 message, String value) {
    }

    public static void H0(l0_2 message) {
    }

    public static void f0(l0_2 message) {
    }

    public static void O(l0_2 message, String value) {
    }

    public static void b0(l0_2 message, Iterable<? extends e0_2> values) {
    }

    public static void u0(l0_2 message, Iterable<? extends g0_2> values) {
    }

    public static void J(l0_2 message, Iterable<? extends Integer> values) {
    }

    public static void K(l0_2 message, g0_2 builderForValue) {
    }

    public static void y0(l0_2 message, p0_2 builderForValue) {
    }

    public static void T(l0_2 message) {
    }

    public static void c0(l0_2 message) {
    }

    public static void N0(l0_2 message, String value) {
    }

    public static void G(l0_2 message, int value) {
    }

    public static void F(l0_2 message) {
    }

    public static void S(l0_2 message, String value) {
    }

    public static void M0(l0_2 message, String value) {
    }

    public static void O0(l0_2 message, String value) {
    }

    public static void e0(l0_2 message, int value) {
    }

    public static void v0(l0_2 message) {
    }

    public static void K0(l0_2 message, String value) {
    }

    public static void W(l0_2 message, int value) {
    }

    public static void L0(l0_2 message, int value) {
    }

    public static void x0(l0_2 message, int index, p0_2 value) {
    }

    public static void Y(l0_2 message) {
    }

    public static void M(l0_2 message, long value) {
    }

    public static void B0(l0_2 message, long value) {
    }

    public static void R(l0_2 message) {
    }

    public static void h0(l0_2 message, long value) {
    }

    public static void F0(l0_2 message, long value) {
    }

    public static void D0(l0_2 message, long value) {
    }

    public static void G0(l0_2 message) {
    }

    public static void t0(l0_2 message, String value) {
    }

    public static void E0(l0_2 message) {
    }

    public static void U(l0_2 message, long value) {
    }

    public static void P(l0_2 message) {
    }

    public static void J0(l0_2 message, String value) {
    }

    public static void g0(l0_2 message) {
    }

    public static void w0(l0_2 message, int value) {
    }

    public static void L(l0_2 message, long value) {
    }

    public static void z0(l0_2 message, int value) {
    }

    public static void C0(l0_2 message, long value) {
    }

    public static void I(l0_2 message, String value) {
    }

    public static void H(l0_2 message, int index, g0_2 builderForValue) {
    }

    public static void E(l0_2 message, long value) {
    }

    public static void d0(l0_2 message, String value) {
    }

    public static void s0(l0_2 message, String value) {
    }

    public static void Z(l0_2 message, String value) {
    }

    public int i1() {
        return 0;
    }

    public p0_2 B1(int index) {
        return null;
    }

    public String D1() {
        return null;
    }

    public String u() {
        return null;
    }

    public String v() {
        return null;
    }

    public List<g0_2> C() {
        return null;
    }

    public List<p0_2> D() {
        return null;
    }

    public int m1() {
        return 0;
    }

    public long r1() {
        return 0;
    }

    public long v1() {
        return 0;
    }

    public g0_2 y1(int index) {
        return null;
    }
}
