package unnamed;

/**
 * Marker type for built messages.
 */
public interface ProtoMessage {
}
