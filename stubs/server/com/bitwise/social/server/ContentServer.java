// Stand-in for the app's content server (the real one can't be had here): serves the app's API on a loopback port from data.json.
package com.bitwise.social.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class ContentServer {
    public static final String TOKEN = "test-token";
    public static final String COUNT_KEY = "test-count-key";
    static final int PAGE_SIZE = 10;
    private static final Path DIR = Path.of(System.getProperty("user.dir"), "stubs", "server");
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String PRIVACY_HTML = "<html><body><h1>Privacy policy</h1>"
            + "<p>This app keeps no personal data. Likes and posts are stored without your name.</p>"
            + "<p><a href=\"privacy/contact\">Contact us</a> | <a href=\"tel:+15550100\">Call</a> | "
            + "<a href=\"mailto:privacy@example.com\">Email</a></p></body></html>";
    private static final String CONTACT_HTML = "<html><body><h1>Contact</h1>"
            + "<p>Write to privacy@example.com with any question about your data.</p></body></html>";

    private static final class Caption {
        int id;
        String text;
        String image; // null when the data has none
        List<Integer> catIds = new ArrayList<>();
        List<Integer> tagIds = new ArrayList<>();
        double sortKey; // random key: fixes the "random" order for one run
    }

    private record Like(int contentId, long time) {}

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final Random random = new Random();
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final Map<Integer, String> tags = new LinkedHashMap<>();
    private final Map<Integer, Caption> captions = new LinkedHashMap<>();
    private final List<Like> likes = new ArrayList<>();
    private final JsonObject promo; // null when the data has none
    private int installs;

    private ContentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Path file = DIR.resolve("data.json");
        JsonObject data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject(); // keep only the fields the API knows
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("cat_name", c.get("cat_name").getAsString());
            if (c.has("cat_image") && !c.get("cat_image").getAsString().isEmpty()) o.addProperty("cat_image", image(c.get("cat_image").getAsString()));
            if (c.has("emoji_image") && !c.get("emoji_image").getAsString().isEmpty()) o.addProperty("emoji_image", c.get("emoji_image").getAsString());
            categories.put(o.get("id").getAsInt(), o);
        }
        for (JsonElement e : data.getAsJsonArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            tags.put(t.get("tag_id").getAsInt(), t.get("tag_name").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("captions")) {
            JsonObject o = e.getAsJsonObject();
            Caption c = new Caption();
            c.id = o.get("content_id").getAsInt();
            c.text = o.get("cap_text").getAsString();
            if (o.has("cap_image") && !o.get("cap_image").getAsString().isEmpty()) c.image = image(o.get("cap_image").getAsString());
            if (o.has("cat_ids")) o.getAsJsonArray("cat_ids").forEach(x -> c.catIds.add(x.getAsInt()));
            if (o.has("tag_ids")) o.getAsJsonArray("tag_ids").forEach(x -> c.tagIds.add(x.getAsInt()));
            c.sortKey = random.nextDouble();
            captions.put(c.id, c);
        }
        long now = System.currentTimeMillis();
        if (data.has("likes")) {
            for (JsonElement e : data.getAsJsonArray("likes")) {
                JsonObject l = e.getAsJsonObject();
                likes.add(new Like(l.get("content_id").getAsInt(), now - (long) (l.get("days_ago").getAsDouble() * DAY_MS)));
            }
        }
        promo = data.has("promo") ? data.getAsJsonObject("promo") : null;

        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static ContentServer start() throws IOException {
        ContentServer s = new ContentServer();
        s.server.start();
        return s;
    }

    public void useAsAppSettings() {
        System.setProperty("app.doUrl", base + "api/");
        System.setProperty("app.updateUrl", base + "update");
        System.setProperty("app.privacyUrl", base + "privacy");
        System.setProperty("app.countUrl", base + "count");
        System.setProperty("app.token", TOKEN);
        System.setProperty("app.countKey", COUNT_KEY);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized int installCount() { return installs; }

    public synchronized int likeCount(int contentId) {
        return (int) likes.stream().filter(l -> l.contentId() == contentId).count();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p;
            try {
                p = params(ex);
            } catch (IllegalArgumentException e) { // malformed %-escapes
                p = Map.of();
            }
            JsonObject json = path.startsWith("/api/") ? api(path.substring(path.lastIndexOf('/') + 1), p)
                    : path.equals("/count") ? count(p) : path.equals("/update") ? update() : null;
            String html = path.equals("/privacy") ? PRIVACY_HTML : path.equals("/privacy/contact") ? CONTACT_HTML : null;
            if (path.startsWith("/images/")) sendImage(ex, path.substring("/images/".length()));
            else if (json != null) send(ex, 200, "application/json; charset=utf-8", json.toString());
            else if (html != null) send(ex, 200, "text/html; charset=utf-8", html);
            else send(ex, 404, "text/plain; charset=utf-8", "not found");
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a PNG of stubs/server/images by its plain file name; any other name is not found. */
    private static void sendImage(HttpExchange ex, String name) throws IOException {
        Path file = DIR.resolve("images").resolve(name);
        if (name.matches("[a-z0-9_-]+\\.png") && Files.isRegularFile(file)) send(ex, 200, "image/png", Files.readAllBytes(file));
        else send(ex, 404, "text/plain; charset=utf-8", "not found");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- API functions ----

    private synchronized JsonObject api(String function, Map<String, String> p) {
        if (!TOKEN.equals(p.get("token"))) return status(false);
        switch (function) {
            case "category_list": {
                JsonArray all = new JsonArray();
                categories.values().forEach(all::add);
                JsonObject r = status(true);
                r.addProperty("total_count", all.size());
                r.add("data", all);
                return r;
            }
            case "get_random_content": {
                List<Caption> all = new ArrayList<>(captions.values());
                all.sort(Comparator.comparingDouble(c -> c.sortKey));
                return page(all, p);
            }
            case "get_popular_content": return popular(p);
            case "get_category_content": {
                Integer cat = intParam(p, "cat_id");
                return cat == null ? status(false) : page(filter(c -> c.catIds.contains(cat)), p);
            }
            case "get_tag_wise_content": {
                Integer tag = intParam(p, "tag_id");
                if (tag != null) return page(filter(c -> c.tagIds.contains(tag)), p);
                String kw = p.get("keyword");
                if (kw == null || kw.isEmpty()) return status(false);
                String k = kw.toLowerCase(Locale.ROOT);
                return page(filter(c -> c.text.toLowerCase(Locale.ROOT).contains(k) || c.tagIds.stream()
                        .anyMatch(t -> tags.containsKey(t) && tags.get(t).toLowerCase(Locale.ROOT).contains(k))), p);
            }
            case "bio_like_unlike": return likeUnlike(p);
            case "add_content": return addContent(p);
            default: return status(false);
        }
    }

    private JsonObject popular(Map<String, String> p) {
        Integer days = intParam(p, "days");
        int span = days == null ? 0 : days == 1 ? 1 : days == 2 ? 7 : days == 3 ? 30 : 0; // 0 = all time
        long from = span == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - span * DAY_MS;
        Map<Integer, Integer> counts = new HashMap<>();
        for (Like l : likes) {
            if (l.time() >= from && captions.containsKey(l.contentId())) counts.merge(l.contentId(), 1, Integer::sum);
        }
        List<Caption> list = new ArrayList<>();
        counts.keySet().forEach(id -> list.add(captions.get(id)));
        list.sort(Comparator.<Caption>comparingInt(c -> -counts.get(c.id)).thenComparingInt(c -> c.id));
        return page(list, p);
    }

    private JsonObject likeUnlike(Map<String, String> p) {
        Integer id = intParam(p, "content_id");
        Integer type = intParam(p, "type");
        if (id == null || !captions.containsKey(id) || type == null) return status(false);
        if (type == 1) {
            likes.add(new Like(id, System.currentTimeMillis()));
        } else if (type == 2) {
            Like latest = null;
            for (Like l : likes) {
                if (l.contentId() == id && (latest == null || l.time() >= latest.time())) latest = l;
            }
            if (latest != null) likes.remove(latest);
        } else {
            return status(false);
        }
        return status(true);
    }

    private JsonObject addContent(Map<String, String> p) {
        Integer cat = intParam(p, "cat_id");
        String text = p.get("cap_text");
        if (cat == null || !categories.containsKey(cat) || text == null || text.isBlank()) return status(false);
        Caption c = new Caption();
        c.id = captions.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        c.text = text;
        c.catIds.add(cat);
        c.sortKey = random.nextDouble();
        captions.put(c.id, c);
        JsonObject r = status(true);
        r.addProperty("content_id", c.id);
        return r;
    }

    private synchronized JsonObject count(Map<String, String> p) {
        if (!COUNT_KEY.equals(p.get("oklol"))) return status(false);
        installs++;
        return status(true);
    }

    private JsonObject update() {
        JsonObject r = status(true);
        if (promo == null) return r;
        JsonObject o = new JsonObject();
        o.addProperty("app_name", promo.get("app_name").getAsString());
        o.addProperty("app_desc", promo.get("app_desc").getAsString());
        o.addProperty("app_icon", image(promo.get("app_icon").getAsString()));
        o.addProperty("app_link", promo.get("app_link").getAsString());
        o.addProperty("app_color", promo.get("app_color").getAsString());
        r.add("promo", o);
        return r;
    }

    // ---- helpers ----

    /** The address at which this server serves an image file name of data.json. */
    private String image(String name) {
        return base + "images/" + name;
    }

    private List<Caption> filter(Predicate<Caption> keep) {
        List<Caption> out = new ArrayList<>();
        for (Caption c : captions.values()) if (keep.test(c)) out.add(c);
        return out;
    }

    private JsonObject page(List<Caption> all, Map<String, String> p) {
        Integer n = intParam(p, "page");
        int page = n == null || n < 1 ? 1 : n;
        JsonArray data = new JsonArray();
        long start = (long) (page - 1) * PAGE_SIZE;
        for (long i = start; i < Math.min(all.size(), start + PAGE_SIZE); i++) data.add(toJson(all.get((int) i)));
        JsonObject r = status(data.size() > 0); // a page with no captions answers false, with the total
        r.addProperty("total_count", all.size());
        r.add("data", data);
        return r;
    }

    private JsonObject toJson(Caption c) {
        JsonObject o = new JsonObject();
        o.addProperty("content_id", c.id);
        o.addProperty("cap_text", c.text);
        if (c.image != null) o.addProperty("cap_image", c.image);
        JsonArray ts = new JsonArray();
        for (int id : c.tagIds) {
            if (!tags.containsKey(id)) continue;
            JsonObject t = new JsonObject();
            t.addProperty("tag_id", id);
            t.addProperty("tag_name", tags.get(id));
            ts.add(t);
        }
        o.add("tags", ts);
        JsonArray cs = new JsonArray();
        for (int id : c.catIds) if (categories.containsKey(id)) cs.add(categories.get(id));
        o.add("categories", cs);
        return o;
    }

    private static Integer intParam(Map<String, String> p, String name) {
        try {
            return p.containsKey(name) ? Integer.valueOf(p.get(name).trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject status(boolean ok) {
        JsonObject r = new JsonObject();
        r.addProperty("status", ok);
        return r;
    }
}
