package unnamed;

/** A task whose outcome comes later; TaskImpl is the one kind. */
public interface PendingTask {
}
