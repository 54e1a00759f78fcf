/*
 * Serves the app's API on the loopback address from a JSON data set loaded into nested maps and
 * lists, and changes those maps in place as requests arrive. Each /api request is routed by its
 * request-for query value. answer runs under the server's lock, so requests read and change the
 * data one at a time, while stored submissions go to synchronized public lists that tests can
 * read. Sessions live only in memory, so logins end when the process stops. Every JSON number is
 * loaded as a Double, which is why lookups compare values through num.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's HTTP API server, which is outside this code. It serves, on 127.0.0.1,
 * every call the app makes (REQUEST_API, Lab_SAMPLE_API and PDF_LINK in strings.xml), from the
 * small data set in data.json, which it really queries and changes while it runs: logins are
 * checked and hand out tokens, searches filter, and inspection reports, forwards, lab reports and
 * feedback are stored (reports and forwards also show in the notes history).
 *
 * Run: java stubs/server/stubserver/StubApiServer.java [port] [data file]
 * (port 8642 and stubs/server/data.json by default). Tests start it with start(port, dataFile).
 */
public final class StubApiServer {

    public static final int DEFAULT_PORT = 8642;

    /** One stored multipart submission: its text fields and the bytes of each file part. */
    public static final class Submission {
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;

        Submission(Map<String, String> fields, Map<String, byte[]> files) {
            this.fields = fields;
            this.files = files;
        }
    }

    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> forwards = Collections.synchronizedList(new ArrayList<>());
    public final List<Submission> inspectionReports = Collections.synchronizedList(new ArrayList<>());
    public final List<Submission> labReports = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final Map<String, Object> data;
    /** token -> "officer:<user_id>" or "industry:<ind_user_id>" */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private StubApiServer(HttpServer server, Map<String, Object> data) {
        this.server = server;
        this.data = data;
    }

