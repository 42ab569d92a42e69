/*
 * Holds one MainExecutor, created when the class loads; the private constructor stops instances.
 */
package unnamed;

public final class TaskThreads {
    public static final MainExecutor main = new MainExecutor();

    private TaskThreads() {
    }
}
