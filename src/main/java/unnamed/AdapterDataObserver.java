/*
 * Relays cursor data-set events to the adapter. It first records in dataValid whether the data can
 * be used, then tells the adapter's own observers that the data changed or was invalidated.
 */
package unnamed;

import android.database.DataSetObserver;

public final class AdapterDataObserver extends DataSetObserver {
    public final CursorBackedAdapter adapter;

    public AdapterDataObserver(CursorBackedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        adapter.dataValid = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        adapter.dataValid = false;
        adapter.notifyDataSetInvalidated();
    }
}
