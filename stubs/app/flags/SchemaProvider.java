// Stand-in for the proto-lite message info factory interface of the measurement SDK (not served).
package app.flags;

public interface SchemaProvider {
    boolean isMessageType(Class<?> clazz);

    MessageInfo getMessageInfo(Class<?> clazz);
}
