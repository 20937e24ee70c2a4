// Stand-in for Fetch2's FetchDatabaseManagerWrapper (not served).
package com.tonyodev.fetch2.database;

public class FetchDatabaseManagerWrapper {
    public FetchDatabaseManagerWrapper(FetchDatabaseManager databaseManager) {
    }
}
