package com.zenratra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import biz2.Geo;

import org.json.JSONObject;

/**
 * A plain stand-in for the vendor's collector server and its NTP server, on loopback: HTTP on a
 * free port and SNTP over UDP at the same port number. Point the app at it with the system
 * property zenratra.server=127.0.0.1:PORT. It keeps what arrived, for a run to read.
 *
 * POST /sapi/v1/user/login: a fid made once for each did. GET /sapi/v1/config/{appid}: the upload
 * strategy given at start. GET /getgeo: a Geo.Response with the country given at start. POST
 * /track/v1/event/ and /track/v1/user/: 200, or the failure status set by failNextUploads. GET
 * /log: 200. SNTP: the local clock plus the skew given at start.
 */
public class CollectorStandIn {

    /** One upload as it arrived: its path, the host that the app named, the status answered, the body. */
    public static final class Upload {
        public final String path;
        public final String host;
        public final int status;
        public final String body;

        Upload(String path, String host, int status, String body) {
            this.path = path;
            this.host = host;
            this.status = status;
            this.body = body;
        }
    }

    public final List<JSONObject> logins = new CopyOnWriteArrayList<>();
    public final List<String> configs = new CopyOnWriteArrayList<>();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    public final List<String> logQueries = new CopyOnWriteArrayList<>();
    public final AtomicInteger ntpRequests = new AtomicInteger();
    private final Map<String, String> fids = new ConcurrentHashMap<>();
    private final AtomicInteger failures = new AtomicInteger();
    private volatile int failureStatus;
    private volatile long lastRequestMs = System.currentTimeMillis();
    private final String country;
    private final int mount;
    private final int gap;
    private final long skewSeconds;
    private HttpServer http;
    private DatagramSocket udp;

    private CollectorStandIn(String country, int mount, int gap, long skewSeconds) {
        this.country = country;
        this.mount = mount;
        this.gap = gap;
        this.skewSeconds = skewSeconds;
    }

    public static CollectorStandIn start(String country, int mount, int gap, long skewSeconds) throws IOException {
        CollectorStandIn server = new CollectorStandIn(country, mount, gap, skewSeconds);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (int attempt = 0; ; attempt++) {
            server.http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            try {
                server.udp = new DatagramSocket(new InetSocketAddress(loopback, server.http.getAddress().getPort()));
                break;
            } catch (BindException e) {
                server.http.stop(0);
                if (attempt == 5) {
                    throw e;
                }
            }
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        Thread ntp = new Thread(server::serveNtp, "stand-in-ntp");
        ntp.setDaemon(true);
        ntp.start();
        return server;
    }

    /** HOST:PORT, the value for zenratra.server. */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** Answer the next n uploads with the given status. */
    public void failNextUploads(int n, int status) {
        failureStatus = status;
        failures.set(n);
    }

    public String fidFor(String did) {
        return did == null ? null : fids.get(did);
    }

    public long millisSinceLastRequest() {
        return System.currentTimeMillis() - lastRequestMs;
    }

    public void stop() {
        http.stop(0);
        udp.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastRequestMs = System.currentTimeMillis();
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        int status = 200;
        byte[] answer = new byte[0];
        try {
            if (path.equals("/sapi/v1/user/login")) {
                JSONObject login = new JSONObject(body);
                logins.add(login);
                String fid = fids.computeIfAbsent(login.optString("did"), did -> "fid-" + UUID.randomUUID());
                answer = new JSONObject().put("code", "200").put("data", new JSONObject().put("fid", fid))
                        .toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/sapi/v1/config/")) {
                configs.add(path.substring("/sapi/v1/config/".length()));
                JSONObject upload = new JSONObject().put("mount", String.valueOf(mount)).put("gap", String.valueOf(gap));
                answer = new JSONObject().put("code", "200").put("data", new JSONObject().put("eventUpload", upload))
                        .toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/getgeo")) {
                answer = Geo.Response.newBuilder().setCty(country).build().toByteArray();
            } else if (path.equals("/track/v1/event/") || path.equals("/track/v1/user/")) {
                if (failures.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0) {
                    status = failureStatus;
                }
                uploads.add(new Upload(path, exchange.getRequestHeaders().getFirst("X-Original-Host"), status, body));
            } else if (path.equals("/log")) {
                logQueries.add(exchange.getRequestURI().getQuery());
            } else {
                status = 404;
            }
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        lastRequestMs = System.currentTimeMillis();
    }

    /** SNTP: mode 4, stratum 2, the request's transmit time echoed as originate. */
    private void serveNtp() {
        byte[] buffer = new byte[48];
        while (!udp.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                udp.receive(request);
                lastRequestMs = System.currentTimeMillis();
                ntpRequests.incrementAndGet();
                byte[] answer = new byte[48];
                // The version is always 3 here, where a real SNTP server copies the request's
                // version.
                answer[0] = 0x1C;
                answer[1] = 2;
                System.arraycopy(buffer, 40, answer, 24, 8);
                long now = System.currentTimeMillis() + skewSeconds * 1000;
                // Reference id, reference time, root delay and dispersion stay zero, and receive
                // time equals transmit time, unlike a real NTP server.
                writeTimestamp(answer, 32, now);
                writeTimestamp(answer, 40, now);
                udp.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
            } catch (IOException e) {
                // Closed by stop(), or a bad packet: the loop checks whether to go on.
            }
        }
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
