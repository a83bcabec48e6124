// A stand-in for Google Sheets' values:batchGet API and the app's backend, for local runs and tests.
// Sheets documents are folders of the data folder, one tab-separated file a tab (first row the header).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static final List<String> POST_ENDPOINTS = Arrays.asList("postDjFeedback", "postWorkshopFeedback",
            "postPerformanceFeedback", "postAppFeedback", "postUserNotificationChoice", "postDataBaseEntries");
    private static final Pattern CELL = Pattern.compile("([A-Za-z]*)(\\d*)");
    private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File dataDir;
    private final Map<String, List<String>> received = new HashMap<>();

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts serving dataDir on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port, File dataDir) {
        try {
            return new StandInServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The bodies posted so far to one backend endpoint, e.g. "postDjFeedback", oldest first. */
    public synchronized List<String> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, new ArrayList<>()));
    }

    /** Arguments: port, data folder. Prints the port and serves until killed. */
    public static void main(String[] args) {
        StandInServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println(server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            String query = uri.getRawQuery();
            if (path.equals("/rest/user/getGoogleSheet")) {
                List<String> target = params(query).get("targetUrl");
                if (target == null) {
                    reply(ex, 400, error(400, "targetUrl is missing.", "INVALID_ARGUMENT"));
                    return;
                }
                URI targetUri = URI.create(target.get(0));
                path = targetUri.getPath();
                query = targetUri.getRawQuery();
            }
            if (path.startsWith("/v4/spreadsheets/") && path.endsWith("/values:batchGet")) {
                batchGet(ex, path.substring(17, path.length() - 16), params(query));
            } else if (path.equals("/rest/user/getSupportedEvents") && ex.getRequestMethod().equals("GET")) {
                reply(ex, 200, supportedEvents());
            } else if (path.startsWith("/rest/user/") && POST_ENDPOINTS.contains(path.substring(11))) {
                save(ex, path.substring(11));
            } else {
                reply(ex, 404, error(404, "Not found: " + path, "NOT_FOUND"));
            }
        } catch (IllegalArgumentException e) {
            reply(ex, 400, error(400, String.valueOf(e.getMessage()), "INVALID_ARGUMENT"));
        }
    }

    private void batchGet(HttpExchange ex, String id, Map<String, List<String>> params) throws IOException {
        List<String> key = params.get("key");
        // Any non-empty key is accepted here, whereas the Google Sheets API rejects a key it does
        // not recognise.
        if (key == null || key.get(0).isEmpty()) {
            reply(ex, 403, error(403, "The request is missing a valid API key.", "PERMISSION_DENIED"));
            return;
        }
        File document = new File(dataDir, id);
        if (!document.isDirectory()) {
            reply(ex, 404, error(404, "Requested entity was not found.", "NOT_FOUND"));
            return;
        }
        StringBuilder json = new StringBuilder("{\"spreadsheetId\":").append(quote(id)).append(",\"valueRanges\":[");
        List<String> ranges = params.getOrDefault("ranges", new ArrayList<>());
        for (int r = 0; r < ranges.size(); r++) {
            String range = ranges.get(r);
            int bang = range.lastIndexOf('!');
            // The tab name is taken as written, so a quoted sheet name such as 'My Tab'!A1, which
            // the Sheets API accepts, looks here for a file whose name includes the quotes.
            String tab = bang < 0 ? range : range.substring(0, bang);
            File file = new File(document, tab + ".tsv");
            // A range without "!" is read only as a tab name, so "A1:B2" fails here with 400,
            // whereas the Sheets API reads it against the first visible sheet.
            if (!file.isFile()) {
                reply(ex, 400, error(400, "Unable to parse range: " + range, "INVALID_ARGUMENT"));
                return;
            }
            // Bounds: first column, first row, last column, last row (1-based, inclusive).
            int[] box = {1, 1, Integer.MAX_VALUE, Integer.MAX_VALUE};
            if (bang >= 0) {
                String[] cells = range.substring(bang + 1).split(":");
                cell(cells[0], box, 0);
                cell(cells.length > 1 ? cells[1] : cells[0], box, 2);
            }
            List<String> rows = new ArrayList<>();
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            for (int row = box[1]; row <= Math.min(box[3], lines.size()); row++) {
                String[] values = lines.get(row - 1).replace("\r", "").split("\t", -1);
                int last = Math.min(box[2], values.length);
                while (last >= box[0] && values[last - 1].isEmpty()) {
                    last--;
                }
                StringBuilder cells = new StringBuilder("[");
                for (int c = box[0]; c <= last; c++) {
                    // Cells are always the file's raw text; valueRenderOption and
                    // dateTimeRenderOption are ignored, unlike the Sheets API, which formats or
                    // computes values according to them.
                    cells.append(c > box[0] ? "," : "").append(quote(values[c - 1]));
                }
                rows.add(cells.append("]").toString());
            }
            while (!rows.isEmpty() && rows.get(rows.size() - 1).equals("[]")) {
                rows.remove(rows.size() - 1);
            }
            // The range is echoed exactly as requested and majorDimension is always ROWS, whereas
            // the Sheets API honours majorDimension=COLUMNS and reports the range it actually
            // read.
            json.append(r > 0 ? "," : "").append("{\"range\":").append(quote(range))
                    .append(",\"majorDimension\":\"ROWS\"");
            if (!rows.isEmpty()) {
                json.append(",\"values\":[").append(String.join(",", rows)).append("]");
            }
            json.append("}");
        }
        reply(ex, 200, json.append("]}").toString());
    }

    /** Reads an A1 cell such as "Z150" (or "Z" or "150") into box[at] (column) and box[at + 1] (row). */
    private static void cell(String a1, int[] box, int at) {
        Matcher m = CELL.matcher(a1);
        if (!m.matches()) {
            throw new IllegalArgumentException("Unable to parse range: " + a1);
        }
        if (!m.group(1).isEmpty()) {
            int column = 0;
            for (char ch : m.group(1).toUpperCase().toCharArray()) {
                column = column * 26 + (ch - 'A' + 1);
            }
            box[at] = column;
        }
        if (!m.group(2).isEmpty()) {
            box[at + 1] = Integer.parseInt(m.group(2));
        }
    }

    /** The codes of the events list rows whose shown flag is "1", as a JSON array. */
    private String supportedEvents() throws IOException {
        File file = new File(dataDir, "YOUR_EventsList_SHEET_ID/EventsList.tsv");
        List<String> codes = new ArrayList<>();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            if (values.length > 2 && values[2].trim().equals("1")) {
                codes.add(quote(values[0]));
            }
        }
        return "[" + String.join(",", codes) + "]";
    }

    private void save(HttpExchange ex, String endpoint) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            reply(ex, 405, error(405, "Use POST.", "METHOD_NOT_ALLOWED"));
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!isJson(body)) {
            reply(ex, 400, error(400, "The body is not JSON.", "INVALID_ARGUMENT"));
            return;
        }
        synchronized (this) {
            received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(body);
            // Line breaks in valid JSON are only whitespace, so the body fits on one line.
            String line = endpoint + " " + body.replaceAll("[\r\n]+", " ") + "\n";
            try (OutputStream out = new FileOutputStream(new File(dataDir, "received.log"), true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            }
        }
        reply(ex, 200, "{\"status\":\"saved\"}");
    }

    private static Map<String, List<String>> params(String query) {
        Map<String, List<String>> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(int code, String message, String status) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + quote(message) + ",\"status\":\"" + status + "\"}}";
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (ch < 0x20) {
                        out.append(String.format("\\u%04x", (int) ch));
                    } else {
                        out.append(ch);
                    }
            }
        }
        return out.append('"').toString();
    }

    /** True when s is exactly one JSON value (RFC 8259) with optional whitespace around it. */
    static boolean isJson(String s) {
        int[] at = {0};
        try {
            return value(s, at) && skip(s, at) == s.length();
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static int skip(String s, int[] at) {
        while (at[0] < s.length() && " \t\r\n".indexOf(s.charAt(at[0])) >= 0) {
            at[0]++;
        }
        return at[0];
    }

    private static boolean value(String s, int[] at) {
        char ch = s.charAt(skip(s, at));
        if (ch == '{' || ch == '[') {
            char end = ch == '{' ? '}' : ']';
            at[0]++;
            if (s.charAt(skip(s, at)) == end) {
                at[0]++;
                return true;
            }
            while (true) {
                if (ch == '{') {
                    if (s.charAt(skip(s, at)) != '"' || !string(s, at) || s.charAt(skip(s, at)) != ':') {
                        return false;
                    }
                    at[0]++;
                }
                if (!value(s, at)) {
                    return false;
                }
                char next = s.charAt(skip(s, at));
                at[0]++;
                if (next != ',') {
                    return next == end;
                }
            }
        }
        if (ch == '"') {
            return string(s, at);
        }
        for (String word : new String[]{"true", "false", "null"}) {
            if (s.startsWith(word, at[0])) {
                at[0] += word.length();
                return true;
            }
        }
        Matcher m = NUMBER.matcher(s).region(at[0], s.length());
        if (!m.lookingAt()) {
            return false;
        }
        at[0] = m.end();
        return true;
    }

    /** Reads a string starting at its opening quote. */
    private static boolean string(String s, int[] at) {
        for (at[0]++; ; at[0]++) {
            char ch = s.charAt(at[0]);
            if (ch == '"') {
                at[0]++;
                return true;
            }
            if (ch < 0x20) {
                return false;
            }
            if (ch == '\\') {
                ch = s.charAt(++at[0]);
                if (ch == 'u' && s.substring(at[0] + 1, at[0] + 5).matches("[0-9a-fA-F]{4}")) {
                    at[0] += 4;
                } else if ("\"\\/bfnrt".indexOf(ch) < 0) {
                    return false;
                }
            }
        }
    }
}
