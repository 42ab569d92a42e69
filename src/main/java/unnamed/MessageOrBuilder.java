/*
 * A shared contract for messages and builders to report whether they pass the initialization
 * check.
 */
package unnamed;

public interface MessageOrBuilder {
    boolean isInitialized();
}
