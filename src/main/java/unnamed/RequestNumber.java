/*
 * Wraps a long value. Two instances are equal exactly when their values match, hashCode follows
 * Long.hashCode, and toString prints RequestNumber(value=...).
 */
package unnamed;

public final class RequestNumber {
    public final long value;

    public RequestNumber(long j) {
        this.value = j;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument also fails the instanceof test and returns false.
        if (!(obj instanceof RequestNumber)) {
            return false;
        }
        if (this.value != ((RequestNumber) obj).value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "RequestNumber(value=" + this.value + ")";
    }
}
