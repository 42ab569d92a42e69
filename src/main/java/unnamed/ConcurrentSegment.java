/*
 * Base for a segment in a concurrent linked list whose removal hinges on one packed atomic int. A
 * segment counts as removed once no pointers remain, its cleaned slots equal getMaxSlots, and a
 * next segment exists.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class ConcurrentSegment extends LinkedNode implements NotCompletedMarker {
   public final long segmentId;
   public static final AtomicIntegerFieldUpdater pointerUpdater = AtomicIntegerFieldUpdater.newUpdater(ConcurrentSegment.class, "cleanedAndPointers");
   // Low 16 bits count cleaned slots; the bits above count pointers to this segment.
   private volatile int cleanedAndPointers;

   public abstract int getMaxSlots();

   @Override
   public final boolean isRemoved() {
      return pointerUpdater.get(this) == this.getMaxSlots() && this.getNext() != null;
   }

   public final boolean decrementPointers() {
      // 65536 is one pointer (1 << 16). With 16 slots all cleaned and one pointer, 65552 drops to
      // 16, so this returns true if a next segment exists.
      return pointerUpdater.addAndGet(this, -65536) == this.getMaxSlots() && this.getNext() != null;
   }

   public abstract void cancelSlot(int index, ExecutionContext context);

   public final void incrementPointers() {
      // Adds 1 to the low half, which is one cleaned slot. When that leaves exactly getMaxSlots,
      // with no pointers counted, the segment is unlinked through remove.
      if (pointerUpdater.incrementAndGet(this) == this.getMaxSlots()) {
         this.remove();
      }
   }

   public final boolean tryIncrementPointers() {
      int cur;
      do {
         // Refuses once the removed condition holds; otherwise the compare-and-set is retried
         // until one pointer is added with no concurrent change in between.
         if ((cur = pointerUpdater.get(this)) == this.getMaxSlots() && this.getNext() != null) {
            return false;
         }
      } while (!pointerUpdater.compareAndSet(this, cur, cur + 65536));

      return true;
   }

   public ConcurrentSegment(long id, ConcurrentSegment prev, int pointers) {
      super(prev);
      this.segmentId = id;
      // Starts with zero cleaned slots and the given pointer count in the upper bits.
      this.cleanedAndPointers = pointers << 16;
   }
}
