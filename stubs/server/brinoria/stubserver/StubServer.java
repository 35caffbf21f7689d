/*
 * STUB: stands in for the outside servers the app talks to, which cannot be reached here:
 *  - the app's own server, behind every *.example host name in the app's code
 *    (daily word, article, history, quote and birthday by date; the online test list and quiz
 *    pages; the news summary page; the privacy policy page; and the feedback, version report,
 *    push registration and invite-count posts), and
 *  - Tamil Wiktionary's API (ta.wiktionary.org /w/api.php?action=parse&page=...&format=json).
 * It listens on 127.0.0.1 port 80 (system property stubserver.port). The app's host names reach
 * it through stubs/hosts, given to the JVM as -Djdk.net.hosts.file. Every reply is taken from the
 * data files in stubs/data (system property stubserver.data, default "stubs/data" relative to the
 * working directory) by what the request asks for: the date, the test name or the page title.
 * A test may add records for dates known only at run time, such as today (see addRecord), stop
 * the server, or hold back its replies for a while (stop(), hold()). An
 * unknown date gets "[]", an unknown Wiktionary page the API's "missingtitle" error. Replies are
 * plain ASCII (the app reads them as ISO-8859-1): JSON escapes other characters as \\uXXXX and
 * HTML pages use numeric character references. Every request and the form fields posted to it
 * are recorded in memory (see requests() and posted(path)) until clearRecords().
 */
