/*
 * Stand-in for the app's own server, which can't be had here. A small HTTP server on this machine that
 * answers the endpoints HttpHelper calls (BASE_URL + method name) from a real store kept in memory: what one
 * call saves, a later call reads. Started by the start command and the tests; it points the app at itself
 * through the system property volunteer.server.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** One endpoint: computes the reply body from the request and the store. */
    public interface Endpoint {
        String answer(Request request);
    }

    /**
     * A request's parameters: the query's, and the JSON body's keys (the body itself in {@link #body});
     * the parts of a multipart body by name in {@link #parts}.
     */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public JsonObject body = new JsonObject();
        public final Map<String, byte[]> parts = new HashMap<>();
        /** A reply that is a PNG picture, in place of the reply's text. */
        public byte[] picture;

        public String get(String key) {
            if (params.containsKey(key)) return params.get(key);
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
        }
    }

    private static final Map<String, Endpoint> ROUTES = new HashMap<>();
    public static final Store STORE = new Store();
    private static HttpServer server;

    /** Starts the server once for this JVM, on a free port of this machine, and points the app at it. */
    public static synchronized void start() {
        if (System.getProperty("volunteer.server") != null) return;
        try {
            AccountEndpoints.register(ROUTES, STORE);
            TsEndpoints.register(ROUTES, STORE);
            ReportEndpoints.register(ROUTES, STORE);
            HomeEndpoints.register(ROUTES, STORE);
            ElectionEndpoints.register(ROUTES, STORE);
            OutreachEndpoints.register(ROUTES, STORE);
            TaskEndpoints.register(ROUTES, STORE);
            GroupCallEndpoints.register(ROUTES, STORE);
            GraphEndpoints.register(ROUTES, STORE);
            TeamEndpoints.register(ROUTES, STORE);
            EventEndpoints.register(ROUTES, STORE);
            Push.register(ROUTES, STORE);
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            System.setProperty("volunteer.server", "http://localhost:" + server.getAddress().getPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Request request = new Request();
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        // The token of a signed Twitter call (OAuth's Authorization header), as "oauth_token".
        Matcher token = Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        if (token.find()) request.params.putIfAbsent("oauth_token", URLDecoder.decode(token.group(1), StandardCharsets.UTF_8));
        byte[] in = exchange.getRequestBody().readAllBytes();
        String text = new String(in, StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseParts(in, type.substring(type.indexOf("boundary=") + 9), request.parts);
        } else if (text.startsWith("{")) {
            request.body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            parseQuery(text, request.params);
        }
        Endpoint endpoint = ROUTES.get(path);
        Matcher id = Pattern.compile("(.*/)(\\d+)(\\.json)").matcher(path);
        if (endpoint == null && id.matches()) {
            // A REST path naming a record ("statuses/retweet/42.json") is the route ":id", with "id".
            request.params.put("id", id.group(2));
            endpoint = ROUTES.get(id.group(1) + ":id" + id.group(3));
        }
        Matcher picture = Pattern.compile("graph/([^/]+)/picture").matcher(path);
        if (endpoint == null && picture.matches()) {
            // A Graph picture path ("graph/<id>/picture") is the route "graph/:id/picture", with "id".
            request.params.put("id", picture.group(1));
            endpoint = ROUTES.get("graph/:id/picture");
        }
        String reply;
        int code = 200;
        if (endpoint == null) {
            code = 404;
            reply = "{\"Status\":404,\"Description\":\"No such endpoint: " + path + "\"}";
        } else {
            synchronized (STORE) {
                reply = endpoint.answer(request);
            }
        }
        byte[] out = request.picture != null ? request.picture : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", request.picture != null ? "image/png" : reply.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The parts of a multipart/form-data body, by the name in each part's Content-Disposition. */
    private static void parseParts(byte[] in, String boundary, Map<String, byte[]> into) {
        String body = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + boundary)) {
            int start = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (start < 0 || name < 0 || name > start) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            into.put(key, part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** Prints to the server's log (the OTPs that would go by SMS or mail are told here). */
    public static void log(String line) {
        System.out.println("[server] " + line);
    }
}
