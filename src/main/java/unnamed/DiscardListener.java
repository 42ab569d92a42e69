package unnamed;

/** Set on a buffer when its discarded images are to be closed. */
public interface DiscardListener {
}
