/*
 * Server stand-in for the school's backend, which cannot be reached from here. It listens on this
 * machine at the address of the setting REST_SERVER_URL (default http://127.0.0.1:8089/), the same
 * setting the native stand-in (stubs/native/rest.c) answers, keeps its data in a JSON file
 * (stubs/server/data.json) and serves the files under stubs/server/files. Each endpoint is the
 * name of a com.rest.WebServices method; each answer has the app's envelope
 * {"error": ..., "message": ..., "data": ...}.
 *
 * Run alone: java -cp <classes and gson> school.SchoolServer [data.json] [files dir]
 */
package school;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SchoolServer {

    public static final String DEFAULT_URL = "http://127.0.0.1:8089/";

    private final File filesDir;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private HttpServer server;

    public SchoolServer(File dataFile, File filesDir) throws IOException {
        this.filesDir = filesDir;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The address the app is pointed at: the setting REST_SERVER_URL, else this machine. */
    public static String url() {
        String url = System.getenv("REST_SERVER_URL");
        return url == null || url.isEmpty() ? DEFAULT_URL : url;
    }

    public void start() throws IOException {
        URI uri = URI.create(url());
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        try {
            if (name.startsWith("files/")) {
                File file = new File(filesDir, name.substring("files/".length()));
                if (!file.isFile()) {
                    send(exchange, 404, "application/octet-stream", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Map<String, String> fields = readFields(exchange);
            JsonObject answer;
            synchronized (this) {
                answer = answer(name, fields, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            }
            send(exchange, answer == null ? 404 : 200, "application/json",
                    gson.toJson(answer == null ? envelope(true, "Unknown endpoint " + name, null) : answer)
                            .getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json",
                    gson.toJson(envelope(true, String.valueOf(e.getMessage()), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer of one endpoint, or null when there is no such endpoint. */
    private JsonObject answer(String name, Map<String, String> fields, String self) {
        switch (name) {
            case "AppWebLink": {
                JsonObject link = find("AppWebLink", "AppId", fields.get("AppId"));
                if (link == null) return envelope(true, "No links for this app", null);
                link = link.deepCopy();
                link.addProperty("Logo", absolute(link.get("Logo").getAsString(), self));
                return envelope(false, "", link);
            }
            default:
                return null;
        }
    }

    /** The first record of a table whose field holds the value, or null. */
    private JsonObject find(String table, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(field) && record.get(field).getAsString().equals(value)) return record;
        }
        return null;
    }

    /** A file of this server's, named by a path under files/, as an address the app can load. */
    private static String absolute(String path, String self) {
        return path.startsWith("files/") ? self + path : path;
    }

    private static JsonObject envelope(boolean error, String message, JsonElement payload) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("error", error);
        envelope.addProperty("message", message);
        if (payload != null) envelope.add("data", payload);
        return envelope;
    }

    /** The request's fields, from a form or from a JSON object. */
    private static Map<String, String> readFields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(readAll(in), StandardCharsets.UTF_8);
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int at = pair.indexOf('=');
                fields.put(decode(at < 0 ? pair : pair.substring(0, at)), at < 0 ? "" : decode(pair.substring(at + 1)));
            }
        }
        return fields;
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File dataFile = new File(args.length > 0 ? args[0] : "stubs/server/data.json");
        File filesDir = new File(args.length > 1 ? args[1] : "stubs/server/files");
        new SchoolServer(dataFile, filesDir).start();
        System.out.println("School server stand-in listening at " + url());
    }
}
