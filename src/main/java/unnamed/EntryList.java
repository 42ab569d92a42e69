package unnamed;

/** The constants of an enum. */
public interface EntryList {
}
