// Stand-in for a Fetch2 internal type that FetchController's listener setters take (not served); only named.
package app.download;

public interface MapValue {
}
