/*
 * A mutable single-value box, so several handlers can share one reference and replace it.
 */
package unnamed;

/** A slot that several callbacks share; kind 0 holds a frame's bitmap. */
public final class Holder {
    public final int kind;
    public Object value;

    public Holder(int kind) {
        this.kind = kind;
    }
}
