/*
 * Static text checks on CharSequence inputs; each argument is turned into a String with toString
 * first, so a null argument throws NullPointerException.
 */
package unnamed;

import java.util.Locale;

public abstract class StringHelpers {
    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase) {
        if (ignoreCase) {
            // Lower-casing both sides in Locale.ROOT keeps the answer independent of the device
            // locale, e.g. "Receipt" contains "RECEIPT" is true.
            return text.toString().toLowerCase(Locale.ROOT).contains(part.toString().toLowerCase(Locale.ROOT));
        }
        return text.toString().contains(part);
    }

    /** True for an empty text or one of white space only. */
    public static boolean isBlank(CharSequence text) {
        return text.toString().trim().isEmpty();
    }
}
