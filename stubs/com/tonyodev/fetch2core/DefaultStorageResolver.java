// Stand-in for Fetch2's DefaultStorageResolver (not served).
package com.tonyodev.fetch2core;

import android.content.Context;

public class DefaultStorageResolver {
    public DefaultStorageResolver(Context context, String tempDir) {
    }
}
