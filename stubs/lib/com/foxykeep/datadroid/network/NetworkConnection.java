// Stand-in for DataDroid's NetworkConnection (the library is not served): one HTTP(S) call made
// with HttpURLConnection. GET and DELETE send the parameters in the query string; POST and PUT
// send the post text, or else the parameters form-encoded. Cookies go through the JVM's default
// CookieHandler, which the app installs. A status other than 200, or an I/O failure, throws
// ConnectionException.
package com.foxykeep.datadroid.network;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class NetworkConnection {

    private static final int TIMEOUT_MILLIS = 30000;

    public enum Method {
        GET, POST, PUT, DELETE
    }

    public static final class ConnectionResult {
        public final Map<String, List<String>> headerMap;
        public final String body;

        ConnectionResult(Map<String, List<String>> headerMap, String body) {
            this.headerMap = headerMap;
            this.body = body;
        }
    }

    private final String url;
    private Method method = Method.GET;
    private final List<BasicNameValuePair> parameters = new ArrayList<>();
    private final Map<String, String> headers = new HashMap<>();
    private String postText;
    private boolean sslValidationEnabled = true;

    public NetworkConnection(Context context, String url) {
        if (url == null) {
            throw new IllegalArgumentException("url must not be null");
        }
        this.url = url;
    }

    public NetworkConnection setMethod(Method method) {
        this.method = method;
        return this;
    }

    public NetworkConnection setParameters(ArrayList<BasicNameValuePair> parameters) {
        this.parameters.clear();
        if (parameters != null) {
            this.parameters.addAll(parameters);
        }
        return this;
    }

    public NetworkConnection setParameters(HashMap<String, String> parameters) {
        this.parameters.clear();
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                this.parameters.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return this;
    }

    public NetworkConnection setHeaderList(HashMap<String, String> headers) {
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    /** The raw body of a POST. */
    public NetworkConnection setPostText(String postText) {
        return setPostText(postText, Method.POST);
    }

    /** The raw body, sent with this method. */
    public NetworkConnection setPostText(String postText, Method method) {
        this.postText = postText;
        this.method = method;
        return this;
    }

    /** False: this connection trusts any certificate and any host name. */
    public NetworkConnection setSslValidationEnabled(boolean enabled) {
        this.sslValidationEnabled = enabled;
        return this;
    }

    public ConnectionResult execute() {
        boolean sendsBody = method == Method.POST || method == Method.PUT;
        String target = url;
        if (!sendsBody && !parameters.isEmpty()) {
            target += (url.contains("?") ? "&" : "?") + encode(parameters);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            if (!sslValidationEnabled && connection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) connection;
                https.setSSLSocketFactory(trustAllContext().getSocketFactory());
                https.setHostnameVerifier((hostName, session) -> true);
            }
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);

            byte[] body = null;
            if (sendsBody) {
                if (postText != null) {
                    body = postText.getBytes(StandardCharsets.UTF_8);
                } else {
                    body = encode(parameters).getBytes(StandardCharsets.UTF_8);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                }
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }

            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ConnectionException("HTTP " + status + " for " + method + " " + url, status);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                text = readUtf8(in);
            }
            return new ConnectionResult(connection.getHeaderFields(), text);
        } catch (IOException e) {
            throw new ConnectionException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(List<BasicNameValuePair> pairs) {
        StringBuilder builder = new StringBuilder();
        for (BasicNameValuePair pair : pairs) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = pair.getValue() != null ? pair.getValue() : "";
            builder.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        return builder.toString();
    }

    private static String readUtf8(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static SSLContext trustAllContext() throws IOException {
        TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {trustAll}, new SecureRandom());
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
