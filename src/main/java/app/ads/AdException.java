/*
 * Wraps any throwable as the cause of a checked ad error.
 */
package app.ads;

public class AdException extends Throwable {

    public AdException(Throwable t) {
        super(t);
    }
}
