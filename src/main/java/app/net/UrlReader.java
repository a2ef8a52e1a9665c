/*
 * Fetches a URL over HttpURLConnection and returns the whole response body as a String. Any
 * failure is wrapped in FetchException, including an HTTP error status that makes getInputStream
 * throw.
 */
package app.net;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlReader {
    public static String readUrl(final String urlString) throws FetchException {
        final StringBuffer buffer = new StringBuffer();
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(urlString);
            connection = (HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(5000);
            final InputStream is = connection.getInputStream();
            // Decodes with the platform default charset, one char per read. The loop reads one
            // char ahead and stops when read returns -1.
            final InputStreamReader isr = new InputStreamReader(is);
            int next;
            for (int i = isr.read(); i != -1; i = next) {
                next = isr.read();
                buffer.append((char)i);
            }
        }
        catch (Exception e) {
            throw new FetchException(e);
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return buffer.toString();
    }
    
    static {
        // Runs once when the class loads and replaces the process-wide default cookie handler, so
        // cookies set by one response are sent with later requests.
        final CookieManager manager = new CookieManager();
        CookieHandler.setDefault(manager);
    }
}
