// Stand-in for the app's PHP server (BuildConfig.BASEURL), used by the tests and for local runs.
// It serves the eight endpoints of networking/Service from in-memory data seeded from /seed.json.
package com.alvemex.zilla.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ZillaApiStandIn {

    private static final String OK = "1";
    private static final String FAIL = "3";
    private static final String[] BUSINESS_KEYS = {"category_id", "sub_id", "city_id", "area_id",
            "shop_name", "shop_address", "shop_description", "shop_open_time", "shop_close_time",
            "weekly_of", "shop_owner_name", "shop_contactno", "option_contactno", "email_id",
            "website_url", "address_map_url", "img_file", "img_file1", "img_file2", "img_file3"};
    private static final String[] IMAGE_KEYS = {"img_file", "img_file1", "img_file2", "img_file3"};
    private static final String[] REQUIRED_KEYS = {"shop_name", "category_id", "sub_id", "area_id"};

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject seed;                                        // catalogue, images, businesses
    private final JsonArray businesses;
    private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();  // by contact_no
    private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();   // uploaded shop images

    private ZillaApiStandIn(HttpServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        this.businesses = seed.getAsJsonArray("Bussiness");
        if (seed.has("users")) {
            for (JsonElement u : seed.getAsJsonArray("users")) {
                users.put(str(u.getAsJsonObject(), "contact_no"), u.getAsJsonObject());
            }
        }
    }

    /** Loads a fresh copy of the seed and serves on 127.0.0.1:port (0 = any free port). */
    public static ZillaApiStandIn start(int port) throws IOException {
        InputStream in = ZillaApiStandIn.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed.json not found on the class path");
        JsonObject seed;
        try {
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } finally {
            in.close();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final ZillaApiStandIn api = new ZillaApiStandIn(http, seed);
        http.createContext("/", exchange -> api.handle(exchange));
        http.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Bytes of an image stored by Register.php, or null if there is no such file. */
    public synchronized byte[] storedImage(String fileName) {
        return images.get(fileName);
    }

    public static void main(String[] args) throws IOException {
        ZillaApiStandIn api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(api.baseUrl());   // the server thread keeps the JVM alive
    }

    // Dispatches on the file name at the end of the path, so any prefix path works.
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject reply;
            switch (ex.getRequestMethod().toUpperCase(Locale.ROOT) + " " + name) {
                case "GET GetAllGeneral.php": reply = catalogue(); break;
                case "GET getAllData.php": reply = wrap("Images", seed.getAsJsonArray("Images")); break;
                case "GET getallListing.php": reply = listing(query(ex)); break;
                case "POST RegisterUser.php": reply = registerUser(body(ex)); break;
                case "POST Login.php": reply = login(body(ex)); break;
                case "POST Register.php": reply = registerBusiness(body(ex)); break;
                case "POST search.php": reply = search(str(body(ex), "search")); break;
                case "POST viewcount.php": reply = countView(str(body(ex), "view_id")); break;
                default: send(ex, 404, status(FAIL, "Not found")); return;
            }
            send(ex, 200, reply);
        } catch (RuntimeException e) {
            send(ex, 500, status(FAIL, "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private JsonObject catalogue() {
        JsonObject o = new JsonObject();
        o.add("ServiceSubservice", seed.get("ServiceSubservice"));
        o.add("CityArea", seed.get("CityArea"));
        return o;
    }

    private JsonObject registerUser(JsonObject body) {
        String contact = str(body, "contact_no");
        if (isEmpty(contact) || isEmpty(str(body, "password"))) {
            return status(FAIL, "Contact number and password are required");
        }
        if (users.containsKey(contact)) return status(FAIL, "This contact number is already registered");
        users.put(contact, body);
        return status(OK, "Your account has been created");
    }

    private JsonObject login(JsonObject body) {
        JsonObject user = users.get(str(body, "contact_no"));
        String password = str(body, "user_password");
        if (user != null && password != null && password.equals(str(user, "password"))) {
            return status(OK, "Login successful");
        }
        return status(FAIL, "Invalid contact number or password");
    }

    private JsonObject registerBusiness(JsonObject body) {
        for (String key : REQUIRED_KEYS) {
            if (isEmpty(str(body, key))) return status(FAIL, "Missing required field " + key);
        }
        long id = 0;   // next id after the highest numeric one
        for (JsonElement b : businesses) id = Math.max(id, number(str(b.getAsJsonObject(), "buisiness_id")));
        String businessId = String.valueOf(id + 1);
        JsonObject shop = new JsonObject();
        shop.addProperty("buisiness_id", businessId);
        for (String key : BUSINESS_KEYS) shop.addProperty(key, str(body, key) == null ? "" : str(body, key));
        // Decode all images first, so bad Base64 leaves nothing behind.
        Map<String, byte[]> decoded = new LinkedHashMap<String, byte[]>();
        for (int n = 0; n < IMAGE_KEYS.length; n++) {
            String data = shop.get(IMAGE_KEYS[n]).getAsString().replaceAll("\\s", "");
            if (data.isEmpty()) continue;
            try {
                String fileName = "shop_" + businessId + "_" + (n + 1) + ".jpg";
                decoded.put(fileName, Base64.getDecoder().decode(data));
                shop.addProperty(IMAGE_KEYS[n], fileName);
            } catch (IllegalArgumentException e) {
                return status(FAIL, "Invalid image data in " + IMAGE_KEYS[n]);
            }
        }
        shop.addProperty("view_count", "0");
        images.putAll(decoded);
        businesses.add(shop);
        return status(OK, "Business registered");
    }

    // Businesses of one service/sub-service, in one area or in all areas when areaid is empty.
    private JsonObject listing(Map<String, String> q) {
        String area = q.get("areaid");
        JsonArray found = new JsonArray();
        for (JsonElement e : businesses) {
            JsonObject b = e.getAsJsonObject();
            if (same(b, "category_id", q.get("servicesid")) && same(b, "sub_id", q.get("subservicesid"))
                    && (isEmpty(area) || same(b, "area_id", area))) {
                found.add(b);
            }
        }
        return wrap("Bussiness", found);
    }

    private JsonObject search(String text) {
        JsonArray found = new JsonArray();
        String needle = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : businesses) {
            String name = str(e.getAsJsonObject(), "shop_name");
            if (!needle.isEmpty() && name != null && name.toLowerCase(Locale.ROOT).contains(needle)) found.add(e);
        }
        return wrap("Search", found);
    }

    private JsonObject countView(String id) {
        for (JsonElement e : businesses) {
            JsonObject b = e.getAsJsonObject();
            if (id != null && id.trim().equals(str(b, "buisiness_id"))) {
                b.addProperty("view_count", String.valueOf(number(str(b, "view_count")) + 1));
                return status(OK, "View counted");
            }
        }
        return status(FAIL, "Unknown business id");
    }

    // ---- small helpers ----

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject wrap(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        return o;
    }

    /** A property as a string; null when missing, null or not a plain value. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static boolean same(JsonObject o, String key, String value) {
        return value != null && value.trim().equals(str(o, key));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The JSON object body; an empty object when the body is not a JSON object. */
    private JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        try {
            JsonElement e = gson.fromJson(new String(buf.toByteArray(), StandardCharsets.UTF_8), JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private void send(HttpExchange ex, int code, JsonObject reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