    public static StubApiServer start(int port, Path dataFile) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) new Json(Files.readString(dataFile)).parse();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubApiServer stub = new StubApiServer(http, data);
        http.createContext("/api", stub::handleApi);
        http.createContext("/lab-sample", stub::handleLabSample);
        http.createContext("/certificate", stub::handleCertificate);
        http.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        start(port, dataFile);
        System.out.println("Stub API server on http://127.0.0.1:" + port + "/api (data: " + dataFile + ")");
    }

    // ------------------------------------------------------------------ routing

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            // Query values go in first, so a body field with the same name replaces the query
            // value.
            Request request = Request.read(exchange, query);
            String requestFor = query.getOrDefault("request-for", "");
            // Form downloads are answered before the JSON path, and applicationFormPdf takes the
            // lock itself.
            if (requestFor.equals("download-application-form")) {
                byte[] pdf = applicationFormPdf(request.field("id"));
                sendPdf(exchange, pdf);
                return;
            }
            Object reply;
            synchronized (this) {
                reply = answer(requestFor, request);
            }
            sendJson(exchange, reply);
        } catch (RuntimeException e) {
            // Any runtime failure during routing or answering becomes an HTTP 200 reply with
            // status error, not a server error.
            sendJson(exchange, error("Bad request: " + e.getMessage()));
        }
    }

    private Object answer(String requestFor, Request r) {
        switch (requestFor) {
            case "industry-by-id":
                return searchReply(searchApplications(r.field("industry_id"), null, null));
            case "industry-by-name":
                return searchReply(searchApplications(null, r.field("industry_name"), null));
            case "industry-by-district":
                return searchReply(searchApplications(null, r.field("industry_name"), r.field("district")));
            case "district-list":
                return ok("Districts found", "data", list("districts"));
            case "officer-login":
                return officerLogin(r.field("user_id"), r.field("password"));
            case "industry-login":
                return industryLogin(r.field("user_id"), r.field("password"));
            case "pending-inspections":
                return pendingInspections(r.field("user_id"), r.field("token"));
            case "industry-applications":
                return industryApplications(r.field("ind_user_id"), r.field("token"));
            case "completed-inspection":
                return completedInspection(r.field("user_id"), r.field("application_id"));
            case "inspection-permission":
                return inspectionPermission(r.field("role_id"));
            case "forward-roles":
                return forwardRoles(r.field("role_id"));
            case "forward-application":
                return forwardApplication(r);
            case "notes-history":
                return notesHistory(r.field("application_id"));
            case "save-inspection-report":
                return saveInspectionReport(r);
            case "save-lab-report":
                return saveLabReport(r);
            case "feedback":
                return saveFeedback(r);
            default:
                return error("Unknown request: " + requestFor);
        }
    }

    /** Lab_SAMPLE_API?id=: [address, type, category, name], or [] for an unknown industry. */
    private void handleLabSample(HttpExchange exchange) throws IOException {
        String id = parseQuery(exchange.getRequestURI().getRawQuery()).get("id");
        Request.read(exchange, Map.of());
        Map<String, Object> industry = id == null ? null : industry(id);
        List<Object> reply = new ArrayList<>();
        if (industry != null) {
            reply.add(industry.get("ind_address"));
            reply.add(industry.get("type"));
            reply.add(industry.get("category"));
            reply.add(industry.get("ind_name"));
        }
        sendJson(exchange, reply);
    }

    /** PDF_LINK + id: the certificate of an approved application, else 404. */
    private void handleCertificate(HttpExchange exchange) throws IOException {
        String id = parseQuery(exchange.getRequestURI().getRawQuery()).get("id");
        Map<String, Object> app = id == null ? null : application(id);
        if (app == null || !"approved".equals(app.get("application_status"))) {
            send(exchange, 404, "text/plain", "No certificate".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> industry = industry((String) app.get("industry_id"));
        sendPdf(exchange, Pdf.of("Consent Certificate",
                "Application ID: " + num(app.get("application_id")),
                "Industry: " + industry.get("ind_name"),
                "Address: " + industry.get("ind_address"),
                "Granted for: " + app.get("application_for") + " (" + app.get("application_type") + ")",
                "Approved on: " + app.get("approval_date")));
    }

    // ------------------------------------------------------------------ public search

    private List<Map<String, Object>> searchApplications(String id, String name, String district) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> app : maps("applications")) {
            Map<String, Object> industry = industry((String) app.get("industry_id"));
            boolean matches = true;
            if (id != null) {
                // An id matches either the application id as text (501 matches a stored 501.0) or
                // the industry id, ignoring case.
                matches = id.trim().equals(num(app.get("application_id")))
                        || id.trim().equalsIgnoreCase((String) app.get("industry_id"));
            }
            if (name != null) {
                matches &= ((String) industry.get("ind_name")).toLowerCase(Locale.ROOT)
                        .contains(name.trim().toLowerCase(Locale.ROOT));
            }
            if (district != null) {
                matches &= district.trim().equalsIgnoreCase((String) industry.get("district_name"));
            }
            if (matches) {
                found.add(app);
            }
        }
        return found;
    }

    private Map<String, Object> searchReply(List<Map<String, Object>> apps) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> app : apps) {
            Map<String, Object> industry = industry((String) app.get("industry_id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("application_id", num(app.get("application_id")));
            row.put("ind_name", industry.get("ind_name"));
            row.put("district_name", industry.get("district_name"));
            row.put("ind_address", industry.get("ind_address"));
            row.put("state", industry.get("state"));
            row.put("application_for", app.get("application_for"));
            row.put("application_type", app.get("application_type"));
            row.put("application_status", app.get("application_status"));
            if ("approved".equals(app.get("application_status"))) {
                row.put("pdf_link", "/certificate?id=" + num(app.get("application_id")));
            }
            row.put("submission_date", app.get("submission_date"));
            row.put("approval_date", app.get("approval_date"));
            rows.add(row);
        }
        return ok(rows.size() + " record(s) found", "data", rows);
    }

    // ------------------------------------------------------------------ logins and sessions

    private Map<String, Object> officerLogin(String userId, String password) {
        Map<String, Object> officer = find("officers", "user_id", userId);
        if (officer == null || !officer.get("password").equals(password)) {
            return error("Invalid user ID or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, "officer:" + userId);
        Map<String, Object> reply = ok("Login successful");
        reply.put("token", token);
        return reply;
    }

    private Map<String, Object> industryLogin(String userId, String password) {
        Map<String, Object> user = find("industry_users", "user_id", userId);
        if (user == null || !user.get("password").equals(password)) {
            return error("Invalid user ID or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, "industry:" + user.get("ind_user_id"));
        Map<String, Object> reply = ok("Login successful");
        reply.put("ind_user_id", user.get("ind_user_id"));
        reply.put("token", token);
        return reply;
    }

    private boolean validSession(String token, String who) {
        return token != null && who.equals(sessions.get(token));
    }

    // ------------------------------------------------------------------ officer's applications

    private Map<String, Object> pendingInspections(String userId, String token) {
        if (!validSession(token, "officer:" + userId)) {
            return error("Session expired. Please login again.");
        }
        Map<String, Object> officer = find("officers", "user_id", userId);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> app : maps("applications")) {
            if (userId.equals(app.get("pending_with_id")) && !"Completed".equals(app.get("inspection_status"))) {
                rows.add(officerRow(app, officer));
            }
        }
        return ok(rows.size() + " pending application(s)", "result", rows);
    }

    private Map<String, Object> completedInspection(String userId, String applicationId) {
        Map<String, Object> officer = find("officers", "user_id", userId);
        if (officer == null) {
            return error("Unknown user");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> app : maps("applications")) {
            if (num(app.get("application_id")).equals(applicationId == null ? null : applicationId.trim())
                    && "Completed".equals(app.get("inspection_status"))
                    && ((List<?>) app.get("inspected_by")).contains(userId)) {
                rows.add(officerRow(app, officer));
            }
        }
        return ok(rows.size() + " completed inspection(s)", "result", rows);
    }

    private Map<String, Object> officerRow(Map<String, Object> app, Map<String, Object> officer) {
        Map<String, Object> industry = industry((String) app.get("industry_id"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", app.get("id"));
        row.put("application_id", app.get("application_id"));
        row.put("application_status", app.get("application_status"));
        row.put("pending_with_id", app.get("pending_with_id"));
        row.put("role_id", officer.get("role_id"));
        row.put("application_date", app.get("submission_date"));
        row.put("application_name", industry.get("ind_name"));
        row.put("application_type", app.get("application_for"));
        row.put("inspection", app.get("inspection"));
        row.put("ind_address", industry.get("ind_address"));
        row.put("category_name", industry.get("category"));
        row.put("ind_status", industry.get("ind_status"));
        row.put("lat_long", industry.get("lat_long"));
        row.put("application_forms", app.get("forms"));
        return row;
    }

    private Map<String, Object> industryApplications(String indUserId, String token) {
        if (!validSession(token, "industry:" + indUserId)) {
            return error("Session expired. Please login again.");
        }
        Map<String, Object> user = find("industry_users", "ind_user_id", indUserId);
        Map<String, Object> industry = industry((String) user.get("industry_id"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> app : maps("applications")) {
            if (!industry.get("industry_id").equals(app.get("industry_id"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("application_id", app.get("application_id"));
            row.put("completion_status", "pending".equals(app.get("application_status")) ? "In Progress"
                    : "Completed (" + app.get("application_status") + ")");
            row.put("application_date", app.get("submission_date"));
            row.put("application_name", industry.get("ind_name"));
            row.put("application_type", app.get("application_for"));
            row.put("inspection", app.get("inspection"));
            if (!((String) industry.get("lat_long")).isEmpty()) {
                row.put("lat_long", industry.get("lat_long"));
            }
            row.put("application_forms", app.get("forms"));
            rows.add(row);
        }
        return ok(rows.size() + " application(s)", "result", rows);
    }

    // ------------------------------------------------------------------ inspection, forwarding, notes

    private Map<String, Object> inspectionPermission(String roleId) {
        Map<String, Object> role = find("roles", "role_id", roleId);
        Map<String, Object> reply = role == null ? error("Unknown role") : ok("Permission checked");
        // result is the text "1" or "0"; an unknown role gets "0" alongside its error status.
        reply.put("result", role != null && Boolean.TRUE.equals(role.get("can_inspect")) ? "1" : "0");
        return reply;
    }

    private Map<String, Object> forwardRoles(String roleId) {
        Map<String, Object> role = find("roles", "role_id", roleId);
        if (role == null) {
            return error("Unknown role");
        }
        List<Object> rows = new ArrayList<>();
        for (Object target : (List<?>) role.get("forward_to")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("can_forward_to_id", target);
            row.put("role_name", find("roles", "role_id", num(target)).get("role_name"));
            rows.add(row);
        }
        return ok(rows.isEmpty() ? "This role cannot forward applications" : "Roles found", "result", rows);
    }

    private Map<String, Object> forwardApplication(Request r) {
        Map<String, Object> officer = find("officers", "user_id", r.field("user_id"));
        Map<String, Object> app = application(r.field("app_id"));
        Map<String, Object> role = find("roles", "role_id", r.field("role_id"));
        String target = r.field("can_forward_to_id");
        String note = r.field("note");
        if (officer == null || app == null || role == null) {
            return error("Unknown user, role or application");
        }
        // Each forward_to entry is compared through num, so a stored 3.0 matches the sent "3".
        if (target == null || !((List<?>) role.get("forward_to")).stream().anyMatch(t -> num(t).equals(target))) {
            return error("This role cannot forward to the chosen role");
        }
        if (note == null || note.trim().isEmpty()) {
            return error("Notes are required");
        }
        Map<String, Object> to = find("officers", "role_id", target);
        // When no officer holds the target role, the application is left pending with an empty id.
        app.put("pending_with_id", to == null ? "" : to.get("user_id"));
        forwards.add(new LinkedHashMap<>(r.fields));
        addNote(app, officer, role, r.field("role_fwd_name"), to == null ? "" : (String) to.get("name"),
                "Forwarded", note.trim());
        return ok("Application forwarded successfully");
    }

    private Map<String, Object> notesHistory(String applicationId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> note : maps("notes")) {
            if (num(note.get("application_id")).equals(applicationId)) {
                rows.add(note);
            }
        }
        return ok(rows.size() + " note(s)", "result", rows);
    }

    private Map<String, Object> saveInspectionReport(Request r) {
        Map<String, Object> officer = find("officers", "user_id", r.field("user_id"));
        Map<String, Object> app = application(r.field("application_id"));
        String report = r.field("inspection_report");
        if (officer == null || app == null) {
            return error("Unknown user or application");
        }
        if (report == null || report.trim().isEmpty()) {
            return error("Inspection report is required");
        }
        inspectionReports.add(new Submission(new LinkedHashMap<>(r.fields), new LinkedHashMap<>(r.files)));
        String status = r.field("inspection_status");
        if ("Completed".equals(status)) {
            app.put("inspection_status", "Completed");
            @SuppressWarnings("unchecked")
            List<Object> inspectedBy = (List<Object>) app.get("inspected_by");
            inspectedBy.add(officer.get("user_id"));
        }
        addNote(app, officer, find("roles", "role_id", num(officer.get("role_id"))), "", "",
                "Inspection", report.trim() + " (" + status + ")");
        return ok("Inspection report submitted successfully");
    }

    private void addNote(Map<String, Object> app, Map<String, Object> officer, Map<String, Object> role,
                         String forwardedTo, String officerForward, String activity, String description) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("activity", activity);
        detail.put("description", description);
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("application_id", app.get("application_id"));
        note.put("date_created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        note.put("officer", officer.get("name"));
        note.put("note_by", role.get("role_name"));
        note.put("forwarded_to", forwardedTo == null ? "" : forwardedTo);
        note.put("officer_fwd", officerForward);
        note.put("activity_details", new ArrayList<>(List.of(detail)));
        list("notes").add(note);
    }

    // ------------------------------------------------------------------ lab reports and feedback

    private Map<String, Object> saveLabReport(Request r) {
        String industryId = r.field("industry_id");
        if (industryId == null || industry(industryId) == null) {
            return error("Unknown industry");
        }
        labReports.add(new Submission(new LinkedHashMap<>(r.fields), new LinkedHashMap<>(r.files)));
        return ok("Lab report submitted successfully");
    }

    private Map<String, Object> saveFeedback(Request r) {
        for (String key : List.of("name", "email", "mobile", "feedback")) {
            String value = r.field(key);
            if (value == null || value.trim().isEmpty()) {
                return error("Missing " + key);
            }
        }
        feedback.add(new LinkedHashMap<>(r.fields));
        return ok("Feedback submitted successfully");
    }

    // ------------------------------------------------------------------ application forms

    private byte[] applicationFormPdf(String formId) {
        synchronized (this) {
            for (Map<String, Object> app : maps("applications")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> forms = (Map<String, Object>) app.get("forms");
                for (Map.Entry<String, Object> form : forms.entrySet()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> details = (Map<String, Object>) form.getValue();
                    if (num(details.get("id")).equals(formId)) {
                        Map<String, Object> industry = industry((String) app.get("industry_id"));
                        return Pdf.of(details.get("type_of_file") + " - " + form.getKey(),
                                "Form ID: " + formId,
                                "Application ID: " + num(app.get("application_id")),
                                "Industry: " + industry.get("ind_name"),
                                "Address: " + industry.get("ind_address"),
                                "Application for: " + app.get("application_for"),
                                "Submitted on: " + app.get("submission_date"));
                    }
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ data helpers

    @SuppressWarnings("unchecked")
    private List<Object> list(String key) {
        return (List<Object>) data.get(key);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> maps(String key) {
        return (List<Map<String, Object>>) (List<?>) list(key);
    }

    private Map<String, Object> find(String key, String field, String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> item : maps(key)) {
            if (value.trim().equals(num(item.get(field)))) {
                return item;
            }
        }
        return null;
    }

    private Map<String, Object> industry(String industryId) {
        for (Map<String, Object> item : maps("industries")) {
            if (((String) item.get("industry_id")).equalsIgnoreCase(industryId.trim())) {
                return item;
            }
        }
        return null;
    }

    private Map<String, Object> application(String applicationId) {
        return find("applications", "application_id", applicationId);
    }

    /** Whole numbers without ".0", everything else as its text. */
    private static String num(Object value) {
        // For example, 501.0 gives "501" and 2.5 gives "2.5"; values that are not Doubles use
        // String.valueOf.
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "ok");
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> ok(String message, String key, Object value) {
        Map<String, Object> reply = ok(message);
        reply.put(key, value);
        return reply;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "error");
        reply.put("message", message);
        return reply;
    }

    // ------------------------------------------------------------------ HTTP helpers

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendPdf(HttpExchange exchange, byte[] pdf) throws IOException {
        if (pdf == null) {
            send(exchange, 404, "text/plain", "No such form".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/pdf", pdf);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's values and the body's fields (multipart or form-encoded) and files. */
    private static final class Request {
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String field(String name) {
            return fields.get(name);
        }

        static Request read(HttpExchange exchange, Map<String, String> query) throws IOException {
            Request request = new Request();
            request.fields.putAll(query);
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                request.readMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                request.fields.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            return request;
        }

        private void readMultipart(byte[] body, String boundary) {
            // ISO-8859-1 maps each byte to one char and back, so file bytes survive the split
            // unchanged; text fields are decoded again as UTF-8.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    files.put(name, bytes);
                } else if (name != null) {
                    fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }
    }

    /** A one-page PDF of text lines, in Helvetica. */
    static final class Pdf {
        static byte[] of(String title, String... lines) {
            StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 790 Td 22 TL (" + escape(title) + ") Tj /F1 12 Tf");
            for (String line : lines) {
                text.append(" T* (").append(escape(line)).append(") Tj");
            }
            text.append(" ET");
            String[] objects = {
                    "<< /Type /Catalog /Pages 2 0 R >>",
                    "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                            + " /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
            };
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            List<Integer> offsets = new ArrayList<>();
            for (int i = 0; i < objects.length; i++) {
                // Offsets are char counts, and they equal byte counts because every object string
                // and every escaped line is ASCII.
                offsets.add(pdf.length());
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
            for (int offset : offsets) {
                pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
            }
            pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(xref).append("\n%%EOF\n");
            return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        }

        private static String escape(String s) {
            StringBuilder out = new StringBuilder();
            for (char c : s.toCharArray()) {
                if (c == '(' || c == ')' || c == '\\') {
                    out.append('\\');
                }
                out.append(c < 128 ? c : '?');
            }
            return out.toString();
        }
    }

    /** A small JSON reader (objects, arrays, strings, numbers, booleans, null) and writer. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object parse() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    skip();
                    String key = (String) parse();
                    skip();
                    expect(':');
                    map.put(key, parse());
                    skip();
                    // Any character other than a closing brace after a member is taken as the
                    // separator.
                    if (s.charAt(i++) == '}') {
                        return map;
                    }
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(parse());
                    skip();
                    if (s.charAt(i++) == ']') {
                        return list;
                    }
                }
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char esc = s.charAt(i++);
                        switch (esc) {
                            case 'n': out.append('\n'); break;
                            case 't': out.append('\t'); break;
                            case 'r': out.append('\r'); break;
                            case 'b': out.append('\b'); break;
                            case 'f': out.append('\f'); break;
                            case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: out.append(esc);
                        }
                    } else {
                        out.append(ch);
                    }
                }
                i++;
                return out.toString();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            // Every number, whole or not, becomes a Double.
            return Double.valueOf(s.substring(start, i));
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) {
                throw new IllegalArgumentException("Expected " + c + " at " + (i - 1));
            }
        }

        static String write(Object value) {
            if (value == null) {
                return "null";
            }
            if (value instanceof String) {
                StringBuilder out = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                return out.append('"').toString();
            }
            if (value instanceof Double) {
                return num(value);
            }
            if (value instanceof Map) {
                StringBuilder out = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (out.length() > 1) {
                        out.append(',');
                    }
                    out.append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
                }
                return out.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder out = new StringBuilder("[");
                for (Object item : (List<?>) value) {
                    if (out.length() > 1) {
                        out.append(',');
                    }
                    out.append(write(item));
                }
                return out.append(']').toString();
            }
            return String.valueOf(value);
        }
    }
}
