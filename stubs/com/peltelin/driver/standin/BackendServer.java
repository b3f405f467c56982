// Stand-in for the app's backend, which can't be had: a small local HTTP server for runs and tests.
package com.peltelin.driver.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Serves the backend on 127.0.0.1 from a data folder: a request for /a/b/c is answered with the
 * file a/b/c.json, or else b/c.json, or else c.json (a path ending in .html or in a picture's type,
 * .png .jpg .gif .webp: that file itself, a/b/c.png and so on, served by its type); a path with no
 * file gets HTTP 404 and an errno answer. Every request is
 * kept for {@link #getRequests()}.
 *
 * <p>Push: the files in the folder push/ (sorted by name) and the bodies posted to
 * {@value #PUSH_QUEUE} are queued; GET {@value #PUSH_POLL} takes the queued messages as a JSON
 * array, which is how the push connection stand-in receives them; the messages it sends up are
 * posted to {@value #PUSH_UP}, kept and answered ok.
 *
 * <p>Run: {@code java ... com.peltelin.driver.standin.BackendServer <data folder> [port]}; it
 * prints the address to give the app through the setting {@code driver.backend.url}.
 */
public class BackendServer {

    public static final String PUSH_QUEUE = "/push/queue";
    public static final String PUSH_POLL = "/push/poll";
    /** Where the push connection stand-in posts its upstream messages, kept with the requests. */
    public static final String PUSH_UP = "/push/up";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    /** The files served as they are, by their type. */
    private static final Map<String, String> FILE_TYPES = Map.of("html", "text/html; charset=utf-8",
            "png", "image/png", "jpg", "image/jpeg", "gif", "image/gif", "webp", "image/webp");

    /** One request as the server got it. */
    public static final class Received {
        public final String method;
        public final String path;
        /** Query and form parameters together. */
        public final Map<String, String> params;
        public final String body;

        Received(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final File dataDir;
    private final HttpServer server;
    private final List<Received> requests = new CopyOnWriteArrayList<>();
    private final LinkedBlockingQueue<String> pushQueue = new LinkedBlockingQueue<>();

    /** Starts a server for the folder on the port (0: a free one). */
    public static BackendServer start(File dataDir, int port) throws IOException {
        return new BackendServer(dataDir, port);
    }

    private BackendServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        File pushDir = new File(dataDir, "push");
        File[] pushFiles = pushDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (pushFiles != null) {
            Arrays.sort(pushFiles);
            for (File f : pushFiles) {
                pushQueue.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address for the setting driver.backend.url, e.g. http://127.0.0.1:40123. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Every request so far, oldest first (push polls left out). */
    public List<Received> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The last request whose path ends with the suffix, or null. */
    public Received lastRequest(String pathSuffix) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith(pathSuffix)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** Queues a push message (a JSON object) for the push connection. */
    public void queuePush(String json) {
        pushQueue.add(json);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String body = read(exchange.getRequestBody());
        try {
            if (PUSH_POLL.equals(path)) {
                List<String> messages = new ArrayList<>();
                pushQueue.drainTo(messages);
                answer(exchange, 200, "[" + String.join(",", messages) + "]");
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            requests.add(new Received(method, path, params, body));
            if (PUSH_QUEUE.equals(path) || PUSH_UP.equals(path)) {
                if (PUSH_QUEUE.equals(path)) {
                    pushQueue.add(body.trim());
                }
                answer(exchange, 200, "{\"errno\":0,\"errmsg\":\"ok\"}");
                return;
            }
            File file = answerFile(path);
            if (file == null) {
                answer(exchange, 404, "{\"errno\":404,\"errmsg\":\"no answer for " + path + "\"}");
            } else {
                String fileType = FILE_TYPES.get(extension(path));
                if (fileType == null) {
                    // An answer names the server's own address as {{backend}}, e.g. a picture's URL.
                    answer(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                            .replace("{{backend}}", getUrl()));
                } else {
                    answer(exchange, 200, Files.readAllBytes(file.toPath()), fileType);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** a/b/c.json, then b/c.json, then c.json. */
    private File answerFile(String path) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/+");
        for (int i = 0; i < parts.length; i++) {
            String rel = String.join("/", Arrays.copyOfRange(parts, i, parts.length));
            if (rel.contains("..")) {
                return null;
            }
            File f = new File(dataDir, FILE_TYPES.containsKey(extension(rel)) ? rel : rel + ".json");
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    private static String extension(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        answer(exchange, code, text.getBytes(StandardCharsets.UTF_8), JSON_TYPE);
    }

    private static void answer(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server and keeps it running until the process ends. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendServer <data folder> [port]");
            return;
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        BackendServer server = start(new File(args[0]), port);
        System.out.println("backend stand-in at " + server.getUrl()
                + "  (run the app with -Ddriver.backend.url=" + server.getUrl() + ")");
    }
}
