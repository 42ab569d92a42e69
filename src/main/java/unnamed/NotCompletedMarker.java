package unnamed;

/** Marks state objects that are not a completed value. */
public interface NotCompletedMarker {
}
