/**
 * Stand-in for ZBLibrary's HttpManager (library not served): real HTTP through HttpURLConnection on a small
 * thread pool, form-encoded UTF-8 POST and plain GET, the answer handed to the listener on the main looper.
 * The system property {@code server.url} (e.g. {@code http://127.0.0.1:8765}) redirects every request to that
 * server; cookies are kept in a java.net.CookieManager so the server knows the logged-in phone.
 */
package zuo.biao.library.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import zuo.biao.library.interfaces.OnHttpResponseListener;

public class HttpManager {
    private static final String TAG = "HttpManager";

    /** Name of the system property that redirects all requests, e.g. http://127.0.0.1:8765 */
    public static final String SERVER_URL_PROPERTY = "server.url";

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    private static HttpManager instance;

    private final ExecutorService executor;
    private final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private HttpManager() {
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "HttpManager-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /** GET url; the listener gets request code 0. */
    public void get(String url, OnHttpResponseListener listener) {
        request("GET", null, url, 0, listener);
    }

    /** Form-encoded POST; the listener gets request code 0. */
    public void post(Map<String, Object> params, String url, OnHttpResponseListener listener) {
        post(params, url, 0, listener);
    }

    /** Form-encoded POST (UTF-8): String values as is, others String.valueOf, null values skipped. */
    public void post(Map<String, Object> params, String url, int requestCode, OnHttpResponseListener listener) {
        request("POST", params, url, requestCode, listener);
    }

    /**
     * Applies the {@code server.url} setting: an absolute URL keeps its path and query but gets the scheme, host and
     * port of server.url; a relative one (user/getcard) becomes server.url + "/" + url. The URL is trimmed and
     * characters that are illegal in a URL (spaces, Chinese, ...) are percent-encoded (UTF-8).
     */
    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        String server = System.getProperty(SERVER_URL_PROPERTY);
        server = server == null ? "" : server.trim();
        if (!server.isEmpty()) {
            while (server.endsWith("/")) {
                server = server.substring(0, server.length() - 1);
            }
            int schemeEnd = u.indexOf("://");
            if (schemeEnd > 0 && isScheme(u.substring(0, schemeEnd))) {
                int pathStart = -1;
                for (int i = schemeEnd + 3; i < u.length(); i++) {
                    char c = u.charAt(i);
                    if (c == '/' || c == '?' || c == '#') {
                        pathStart = i;
                        break;
                    }
                }
                u = server + (pathStart < 0 ? "" : u.substring(pathStart));
            } else {
                u = server + "/" + (u.startsWith("/") ? u.substring(1) : u);
            }
        }
        return encodeIllegal(u);
    }

    private static boolean isScheme(String s) {
        if (s.isEmpty() || !Character.isLetter(s.charAt(0))) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c < 128 && (Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.'))) {
                return false;
            }
        }
        return true;
    }

    private static final String LEGAL = "-._~:/?#[]@!$&'()*+,;=";

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    /** Percent-encodes (UTF-8) every character not allowed in a URL; valid %XX escapes are kept. */
    private static String encodeIllegal(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            int n = Character.charCount(cp);
            boolean legal = cp < 128 && (Character.isLetterOrDigit(cp) || LEGAL.indexOf(cp) >= 0);
            // a '%' stays only as the start of a valid %XX escape
            if (cp == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                legal = true;
            }
            if (legal) {
                sb.append((char) cp);
            } else {
                for (byte b : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xFF));
                }
            }
            i += n;
        }
        return sb.toString();
    }

    private static String encodeForm(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value == null || entry.getKey() == null) {
                    continue;
                }
                String text = value instanceof String ? (String) value : String.valueOf(value);
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(text, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private void request(final String method, final Map<String, Object> params, final String url,
                         final int requestCode, final OnHttpResponseListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                try {
                    String[] result = execute(method, params, url);
                    body = result[1];
                    int status = Integer.parseInt(result[0]);
                    if (status < 200 || status >= 300) {
                        error = new IOException("HTTP " + status + " " + method + " " + url);
                    }
                } catch (Exception e) {
                    error = e;
                }
                if (error != null) {
                    Log.w(TAG, method + " " + url + " failed: " + error);
                }
                deliver(listener, requestCode, body, error);
            }
        });
    }

    /** @return {status code, body} */
    private String[] execute(String method, Map<String, Object> params, String url) throws Exception {
        String form = "POST".equals(method) ? encodeForm(params) : null;
        String target = resolve(url);
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Accept", "application/json, */*");
            conn.setRequestProperty("Accept-Charset", "UTF-8");

            URI uri = conn.getURL().toURI();
            Map<String, List<String>> cookies = cookieManager.get(uri, conn.getRequestProperties());
            for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    conn.setRequestProperty(entry.getKey(), join(entry.getValue()));
                }
            }

            if (form != null) {
                byte[] bytes = form.getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }

            int status = conn.getResponseCode();
            cookieManager.put(uri, conn.getHeaderFields());

            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? null : read(in, charsetOf(conn.getContentType()));
            return new String[]{String.valueOf(status), body};
        } finally {
            conn.disconnect();
        }
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(v);
        }
        return sb.toString();
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).trim().replace("\"", ""));
                    } catch (Exception ignored) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static String read(InputStream in, Charset charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }

    private static void deliver(final OnHttpResponseListener listener, final int requestCode,
                                final String body, final Exception error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onHttpResponse(requestCode, body, error);
            }
        });
    }
}
