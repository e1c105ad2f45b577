// Stand-in for the app's server (the joint manager the welder's Server setting points at), for
// tests and for starting the app on this host. Plain JDK HTTP server on 127.0.0.1 that answers
// from the data folder it is given; endpoints are kept in a map from path + operation to handler,
// so further endpoints are added with on(...). It starts with the welder endpoints
// (WelderEndpoints).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer implements AutoCloseable {
    /** One endpoint: turns a request into a reply. */
    public interface Endpoint {
        Reply handle(Request request) throws IOException;
    }

    /**
     * A received request. path is relative to the server root without the leading slash (e.g.
     * "WelderHandler.axd"); query holds the decoded query parameters (the last value wins).
     */
    public record Request(String method, String path, Map<String, String> query, byte[] body) {
        public String param(String name) {
            return query.get(name);
        }

        public String operation() {
            return query.get("operation");
        }
    }

    public record Reply(int status, String contentType, byte[] body) {
        private static final Gson GSON = new Gson();

        public static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        /**
         * An error as the app reads it: a JSON object with one "Error" text, "code:description".
         */
        public static Reply error(int status, int code, String description) {
            JsonObject error = new JsonObject();
            // The app splits the text at ':' and expects two parts, so the description has none.
            error.addProperty("Error", code + ":" + description.replace(':', ' '));
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Path dataFolder;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private CloudBoxEndpoints.Front front;

    public StandInServer(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    /**
     * Loads the data folder, adds the welder endpoints and starts listening on 127.0.0.1 at this
     * port (0 = a free port).
     */
    public static StandInServer start(Path dataFolder, int port) throws IOException {
        StandInServer server = new StandInServer(dataFolder);
        WelderEndpoints.register(server, WelderData.load(dataFolder));
        UploadEndpoints.register(server, WelderData.load(dataFolder));
        MessagesEndpoints.register(server);
        InspectEndpoints.register(server);
        ScreensEndpoints.register(server);
        CloudBoxEndpoints.register(server);
        server.listen(port);
        return server;
    }

    /**
     * Adds (or replaces) the endpoint for this path and "operation" query value; a null operation
     * answers requests to the path that carry no operation.
     */
    public StandInServer on(String path, String operation, Endpoint endpoint) {
        endpoints.put(key(path, operation), endpoint);
        return this;
    }

    public Path dataFolder() {
        return dataFolder;
    }

    /**
     * Listens on 127.0.0.1 at this port (0 = a free one): the cloud box's front socket takes the
     * connections and passes all but its WebSocket upgrades to the HttpServer.
     */
    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.start();
        front = new CloudBoxEndpoints.Front(dataFolder, port, server.getAddress());
    }

    public int port() {
        return front.port();
    }

    /** The base URL to give the app (its server setting, a welder's Server). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Every request received so far, in order. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public void close() {
        if (server != null) server.stop(0);
        if (front != null) {
            try {
                front.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String key(String path, String operation) {
        return path + "?" + (operation == null ? "" : operation.toLowerCase());
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            path = URLDecoder.decode(path.startsWith("/") ? path.substring(1) : path, StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), exchange.getRequestBody().readAllBytes());
            received.add(request);

            Endpoint endpoint = endpoints.get(key(request.path(), request.operation()));
            reply = endpoint == null
                    ? Reply.error(404, 0, "Unknown request " + request.path() + " " + request.operation())
                    : endpoint.handle(request);
        } catch (Exception e) {
            reply = Reply.error(500, 0, String.valueOf(e));
        }

        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /**
     * Starts the server and keeps it running until the process is stopped.
     * Arguments: data folder [port], e.g. stubs/server/sample-data 8080 (no port = a free one).
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: standin.StandInServer <data folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandInServer server = start(Paths.get(args[0]), port);
        System.out.println("Stand-in server at " + server.url() + " serving " + Paths.get(args[0]).toAbsolutePath());
    }
}
