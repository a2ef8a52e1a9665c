/*
 * Holds a failure as a Serializable wrapper around a throwable, with a static helper that takes
 * the throwable out of any value.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Result<T> implements Serializable {

    /**
     * Any value that is not a Failure, null included, gives null.
     */
    public static final Throwable exceptionOrNull(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }

    public static final class Failure implements Serializable {

        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            // Two failures are equal when their exceptions are equal, with Intrinsics.areEqual
            // allowing both to be null.
            return other instanceof Result.Failure && Intrinsics.areEqual(this.exception, ((Result.Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }
}
