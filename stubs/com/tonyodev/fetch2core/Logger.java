// Stand-in for Fetch2's Logger (not served); only named.
package com.tonyodev.fetch2core;

public interface Logger {
}
