/*
 * Supplies SQLite cursors for queries. Before a plain SQLiteCursor wraps the compiled SQLiteQuery,
 * binder.bind is handed that query, so the binder acts on it before the cursor exists.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final QueryBinder binder;

    /**
     * The kind is taken from i and is read only by the switch in newCursor.
     */
    public QueryCursorFactory(QueryBinder binder, int i) {
        this.kind = i;
        this.binder = binder;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        // Kind 0 and every other kind run the same two steps: bind the query, then build the
        // cursor.
        switch (this.kind) {
            case 0:
                binder.bind(sQLiteQuery);
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
            default:
                binder.bind(sQLiteQuery);
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
