// Stand-in for the flag snapshot factory of the measurement SDK (not served).
package app.flags;

public class SchemaFactory {
}
