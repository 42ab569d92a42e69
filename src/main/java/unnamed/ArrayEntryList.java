/*
 * Wraps an array of enum constants as an EntryList; it keeps the array it is given instead of
 * copying it.
 */
package unnamed;

/** An EntryList over the array values() returned. */
public final class ArrayEntryList implements EntryList {
    public final Object[] entries;

    public ArrayEntryList(Object[] entries) {
        this.entries = entries;
    }
}
