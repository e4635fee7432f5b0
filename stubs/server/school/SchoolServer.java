/*
 * Server stand-in for the school's backend, which cannot be reached from here. It listens on this
 * machine at the address of the setting REST_SERVER_URL (default http://127.0.0.1:8089/), the same
 * setting the native stand-in (stubs/native/rest.c) answers, keeps its data in a JSON file
 * (stubs/server/data.json) and serves the files under stubs/server/files. Each endpoint is the
 * name of a com.rest.WebServices method; each answer has the app's envelope
 * {"error": ..., "message": ..., "data": ...}. It also stands in for the SMS gateway: a sign-in
 * code is printed and kept, not sent. Calls after sign-in carry the token it gave
 * ("Authorization: Bearer <token>"); an unknown token is answered HTTP 401.
 *
 * Run alone: java -cp <classes and gson> school.SchoolServer [data.json] [files dir]
 */
package school;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SchoolServer {

    public static final String DEFAULT_URL = "http://127.0.0.1:8089/";

    private final File filesDir;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** Sign-in codes sent and not yet used, by user name. */
    private final Map<String, String> codes = new HashMap<>();
    /** The parent each token that was given out belongs to. */
    private final Map<String, JsonObject> parentTokens = new HashMap<>();
    /** The teacher each token that was given out belongs to. */
    private final Map<String, JsonObject> teacherTokens = new HashMap<>();
    private HttpServer server;

    /** Endpoints that are called before sign-in and so carry no token. */
    private static final List<String> OPEN = Arrays.asList("AppWebLink", "GetOtp", "StudentLogin", "TeacherLogin");
    /** Endpoints that only a signed-in teacher may call; the others take a parent's or a teacher's token. */
    private static final List<String> TEACHER = Arrays.asList("GetTeacherDashBoard");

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
                String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
                String token = authorization.replaceFirst("^Bearer ", "");
                JsonObject parent = parentTokens.get(token);
                boolean teacher = teacherTokens.containsKey(token);
                if (!OPEN.contains(name) && !(TEACHER.contains(name) ? teacher : parent != null || teacher)) {
                    send(exchange, 401, "application/json",
                            gson.toJson(envelope(true, "Unauthorised", null)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = answer(name, fields, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/", parent, token);
            }
            send(exchange, answer == null ? 404 : 200, "application/json",
                    gson.toJson(answer == null ? envelope(true, "Unknown endpoint " + name, null) : answer)
                            .getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json",
                    gson.toJson(envelope(true, String.valueOf(e.getMessage()), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The sign-in code last sent to a user and not yet used: what the SMS would have said. */
    public synchronized String sentCode(String userName) {
        return codes.get(userName);
    }

    /**
     * The answer of one endpoint, or null when there is no such endpoint; parent is the signed-in
     * parent whose token came with the call.
     */
    private JsonObject answer(String name, Map<String, String> fields, String self, JsonObject parent, String token) {
        switch (name) {
            case "GetOtp": {
                if (find("Parent", "UserName", fields.get("UserName")) == null)
                    return envelope(true, "No parent with this user id", null);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(fields.get("UserName"), code);
                System.out.println("SMS to " + fields.get("UserName") + ": your sign-in code is " + code);
                return envelope(false, "The code has been sent", null);
            }
            case "StudentLogin": {
                String code = codes.get(fields.get("UserName"));
                if (code == null || !code.equals(fields.get("OTP"))) return envelope(true, "Invalid OTP", null);
                codes.remove(fields.get("UserName"));
                JsonObject found = find("Parent", "UserName", fields.get("UserName"));
                String newToken = UUID.randomUUID().toString();
                parentTokens.put(newToken, found);
                JsonObject user = parentUser(found, found.get("defaultStudentId").getAsString(), self);
                user.addProperty("id", found.get("Id").getAsString());
                user.addProperty("token", newToken);
                user.addProperty("defaultStudentId", found.get("defaultStudentId").getAsString());
                user.addProperty("defaultSessionId", found.get("defaultSessionId").getAsString());
                JsonObject student = find("Student", "Id", found.get("defaultStudentId").getAsString());
                user.addProperty("defaultBranchId", student.get("BranchId").getAsString());
                user.addProperty("defaultInstituteId", student.get("InstituteId").getAsString());
                user.addProperty("BranchName", student.get("BranchName").getAsString());
                user.addProperty("InstituteName", find("Institute", "Id", student.get("InstituteId").getAsString()).get("Name").getAsString());
                return envelope(false, "", user);
            }
            case "Logout": {
                parentTokens.remove(token);
                teacherTokens.remove(token);
                return envelope(false, "Logged out", null);
            }
            case "GetDashBoard": {
                if (!ownsStudent(parent, fields.get("StudentId"))) return envelope(true, "No such student", null);
                JsonObject user = parentUser(parent, fields.get("StudentId"), self);
                JsonObject dashboard = find("Dashboard", "StudentId", fields.get("StudentId"), "SessionId", fields.get("SessionId"));
                if (dashboard != null) {
                    for (Map.Entry<String, JsonElement> entry : dashboard.entrySet()) user.add(entry.getKey(), entry.getValue());
                }
                return envelope(false, "", user);
            }
            case "GetActivity": {
                if (!ownsStudent(parent, fields.get("StudentId"))) return envelope(true, "No such student", null);
                return envelope(false, "", all("Activity", "StudentId", fields.get("StudentId")));
            }
            case "DashboardNotificationCount": {
                if (!ownsStudent(parent, fields.get("StudentId"))) return envelope(true, "No such student", null);
                return envelope(false, "", find("NotificationCount", "StudentId", fields.get("StudentId")));
            }
            case "AwsUser": {
                JsonObject aws = find("Aws", "BranchId", fields.get("BranchId"));
                return aws == null ? envelope(true, "No storage for this branch", null) : envelope(false, "", aws);
            }
            case "AppWebLink": {
                JsonObject link = find("AppWebLink", "AppId", fields.get("AppId"));
                if (link == null) return envelope(true, "No links for this app", null);
                link = link.deepCopy();
                link.addProperty("Logo", absolute(link.get("Logo").getAsString(), self));
                return envelope(false, "", link);
            }
            case "TeacherLogin": {
                JsonObject found = find("Teacher", "UserName", fields.get("UserName"));
                if (found == null) return envelope(true, "No teacher with this user id", null);
                if (!found.get("Password").getAsString().equals(fields.get("Password"))) return envelope(true, "Wrong password", null);
                String newToken = UUID.randomUUID().toString();
                teacherTokens.put(newToken, found);
                JsonObject teacher = found.deepCopy();
                teacher.remove("UserName");
                teacher.remove("Password");
                teacher.addProperty("token", newToken);
                teacher.addProperty("BranchName", find("Branch", "Id", found.get("defaultBranchId").getAsString()).get("BranchName").getAsString());
                return envelope(false, "", teacher);
            }
            case "GetTeacherDashBoard": {
                JsonObject dashboard = find("TeacherDashboard", "TeacherId", teacherTokens.get(token).get("id").getAsString(), "BranchId", fields.get("branchid"));
                if (dashboard == null) return envelope(true, "No record found", null);
                dashboard = dashboard.deepCopy();
                for (JsonElement link : dashboard.getAsJsonArray("WebLink"))
                    link.getAsJsonObject().addProperty("Icon", absolute(link.getAsJsonObject().get("Icon").getAsString(), self));
                dashboard.add("Session", data.getAsJsonArray("Session"));
                JsonArray branches = new JsonArray();
                branches.add(find("Branch", "Id", fields.get("branchid")));
                dashboard.add("Branch", branches);
                return envelope(false, "", dashboard);
            }
            default:
                return null;
        }
    }

    /** The first record of a table whose fields hold the values (field, value, field, value...), or null. */
    private JsonObject find(String table, String... fieldsAndValues) {
        JsonArray found = all(table, fieldsAndValues);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The records of a table whose fields hold the values (field, value, field, value...). */
    private JsonArray all(String table, String... fieldsAndValues) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject record = element.getAsJsonObject();
            boolean matches = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                String field = fieldsAndValues[i];
                matches &= record.has(field) && record.get(field).getAsString().equals(fieldsAndValues[i + 1]);
            }
            if (matches) found.add(record);
        }
        return found;
    }

    private static boolean ownsStudent(JsonObject parent, String studentId) {
        return parent.getAsJsonArray("Students").contains(new JsonPrimitive(String.valueOf(studentId)));
    }

    /**
     * What the app keeps of a parent: the children (the given one carrying its banners), the
     * sessions, the institutes and branches, and the web links.
     */
    private JsonObject parentUser(JsonObject parent, String studentId, String self) {
        JsonObject user = new JsonObject();
        JsonArray students = new JsonArray();
        JsonArray institutes = new JsonArray();
        JsonArray branches = new JsonArray();
        for (JsonElement id : parent.getAsJsonArray("Students")) {
            JsonObject student = find("Student", "Id", id.getAsString()).deepCopy();
            student.addProperty("Photo", absolute(student.get("Photo").getAsString(), self));
            if (student.get("Id").getAsString().equals(studentId)) {
                StringBuilder banners = new StringBuilder();
                for (String banner : student.get("BannerPath").getAsString().split(",")) {
                    banners.append(banners.length() == 0 ? "" : ",").append(absolute(banner, self));
                }
                student.addProperty("BannerPath", banners.toString());
            }
            students.add(student);
            JsonObject institute = find("Institute", "Id", student.get("InstituteId").getAsString());
            if (!institutes.contains(institute)) institutes.add(institute);
            JsonObject branch = find("Branch", "Id", student.get("BranchId").getAsString());
            if (!branches.contains(branch)) branches.add(branch);
        }
        user.add("Student", students);
        user.add("Institute", institutes);
        user.add("Branch", branches);
        user.add("Session", data.getAsJsonArray("Session"));
        user.add("WebLink", data.getAsJsonArray("WebLink"));
        return user;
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
