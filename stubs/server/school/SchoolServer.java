/*
 * Server stand-in for the school's backend, which cannot be reached from here. It listens on this
 * machine at the address of the setting REST_SERVER_URL (default http://127.0.0.1:8089/), the same
 * setting the native stand-in (stubs/native/rest.c) answers, keeps its data in a JSON file
 * (stubs/server/data.json), serves the files under stubs/server/files and keeps uploads in
 * stubs/server/uploads. Each endpoint is the
 * name of a com.rest.WebServices method; each answer has the app's envelope
 * {"error": ..., "message": ..., "data": ...}. It also stands in for the SMS gateway: a sign-in
 * code is printed and kept, not sent. Calls after sign-in carry the token it gave
 * ("Authorization: Bearer <token>"); an unknown token is answered HTTP 401.
 *
 * Run alone: java -cp <classes and gson> school.SchoolServer [data.json] [files dir]
 */
package school;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SchoolServer {

    public static final String DEFAULT_URL = "http://127.0.0.1:8089/";

    private final File dataFile;
    private final File filesDir;
    private final File uploadsDir;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** Sign-in codes sent and not yet used, by user name (or the mobile number or email they were asked for). */
    private final Map<String, String> codes = new HashMap<>();
    /** The parent each token that was given out belongs to. */
    private final Map<String, JsonObject> parentTokens = new HashMap<>();
    /** The teacher each token that was given out belongs to. */
    private final Map<String, JsonObject> teacherTokens = new HashMap<>();
    private HttpServer server;

    /** Views of each chapter's videos, by student and chapter. */
    private final Map<String, Integer> chapterViews = new HashMap<>();
    /** Whether the payment gateway's stand-in takes payments; it answers unpaid unless a test sets this. */
    private boolean paymentsSucceed;

    /** Endpoints that are called before sign-in and so carry no token. */
    private static final List<String> OPEN = Arrays.asList("AppWebLink", "GetOtp", "StudentLogin", "TeacherLogin",
            "ForgotPassword", "ForgotPasswordVerify");
    /** Endpoints that only a signed-in teacher may call; the others take a parent's or a teacher's token. */
    private static final List<String> TEACHER = Arrays.asList("GetTeacherDashBoard", "GetApplyLeaveDropTeacher",
            "GetApplyLeaveTeacher", "ClassTestAttendanceDrop", "ClassTestAttendance", "SaveClassTestAttendance",
            "GetNotificationDropTeacher", "GetStudentList", "SaveNotification", "SyllabusDropTeacher",
            "SyllabusTeacher", "UpdateTopicTeacher", "DeleteTopicTeacher", "UpdateChapterTeacher", "ExamMarkDrop",
            "GetExamAttendanceList", "SaveExamAttendance", "SubmittedHomeWorkTeacher", "SaveSubmittedHomeworkDetail");

    public SchoolServer(File dataFile, File filesDir) throws IOException {
        this.dataFile = dataFile;
        this.filesDir = filesDir;
        this.uploadsDir = new File(dataFile.getAbsoluteFile().getParentFile(), "uploads");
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
                File file = name.startsWith("files/uploads/")
                        ? new File(uploadsDir, name.substring("files/uploads/".length()))
                        : new File(filesDir, name.substring("files/".length()));
                if (!file.isFile()) {
                    send(exchange, 404, "application/octet-stream", new byte[0]);
                } else {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
                }
                return;
            }
            if (name.contains("/") && bucket(name.substring(0, name.indexOf('/'))) != null) {
                synchronized (this) {
                    storeObject(exchange, name);
                }
                return;
            }
            Map<String, String> fields = readFields(exchange);
            if (name.startsWith("GetPaymentUrl") || name.equals("Receipt")) {
                String page;
                synchronized (this) {
                    page = page(name, fields, exchange.getRequestURI().getQuery(), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
                }
                send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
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

    /** The storage details of the branch whose bucket has this name, or null. */
    private JsonObject bucket(String name) {
        synchronized (this) {
            return find("Aws", "Bucket", name);
        }
    }

    /**
     * The storage service's stand-in, addressed path-style as bucket/key: a PUT signed with the
     * bucket's access key keeps the object (its body decoded from aws-chunked when sent so), a GET
     * serves it back.
     */
    private void storeObject(HttpExchange exchange, String name) throws IOException {
        File object = new File(new File(dataFile.getAbsoluteFile().getParentFile(), "buckets"), name);
        if (exchange.getRequestMethod().equals("GET")) {
            // A missing key is answered 404 with an empty body. The real storage service answers
            // it with a NoSuchKey XML error document.
            send(exchange, object.isFile() ? 200 : 404, "application/octet-stream", object.isFile() ? Files.readAllBytes(object.toPath()) : new byte[0]);
            return;
        }
        JsonObject bucket = bucket(name.substring(0, name.indexOf('/')));
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        // Only the presence of the bucket's access key in the header's Credential part is checked,
        // so any signature passes; the real storage service recomputes the signature and refuses
        // with SignatureDoesNotMatch when it differs. Every method other than GET and PUT, such as
        // HEAD or DELETE, is refused here with AccessDenied, while the real service handles them.
        if (!exchange.getRequestMethod().equals("PUT") || !authorization.contains("Credential=" + bucket.get("AccessKey").getAsString() + "/")) {
            send(exchange, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = readAll(in);
        }
        // The x-amz-content-sha256 header is used only to spot a streaming upload. The real
        // service also checks a plain hash against the body, and each chunk's signature in a
        // streaming body; neither check is made here.
        if (String.valueOf(exchange.getRequestHeaders().getFirst("x-amz-content-sha256")).startsWith("STREAMING-")) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int at = 0, size = -1; size != 0; ) {
                int lineEnd = new String(body, at, body.length - at, StandardCharsets.ISO_8859_1).indexOf("\r\n") + at;
                size = Integer.parseInt(new String(body, at, lineEnd - at, StandardCharsets.ISO_8859_1).split(";")[0], 16);
                out.write(body, lineEnd + 2, size);
                at = lineEnd + 2 + size + 2;
            }
            body = out.toByteArray();
        }
        object.getParentFile().mkdirs();
        Files.write(object.toPath(), body);
        StringBuilder md5 = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02x", b));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        exchange.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        send(exchange, 200, "application/xml", new byte[0]);
    }

    /** Makes the payment gateway's stand-in take the payments posted to it from now on (tests only). */
    public synchronized void setPaymentsSucceed(boolean paymentsSucceed) {
        this.paymentsSucceed = paymentsSucceed;
    }

    /**
     * The pages the app shows in a web view: the payment gateway's stand-in, which checks the
     * payment's token and sends the browser on to the result address with the outcome (unpaid,
     * unless a test has set it to take payments, when the heads paid and a receipt are recorded),
     * and a receipt.
     */
    private String page(String name, Map<String, String> fields, String query, String self) {
        if (name.equals("GetPaymentUrl")) {
            JsonObject parent = parentTokens.get(fields.get("AuthToken"));
            String amount = String.valueOf(fields.get("amount"));
            boolean valid = parent != null && ownsStudent(parent, fields.get("StudentId"))
                    && sha512(fields.get("StudentId") + fields.get("BranchId") + amount).equals(fields.get("token"));
            boolean paid = valid && paymentsSucceed && pay(fields, amount, self);
            String result = self + "GetPaymentUrl/Result?Status=" + (paid ? "SUCCESS" : "FAILURE") + "&Amt=" + amount;
            return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + result + "\"></head><body>"
                    + (paid ? "Payment received" : "Payment not completed") + "</body></html>";
        }
        if (name.equals("Receipt")) {
            String number = String.valueOf(query).replaceFirst("^No=", "");
            for (JsonElement fee : data.getAsJsonArray("Fee")) {
                for (JsonElement receipt : fee.getAsJsonObject().getAsJsonArray("Receipt")) {
                    JsonObject r = receipt.getAsJsonObject();
                    if (r.get("ReceiptNo").getAsString().equals(number))
                        return "<html><body><h3>Receipt " + number + "</h3><p>" + r.get("ReceiptDate").getAsString()
                                + "</p><p>Amount: " + r.get("Amount").getAsString() + "</p></body></html>";
                }
            }
            return "<html><body>No such receipt</body></html>";
        }
        return "<html><body>" + String.valueOf(query) + "</body></html>";
    }

    /** Records a payment of the heads in the form's detail: each is paid in full, with one receipt. */
    private boolean pay(Map<String, String> fields, String amount, String self) {
        JsonObject fee = find("Fee", "StudentId", fields.get("StudentId"), "SessionId", fields.get("SessionId"));
        if (fee == null) return false;
        for (JsonElement paidHead : JsonParser.parseString(fields.get("detail")).getAsJsonArray()) {
            JsonObject paid = paidHead.getAsJsonObject();
            for (JsonElement entry : fee.getAsJsonArray("Entries")) {
                for (JsonElement h : entry.getAsJsonObject().getAsJsonArray("TypeList")) {
                    JsonObject head = h.getAsJsonObject();
                    if (head.get("FeeDescription").equals(paid.get("FeeDescription")) && head.get("DueDate").equals(paid.get("DueDate"))) {
                        head.addProperty("ReceAmt", head.get("ReceAmt").getAsDouble() + head.get("DueAmt").getAsDouble());
                        head.addProperty("DueAmt", 0);
                    }
                }
            }
        }
        JsonArray receipts = fee.getAsJsonArray("Receipt");
        JsonObject receipt = new JsonObject();
        String number = "R" + fields.get("StudentId") + "-" + (receipts.size() + 1);
        receipt.addProperty("ReceiptNo", number);
        receipt.addProperty("ReceiptDate", LocalDate.now().toString());
        receipt.addProperty("Amount", amount);
        receipt.addProperty("Link", "Receipt?No=" + number);
        receipts.add(receipt);
        save();
        return true;
    }

    /** Writes the data back to its file, so that what is saved is there on the next start. */
    private void save() {
        try {
            Files.write(dataFile.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the records of a table as they are now, e.g. what a save has stored (tests only). */
    public synchronized JsonArray stored(String table) {
        return data.getAsJsonArray(table).deepCopy();
    }

    /** The sign-in code last sent to a user and not yet used: what the SMS would have said. */
    public synchronized String sentCode(String userName) {
        return codes.get(userName);
    }

    /** Sends a new code to a user name or a parent's mobile number or email: printed as the SMS, kept for the check. */
    private JsonObject sendCode(String userName) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(userName, code);
        System.out.println("SMS to " + userName + ": your sign-in code is " + code);
        return envelope(false, "The code has been sent", null);
    }

    /** Whether the code is the one last sent to the user name; the right code is used up. */
    private boolean useCode(String userName, String code) {
        String sent = codes.get(userName);
        if (sent == null || !sent.equals(code)) return false;
        codes.remove(userName);
        return true;
    }

    /** The parent whose mobile number or email this is, or null. */
    private JsonObject parentByMobileOrEmail(String entry) {
        JsonObject found = find("Parent", "Mobile", entry);
        return found != null ? found : find("Parent", "Email", entry);
    }

    /** Gives the parent a new token and answers the parent's data, as a sign-in does. */
    private JsonObject signIn(JsonObject found, String self) {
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

    /**
     * The answer of one endpoint, or null when there is no such endpoint; parent is the signed-in
     * parent whose token came with the call.
     */
    private JsonObject answer(String name, Map<String, String> fields, String self, JsonObject parent, String token) {
        switch (name) {
            case "GetOtp": {
                if (find("Parent", "UserName", fields.get("UserName")) == null)
                    return envelope(true, "No parent with this user id", null);
                return sendCode(fields.get("UserName"));
            }
            case "ForgotPassword": {
                if (parentByMobileOrEmail(fields.get("username")) == null)
                    return envelope(true, "No parent with this mobile number or email", null);
                return sendCode(fields.get("username"));
            }
            case "StudentLogin": {
                JsonObject found = find("Parent", "UserName", fields.get("UserName"));
                if (found == null || !useCode(fields.get("UserName"), fields.get("OTP"))) return envelope(true, "Invalid OTP", null);
                return signIn(found, self);
            }
            case "ForgotPasswordVerify": {
                JsonObject found = parentByMobileOrEmail(fields.get("username"));
                if (found == null || !useCode(fields.get("username"), fields.get("otp"))) return envelope(true, "Invalid OTP", null);
                found.addProperty("Password", fields.get("password"));
                save();
                return signIn(found, self);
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
            case "GetFee": {
                if (!ownsStudent(parent, fields.get("StudentId"))) return envelope(true, "No such student", null);
                JsonObject fee = studentRecord("Fee", fields, parent);
                if (fee == null) fee = JsonParser.parseString("{\"Entries\": [], \"Receipt\": []}").getAsJsonObject();
                JsonObject answer = new JsonObject();
                JsonArray current = new JsonArray(), total = new JsonArray();
                for (JsonElement e : fee.getAsJsonArray("Entries")) {
                    JsonObject entry = e.getAsJsonObject().deepCopy();
                    double inst = 0, rece = 0, due = 0;
                    for (JsonElement h : entry.getAsJsonArray("TypeList")) {
                        inst += h.getAsJsonObject().get("InstAmt").getAsDouble();
                        rece += h.getAsJsonObject().get("ReceAmt").getAsDouble();
                        due += h.getAsJsonObject().get("DueAmt").getAsDouble();
                    }
                    entry.addProperty("InstAmt", String.format("%.0f", inst));
                    entry.addProperty("ReceAmt", String.format("%.0f", rece));
                    entry.addProperty("DueAmt", String.format("%.0f", due));
                    if (due <= 0) continue;
                    total.add(entry);
                    if (!LocalDate.parse(entry.get("DueDate").getAsString()).isAfter(LocalDate.now())) current.add(entry);
                }
                answer.add("CurrentDue", current);
                answer.add("TotalDue", total);
                JsonArray receipts = new JsonArray();
                for (JsonElement r : fee.getAsJsonArray("Receipt")) {
                    JsonObject receipt = r.getAsJsonObject().deepCopy();
                    receipt.addProperty("Link", self + receipt.get("Link").getAsString());
                    receipts.add(receipt);
                }
                answer.add("Receipt", receipts);
                return envelope(false, "", answer);
            }
            case "GetTimetable":
            case "GetTransport":
            case "GetFaculty":
            case "GetHostel": {
                if (!ownsStudent(parent, fields.get("StudentId"))) return envelope(true, "No such student", null);
                JsonObject record = studentRecord(name.substring(3), fields, parent);
                // No record is an empty answer, which the screens show as "no record".
                if (record == null) record = JsonParser.parseString("{\"List\": []}").getAsJsonObject();
                JsonElement answer = name.equals("GetFaculty") ? record.get("List") : record;
                return envelope(false, "", withFiles(answer.deepCopy(), self));
            }
            case "SyllabusDrop":
            case "Syllabus": {
                if (!ownsStudent(parent, fields.get("StudentId"))) return envelope(true, "No such student", null);
                JsonObject record = name.equals("Syllabus")
                        ? studentRecord(name, fields, parent, "SubjectId", "ChepterId") : studentRecord(name, fields, parent);
                return envelope(false, "", record == null ? new JsonObject() : record);
            }
            case "ChapterCount": {
                if (!ownsStudent(parent, fields.get("StudentId"))) return envelope(true, "No such student", null);
                String key = fields.get("StudentId") + "/" + fields.get("Id");
                chapterViews.merge(key, 1, Integer::sum);
                JsonObject count = new JsonObject();
                count.addProperty("Count", chapterViews.get(key));
                return envelope(false, "", count);
            }
            case "ChangePassword": {
                if (!parent.get("Password").getAsString().equals(fields.get("CurrentPassword")))
                    return envelope(true, "Current password is wrong", null);
                parent.addProperty("Password", fields.get("NewPassword"));
                save();
                return envelope(false, "Password changed. Please sign in again.", null);
            }
            case "AwsUser": {
                JsonObject aws = find("Aws", "BranchId", fields.get("BranchId"));
                if (aws == null) return envelope(true, "No storage for this branch", null);
                aws = aws.deepCopy();
                aws.addProperty("BaseURL", self + aws.get("BaseURL").getAsString());
                aws.addProperty("Endpoint", self);
                return envelope(false, "", aws);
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
            case "GetApplyLeaveDropTeacher":
                return envelope(false, "", all("LeaveType", "BranchId", fields.get("BranchId")));
            case "GetApplyLeaveTeacher": {
                if (find("LeaveType", "Id", fields.get("LeaveType"), "BranchId", fields.get("BranchId")) == null)
                    return envelope(true, "No such leave type", null);
                JsonObject leave = gson.toJsonTree(fields).getAsJsonObject();
                leave.addProperty("TeacherId", teacherTokens.get(token).get("id").getAsString());
                leave.addProperty("Status", "Pending");
                data.getAsJsonArray("TeacherLeave").add(leave);
                save();
                return envelope(false, "Leave applied", null);
            }
            case "ClassTestAttendanceDrop":
            case "GetNotificationDropTeacher": {
                JsonObject drop = new JsonObject();
                drop.add("ClassList", all("Class", "BranchId", fields.get("BranchId")));
                drop.add("SectionList", all("Section", "BranchId", fields.get("BranchId")));
                if (name.equals("ClassTestAttendanceDrop")) drop.add("InningList", all("Inning", "BranchId", fields.get("BranchId")));
                return envelope(false, "", drop);
            }
            case "GetStudentList":
            case "ClassTestAttendance": {
                JsonArray rows = new JsonArray();
                for (JsonElement element : all("Student", "BranchId", fields.get("BranchId"), "ClassId", fields.get("ClassId"), "SectionId", fields.get("SectionId"))) {
                    JsonObject student = element.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("StudentId", student.get("Id"));
                    row.add("Name", student.get("Name"));
                    row.add("Rollno", student.get("Rollno"));
                    if (name.equals("ClassTestAttendance")) {
                        JsonObject mark = attendance(fields, student.get("Id").getAsString());
                        row.add("Id", mark == null ? new JsonPrimitive("") : mark.get("Id"));
                        row.add("SRNo", student.get("ScholarNo"));
                        row.addProperty("Date", fields.get("AttDate"));
                        row.add("AttendanceStatus", mark == null ? new JsonPrimitive("") : mark.get("AttendanceStatus"));
                    }
                    rows.add(row);
                }
                return envelope(false, "", rows);
            }
            case "SaveClassTestAttendance": {
                JsonArray marks = data.getAsJsonArray("ClassAttendance");
                for (JsonElement element : JsonParser.parseString(fields.get("Students")).getAsJsonArray()) {
                    JsonObject row = element.getAsJsonObject();
                    JsonObject mark = attendance(fields, row.get("StudentId").getAsString());
                    if (mark == null) {
                        mark = new JsonObject();
                        mark.addProperty("Id", "CA" + (marks.size() + 1));
                        for (String key : new String[]{"BranchId", "ClassId", "SectionId", "InningId", "AttDate"})
                            mark.addProperty(key, fields.get(key));
                        mark.add("StudentId", row.get("StudentId"));
                        marks.add(mark);
                    }
                    mark.add("AttendanceStatus", row.has("AttendanceStatus") ? row.get("AttendanceStatus") : new JsonPrimitive(""));
                }
                save();
                return envelope(false, "Attendance saved", null);
            }
            case "SaveNotification": {
                JsonObject notice = new JsonObject();
                notice.addProperty("TeacherId", teacherTokens.get(token).get("id").getAsString());
                for (String key : new String[]{"BranchId", "ClassId", "SectionId", "ApplyDate", "NoticeText"})
                    notice.addProperty(key, fields.get(key));
                notice.add("Students", JsonParser.parseString(fields.getOrDefault("Students", "[]")));
                JsonArray files = new JsonArray();
                if (fields.containsKey("files")) for (String file : fields.get("files").split(",")) files.add(file);
                notice.add("Files", files);
                data.getAsJsonArray("Notice").add(notice);
                save();
                return envelope(false, "Notification sent", null);
            }
            case "SyllabusDropTeacher":
            case "ExamMarkDrop": {
                String branch = fields.containsKey("branchid") ? fields.get("branchid") : fields.get("BranchId");
                JsonObject drop = find("TeacherDrop", "TeacherId", teacherTokens.get(token).get("id").getAsString(), "BranchId", branch);
                if (drop == null) return envelope(true, "No classes in this branch", null);
                drop = drop.deepCopy();
                drop.remove(name.equals("ExamMarkDrop") ? "SubjectList" : "ExamList");
                if (name.equals("ExamMarkDrop")) drop.remove("ChepterList");
                return envelope(false, "", drop);
            }
            case "SyllabusTeacher": {
                JsonArray topics = new JsonArray();
                for (JsonElement t : all("TeacherSyllabus", "BranchId", fields.get("BranchId"), "SessionId", fields.get("SessionId"),
                        "ClassId", fields.get("ClassId"), "SectionId", fields.get("SectionId"), "ChepterId", fields.get("ChepterId"))) {
                    JsonObject topic = t.getAsJsonObject().deepCopy();
                    String date = topic.get("SubmitDate").getAsString();
                    if (!date.isEmpty())
                        topic.addProperty("SubmitDate", LocalDate.parse(date).format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH)));
                    topics.add(topic);
                }
                return envelope(false, "", topics);
            }
            case "UpdateTopicTeacher":
            case "DeleteTopicTeacher": {
                JsonObject topic = find("TeacherSyllabus", "Id", fields.get("Id"), "BranchId", fields.get("BranchId"),
                        "ClassId", fields.get("ClassId"), "SectionId", fields.get("SectionId"), "ChepterId", fields.get("ChepterId"));
                if (topic == null) return envelope(true, "No such topic", null);
                if (name.equals("DeleteTopicTeacher")) {
                    data.getAsJsonArray("TeacherSyllabus").remove(topic);
                } else {
                    topic.addProperty("Per", fields.get("Progress"));
                    topic.addProperty("Description", fields.get("Description"));
                    topic.addProperty("SubmitDate", fields.get("SubmitDate"));
                    topic.addProperty("IsComplete", Boolean.parseBoolean(fields.get("IsComplete")));
                    if (fields.containsKey("VideLinks")) topic.add("VideoLinks", JsonParser.parseString(fields.get("VideLinks")));
                }
                save();
                return envelope(false, name.equals("DeleteTopicTeacher") ? "Topic deleted" : "Topic updated", null);
            }
            case "UpdateChapterTeacher": {
                // The chapter's videos are what the parents of the class's students see with its syllabus.
                int added = 0;
                for (JsonElement student : all("Student", "BranchId", fields.get("BranchId"), "ClassId", fields.get("ClassId"), "SectionId", fields.get("SectionId"))) {
                    for (JsonElement chapter : all("Syllabus", "StudentId", student.getAsJsonObject().get("Id").getAsString(), "ChepterId", fields.get("ChepterId"))) {
                        chapter.getAsJsonObject().getAsJsonArray("VideoLinks").addAll(JsonParser.parseString(fields.get("VideLinks")).getAsJsonArray());
                        added++;
                    }
                }
                save();
                return envelope(added == 0, added == 0 ? "No syllabus for this chapter" : "Video link added", null);
            }
            case "GetExamAttendanceList":
                return envelope(false, "", all("ExamAttendance", "BranchId", fields.get("BranchId"), "ClassId", fields.get("ClassId"),
                        "SectionId", fields.get("SectionId"), "ExaminationId", fields.get("ExaminationId")));
            case "SaveExamAttendance": {
                for (JsonElement row : JsonParser.parseString(fields.get("AttendanceList")).getAsJsonArray()) {
                    JsonObject saved = find("ExamAttendance", "BranchId", fields.get("BranchId"), "ClassId", fields.get("ClassId"),
                            "SectionId", fields.get("SectionId"), "ExaminationId", fields.get("ExaminationId"),
                            "StudentId", row.getAsJsonObject().get("StudentId").getAsString());
                    if (saved == null) return envelope(true, "No such student in this exam", null);
                    for (String field : new String[]{"TotalMeeting", "PresentMeeting", "Status"})
                        if (row.getAsJsonObject().has(field)) saved.add(field, row.getAsJsonObject().get(field));
                }
                save();
                return envelope(false, "Exam attendance saved", null);
            }
            case "SubmittedHomeWorkTeacher":
                return envelope(false, "", withFiles(all("SubmittedHomework", "BranchId", fields.get("BranchId"), "SessionId", fields.get("SessionId")).deepCopy(), self));
            case "SaveSubmittedHomeworkDetail": {
                JsonObject work = find("SubmittedHomework", "Id", fields.get("Id"), "StudentId", fields.get("StudentId"),
                        "BranchId", fields.get("BranchId"), "SessionId", fields.get("SessionId"));
                if (work == null || !fields.containsKey("AttFile1")) return envelope(true, "No such submitted work", null);
                work.addProperty("CheckedFile", fields.get("AttFile1"));
                save();
                return envelope(false, "Checked copy uploaded", null);
            }
            default:
                return null;
        }
    }

    /** The mark kept for a student in the class, section, inning and date of the request, or null. */
    private JsonObject attendance(Map<String, String> fields, String studentId) {
        return find("ClassAttendance", "BranchId", fields.get("BranchId"), "ClassId", fields.get("ClassId"), "SectionId",
                fields.get("SectionId"), "InningId", fields.get("InningId"), "AttDate", fields.get("AttDate"), "StudentId", studentId);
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

    /**
     * The record of a table for the request's student and session (and the given further fields),
     * or null when there is none or the student is not the signed-in parent's.
     */
    private JsonObject studentRecord(String table, Map<String, String> fields, JsonObject parent, String... more) {
        if (!ownsStudent(parent, fields.get("StudentId"))) return null;
        String[] match = new String[4 + 2 * more.length];
        match[0] = "StudentId";
        match[1] = fields.get("StudentId");
        match[2] = "SessionId";
        match[3] = fields.get("SessionId");
        for (int i = 0; i < more.length; i++) {
            match[4 + 2 * i] = more[i];
            match[5 + 2 * i] = fields.get(more[i]);
        }
        return find(table, match);
    }

    /** The element with each "Photo", "UrlPath" and "CheckedFile" under files/ made an address the app can load. */
    private static JsonElement withFiles(JsonElement element, String self) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) withFiles(item, self);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (Arrays.asList("Photo", "UrlPath", "CheckedFile").contains(entry.getKey()) && entry.getValue().isJsonPrimitive())
                    entry.setValue(new JsonPrimitive(absolute(entry.getValue().getAsString(), self)));
                else withFiles(entry.getValue(), self);
            }
        }
        return element;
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

    /**
     * The request's fields, from a form, a JSON object or a multipart form; a file part is kept in
     * the uploads folder beside the data file, served as files/uploads/..., and its field holds
     * that path (paths of several files with one name joined by commas).
     */
    private Map<String, String> readFields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = readAll(in);
        }
        String body = new String(bytes, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                fields.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            String raw = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, part.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                String value;
                if (fileName.find()) {
                    uploadsDir.mkdirs();
                    File file = new File(uploadsDir, UUID.randomUUID() + "-" + new File(fileName.group(1)).getName());
                    Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                    value = "files/uploads/" + file.getName();
                } else {
                    value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                fields.merge(name.group(1), value, (a, b) -> a + "," + b);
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
