// Stand-in for Fetch2's FetchDatabaseManagerWrapper (not served).
package ff;

public class e_2 {
    public e_2(c_2 databaseManager) {
    }
}
