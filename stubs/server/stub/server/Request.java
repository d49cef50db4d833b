/*
 * Stand-in for the app's backend (the real one can't be had): one incoming request, read the way the
 * client sends it (form-encoded POST in UTF-8, or GET with a query string).
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Request {
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> cookies = new LinkedHashMap<>();

    private Request(String path) {
        this.path = path;
    }

    static Request read(HttpExchange ex) throws IOException {
        Request r = new Request(normalize(ex.getRequestURI().getRawPath()));
        r.parseForm(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        r.parseForm(new String(body, StandardCharsets.UTF_8));
        List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String h : cookieHeaders) {
                for (String c : h.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) {
                        r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                    }
                }
            }
        }
        return r;
    }

    /**
     * Path only: percent-decoded, trailing spaces (or %20) dropped, an optional leading /calendar
     * removed (so /calendar/api/X and /api/X, /calendar/user/getcard and /user/getcard are the same).
     */
    static String normalize(String rawPath) {
        String p = rawPath == null ? "/" : URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
        p = p.replaceAll("\\s+$", "");
        if (p.equals("/calendar") || p.startsWith("/calendar/")) {
            p = p.substring("/calendar".length());
        }
        return p.isEmpty() ? "/" : p;
    }

    private void parseForm(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void put(String k, String v) {
        if (!v.trim().isEmpty()) {
            params.put(k, v.trim());
        }
    }

    /** The value, trimmed; null when absent or empty. */
    String param(String name) {
        return params.get(name);
    }

    int intParam(String name, int def, int min, int max) {
        String v = params.get(name);
        if (v == null) {
            return def;
        }
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(v)));
        } catch (NumberFormatException e) {
            throw new Db.Bad("参数错误: " + name);
        }
    }
}
