/*
 * Checks that a string parses as a java.net.URL. A malformed string, such as a bare host name with
 * no scheme, prints the stack trace and returns false.
 */
package app.ui;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL helper
 */
public final class UrlUtils {

    static boolean isValidUrl(final String url) {
        try {
            // Parsing only checks syntax and a known protocol; nothing is fetched.
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
