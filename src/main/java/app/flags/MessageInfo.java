package app.flags;

/**
 * Describes a message type.
 *
 */
public interface MessageInfo {
    /**
     * Reports whether the type follows proto3 rules.
     */
    boolean isProto3();

    Schema getSchema();

    int getFlags();
}
