/*
 * Background task that resolves where a URL redirects and posts the result as a
 * FanPageRedirectEvent on the default EventBus. It reads the Location header without following it
 * and keeps the original URL when the header is invalid or is a market details link.
 */
package app.ui;

import android.net.Uri;

import com.torlanix.event.FanPageRedirectEvent;

import java.net.HttpURLConnection;
import java.net.URL;

final class FanPageRedirectTask implements Runnable {

    private UrlUtils owner;
    private String url;

    FanPageRedirectTask(UrlUtils owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        // Read the redirect target without following it.
        String redirect = url;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(false);
            // If opening or reading fails, this assignment never runs and redirect keeps the
            // original URL.
            redirect = conn.getHeaderField("Location");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        if (!UrlUtils.isValidUrl(redirect)) {
            redirect = url;
        }

        if (redirect.toLowerCase().startsWith("market://details?id=")) {
            redirect = url;
        }

        if (UrlUtils.isValidUrl(Uri.parse(redirect).getQueryParameter("rt"))) {
            redirect = Uri.parse(redirect).getQueryParameter("rt");
        }
        EventBus.getDefault().post(new FanPageRedirectEvent(redirect));
    }
}
