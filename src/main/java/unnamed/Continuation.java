/*
 * Sets the rule by which suspended code resumes: a result is either a plain value or a Failure
 * that wraps a Throwable. SUSPENDED is a single marker object, compared by identity. unwrap turns
 * a Failure back into a thrown exception.
 */
package unnamed;

/** Where a suspended call goes on once its result is known. */
public interface Continuation {
    /** What a suspend function answers when it will resume its continuation later. */
    Object SUSPENDED = new Object();

    /** result is the value, or a Failure. */
    void resumeWith(Object result);

    /** A result that is an exception. */
    final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        /** The value itself, or throws the failure's exception. */
        public static Object unwrap(Object result) {
            if (result instanceof Failure) {
                Failure.<RuntimeException>rethrow(((Failure) result).exception);
            }
            return result;
        }

        /**
         * The unchecked cast lets unwrap throw checked exceptions without declaring them; the cast
         * is erased, so the original exception is thrown unchanged.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
