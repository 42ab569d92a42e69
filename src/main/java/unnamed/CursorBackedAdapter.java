/*
 * Shows each row of a cursor as a TextView of its column values, joined by commas. dataValid gates
 * every read: while it is false the count is zero, items are null, ids are 0 and getView throws.
 * The observer registered in the constructor switches dataValid when the cursor's data changes.
 * Row ids come from the _id column when it exists, and otherwise the position is used.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** A list adapter over the rows of a cursor; an AdapterDataObserver keeps dataValid in step. */
public class CursorBackedAdapter extends BaseAdapter {
    public final Cursor cursor;
    public boolean dataValid;
    // -1 when the cursor has no _id column; the position is the id then.
    public final int rowIdColumn;

    public CursorBackedAdapter(Cursor cursor) {
        this.cursor = cursor;
        // With a null cursor, dataValid starts false and no observer is registered, so the adapter
        // always shows as empty.
        this.dataValid = cursor != null;
        // getColumnIndex gives -1 when the cursor has no _id column.
        this.rowIdColumn = cursor != null ? cursor.getColumnIndex("_id") : -1;
        if (cursor != null) {
            cursor.registerDataSetObserver(new AdapterDataObserver(this));
        }
    }

    @Override
    public int getCount() {
        return this.dataValid ? this.cursor.getCount() : 0;
    }

    /** The cursor moved to the row, or null. */
    @Override
    public Object getItem(int position) {
        // moveToPosition fails for a position out of range, so asking for position 5 with 3 rows
        // gives null.
        return this.dataValid && this.cursor.moveToPosition(position) ? this.cursor : null;
    }

    @Override
    public long getItemId(int position) {
        if (!this.dataValid || !this.cursor.moveToPosition(position)) {
            return 0;
        }
        // Without an _id column, position 4 gets id 4.
        return this.rowIdColumn >= 0 ? this.cursor.getLong(this.rowIdColumn) : position;
    }

    /** A TextView with the row's columns joined by ", ". */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!this.dataValid || !this.cursor.moveToPosition(position)) {
            throw new IllegalStateException("no row at position " + position);
        }
        // convertView is reused only when it is a TextView; otherwise a new TextView is made from
        // the parent's context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.cursor.getColumnCount(); i++) {
            if (i > 0) {
                text.append(", ");
            }
            // getString gives null for a null column, which appends as "null", so the row ("Tea",
            // null) shows as "Tea, null".
            text.append(this.cursor.getString(i));
        }
        view.setText(text);
        return view;
    }
}
