/*
 * Checked exception that only wraps the cause of a failed URL read.
 */
package app.net;

public class FetchException extends Exception
{
    public FetchException(final Throwable cause) {
        super(cause);
    }
}
