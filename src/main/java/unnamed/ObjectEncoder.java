/*
 * Encoder subtype that declares no members of its own.
 */
package unnamed;

public abstract interface ObjectEncoder extends Encoder {
}
