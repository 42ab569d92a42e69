/*
 * Exercises the coroutine-style plumbing directly: the cleanup of linked segments, DefaultCodec's
 * immediate or suspended answers, how the continuation classes handle labels and results, a flow
 * resumed after a suspended emit, and two Android data helpers, a cursor factory with bound
 * arguments and a cursor-backed adapter. Resumptions are observed through rec, which appends each
 * value it is resumed with to got, so a test reads the outcomes in order.
 */
package unnamed;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineDataTest {
    static final Object S = Continuation.SUSPENDED;
    final List<Object> got = new ArrayList<>();
    final Continuation rec = got::add;
    // Hands what it is resumed with on to rec.
    final ContinuationImpl done = new ContinuationImpl(rec) {
        @Override
        public Object invokeSuspend(Object r) {
            return Continuation.Failure.unwrap(r);
        }
    };

    /**
     * Segment with two slots; each cancelSlot calls incrementPointers, and the test shows two such
     * calls cleaning a segment.
     */
    static final class Seg extends ConcurrentSegment {
        Seg(long id, Seg prev, int pointers) {
            super(id, prev, pointers);
        }

        @Override
        public int getMaxSlots() {
            return 2;
        }

        @Override
        public void cancelSlot(int index, ExecutionContext context) {
            incrementPointers();
        }
    }

    @Test
    public void segmentUnlinksItselfWhenCleanedWithoutPointersButNotTheTail() {
        // Linked a, b, c through the prev arguments; only a starts with a pointer.
        Seg a = new Seg(0, null, 1), b = new Seg(1, a, 0), c = new Seg(2, b, 0);
        // One cancelled slot of two leaves b linked.
        b.cancelSlot(0, null);
        assertSame(b, a.getNext());
        b.cancelSlot(1, null);
        // The second cleans b, which has no pointers and is not the tail, so it unlinks: a and c
        // now point at each other, and b refuses new pointers.
        assertTrue(b.isRemoved());
        assertSame(c, a.getNext());
        assertSame(a, c.prev);
        assertFalse(b.tryIncrementPointers());
        // The tail stays linked and usable once cleaned.
        c.cancelSlot(0, null);
        c.cancelSlot(1, null);
        assertSame(c, a.getNext());
        assertFalse(c.isRemoved());
        assertTrue(c.tryIncrementPointers());
        // A pointer keeps a cleaned segment; dropping the last one reports it removable.
        a.cancelSlot(0, null);
        a.cancelSlot(1, null);
        assertFalse(a.isRemoved());
        // decrementPointers answers true when the pointer dropped was the last one on a cleaned
        // segment, and removal follows.
        assertTrue(a.decrementPointers());
        assertTrue(a.isRemoved());
    }

    @Test
    public void defaultCodecAnswersAtOnceOrResumesLaterAndBuildsItsClause() {
        // A DefaultCodec already completed answers its value straight away without resuming rec.
        DefaultCodec now = new DefaultCodec(null, true);
        now.complete("v");
        assertEquals("v", now.performOperation(rec));
        DefaultCodec later = new DefaultCodec(null, false);
        // A pending one answers SUSPENDED and resumes rec later with the completed value.
        assertSame(S, later.performOperation(rec));
        assertTrue(got.isEmpty());
        later.complete("w");
        assertEquals(Arrays.asList("w"), got);
        // The clause names the codec itself as deferred, with the shared registration and
        // processor.
        SelectClause clause = later.buildConfiguration();
        assertSame(later, clause.deferred);
        assertSame(SelectRegistration.INSTANCE, clause.registration);
        assertSame(SelectResultProcessor.INSTANCE, clause.processor);
    }

    @Test
    public void failedCodecThrowsAtOnceOrResumesWithItsFailure() {
        IllegalStateException e = new IllegalStateException("x");
        DefaultCodec later = new DefaultCodec(null, true);
        // Still pending, so the call suspends.
        assertSame(S, later.performOperation(rec));
        later.completeExceptionally(e);
        // Completing with a failure resumes rec with a Continuation.Failure wrapping that same
        // exception.
        assertSame(e, ((Continuation.Failure) got.get(0)).exception);
        try {
            // Once failed, performOperation throws the exception itself instead of suspending.
            later.performOperation(rec);
            fail();
        } catch (IllegalStateException thrown) {
            assertSame(e, thrown);
        }
    }

    @Test
    public void continuationsStoreResultSetTopBitAndReturnTheirOwnersAnswer() {
        // Each owner function returns the stored result and the label in hex, showing what the
        // continuation held when its owner was called.
        ContinuationState cs = new ContinuationState((a, b, c, k) -> ((ContinuationState) k).result + "/"
                + Integer.toHexString(((ContinuationState) k).label), done);
        cs.label = 1;
        // resumeWith stores x, sets the top bit (label 1 becomes 0x80000001) and calls the owner,
        // whose answer reaches rec through done.
        cs.resumeWith("x");
        ResumeContinuation rc = new ResumeContinuation((k, arg) -> ((ResumeContinuation) k).result + "/"
                + Integer.toHexString(((ResumeContinuation) k).label), rec);
        rc.label = 2;
        // ResumeContinuation does the same with a two-argument owner and reports straight to rec.
        rc.resumeWith("y");
        SuspendContinuation sc = new SuspendContinuation(rec);
        sc.label = 5;
        // SuspendContinuation only passes z on to rec; its label stays 5, with no top bit set.
        sc.resumeWith("z");
        assertEquals(Arrays.asList("x/80000001", "y/80000002", "z"), got);
        assertEquals(5, sc.label);
    }

    @Test
    public void flowCollectGoesOnFromSavedIteratorAfterSuspendedEmit() {
        List<Object> items = new ArrayList<>();
        Continuation[] saved = new Continuation[1];
        // Saves the continuation of every emit and suspends only on item 2, so collection waits
        // there until saved[0] is resumed.
        ValueCollector collector = (v, k) -> {
            items.add(v);
            saved[0] = k;
            return v.equals(2) ? S : null;
        };
        FlowOwner flow = new FlowOwner(Arrays.asList(1, 2, 3, 4));
        // collect answers SUSPENDED after emitting 1 and 2, and done has not been resumed yet.
        assertSame(S, flow.collect(collector, done));
        assertEquals(Arrays.asList(1, 2), items);
        assertTrue(got.isEmpty());
        // Resuming goes on with 3 and 4 from where the iteration stopped, then resumes done with
        // collect's null result.
        saved[0].resumeWith(null);
        assertEquals(Arrays.asList(1, 2, 3, 4), items);
        assertEquals(Arrays.asList((Object) null), got);
        // A failed emit ends the collect and reaches the caller.
        got.clear();
        items.clear();
        // A new collect starts again from the first item.
        assertSame(S, flow.collect(collector, done));
        RuntimeException e = new RuntimeException();
        // Resuming with a failure stops before item 3 and passes the same exception on to rec.
        saved[0].resumeWith(new Continuation.Failure(e));
        assertEquals(Arrays.asList(1, 2), items);
        assertSame(e, ((Continuation.Failure) got.get(0)).exception);
    }

    @Test
    public void queryThroughFactoryBindsArgsAndReturnsMatchingRows() {
        // A null path gives an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t(name TEXT, n INTEGER)");
        // Rows (a, 5), (b, 1) and (b, 3).
        db.execSQL("INSERT INTO t VALUES (?, ?), (?, ?), (?, ?)", new Object[] {"a", 5, "b", 1, "b", 3});
        for (int kind = 0; kind < 2; kind++) {
            // A fresh binder each round, so both factory kinds start from the same arguments: name
            // b and n >= 2.
            QueryBinder binder = new QueryBinder(new Object[] {"b", 2});
            // selectionArgs is null, so the two placeholders are filled only through the binder;
            // of the b rows, 1 fails n >= 2 and 3 passes, giving one row.
            Cursor cur = db.rawQueryWithFactory(new QueryCursorFactory(binder, kind),
                    "SELECT n FROM t WHERE name = ? AND n >= ?", null, null);
            assertEquals(1, cur.getCount());
            assertTrue(cur.moveToFirst());
            assertEquals(3, cur.getInt(0));
            cur.close();
        }
        db.close();
    }

    @Test
    public void adapterFollowsRequeryAndDeactivation() {
        MatrixCursor cur = new MatrixCursor(new String[] {"_id", "name"});
        cur.addRow(new Object[] {7, "x"});
        CursorBackedAdapter adapter = new CursorBackedAdapter(cur);
        List<String> seen = new ArrayList<>();
        // Records each notification together with the adapter's dataValid at that moment.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                seen.add("changed " + adapter.dataValid);
            }

            @Override
            public void onInvalidated() {
                seen.add("invalid " + adapter.dataValid);
            }
        });
        // Deactivation invalidates the adapter: dataValid false and a count of 0.
        cur.deactivate();
        assertEquals(0, adapter.getCount());
        // Requery makes it valid again; the item id, 7, comes from the _id column.
        cur.requery();
        assertEquals(1, adapter.getCount());
        assertEquals(7, adapter.getItemId(0));
        assertEquals(Arrays.asList("invalid false", "changed true"), seen);
        cur.close();
    }
}
