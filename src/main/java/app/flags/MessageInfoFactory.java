/*
 * Decides which classes are n1_2 messages and, for those, fetches their MessageInfo by calling
 * n(3, null, null) on the instance l() returns and casting the result. Callers should check
 * isMessageType first, because getMessageInfo throws for any other class.
 */
package app.flags;

/**
 * Provides message info for {@link com.google.android.gms.internal.measurement.n1_2} message classes.
 */
public final class MessageInfoFactory implements SchemaProvider {

    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final boolean isMessageType(Class<?> clazz) {
        return com.google.android.gms.internal.measurement.n1_2.class.isAssignableFrom(clazz);
    }

    @Override
    public final MessageInfo getMessageInfo(Class<?> clazz) {
        if (!com.google.android.gms.internal.measurement.n1_2.class.isAssignableFrom(clazz)) {
            String name = clazz.getName();
            throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }
        try {
            return (MessageInfo)
                    com.google.android.gms.internal.measurement.n1_2.l(clazz.asSubclass(com.google.android.gms.internal.measurement.n1_2.class)).n(3, null, null);
        } catch (Exception e) {
            String name2 = clazz.getName();
            // Any exception from the lookup or the cast, including a ClassCastException, is
            // rethrown unchecked with the class name, keeping the original exception as the cause.
            throw new RuntimeException(name2.length() != 0 ? "Unable to get message info for ".concat(name2) : new String("Unable to get message info for "), e);
        }
    }
}
