// Stand-in for com.google.firebase.abt.FirebaseABTesting (firebase-abt, not served).
package com.google.firebase.abt;

public class FirebaseABTesting {
}
