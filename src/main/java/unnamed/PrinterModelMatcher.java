/*
 * Wraps a regex for printer model names chosen by kind: kind 1 compiles a fixed case-insensitive
 * alternation of name fragments, and toString reports the pattern through String.valueOf for kind
 * 0 and as the regex source for any other kind.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class PrinterModelMatcher implements Serializable {
    public final int kind;
    public Object pattern;

    public PrinterModelMatcher(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.pattern = Pattern.compile("(?i)print|innerprinter|ipos|pos|pt-?\\d|mtp|rpp|xp-|zj-|gp-|tm-|sprt|hprt|bixolon|epson|star|goojprt|munbyn|rongta|xprinter");
                return;
            default:
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return String.valueOf(this.pattern);
            default:
                String patternString = ((Pattern) this.pattern).toString();
                return patternString;
        }
    }
}
