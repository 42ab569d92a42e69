/*
 * Binds stored query arguments to SQLite placeholders, choosing the bind call by each argument's
 * Java type.
 */
package unnamed;

import android.database.sqlite.SQLiteQuery;

/** The arguments of a query, bound to its ? placeholders in order. */
public final class QueryBinder {
    /**
     * Held as given, not copied; element i binds to placeholder i + 1.
     */
    public final Object[] args;

    public QueryBinder(Object[] args) {
        this.args = args;
    }

    public void bind(SQLiteQuery query) {
        for (int i = 0; i < this.args.length; i++) {
            Object arg = this.args[i];
            // Placeholders are numbered from 1.
            int index = i + 1;
            // The checks run in order: byte arrays bind as blobs, Float and Double as doubles, and
            // other Numbers as longs, so a BigDecimal 2.5 binds as 2.
            if (arg == null) {
                query.bindNull(index);
            } else if (arg instanceof byte[]) {
                query.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float || arg instanceof Double) {
                query.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                query.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                // SQLite has no boolean type, so true binds as 1 and false as 0.
                query.bindLong(index, ((Boolean) arg) ? 1 : 0);
            } else {
                // Anything else, such as a String or a Character, binds as its toString text.
                query.bindString(index, arg.toString());
            }
        }
    }
}