package brinoria.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final InetAddress LOOPBACK = loopback();
    private static HttpServer server;
    /** Form fields of every POST, by request path, in arrival order. */
    private static final Map<String, List<Map<String, String>>> POSTS = new LinkedHashMap<>();
    /** "METHOD host path?query" of every request, in arrival order. */
    private static final List<String> REQUESTS = new ArrayList<>();
    /** Records added by addRecord, by data file, served after the file's own. */
    private static final Map<String, List<List<String[]>>> ADDED = new LinkedHashMap<>();
    /** While set, every request waits for it before it is answered (see hold()). */
    private static volatile CountDownLatch held;

    private StubServer() {
    }

    // ------------------------------------------------------------------ control

    /**
     * Starts the server once and returns its address; later calls return the same. Fails when the
     * port cannot be listened on (taken, or port 80 without root).
     */
    public static synchronized InetSocketAddress start() {
        if (server != null) {
            return server.getAddress();
        }
        int port = Integer.getInteger("stubserver.port", 80);
        final HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(LOOPBACK, port), 50);
        } catch (IOException e) {
            throw new UncheckedIOException("stub server cannot listen on 127.0.0.1:" + port, e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", StubServer::handle);
        // The dispatcher thread takes its daemon flag from the thread that starts it: starting it
        // from a daemon thread lets a test JVM exit while the server runs.
        Thread starter = new Thread(s::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
        return s.getAddress();
    }

    /** Stops the server, so that requests fail as with the server down, until start() again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Holds back every reply from now until release(), so a test can act while the app waits. */
    public static void hold() {
        held = new CountDownLatch(1);
    }

    public static void release() {
        CountDownLatch h = held;
        held = null;
        if (h != null) {
            h.countDown();
        }
    }

    /** The form fields of each POST to this path, oldest first (query fields are not included). */
    public static List<Map<String, String>> posted(String path) {
        List<Map<String, String>> copy = new ArrayList<>();
        synchronized (POSTS) {
            List<Map<String, String>> list = POSTS.get(path);
            if (list != null) {
                for (Map<String, String> m : list) {
                    copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
                }
            }
            return copy;
        }
    }

    /** Every request seen, as "METHOD host path?query", oldest first. */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /**
     * Adds a record, written as in the data file ("name: value" lines), to that file's records
     * until clearRecords(): how a test gives the server an item for a date it computes at run time.
     */
    public static void addRecord(String file, String record) {
        synchronized (ADDED) {
            ADDED.computeIfAbsent(file, k -> new ArrayList<>()).addAll(parseRecords(record));
        }
    }

    /** Forgets the posts, the requests and the records added by addRecord; releases held replies. */
    public static void clearRecords() {
        release();
        synchronized (POSTS) {
            POSTS.clear();
        }
        synchronized (ADDED) {
            ADDED.clear();
        }
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }

    private static InetAddress loopback() {
        try {
            return InetAddress.getByAddress("localhost", new byte[]{127, 0, 0, 1});
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        InetSocketAddress at = start();
        System.out.println("stub server started on 127.0.0.1:" + at.getPort()
                + ", data in " + dataDir().toAbsolutePath());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ dispatch

    private static void handle(HttpExchange ex) throws IOException {
        try {
            CountDownLatch h = held;
            if (h != null) {
                h.await();
            }
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String host = ex.getRequestHeaders().getFirst("Host");
            synchronized (REQUESTS) {
                REQUESTS.add(method + " " + host + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(rawQuery, StandardCharsets.UTF_8, params);
            if ("POST".equals(method)) {
                byte[] body = readAll(ex.getRequestBody());
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(new String(body, StandardCharsets.ISO_8859_1), formCharset(ex), form);
                params.putAll(form);
                synchronized (POSTS) {
                    POSTS.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
                }
            }
            route(ex, method, path, params);
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "stub server error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void route(HttpExchange ex, String method, String path, Map<String, String> p)
            throws IOException {
        switch (path) {
            case "/dictionary/getdailyword.php":
                dayItems(ex, "dailyword.txt", "date", p.get("date"));
                return;
            case "/dictionary/getdayarticle.php":
                dayItems(ex, "article.txt", "checkdate", p.get("date"));
                return;
            case "/dictionary/getdayhistory.php":
                dayItems(ex, "history.txt", "checkdate", p.get("date"));
                return;
            case "/dictionary/getdayquote.php":
                dayItems(ex, "quote.txt", "checkdate", p.get("date"));
                return;
            case "/dictionary/getdaybirthday.php":
                dayItems(ex, "birthday.txt", "checkdate", p.get("date"));
                return;
            case "/quiz/getquiz.php":
                quizList(ex, p.get("type"));
                return;
            case "/quiz/showquiz.php":
                quizPage(ex, p.get("tname"));
                return;
            case "/news/getnews.php":
                newsPage(ex);
                return;
            case "/apps/privacy.php":
                send(ex, 200, "text/html", toAsciiHtml(read("privacy.html")));
                return;
            case "/apps/appfeedback.php":
                recordReply(ex, method, p, "feedback");
                return;
            case "/appgcm/gcmtamildicnew/update.php":
                recordReply(ex, method, p, "vcode");
                return;
            case "/appgcm/usersharedata.php":
                recordReply(ex, method, p, "tot");
                return;
            case "/appgcm/gcmtamildicnew/register.php":
                recordReply(ex, method, p, null);
                return;
            case "/w/api.php":
                wikiParse(ex, p);
                return;
            default:
                send(ex, 404, "text/html", "<html><body><h1>404 Not Found</h1><p>" + htmlEscape(path)
                        + "</p></body></html>");
        }
    }

    // ------------------------------------------------------------------ app server

    /** The records of the file whose key field equals the date asked for, as a JSON array. */
    private static void dayItems(HttpExchange ex, String file, String keyField, String date)
            throws IOException {
        StringBuilder sb = new StringBuilder("[");
        if (date != null) {
            for (List<String[]> rec : records(file)) {
                if (date.trim().equals(field(rec, keyField))) {
                    if (sb.length() > 1) {
                        sb.append(',');
                    }
                    sb.append(jsonObject(rec));
                }
            }
        }
        sb.append(']');
        send(ex, 200, "application/json", sb.toString());
    }

    private static void quizList(HttpExchange ex, String type) throws IOException {
        StringBuilder sb = new StringBuilder("[");
        if (type != null) {
            for (List<String[]> rec : records("quiz.txt")) {
                if (type.equals(field(rec, "type"))) {
                    if (sb.length() > 1) {
                        sb.append(',');
                    }
                    sb.append("{\"id\":").append(jsonValue(field(rec, "id")))
                            .append(",\"testname\":").append(jsonString(field(rec, "testname")))
                            .append('}');
                }
            }
        }
        sb.append(']');
        send(ex, 200, "application/json", sb.toString());
    }

    /** Quiz lines are "q: English word = right meaning | wrong | wrong | wrong". */
    private static void quizPage(HttpExchange ex, String tname) throws IOException {
        List<String[]> test = null;
        for (List<String[]> rec : records("quiz.txt")) {
            if (tname != null && tname.trim().equals(field(rec, "testname"))) {
                test = rec;
            }
        }
        if (test == null) {
            send(ex, 404, "text/html", page("Test not found",
                    "<p>No online test is named &quot;" + htmlEscape(tname == null ? "" : tname)
                            + "&quot;.</p>"));
            return;
        }
        StringBuilder b = new StringBuilder();
        b.append("<p>").append(htmlEscape(field(test, "intro"))).append("</p>\n<form id=\"quiz\">\n");
        int n = 0;
        for (String[] f : test) {
            if (!f[0].equals("q")) {
                continue;
            }
            String[] qa = f[1].split("=", 2);
            String[] opts = qa[1].split("\\|");
            String right = opts[0].trim();
            b.append("<div class=\"q\"><p>").append(n + 1).append(". <b>").append(htmlEscape(qa[0].trim()))
                    .append("</b></p>\n");
            for (int i = 0; i < opts.length; i++) {
                // The right meaning comes first in the data; each question shows it at another place.
                String o = opts[(i + n) % opts.length].trim();
                b.append("<label><input type=\"radio\" name=\"q").append(n).append("\" value=\"")
                        .append(o.equals(right) ? "1" : "0").append("\"> ").append(htmlEscape(o))
                        .append("</label><br>\n");
            }
            b.append("</div>\n");
            n++;
        }
        b.append("<button type=\"button\" onclick=\"score()\">Check answers</button>\n</form>\n")
                .append("<p id=\"result\"></p>\n<script>\nfunction score(){var s=0;for(var i=0;i<")
                .append(n).append(";i++){var c=document.querySelector('input[name=q'+i+']:checked');")
                .append("if(c&&c.value=='1')s++;}document.getElementById('result').innerHTML='Score: '+s+' / ")
                .append(n).append("';}\n</script>\n");
        send(ex, 200, "text/html", page(field(test, "testname"), b.toString()));
    }

    /** The news of the newest day in the data that is not after today. */
    private static void newsPage(HttpExchange ex) throws IOException {
        String today = LocalDate.now().toString();
        String day = null;
        String heading = "";
        for (List<String[]> rec : records("news.txt")) {
            String d = field(rec, "date");
            if (heading.isEmpty()) {
                heading = field(rec, "heading");
            }
            if (!d.isEmpty() && d.compareTo(today) <= 0 && (day == null || d.compareTo(day) > 0)) {
                day = d;
            }
        }
        StringBuilder b = new StringBuilder();
        if (day == null) {
            b.append("<p>No news yet.</p>");
        } else {
            b.append("<p class=\"date\">").append(htmlEscape(day)).append("</p>\n");
            for (List<String[]> rec : records("news.txt")) {
                if (day.equals(field(rec, "date"))) {
                    b.append("<h3>").append(htmlEscape(field(rec, "title"))).append("</h3>\n<p>")
                            .append(htmlEscape(field(rec, "text"))).append("</p>\n");
                }
            }
        }
        send(ex, 200, "text/html", page(heading, b.toString()));
    }

    private static void recordReply(HttpExchange ex, String method, Map<String, String> p, String required)
            throws IOException {
        if (!"POST".equals(method)) {
            send(ex, 405, "text/plain", "POST only");
        } else if (required != null && (p.get(required) == null || p.get(required).isEmpty())) {
            send(ex, 400, "text/plain", "missing " + required);
        } else {
            send(ex, 200, "text/plain", "OK");
        }
    }

    // ------------------------------------------------------------------ Tamil Wiktionary

    private static void wikiParse(HttpExchange ex, Map<String, String> p) throws IOException {
        String action = p.get("action");
        String page = p.get("page");
        String reply;
        if (!"parse".equals(action)) {
            reply = wikiError("badvalue", "Unrecognized value for parameter \"action\": "
                    + (action == null ? "" : action) + ".");
        } else if (page == null || page.trim().isEmpty()) {
            reply = wikiError("missingparam", "One of the parameters \"title\", \"page\" or \"pageid\" is required.");
        } else {
            String title = page.replace('_', ' ').trim();
            reply = wikiError("missingtitle", "The page you specified doesn't exist.");
            int pageid = 1000;
            for (Map.Entry<String, String> e : sections("wiki.txt").entrySet()) {
                pageid++;
                if (e.getKey().equals(title)) {
                    reply = "{\"parse\":{\"title\":" + jsonString(title) + ",\"pageid\":" + pageid
                            + ",\"text\":{\"*\":" + jsonString(e.getValue()) + "}}}";
                }
            }
        }
        send(ex, 200, "application/json", reply);
    }

    private static String wikiError(String code, String info) {
        return "{\"error\":{\"code\":" + jsonString(code) + ",\"info\":" + jsonString(info)
                + ",\"*\":\"See https://ta.wiktionary.org/w/api.php for API usage.\"}}";
    }

    // ------------------------------------------------------------------ data files

    static Path dataDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/data"));
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(dataDir().resolve(file)), StandardCharsets.UTF_8);
    }

    /**
     * A record file: "# " comment lines, records separated by blank lines, one "name: value" field
     * a line (a name may repeat). Records added by addRecord follow.
     */
    static List<List<String[]>> records(String file) throws IOException {
        List<List<String[]>> out = parseRecords(read(file));
        synchronized (ADDED) {
            out.addAll(ADDED.getOrDefault(file, Collections.emptyList()));
        }
        return out;
    }

    private static List<List<String[]>> parseRecords(String text) {
        List<List<String[]>> out = new ArrayList<>();
        List<String[]> cur = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("#")) {
                continue;
            }
            if (line.trim().isEmpty()) {
                if (!cur.isEmpty()) {
                    out.add(cur);
                    cur = new ArrayList<>();
                }
                continue;
            }
            int c = line.indexOf(':');
            if (c > 0) {
                cur.add(new String[]{line.substring(0, c).trim(), line.substring(c + 1).trim()});
            }
        }
        if (!cur.isEmpty()) {
            out.add(cur);
        }
        return out;
    }

    /** A section file: "# " comment lines before the first "=== name" line, then free text. */
    static Map<String, String> sections(String file) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        String name = null;
        StringBuilder text = new StringBuilder();
        for (String line : read(file).split("\r?\n")) {
            if (line.startsWith("=== ")) {
                if (name != null) {
                    out.put(name, text.toString().trim());
                }
                name = line.substring(4).trim();
                text.setLength(0);
            } else if (name != null) {
                text.append(line).append('\n');
            }
        }
        if (name != null) {
            out.put(name, text.toString().trim());
        }
        return out;
    }

    private static String field(List<String[]> rec, String name) {
        if (rec != null) {
            for (String[] f : rec) {
                if (f[0].equals(name)) {
                    return f[1];
                }
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ output

    private static String jsonObject(List<String[]> rec) {
        StringBuilder sb = new StringBuilder("{");
        for (String[] f : rec) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(jsonString(f[0])).append(':').append(jsonValue(f[1]));
        }
        return sb.append('}').toString();
    }

    private static String jsonValue(String v) {
        return v.matches("[1-9][0-9]{0,8}") ? v : jsonString(v);
    }

    /** A JSON string in plain ASCII: everything outside printable ASCII becomes \\uXXXX. */
    static String jsonString(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch == '\n') {
                sb.append("\\n");
            } else if (ch < 0x20 || ch > 0x7e) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    private static String htmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Non-ASCII characters as numeric character references, so the page is plain ASCII. */
    static String toAsciiHtml(String s) {
        StringBuilder sb = new StringBuilder();
        s.codePoints().forEach(cp -> {
            if (cp > 0x7e) {
                sb.append("&#").append(cp).append(';');
            } else {
                sb.appendCodePoint(cp);
            }
        });
        return sb.toString();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + htmlEscape(title) + "</title></head>\n<body>\n<h2>" + htmlEscape(title)
                + "</h2>\n" + body + "\n</body></html>\n";
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = toAsciiHtml(text).getBytes(StandardCharsets.US_ASCII);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    // ------------------------------------------------------------------ input

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The charset named in the form's Content-Type (HttpClient's form entity says ISO-8859-1). */
    private static Charset formCharset(HttpExchange ex) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            for (String part : type.split(";")) {
                String t = part.trim();
                if (t.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(t.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    /** Decodes "a=1&b=2" (the body text is kept byte for byte as ISO-8859-1 chars). */
    private static void parseForm(String raw, Charset cs, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, cs), decode(v, cs));
        }
    }

    private static String decode(String s, Charset cs) {
        try {
            return URLDecoder.decode(s, cs.name());
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }
}
