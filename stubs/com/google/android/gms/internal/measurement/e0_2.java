// Stand-in for an entry message of the measurement protos (not served).
package com.google.android.gms.internal.measurement;

public class e0_2 {
}
