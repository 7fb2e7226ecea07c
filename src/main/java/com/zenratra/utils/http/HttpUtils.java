/*
 * Runs each request through execute on a single daemon thread, so requests go one at a time in the
 * order they were queued and the thread does not hold the JVM open. Two callback styles sit on
 * top. Callback gets every status in onResponse and hears onFailure only when an IOException
 * stopped the request. The XCallback post treats only status 200 as a response and everything
 * else, including no answer, as a failure with a Response built for it. Exceptions thrown by
 * callbacks are logged, not rethrown.
 */
package com.zenratra.utils.http;

import com.zenratra.utils.DLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP on one background thread. With the system property zenratra.server=HOST:PORT
 * every request goes to http://HOST:PORT with its path and query kept.
 */
public class HttpUtils {
    private static final int TIMEOUT_MS = 10000;
    /**
     * With one thread, a slow request delays every request queued after it, by up to the connect
     * and read timeouts.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "zenratra-http");
        thread.setDaemon(true);
        return thread;
    });

    public static void get(String url, Callback callback) {
        EXECUTOR.execute(() -> call(url, "GET", null, null, callback));
    }

    public static void post(String url, Map<String, String> headers, String body, Callback callback) {
        EXECUTOR.execute(() -> call(url, "POST", headers, body, callback));
    }

    /**
     * Sends no extra headers, so the body goes with the JSON content type.
     */
    public static void post(String url, String body, XCallback callback) {
        EXECUTOR.execute(() -> {
            Response response;
            try {
                response = execute(url, "POST", null, body);
            } catch (IOException e) {
                DLog.e("HttpUtils " + url + " no answer: " + e.getMessage());
                // With no answer, responseCode stays -1 and errorCode is set to -1, so
                // XCallback.onFailure gets this case the same way as a bad status.
                response = new Response();
                response.errorCode = -1;
                response.errorMsg = e.getMessage();
            }
            try {
                if (response.responseCode == 200) {
                    callback.onResponse(response);
                } else {
                    // e.g. a 404 arrives here with errorCode 404 and the server's reason phrase as
                    // msg.
                    callback.onFailure(response, response.errorCode, response.errorMsg);
                }
            } catch (Throwable t) {
                DLog.e("HttpUtils callback of " + url, t);
            }
        });
    }

    /**
     * A response with status 500 still goes to onResponse; the callback has to check responseCode
     * itself.
     */
    private static void call(String url, String method, Map<String, String> headers, String body, Callback callback) {
        try {
            Response response;
            try {
                response = execute(url, method, headers, body);
            } catch (IOException e) {
                DLog.e("HttpUtils " + url + " no answer: " + e.getMessage());
                // Any IOException reaches onFailure: a bad url, a refused connection, a timeout or
                // a broken read of the body.
                callback.onFailure(new Request(url), e);
                return;
            }
            callback.onResponse(response);
        } catch (Throwable t) {
            // Catching Throwable keeps an exception thrown by a callback from escaping into the
            // executor task.
            DLog.e("HttpUtils callback of " + url, t);
        }
    }

    private static Response execute(String url, String method, Map<String, String> headers, String body) throws IOException {
        URL target = target(url);
        DLog.d("HttpUtils " + method + " " + target);
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // target has replaced the host with the override server, so this header carries the
            // host from the caller's url.
            if (redirected()) {
                // The host that the code named, for whoever serves the redirected request.
                conn.setRequestProperty("X-Original-Host", new URL(url).getHost());
            }
            if (body != null) {
                // doOutput has to be set before getOutputStream, or the connection will not open
                // an output stream.
                conn.setDoOutput(true);
                // The JSON type is the default unless headers holds the key written exactly as
                // "content-type".
                if (headers == null || !headers.containsKey("content-type")) {
                    conn.setRequestProperty("content-type", "application/json;charset=UTF-8");
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            Response response = new Response();
            // getResponseCode sends the request if it has not gone yet and waits for the status
            // line, up to the read timeout.
            response.responseCode = conn.getResponseCode();
            if (response.responseCode != 200) {
                response.errorCode = response.responseCode;
                response.errorMsg = conn.getResponseMessage();
            }
            // For status 400 and above getInputStream throws, so the error stream is read instead;
            // it can be null, which readAll turns into an empty body.
            InputStream in = response.responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            response.responseContent = readAll(in);
            return response;
        } finally {
            // Runs after the body has been read fully, and also when an exception is thrown.
            conn.disconnect();
        }
    }

    /** The url with characters that are illegal in a URL quoted, redirected when the setting is present. */
    private static URL target(String url) throws IOException {
        URL original = new URL(url);
        try {
            URI uri;
            if (redirected()) {
                // The scheme becomes http and the whole authority, host and port, comes from the
                // property; only the path and query of the original url are kept.
                uri = new URI("http", System.getProperty("zenratra.server"), original.getPath(), original.getQuery(), null);
            } else {
                // Even without the override the url is rebuilt, so that the multi-argument URI
                // constructor quotes illegal characters, e.g. a path "/a b" becomes "/a%20b"; any
                // fragment is dropped.
                uri = new URI(original.getProtocol(), original.getAuthority(), original.getPath(), original.getQuery(), null);
            }
            // toASCIIString also turns non-ASCII characters into UTF-8 percent escapes.
            return new URL(uri.toASCIIString());
        } catch (Exception e) {
            // URISyntaxException and any other failure become an IOException, so callers see them
            // on the no-answer path.
            throw new IOException("bad url " + url, e);
        }
    }

    private static boolean redirected() {
        String server = System.getProperty("zenratra.server");
        return server != null && !server.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        // try-with-resources closes the given stream, the error stream included, once it is read.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream; the chunks are gathered, so the whole body
            // is held in memory.
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
