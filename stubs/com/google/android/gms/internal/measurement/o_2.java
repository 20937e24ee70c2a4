// Stand-in for the measurement SDK's bundle receiver (not served).
package com.google.android.gms.internal.measurement;

public class o_2 {
}
