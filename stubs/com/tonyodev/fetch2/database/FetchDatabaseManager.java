// Stand-in for Fetch2's FetchDatabaseManager (not served); only named.
package com.tonyodev.fetch2.database;

public interface FetchDatabaseManager<T> {
}
