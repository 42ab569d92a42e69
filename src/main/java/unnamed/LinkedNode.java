/*
 * A doubly linked list node. Construction splices the new node in after a given node, and remove
 * unlinks a node while skipping neighbours that subclasses report as removed. prev and next are
 * volatile, so a thread sees links written by others.
 */
package unnamed;

/** A node of a doubly linked list; what makes a node removed is up to its subclass. */
public abstract class LinkedNode {
    public volatile LinkedNode prev;
    public volatile LinkedNode next;

    /** Links the new node in right after prev (null starts a new list). */
    public LinkedNode(LinkedNode prev) {
        this.prev = prev;
        // The new node's own next and the old next's prev are set before prev.next publishes the
        // node, so a forward walk from prev never reaches a node whose links are still unset.
        if (prev != null) {
            this.next = prev.next;
            if (this.next != null) {
                this.next.prev = this;
            }
            prev.next = this;
        }
    }

    /**
     * Subclasses decide when a node counts as removed; remove reads this only to skip dead
     * neighbours.
     */
    public abstract boolean isRemoved();

    public final LinkedNode getNext() {
        return this.next;
    }

    /**
     * Unlinks this node, joining its nearest neighbours that are not removed. The last node (the
     * tail) is never unlinked. Retries while a neighbour it joined got removed meanwhile.
     */
    public final void remove() {
        // A node with no next is the tail and stays linked, so the list always keeps an end.
        if (this.next == null) {
            return;
        }
        while (true) {
            LinkedNode left = this.prev;
            // Walks back past removed nodes to the nearest live one, or to null past the head.
            while (left != null && left.isRemoved()) {
                left = left.prev;
            }
            LinkedNode right = this.next;
            // Walks forward past removed nodes, but stops at the tail even when the tail is
            // removed, so right never becomes null.
            while (right.isRemoved() && right.next != null) {
                right = right.next;
            }
            right.prev = left;
            if (left != null) {
                left.next = right;
            }
            // If the chosen left or right became removed while the links were being rewritten, the
            // join may point at a dead node, so the whole search repeats from this node's current
            // links.
            if ((right.isRemoved() && right.next != null) || (left != null && left.isRemoved())) {
                continue;
            }
            return;
        }
    }
}
