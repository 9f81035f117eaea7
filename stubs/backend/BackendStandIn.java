/*
 * Stand-in for the app's back-end server: a plain HTTP server on this machine. Each request path,
 * GET or POST alike, is answered with the JSON stored for that path in the data folder given at
 * its start (path /a/b.htm -> <data>/a/b.htm.json), and with 404 where there is none. The query
 * string and the body do not change the answer. It logs each request, keeps it (method, path
 * with query, body) for its caller to read, and holds no data of its own.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class BackendStandIn {
    /** One request as it came in. */
    public static class Request {
        public final String method;
        public final String uri;
        public final String body;

        Request(String method, String uri, String body) {
            this.method = method;
            this.uri = uri;
            this.body = body;
        }
    }

    private final File dataDir;
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    public BackendStandIn(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts on the loopback address; port 0 takes a free port. Returns the base URL.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The requests received so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    File fileFor(String path) {
        String clean = path.replaceAll("/+", "/");
        if (clean.startsWith("/")) {
            clean = clean.substring(1);
        }
        if (clean.isEmpty() || clean.contains("..")) {
            return null;
        }
        return new File(dataDir, clean + ".json");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = fileFor(path);
        byte[] body;
        int status;
        if (file != null && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            status = 200;
        } else {
            body = "{\"result\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        String received;
        try (java.io.InputStream in = exchange.getRequestBody()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            received = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(), received));
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : ".");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        System.out.println("[backend] serving " + data.getAbsolutePath() + " at " + new BackendStandIn(data).start(port));
    }
}
