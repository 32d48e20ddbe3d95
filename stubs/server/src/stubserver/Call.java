package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Replacement of the shop's web API server for running the app here: one request as the
 * handlers see it (method, path, query and form parameters, JSON body, cookies) and the
 * cookies its answer sets.
 */
final class Call {

    final String method;
    /** Lower-case path without the trailing slash, e.g. "/webapi/appnotification/appregister". */
    final String path;
    /** The last path segment when the route ends in "/*" (an id such as a shop or category id). */
    String tail;
    final String body;
    /** Query and form parameters; names are matched exactly, else case-insensitively as the .NET server does. */
    private final Map<String, String> params = new HashMap<>(), anyCase = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> cookies = new TreeMap<>();
    final List<String> setCookies = new ArrayList<>();

    Call(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        String p = ex.getRequestURI().getRawPath().toLowerCase();
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        path = URLDecoder.decode(p, StandardCharsets.UTF_8);
        parseForm(ex.getRequestURI().getRawQuery());
        body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body);
        }
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }

    /** Reads "k=v&k=v&" (the app leaves a trailing "&"). */
    private void parseForm(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            String key = URLDecoder.decode(name, StandardCharsets.UTF_8);
            params.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
            anyCase.putIfAbsent(key, params.get(key));
        }
    }

    /** The parameter, or null when it is absent. */
    String param(String name) {
        return params.containsKey(name) ? params.get(name) : anyCase.get(name);
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    String cookie(String name) {
        return cookies.get(name);
    }

    /** The body as a JSON object; an empty object when it is not one. */
    JsonObject json() {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Adds a Set-Cookie for this host, path "/". */
    void setCookie(String name, String value) {
        setCookies.add(name + "=" + value + "; Path=/");
    }
}
