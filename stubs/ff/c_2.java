// Stand-in for Fetch2's FetchDatabaseManager (not served); only named.
package ff;

public interface c_2<T> {
}
