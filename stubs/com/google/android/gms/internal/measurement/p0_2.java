// Stand-in for an item message of the measurement protos (not served).
package com.google.android.gms.internal.measurement;

public class p0_2 {
}
