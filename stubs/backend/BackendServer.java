// Stand-in for the app's backend server (R.string.url and R.string.ipUrl, here http://127.0.0.1:18080/):
// speaks the app's protocol (requests: AesHex hex of gzip of [signature length][signature][JSON];
// answers: AesHex hex of gzip of the JSON envelope), serves the config and server list from the data
// files beside this class, records ad value reports and service status, answers geo-IP for the
// caller's address from a table, and opens a TCP listener for every server its list says is up.
package backend;

import com.example.m1133.encipher.AesHex;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class BackendServer {
    public static final int PORT = 18080;
    /** The data folder: system property backend.data, else stubs/backend under the working folder. */
    static final Path DATA = Paths.get(System.getProperty("backend.data", "stubs/backend"));

    /** What is served; loaded from the data files at start. */
    public static volatile JsonObject collocation;
    public static volatile JsonObject servers;
    public static volatile JsonObject geoTable;
    /** What was received: each path's last request JSON (decrypted), its signature, the reports and statuses. */
    public static final Map<String, JsonObject> lastRequest = new ConcurrentHashMap<>();
    public static final Map<String, String> lastSignature = new ConcurrentHashMap<>();
    public static final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    public static final List<JsonObject> statuses = new CopyOnWriteArrayList<>();

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT + "/");
    }

    /** Starts once; later calls return at once. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        collocation = read("collocation.json").getAsJsonObject();
        servers = read("servers.json").getAsJsonObject();
        geoTable = read("geoip.json").getAsJsonObject();
        for (JsonElement e : servers.getAsJsonArray("serverArrays")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.has("down")) listen(s.get("serverAddr").getAsString(), Integer.parseInt(s.get("ovpPorts").getAsString()));
        }
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            // Another stand-in (another process, or another class loader of this one) already serves the port.
            System.err.println("backend stand-in: port " + PORT + " is taken; using the one that holds it");
            return;
        }
        http.createContext("/", BackendServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(new Thread(r, "backend"))));
        http.start();
        server = http;
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true);
        return t;
    }

    /** A VPN server that is up: accepts TCP connections and holds each until the peer closes it. */
    private static void listen(String addr, int port) throws IOException {
        ServerSocket ss;
        try {
            ss = new ServerSocket(port, 50, InetAddress.getByName(addr));
        } catch (BindException e) {
            return; // already up in another stand-in
        }
        daemon(new Thread(() -> {
            while (true) {
                try {
                    Socket s = ss.accept();
                    daemon(new Thread(() -> {
                        try (Socket c = s; InputStream in = c.getInputStream()) {
                            while (in.read() != -1) { }
                        } catch (IOException ignored) { }
                    })).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "vpn-" + addr)).start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            boolean encrypted = true;
            String json;
            try {
                byte[] payload = gunzip(AesHex.decrypt(text));
                int n = payload[0] & 0xff;
                lastSignature.put(path, new String(payload, 1, n, StandardCharsets.UTF_8));
                json = new String(payload, 1 + n, payload.length - 1 - n, StandardCharsets.UTF_8);
            } catch (RuntimeException | IOException notEncrypted) {
                encrypted = false;
                json = text;
            }
            JsonElement parsed = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json);
            JsonObject request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            lastRequest.put(path, request);

            JsonElement data;
            switch (path) {
                case "/app/collocation": data = collocation; break;
                case "/sEntry": data = servers; break;
                case "/ad/reportValues": reports.add(request); data = null; break;
                case "/set/serviceStatus": statuses.add(request); data = null; break;
                case "/":
                    // geo-IP: plain JSON, no envelope, for the caller's address
                    String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                    JsonObject geo = geoTable.has(ip) ? geoTable.getAsJsonObject(ip).deepCopy() : new JsonObject();
                    geo.addProperty("ip", ip);
                    geo.addProperty("success", geoTable.has(ip));
                    send(ex, 200, geo.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                default:
                    send(ex, 404, new byte[0]);
                    return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", "success");
            envelope.addProperty("code", 200);
            envelope.addProperty("returnMsg", "ok");
            envelope.add("data", data);
            byte[] answer = envelope.toString().getBytes(StandardCharsets.UTF_8);
            send(ex, 200, encrypted ? AesHex.encrypt(gzip(answer)).getBytes(StandardCharsets.US_ASCII) : answer);
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }
}
