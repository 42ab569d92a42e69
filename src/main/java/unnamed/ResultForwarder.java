/*
 * A single-method callback that receives a task's result object.
 */
package unnamed;

/** Takes a task's result on to whoever waits for it. */
public interface ResultForwarder {
    void handle(Object result);
}
