/*
 * Stand-in for the app's backend, written for this project (not the real server): a small plain
 * Java HTTP server (JDK com.sun.net.httpserver + Gson) that keeps all state in memory, starts
 * from stubs/backend/seed.json and answers the app's endpoints as shared/SERVER.md describes.
 *
 *   POST /api/<endpoint>   form-urlencoded or multipart; JSON reply {result, data, message}
 *   GET  /<relative path>  a stored upload ("uploads/<n>.jpg") or a seed photo ("photos/...")
 *   GET  /<page>           a plain HTML page for orientation, dictionary, guide, faq, app_info,
 *                          privacy, user_agreement, personal_privacy_protected
 *
 * Public API for tests:
 *   static TogBackend start(int port)   binds localhost; 0 = a free port
 *   int port(); void stop(); void reset()  (reset drops all state and reloads the seed)
 * State (read it inside synchronized (backend) { ... }: requests are handled under that lock):
 *   Map<Integer, Model.User> users                  by user id (token in User.token)
 *   Map<Integer, Model.Organization> organizations  by id; followers, volunteers, responsibles
 *   Map<Integer, Model.Event> events                by id; attendees
 *   Map<Integer, Model.Project> projects            by id; users (responsibles), likes
 *   Map<Integer, Model.Comment> comments            event and project comments, by id
 *   List<Model.News> news, notifications            newsAPI / notificationsAPI items
 *   Map<String, byte[]> files                       relative path -> bytes (seed photos, uploads)
 * Seed: system property tog.seed, else stubs/backend/seed.json under the working directory
 * (or under one of its parents). Photo paths in the seed are relative to the seed's folder.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TogBackend {
    public final Map<Integer, Model.User> users = new LinkedHashMap<>();
    public final Map<Integer, Model.Organization> organizations = new LinkedHashMap<>();
    public final Map<Integer, Model.Event> events = new LinkedHashMap<>();
    public final Map<Integer, Model.Project> projects = new LinkedHashMap<>();
    public final Map<Integer, Model.Comment> comments = new LinkedHashMap<>();
    public final List<Model.News> news = new ArrayList<>();
    public final List<Model.News> notifications = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The seed file in use. */
    public final Path seed;

    int nextUserId, nextOrganizationId, nextEventId, nextProjectId, nextCommentId, nextNewsId, nextUploadId;

    static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("orientation", "Oryantasyon");
        PAGES.put("dictionary", "Sözlük");
        PAGES.put("guide", "Rehber");
        PAGES.put("faq", "Sıkça Sorulan Sorular");
        PAGES.put("app_info", "Uygulama Hakkında");
        PAGES.put("privacy", "Gizlilik");
        PAGES.put("user_agreement", "Kullanıcı Sözleşmesi");
        PAGES.put("personal_privacy_protected", "Kişisel Verilerin Korunması");
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Api api = new Api(this);
    private HttpServer server;
    private ExecutorService pool;

    private TogBackend(Path seed) {
        this.seed = seed;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1453;
        TogBackend b = start(port);
        System.out.println("TOG backend stand-in listening on http://localhost:" + b.port() + "/ (seed " + b.seed + ")");
    }

    public static TogBackend start(int port) throws IOException {
        return start(port, findSeed());
    }

    public static TogBackend start(int port, Path seedFile) throws IOException {
        TogBackend b = new TogBackend(seedFile);
        b.reset();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "tog-backend");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.pool);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Drops all state and reloads the seed. */
    public synchronized void reset() {
        users.clear();
        organizations.clear();
        events.clear();
        projects.clear();
        comments.clear();
        news.clear();
        notifications.clear();
        files.clear();
        nextUserId = nextOrganizationId = nextEventId = nextProjectId = nextCommentId = nextNewsId = nextUploadId = 1;
        try {
            loadSeed();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seed, e);
        }
    }

    /** Stores an uploaded file and gives back its relative path, "uploads/<n>.jpg". */
    synchronized String storeUpload(byte[] bytes) {
        String path = "uploads/" + nextUploadId++ + ".jpg";
        files.put(path, bytes);
        return path;
    }

    /** An absolute URL for a relative path, on the address the request came in on. */
    String absoluteUrl(String host, String path) {
        String h = host == null || host.isEmpty() ? "localhost:" + port() : host;
        return "http://" + h + "/" + path;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/") && method.equals("POST")) {
                Http.Request r = Http.parse(ex);
                JsonObject reply;
                synchronized (this) {
                    reply = api.call(path.substring("/api/".length()), r);
                }
                if (reply == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                String key = path.startsWith("/") ? path.substring(1) : path;
                byte[] file;
                synchronized (this) {
                    file = files.get(key);
                }
                if (file != null) {
                    send(ex, 200, contentType(key), file);
                } else if (PAGES.containsKey(key)) {
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + PAGES.get(key)
                            + "</title></head><body><h1>" + PAGES.get(key) + "</h1><p>Test sunucusunun '" + key
                            + "' sayfası (stand-in page: " + key + ").</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    // ---- seed ----

    static Path findSeed() {
        String prop = System.getProperty("tog.seed");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop).toAbsolutePath();
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/backend/seed.json");
            if (Files.isRegularFile(p)) return p;
        }
        return dir.resolve("stubs/backend/seed.json");
    }

    /*
     * Seed format: {"organizations": [{name, about, photo, email, tel, lat, long,
     *   events: [{title, type, day, endDay?, time, place, explanation, lat?, long?, connection?,
     *             photo?, project? (index into this organization's projects)}],
     *   projects: [{title, about, theme, targetAudience, day, endDay, photo?}]}],
     *  "news": [{title, description, photo}], "notifications": [same]}
     * day / endDay are offsets in days from today, so the seed always sits around today.
     */
    private void loadSeed() throws IOException {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement oe : arr(root, "organizations")) {
            JsonObject oj = oe.getAsJsonObject();
            Model.Organization o = new Model.Organization();
            o.id = nextOrganizationId++;
            o.name = str(oj, "name");
            o.about = str(oj, "about");
            o.photo = photo(oj);
            o.email = str(oj, "email");
            o.tel = str(oj, "tel");
            o.lat = str(oj, "lat");
            o.lng = str(oj, "long");
            o.role = str(oj, "role");
            organizations.put(o.id, o);
            List<Integer> projectIds = new ArrayList<>();
            for (JsonElement pe : arr(oj, "projects")) {
                JsonObject pj = pe.getAsJsonObject();
                Model.Project p = new Model.Project();
                p.id = nextProjectId++;
                p.organizationId = o.id;
                p.title = str(pj, "title");
                p.about = str(pj, "about");
                p.theme = str(pj, "theme");
                p.targetAudience = str(pj, "targetAudience");
                p.date = day(pj, "day", 0);
                p.endDate = day(pj, "endDay", 0);
                p.photo = pj.has("photo") ? photo(pj) : o.photo;
                projects.put(p.id, p);
                projectIds.add(p.id);
            }
            for (JsonElement ee : arr(oj, "events")) {
                JsonObject ej = ee.getAsJsonObject();
                Model.Event e = new Model.Event();
                e.id = nextEventId++;
                e.organizationId = o.id;
                e.title = str(ej, "title");
                e.type = ej.get("type").getAsInt();
                e.date = day(ej, "day", 0);
                e.endDate = ej.has("endDay") ? day(ej, "endDay", 0) : e.date;
                e.time = str(ej, "time");
                e.place = str(ej, "place");
                e.explanation = str(ej, "explanation");
                e.lat = ej.has("lat") ? str(ej, "lat") : o.lat;
                e.lng = ej.has("long") ? str(ej, "long") : o.lng;
                e.connection = str(ej, "connection");
                e.photo = ej.has("photo") ? photo(ej) : o.photo;
                if (ej.has("project")) e.projectId = projectIds.get(ej.get("project").getAsInt());
                events.put(e.id, e);
            }
        }
        loadNews(root, "news", news);
        loadNews(root, "notifications", notifications);
    }

    private void loadNews(JsonObject root, String key, List<Model.News> into) throws IOException {
        for (JsonElement ne : arr(root, key)) {
            JsonObject nj = ne.getAsJsonObject();
            Model.News n = new Model.News();
            n.id = nextNewsId++;
            n.title = str(nj, "title");
            n.description = str(nj, "description");
            n.photo = photo(nj);
            into.add(n);
        }
    }

    /** Reads the "photo" path (relative to the seed's folder) into files; returns the path. */
    private String photo(JsonObject j) throws IOException {
        String rel = str(j, "photo");
        if (!rel.isEmpty() && !files.containsKey(rel)) {
            Path p = seed.toAbsolutePath().getParent().resolve(rel);
            if (Files.isRegularFile(p)) files.put(rel, Files.readAllBytes(p));
            else System.err.println("tog backend: seed photo missing: " + p);
        }
        return rel;
    }

    private static JsonArray arr(JsonObject j, String key) {
        return j.has(key) && j.get(key).isJsonArray() ? j.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject j, String key) {
        return j.has(key) && !j.get(key).isJsonNull() ? j.get(key).getAsString() : "";
    }

    private static String day(JsonObject j, String key, int def) {
        int offset = j.has(key) ? j.get(key).getAsInt() : def;
        return LocalDate.now().plusDays(offset).format(Api.DAY);
    }
}
