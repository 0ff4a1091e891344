// Stand-in for the app's API server (the service's own server can't be had here): its in-memory
// data, seeded from seed.json, and every read and write the endpoints of ApiStandIn and the sockets
// of ChatSockets make. Entities are kept as JSON objects in the shapes the app's models read.
package com.beldetia.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An HTTP error answer, LoopBack style: {"error": {"statusCode", "name", "message"}}. */
    static class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }

        JsonObject body() {
            JsonObject error = new JsonObject();
            error.addProperty("statusCode", code);
            error.addProperty("name", code == 401 ? "Error" : code == 422 ? "ValidationError" : "Error");
            error.addProperty("message", getMessage());
            JsonObject body = new JsonObject();
            body.add("error", error);
            return body;
        }
    }

    /** Bytes served under /api/files/... (an uploaded file). */
    static class Upload {
        final String name;
        final String contentType;
        final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Content type names (as DataListModel and ModelContract spell them) and their tables. */
    private static final Map<String, String> TABLE_OF_TYPE = new LinkedHashMap<>();
    /** Favorites path segments and the content type they hold. */
    private static final Map<String, String> TYPE_OF_FAVORITES = new LinkedHashMap<>();

    static {
        TABLE_OF_TYPE.put("Radio", "radios");
        TABLE_OF_TYPE.put("Music", "musics");
        TABLE_OF_TYPE.put("Artist", "artists");
        TABLE_OF_TYPE.put("Album", "albums");
        TABLE_OF_TYPE.put("Playlist", "playlists");
        TABLE_OF_TYPE.put("Account", "accounts");
        TABLE_OF_TYPE.put("Upload", "uploads");
        TABLE_OF_TYPE.put("RadioContent", "radioContents");
        TABLE_OF_TYPE.put("CurationPage", "curationPages");
        TABLE_OF_TYPE.put("ttx", "ttxtrees");
        TYPE_OF_FAVORITES.put("albums", "Album");
        TYPE_OF_FAVORITES.put("artists", "Artist");
        TYPE_OF_FAVORITES.put("musics", "Music");
        TYPE_OF_FAVORITES.put("playlists", "Playlist");
        TYPE_OF_FAVORITES.put("radios", "Radio");
        TYPE_OF_FAVORITES.put("radio_contents", "RadioContent");
        TYPE_OF_FAVORITES.put("uploads", "Upload");
    }

    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    private final Set<String> seededFiles = new HashSet<>();
    /** Access token -> {"userId" (absent for an app token), "appId"}. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** Radio id -> account ids in its live chat room (kept by ChatSockets). */
    private final Map<String, Set<String>> chatMembers = new HashMap<>();
    /** Radio id -> id of its pinned chat message. */
    private final Map<String, String> pinnedByRadio = new HashMap<>();
    private int nextId = 1000;

    // ---------------------------------------------------------------- loading

    /**
     * From seed.json beside this class on the class path, else from
     * stubs/com/beldetia/stub/server/seed.json under the working directory.
     */
    static Store seeded() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/com/beldetia/stub/server/seed.json"));
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(GSON.fromJson(reader, JsonObject.class));
        }
    }

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            Map<String, JsonObject> rows = table(table.getKey());
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                JsonObject obj = row.getAsJsonObject();
                if (!obj.has("id")) obj.addProperty("id", newId());
                expandImages(obj);
                rows.put(str(obj, "id"), obj);
            }
        }
        collectFiles(seed);
    }

    /** "images": "files/images/x.png" in the seed stands for the full Images object of one picture. */
    private static void expandImages(JsonObject obj) {
        for (String key : new ArrayList<>(obj.keySet())) {
            JsonElement value = obj.get(key);
            if (key.equals("images") && value.isJsonPrimitive()) {
                obj.add(key, images(value.getAsString()));
            } else if (value.isJsonObject()) {
                expandImages(value.getAsJsonObject());
            } else if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    if (item.isJsonObject()) expandImages(item.getAsJsonObject());
                }
            }
        }
    }

    static JsonObject images(String path) {
        JsonObject images = new JsonObject();
        for (String size : new String[]{"image64", "image150", "image300", "image640", "imagew640", "imageOri", "placeholder", "placeholderWide"}) {
            images.addProperty(size, path);
        }
        JsonObject cover = new JsonObject();
        cover.addProperty("coverImage300", path);
        cover.addProperty("coverImage640", path);
        cover.addProperty("coverImage1280", path);
        cover.addProperty("placeholder", path);
        images.add("coverImages", cover);
        JsonObject vertical = new JsonObject();
        vertical.addProperty("verticalImage720", path);
        images.add("verticalImage", vertical);
        return images;
    }

    private void collectFiles(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            if (value.startsWith("files/")) seededFiles.add(value);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) collectFiles(e.getValue());
        } else if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) collectFiles(e);
        }
    }

    /**
     * The file paths are kept relative ("files/..."); answers carry them as full addresses under
     * the API base URL (the app loads many of them as they are), and bodies sent back are made
     * relative again. Rewrites every string starting with {@code from}.
     */
    static JsonElement rewrite(JsonElement element, String from, String to) {
        if (element == null) return null;
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith(from)) {
            return new JsonPrimitive(to + element.getAsString().substring(from.length()));
        }
        if (element.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) out.add(e.getKey(), rewrite(e.getValue(), from, to));
            return out;
        }
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) out.add(rewrite(e, from, to));
            return out;
        }
        return element;
    }

    synchronized boolean isSeededFile(String path) {
        return seededFiles.contains(path);
    }

    synchronized Upload file(String path) {
        return files.get(path);
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** A copy of a row (so a view never changes the store), 404 when absent. */
    private JsonObject row(String table, String id) {
        JsonObject obj = id == null ? null : table(table).get(id);
        if (obj == null) throw new Status(404, "Unknown \"" + table + "\" id \"" + id + "\".");
        return obj;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        return table(table).values().stream().filter(filter).collect(Collectors.toList());
    }

    /** Copies of the rows of a table that match (what tests read back). */
    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> filter) {
        return rows(table, filter).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    private JsonObject insert(String table, JsonObject obj) {
        if (!obj.has("id")) obj.addProperty("id", newId());
        table(table).put(str(obj, "id"), obj);
        return obj;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    static String str(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String now() {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(Instant.now());
    }

    private static Instant time(JsonObject obj, String key) {
        String value = str(obj, key);
        return value == null ? Instant.EPOCH : Instant.parse(value);
    }

    private static List<String> ids(JsonObject obj, String key) {
        List<String> ids = new ArrayList<>();
        if (obj.has(key)) obj.getAsJsonArray(key).forEach(id -> ids.add(id.getAsString()));
        return ids;
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static <T> List<T> page(List<T> items, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), items.size());
        int to = limit <= 0 ? items.size() : Math.min(items.size(), from + limit);
        return items.subList(from, to);
    }

    /** A DataListModel page: {"contentType", "dataList", "hasNext"}. */
    private JsonObject dataList(String contentType, List<JsonObject> items, int offset, int limit) {
        JsonObject out = new JsonObject();
        out.addProperty("contentType", contentType);
        out.add("dataList", array(page(items, offset, limit)));
        out.addProperty("hasNext", limit > 0 && offset + limit < items.size());
        return out;
    }

    private static JsonObject merge(JsonObject target, JsonObject changes, String... keys) {
        for (String key : keys) {
            if (changes.has(key) && !changes.get(key).isJsonNull()) target.add(key, changes.get(key).deepCopy());
        }
        return target;
    }

    // ---------------------------------------------------------------- views (the JSON the models read)

    /** A content item in the shape its model reads, with its linked rows filled in. */
    private JsonObject view(String contentType, JsonObject obj) {
        switch (contentType) {
            case "Music": return music(obj);
            case "Album": return albumView(obj);
            case "Playlist": return playlistView(obj);
            case "Upload": return uploadView(obj);
            case "RadioContent": return radioContentView(obj);
            case "Account": return accountView(obj);
            default: return obj.deepCopy();
        }
    }

    private JsonObject view(String contentType, String id) {
        return view(contentType, row(TABLE_OF_TYPE.get(contentType), id));
    }

    private List<JsonObject> views(String contentType, List<JsonObject> rows) {
        return rows.stream().map(r -> view(contentType, r)).collect(Collectors.toList());
    }

    private JsonObject music(JsonObject obj) {
        JsonObject out = obj.deepCopy();
        out.remove("albumId");
        out.remove("artistIds");
        JsonArray artists = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement id : obj.getAsJsonArray("artistIds")) {
            JsonObject artist = row("artists", id.getAsString());
            artists.add(artist.deepCopy());
            names.add(str(artist, "name"));
        }
        out.add("artists", artists);
        out.addProperty("artist", String.join(", ", names));
        out.add("album", albumView(row("albums", str(obj, "albumId"))));
        return out;
    }

    private JsonObject albumView(JsonObject obj) {
        JsonObject out = obj.deepCopy();
        out.remove("artistIds");
        JsonArray artists = new JsonArray();
        for (JsonElement id : obj.getAsJsonArray("artistIds")) artists.add(row("artists", id.getAsString()).deepCopy());
        out.add("artists", artists);
        return out;
    }

    private JsonObject playlistView(JsonObject obj) {
        JsonObject out = obj.deepCopy();
        out.add("owner", owner(str(obj, "accountId")));
        out.addProperty("contentCount", rows("playlistContents", c -> str(obj, "id").equals(str(c, "playlistId"))).size());
        return out;
    }

    private JsonObject uploadView(JsonObject obj) {
        JsonObject out = obj.deepCopy();
        out.add("owner", owner(str(obj, "accountId")));
        return out;
    }

    private JsonObject radioContentView(JsonObject obj) {
        JsonObject out = obj.deepCopy();
        out.add("radio", row("radios", str(obj, "radioId")).deepCopy());
        return out;
    }

    /** An account as others see it (no password). */
    private JsonObject accountView(JsonObject obj) {
        JsonObject out = obj.deepCopy();
        out.remove("password");
        out.remove("location");
        return out;
    }

    private JsonObject owner(String accountId) {
        JsonObject account = row("accounts", accountId);
        JsonObject owner = new JsonObject();
        merge(owner, account, "id", "username", "firstName", "lastName", "profilePicture", "images");
        return owner;
    }

    // ---------------------------------------------------------------- tokens and sign-in

    /** The account id behind a token: 401 when required and there is none. */
    synchronized String userOf(String token, boolean required) {
        JsonObject session = token == null ? null : tokens.get(token);
        String user = session == null ? null : str(session, "userId");
        if (user == null && required) throw new Status(401, "Authorization Required");
        return user;
    }

    private JsonObject session(String userId, String appId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("id", token);
        session.addProperty("ttl", 1209600);
        session.addProperty("created", now());
        if (userId != null) session.addProperty("userId", userId);
        session.addProperty("appId", appId);
        tokens.put(token, session);
        return session;
    }

    /** LoginResponse: {"statusCode", "id" (the token), "userId", "ttl", "created"}. */
    private JsonObject loginResponse(String userId, String appId) {
        JsonObject out = session(userId, appId).deepCopy();
        out.addProperty("statusCode", 200);
        return out;
    }

    synchronized JsonObject appLogin(JsonObject body) {
        String appId = str(body, "appId");
        row("apps", appId);
        JsonObject session = session(null, appId);
        JsonObject out = new JsonObject();
        out.addProperty("appId", appId);
        out.add("ttl", session.get("ttl"));
        out.add("created", session.get("created"));
        out.add("accessToken", session.get("id"));
        return out;
    }

    /** Password sign-in (username or e-mail), sent with the app token. */
    synchronized JsonObject login(JsonObject body, String appToken) {
        String appId = appToken == null || !tokens.containsKey(appToken) ? null : str(tokens.get(appToken), "appId");
        String username = str(body, "username");
        String password = str(body, "password");
        for (JsonObject account : table("accounts").values()) {
            if (username != null && (username.equals(str(account, "username")) || username.equals(str(account, "email")))
                    && password != null && password.equals(str(account, "password"))) {
                return loginResponse(str(account, "id"), appId);
            }
        }
        throw new Status(401, "login failed");
    }

    synchronized JsonElement logout(String token) {
        if (token == null || tokens.remove(token) == null) throw new Status(401, "Authorization Required");
        return null;
    }

    /** A guest account per device. The app token must be valid. */
    synchronized JsonObject loginGuest(String deviceId, String appId, String appToken) {
        if (appToken == null || !tokens.containsKey(appToken)) throw new Status(401, "Authorization Required");
        JsonObject guest = rows("accounts", a -> bool(a, "guest") && deviceId != null && deviceId.equals(str(a, "deviceId")))
                .stream().findFirst().orElse(null);
        if (guest == null) {
            guest = new JsonObject();
            guest.addProperty("id", newId());
            guest.addProperty("username", "guest" + guest.get("id").getAsString());
            guest.addProperty("firstName", "Guest");
            guest.addProperty("lastName", "");
            guest.addProperty("guest", true);
            guest.addProperty("deviceId", deviceId);
            insert("accounts", guest);
        }
        return loginResponse(str(guest, "id"), appId);
    }

    /** Sign-up: 422 when the username or the email is taken (the message names which). */
    synchronized JsonObject signUp(JsonObject body) {
        String username = str(body, "username");
        String email = str(body, "email");
        if (username == null || username.isEmpty() || str(body, "password") == null) throw new Status(422, "username and password are required");
        for (JsonObject account : table("accounts").values()) {
            if (username.equalsIgnoreCase(String.valueOf(str(account, "username")))) {
                throw new Status(422, "The `account` instance is not valid. Details: `username` User already exists (value: \"" + username + "\").");
            }
            if (email != null && email.equalsIgnoreCase(String.valueOf(str(account, "email")))) {
                throw new Status(422, "The `account` instance is not valid. Details: `email` Email already exists (value: \"" + email + "\").");
            }
        }
        JsonObject account = new JsonObject();
        merge(account, body, "username", "email", "password", "firstName", "lastName", "gender", "birthday");
        account.addProperty("about", "");
        account.addProperty("profilePicture", "");
        account.addProperty("headerImage", "");
        account.addProperty("createdAt", now());
        insert("accounts", account);
        return accountView(account);
    }

    /** A password reset for the account of the e-mail (the stand-in mails nothing; it keeps the request). */
    synchronized JsonElement resetPassword(JsonObject body) {
        String email = str(body, "email");
        List<JsonObject> accounts = rows("accounts", a -> email != null && email.equalsIgnoreCase(String.valueOf(str(a, "email"))));
        if (accounts.isEmpty()) throw new Status(404, "Email not found");
        JsonObject reset = new JsonObject();
        reset.addProperty("accountId", str(accounts.get(0), "id"));
        reset.addProperty("email", email);
        reset.addProperty("createdAt", now());
        insert("passwordResets", reset);
        return null;
    }

    /** Facebook / AccountKit token callbacks: the token names an account ("facebookToken" / "accountkitCode"). */
    synchronized JsonObject loginOther(String provider, String token, String appId) {
        String key = provider.equals("facebook") ? "facebookToken" : "accountkitCode";
        for (JsonObject account : table("accounts").values()) {
            if (token != null && token.equals(str(account, key))) return loginResponse(str(account, "id"), appId);
        }
        throw new Status(401, "login failed");
    }

    // ---------------------------------------------------------------- app, menus, settings, preferences

    synchronized JsonObject app(String id) {
        JsonObject app = row("apps", id);
        JsonObject out = new JsonObject();
        merge(out, app, "id", "name", "curationPages", "appParam", "adsPlaceholder");
        return out;
    }

    synchronized JsonElement versionSettings(String appId) {
        return row("apps", appId).get("versionSettings").deepCopy();
    }

    synchronized JsonElement menus(String appId, JsonObject filter) {
        row("apps", appId);
        return array(rows("menus", m -> appId.equals(str(m, "appId"))));
    }

    synchronized JsonElement appSettings(String appId) {
        return row("apps", appId).get("settings").deepCopy();
    }

    /**
     * A preference page: radios or the ttx tree, with the caller's current choices.
     */
    synchronized JsonObject preferenceList(String userId, String appId, String type) {
        row("apps", appId);
        JsonObject out = new JsonObject();
        out.addProperty("contentType", type);
        List<JsonObject> items = "radio".equals(type) ? rows("radios", r -> true)
                : rows("ttxtrees", t -> appId.equals(str(t, "appId")) && str(t, "parent").isEmpty());
        JsonArray dataList = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            if (!"radio".equals(type)) {
                copy.add("children", array(rows("ttxtrees", t -> str(item, "id").equals(str(t, "parent")))));
            }
            dataList.add(copy);
        }
        out.add("dataList", dataList);
        out.add("currentPreferences", currentPreferences(userId, appId, type));
        return out;
    }

    synchronized JsonArray currentPreferences(String userId, String appId, String type) {
        return array(rows("preferences", p -> userId.equals(str(p, "accountId")) && String.valueOf(appId).equals(str(p, "appId"))
                && String.valueOf(type).equals(str(p, "type"))));
    }

    synchronized JsonElement setPreference(String userId, String appId, String type, String contentId, boolean add) {
        table("preferences").values().removeIf(p -> userId.equals(str(p, "accountId")) && contentId.equals(str(p, "value")) && String.valueOf(type).equals(str(p, "type")));
        if (add) {
            JsonObject preference = new JsonObject();
            preference.addProperty("accountId", userId);
            preference.addProperty("appId", appId);
            preference.addProperty("type", type);
            preference.addProperty("value", contentId);
            insert("preferences", preference);
        }
        return null;
    }

    // ---------------------------------------------------------------- curation

    /**
     * A page's sections; a section with "options" shows only for those curation options (e.g.
     * "guest", "free").
     */
    synchronized JsonArray curations(String appId, String pageId, String option) {
        JsonObject page = row("curationPages", pageId);
        if (appId != null) row("apps", appId);
        return array(rows("curations", c -> str(page, "id").equals(str(c, "curationPageId"))
                && (!c.has("options") || option != null && c.getAsJsonArray("options").contains(new JsonPrimitive(option))))
                .stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
    }

    synchronized JsonArray ttxCurations(String ttxId) {
        row("ttxtrees", ttxId);
        return array(rows("curations", c -> ttxId.equals(str(c, "ttxId"))).stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
    }

    /**
     * A section's items: the filter names a content type and either ids, a radio, an artist or a
     * sort key ("playCount" / "createdAt"); offset and limit page it.
     */
    synchronized JsonObject curationContents(JsonObject filter) {
        String contentType = str(filter, "contentType");
        String table = TABLE_OF_TYPE.get(contentType);
        if (table == null) throw new Status(422, "Unknown contentType " + contentType);
        JsonObject prop = filter.has("dataProp") && filter.get("dataProp").isJsonObject() ? filter.getAsJsonObject("dataProp") : new JsonObject();
        List<JsonObject> items;
        if (prop.has("ids")) {
            items = new ArrayList<>();
            for (JsonElement id : prop.getAsJsonArray("ids")) items.add(row(table, id.getAsString()));
        } else {
            items = rows(table, r -> (!prop.has("radioId") || str(prop, "radioId").equals(str(r, "radioId")))
                    && (!prop.has("parent") || str(prop, "parent").equals(str(r, "parent")))
                    && !bool(r, "isPrivate") && !bool(r, "guest"));
            String sort = str(prop, "sort");
            if ("playCount".equals(sort)) items.sort(Comparator.comparing((JsonObject r) -> r.has("playCount") ? r.get("playCount").getAsLong() : 0).reversed());
            if ("createdAt".equals(sort)) items.sort(Comparator.comparing((JsonObject r) -> time(r, "createdAt")).reversed());
        }
        int offset = filter.has("offset") ? Integer.parseInt(str(filter, "offset")) : 0;
        int limit = filter.has("limit") ? Integer.parseInt(str(filter, "limit")) : 10;
        return dataList(contentType, views(contentType, items), offset, limit);
    }

    // ---------------------------------------------------------------- accounts

    synchronized JsonObject account(String id) {
        return accountView(row("accounts", id));
    }

    synchronized JsonObject updateAccount(String id, JsonObject changes) {
        JsonObject account = row("accounts", id);
        String username = str(changes, "username");
        if (username != null && !username.equals(str(account, "username"))
                && !rows("accounts", a -> username.equalsIgnoreCase(String.valueOf(str(a, "username")))).isEmpty()) {
            throw new Status(422, "The `account` instance is not valid. Details: `username` User already exists (value: \"" + username + "\").");
        }
        merge(account, changes, "firstName", "lastName", "username", "email", "password", "about", "birthday", "gender", "headerImage", "profilePicture");
        // A blank header (" ") resets the cover.
        if (account.has("headerImage")) account.addProperty("headerImage", str(account, "headerImage").trim());
        String picture = str(changes, "profilePicture");
        if (picture != null && !picture.trim().isEmpty()) account.add("images", images(picture));
        return accountView(account);
    }

    private String saveFile(String folder, Upload upload, String defaultExtension) {
        String name = upload.name == null ? "" : upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        if (!name.contains(".")) name = name + defaultExtension;
        String path = "files/" + folder + "/" + newId() + "-" + name;
        files.put(path, upload);
        return path;
    }

    synchronized JsonObject uploadProfilePicture(String userId, Upload file) {
        String path = saveFile("accounts", file, ".png");
        JsonObject account = row("accounts", userId);
        account.addProperty("profilePicture", path);
        account.add("images", images(path));
        JsonObject out = new JsonObject();
        out.addProperty("profilePicture", path);
        out.addProperty("message", "ok");
        return out;
    }

    synchronized JsonObject uploadCover(String userId, Upload file) {
        row("accounts", userId);
        JsonObject out = new JsonObject();
        out.addProperty("message", "ok");
        out.addProperty("cover", saveFile("accounts", file, ".png"));
        return out;
    }

    /** AccountStatsResponse: {"message": {"followers", "followings", "playlists", "uploads", "feeds"}}. */
    synchronized JsonObject stats(String id) {
        row("accounts", id);
        JsonObject stats = new JsonObject();
        stats.addProperty("followers", rows("follows", f -> id.equals(str(f, "followingId"))).size());
        stats.addProperty("followings", rows("follows", f -> id.equals(str(f, "followerId"))).size());
        stats.addProperty("playlists", rows("playlists", p -> id.equals(str(p, "accountId"))).size());
        stats.addProperty("uploads", rows("uploads", u -> id.equals(str(u, "accountId"))).size());
        stats.addProperty("feeds", rows("feeds", f -> id.equals(str(f, "accountId"))).size());
        JsonObject out = new JsonObject();
        out.add("message", stats);
        return out;
    }

    private boolean follows(String follower, String following) {
        return !rows("follows", f -> follower.equals(str(f, "followerId")) && following.equals(str(f, "followingId"))).isEmpty();
    }

    synchronized JsonElement isFollowing(String userId, String id) {
        row("accounts", id);
        if (!follows(userId, id)) throw new Status(404, "Not following");
        return null;
    }

    synchronized JsonElement follow(String userId, String id) {
        row("accounts", id);
        if (!follows(userId, id) && !userId.equals(id)) {
            JsonObject follow = new JsonObject();
            follow.addProperty("followerId", userId);
            follow.addProperty("followingId", id);
            follow.addProperty("createdAt", now());
            insert("follows", follow);
            notify(id, userId, "Account", userId, "started following you", null);
        }
        return null;
    }

    /** The followers (or followings) of an account, newest first, as a DataListModel of accounts. */
    synchronized JsonObject follows(String id, boolean followers, int offset, int limit) {
        row("accounts", id);
        List<JsonObject> links = rows("follows", f -> id.equals(str(f, followers ? "followingId" : "followerId")));
        links.sort(Comparator.comparing((JsonObject f) -> time(f, "createdAt")).reversed());
        List<JsonObject> accounts = links.stream().map(f -> accountView(row("accounts", str(f, followers ? "followerId" : "followingId")))).collect(Collectors.toList());
        return dataList("Account", accounts, offset, limit);
    }

    synchronized JsonElement unfollow(String userId, String id) {
        row("accounts", id);
        table("follows").values().removeIf(f -> userId.equals(str(f, "followerId")) && id.equals(str(f, "followingId")));
        return null;
    }

    /** Membership stays unpaid: package type "free" for everyone. */
    synchronized JsonObject membership(String id) {
        row("accounts", id);
        JsonObject out = new JsonObject();
        out.addProperty("accountId", id);
        out.addProperty("packageType", "free");
        return out;
    }

    /** AccountCurrentRoles: {"admin", "rolesName"}. */
    synchronized JsonObject roles(String id, String radioId) {
        row("accounts", id);
        row("radios", radioId);
        JsonObject out = new JsonObject();
        out.addProperty("admin", false);
        out.add("rolesName", new JsonArray());
        for (JsonObject role : rows("roles", r -> id.equals(str(r, "accountId")) && radioId.equals(str(r, "radioId")))) {
            out.addProperty("admin", bool(role, "admin"));
            out.add("rolesName", role.get("rolesName").deepCopy());
        }
        return out;
    }

    synchronized JsonElement setLocation(String id, JsonObject body) {
        row("accounts", id).add("location", body.get("location"));
        return null;
    }

    synchronized JsonArray suggestedContent() {
        JsonArray out = new JsonArray();
        for (JsonObject s : table("suggestedContent").values()) {
            JsonObject item = new JsonObject();
            String type = str(s, "contentType");
            item.addProperty("contentType", type);
            item.add("data", view(type, str(s, "contentId")));
            item.addProperty("autoplay", bool(s, "autoplay"));
            out.add(item);
        }
        return out;
    }

    // ---------------------------------------------------------------- notifications

    /**
     * A notification for {@code to} from {@code from} about a content item.
     */
    private void notify(String to, String from, String contentType, String contentId, String text, JsonObject data) {
        if (to == null || to.equals(from)) return;
        JsonObject sender = row("accounts", from);
        JsonObject n = new JsonObject();
        n.addProperty("accountId", to);
        n.addProperty("fromId", from);
        n.addProperty("contentType", contentType);
        n.addProperty("contentId", contentId);
        n.addProperty("read", false);
        n.addProperty("created", now());
        JsonObject message = new JsonObject();
        message.addProperty("title", "@" + str(sender, "username") + " " + text);
        message.addProperty("username", str(sender, "username"));
        if (data != null) message.add("data", data);
        n.add("message", message);
        insert("notifications", n);
    }

    private JsonObject notificationView(String viewer, JsonObject n) {
        JsonObject out = n.deepCopy();
        String fromId = str(n, "fromId");
        out.remove("fromId");
        JsonObject from = owner(fromId);
        from.addProperty("followed", follows(viewer, fromId));
        JsonArray fromList = new JsonArray();
        fromList.add(from);
        out.add("from", fromList);
        if ("Feed".equals(str(n, "contentType")) && table("feeds").containsKey(str(n, "contentId"))) {
            // The post's picture, else the picture of what it shares.
            JsonObject feed = feedView(viewer, table("feeds").get(str(n, "contentId")));
            JsonElement images = feed.get("images");
            for (int i = 1; i < FEED_CONTENT_KEYS.length && images == null; i += 2) {
                if (feed.has(FEED_CONTENT_KEYS[i])) images = feed.getAsJsonObject(FEED_CONTENT_KEYS[i]).get("images");
            }
            if (images != null) out.add("images", images);
        }
        return out;
    }

    synchronized JsonArray notifications(String userId, int offset, int limit) {
        List<JsonObject> mine = rows("notifications", n -> userId.equals(str(n, "accountId")));
        mine.sort(Comparator.comparing((JsonObject n) -> time(n, "created")).reversed());
        return array(page(mine, offset, limit).stream().map(n -> notificationView(userId, n)).collect(Collectors.toList()));
    }

    synchronized JsonElement readNotification(String userId, String id, String read) {
        JsonObject n = row("notifications", id);
        if (!userId.equals(str(n, "accountId"))) throw new Status(404, "Unknown \"notifications\" id \"" + id + "\".");
        n.addProperty("read", !"false".equals(read));
        return null;
    }

    synchronized JsonElement readAllNotifications(String userId) {
        rows("notifications", n -> userId.equals(str(n, "accountId"))).forEach(n -> n.addProperty("read", true));
        return null;
    }

    // ---------------------------------------------------------------- installations, reports

    synchronized JsonObject installationCheck(String userId, String deviceToken) {
        List<JsonObject> found = rows("installations", i -> String.valueOf(deviceToken).equals(str(i, "deviceToken")));
        JsonObject out = new JsonObject();
        out.addProperty("shouldAddInstallation", found.isEmpty());
        if (!found.isEmpty()) out.add("installation", found.get(0).deepCopy());
        return out;
    }

    synchronized JsonObject postInstallation(String userId, JsonObject body) {
        JsonObject installation = body.deepCopy();
        installation.remove("id");
        if (userId != null) installation.addProperty("userId", userId);
        installation.addProperty("createdAt", now());
        return insert("installations", installation).deepCopy();
    }

    synchronized JsonElement installationSession(String token, String deviceToken) {
        JsonObject session = token == null ? null : tokens.get(token);
        if (session == null) throw new Status(401, "Authorization Required");
        session.addProperty("deviceToken", deviceToken);
        // the device's pushes now go to the session's user
        for (JsonObject installation : rows("installations", i -> String.valueOf(deviceToken).equals(str(i, "deviceToken")))) {
            if (session.has("userId")) installation.add("userId", session.get("userId"));
            installation.addProperty("sessionAt", now());
        }
        return null;
    }

    synchronized JsonObject report(JsonObject body) {
        JsonObject report = body.deepCopy();
        report.addProperty("createdAt", now());
        insert("reports", report);
        return body;
    }

    // ---------------------------------------------------------------- favorites

    private String favoriteType(String segment) {
        String type = TYPE_OF_FAVORITES.get(segment);
        if (type == null) throw new Status(404, "Unknown favorites type " + segment);
        return type;
    }

    private List<JsonObject> favoriteRows(String userId, String type, String contentId) {
        return rows("favorites", f -> userId.equals(str(f, "accountId")) && type.equals(str(f, "contentType"))
                && (contentId == null || contentId.equals(str(f, "contentId"))));
    }

    synchronized JsonObject favorites(String userId, String segment, int offset, int limit) {
        String type = favoriteType(segment);
        List<JsonObject> favorites = favoriteRows(userId, type, null);
        favorites.sort(Comparator.comparing((JsonObject f) -> time(f, "createdAt")).reversed());
        List<JsonObject> items = favorites.stream().map(f -> view(type, str(f, "contentId"))).collect(Collectors.toList());
        return dataList(type, items, offset, limit);
    }

    synchronized JsonElement isFavorite(String userId, String segment, String id) {
        String type = favoriteType(segment);
        row(TABLE_OF_TYPE.get(type), id);
        if (favoriteRows(userId, type, id).isEmpty()) throw new Status(404, "Not a favorite");
        return null;
    }

    synchronized JsonElement setFavorite(String userId, String segment, String id, boolean add) {
        String type = favoriteType(segment);
        JsonObject item = row(TABLE_OF_TYPE.get(type), id);
        boolean present = !favoriteRows(userId, type, id).isEmpty();
        if (add && !present) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("accountId", userId);
            favorite.addProperty("contentType", type);
            favorite.addProperty("contentId", id);
            favorite.addProperty("createdAt", now());
            insert("favorites", favorite);
        } else if (!add && present) {
            table("favorites").values().removeIf(f -> userId.equals(str(f, "accountId")) && type.equals(str(f, "contentType")) && id.equals(str(f, "contentId")));
        }
        if (add != present && item.has("favoriteCount")) {
            item.addProperty("favoriteCount", Math.max(0, item.get("favoriteCount").getAsLong() + (add ? 1 : -1)));
        }
        return null;
    }

    // ---------------------------------------------------------------- radios

    synchronized JsonObject radio(String id) {
        return row("radios", id).deepCopy();
    }

    synchronized JsonObject radioContents(String radioId, int offset, int limit) {
        row("radios", radioId);
        List<JsonObject> items = rows("radioContents", c -> radioId.equals(str(c, "radioId")));
        items.sort(Comparator.comparing((JsonObject c) -> time(c, "createdAt")).reversed());
        return dataList("RadioContent", views("RadioContent", items), offset, limit);
    }

    synchronized JsonArray programs(String radioId) {
        row("radios", radioId);
        return array(rows("programs", p -> radioId.equals(str(p, "radioId"))));
    }

    synchronized JsonArray djs(String radioId) {
        row("radios", radioId);
        return array(rows("djs", d -> radioId.equals(str(d, "radioId"))));
    }

    synchronized JsonArray rundowns(String radioId) {
        row("radios", radioId);
        List<JsonObject> items = rows("rundowns", r -> radioId.equals(str(r, "radioId")));
        items.sort(Comparator.comparing((JsonObject r) -> time(r, "timestamp")).reversed());
        return array(items);
    }

    /**
     * Today's programs: the radio's programs whose "days" name today (or every day), the active
     * one being the program whose start_time..finish_time holds the current time.
     */
    synchronized JsonObject currentDayPrograms(String radioId) {
        row("radios", radioId);
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Jakarta"));
        String today = String.valueOf(now.getDayOfWeek().getValue());
        String clock = now.toLocalTime().toString().substring(0, 5);
        List<JsonObject> today2 = rows("programs", p -> radioId.equals(str(p, "radioId"))
                && (str(p, "days") == null || str(p, "days").isEmpty() || Arrays.asList(str(p, "days").split(",")).contains(today)));
        today2.sort(Comparator.comparing((JsonObject p) -> String.valueOf(str(p, "start_time"))));
        int active = -1;
        JsonArray programs = new JsonArray();
        for (int i = 0; i < today2.size(); i++) {
            JsonObject p = today2.get(i);
            JsonObject program = new JsonObject();
            program.add("name", p.get("name"));
            program.add("description", p.get("description"));
            program.add("cover", p.get("cover"));
            program.add("start_time", p.get("start_time"));
            program.add("finish_time", p.get("finish_time"));
            programs.add(program);
            if (clock.compareTo(String.valueOf(str(p, "start_time"))) >= 0 && clock.compareTo(String.valueOf(str(p, "finish_time"))) < 0) active = i;
        }
        JsonObject out = new JsonObject();
        out.addProperty("activeIndex", active);
        out.add("programs", programs);
        return out;
    }

    synchronized JsonArray requests(String radioId) {
        row("radios", radioId);
        List<JsonObject> items = rows("requests", r -> radioId.equals(str(r, "radioId")));
        items.sort(Comparator.comparing((JsonObject r) -> time(r, "createdAt")).reversed());
        return array(items);
    }

    /** A song request: stored, and listed by crawlrequests. */
    synchronized JsonElement sendRequest(String userId, String radioId, JsonObject body) {
        row("radios", radioId);
        JsonObject account = row("accounts", userId);
        JsonObject request = new JsonObject();
        request.addProperty("radioId", radioId);
        request.addProperty("content", str(body, "message"));
        request.addProperty("sender", str(account, "firstName") + " " + str(account, "lastName"));
        request.addProperty("image", str(account, "profilePicture"));
        request.addProperty("createdAt", now());
        insert("requests", request);
        return null;
    }

    // ---------------------------------------------------------------- radio chat (REST side)

    /** ChatList: {"dataList": [messages newest first]}, older than ts when given. */
    private JsonObject chatList(List<JsonObject> messages, int limit, String ts) {
        Instant before = ts == null || ts.isEmpty() ? null : Instant.parse(ts);
        List<JsonObject> items = messages.stream().filter(m -> before == null || time(m, "d").isBefore(before))
                .sorted(Comparator.comparing((JsonObject m) -> time(m, "d")).reversed()).collect(Collectors.toList());
        JsonObject out = new JsonObject();
        out.add("dataList", array(page(items, 0, limit).stream().map(this::messageView).collect(Collectors.toList())));
        return out;
    }

    /** MessageChatObject: one-letter keys, as the socket sends it. */
    private JsonObject messageView(JsonObject m) {
        JsonObject out = m.deepCopy();
        out.remove("roomId");
        return out;
    }

    synchronized JsonObject radioMessages(String radioId, int limit, String ts) {
        row("radios", radioId);
        return chatList(rows("chatMessages", m -> radioId.equals(str(m, "radioId"))), limit, ts);
    }

    /** Stores a live chat message of an account (or an announcement when userId is null). */
    synchronized JsonObject addRadioMessage(String radioId, String userId, String text, String key, String type) {
        if ("off".equals(str(row("radios", radioId), "enableChat"))) throw new Status(403, "Chat is off");
        JsonObject m = new JsonObject();
        m.addProperty("radioId", radioId);
        m.addProperty("m", text);
        m.addProperty("t", type);
        m.addProperty("d", now());
        m.addProperty("k", key);
        if (userId != null) {
            JsonObject account = row("accounts", userId);
            m.addProperty("aId", userId);
            m.addProperty("n", (String.valueOf(str(account, "firstName")) + " " + String.valueOf(str(account, "lastName"))).trim());
            m.addProperty("u", str(account, "username"));
            m.addProperty("i", String.valueOf(str(account, "profilePicture")));
            m.add("l", labels(userId, radioId));
            m.add("e", mentions(text));
            JsonObject data = new JsonObject();
            data.addProperty("roomId", radioId);
            data.addProperty("roomType", "Radio");
            for (JsonElement mention : m.getAsJsonObject("e").getAsJsonArray("m")) {
                notify(str(mention.getAsJsonObject(), "id"), userId, "Chat", radioId, "mentioned you in " + str(row("radios", radioId), "name"), data);
            }
        } else {
            m.addProperty("n", str(row("radios", radioId), "name"));
            m.addProperty("u", "");
            m.addProperty("i", "");
            m.add("l", new JsonArray());
        }
        insert("chatMessages", m);
        return messageView(m);
    }

    /** The radio's newest announcement (a message of type "ann"), or null. */
    synchronized JsonObject lastAnnouncement(String radioId) {
        return rows("chatMessages", m -> radioId.equals(str(m, "radioId")) && "ann".equals(str(m, "t"))).stream()
                .max(Comparator.comparing((JsonObject m) -> time(m, "d"))).map(this::messageView).orElse(null);
    }

    /** Badges from the account's roles on the radio. */
    private JsonArray labels(String userId, String radioId) {
        JsonArray labels = new JsonArray();
        for (JsonObject role : rows("roles", r -> userId.equals(str(r, "accountId")) && radioId.equals(str(r, "radioId")))) {
            for (JsonElement name : role.getAsJsonArray("rolesName")) {
                JsonObject label = new JsonObject();
                label.addProperty("t", name.getAsString());
                label.addProperty("b", "blue");
                label.addProperty("f", "white");
                labels.add(label);
            }
        }
        return labels;
    }

    /** "@username" mentions of known accounts: {"m": [{"id", "ix": [start, end], "u"}]}. */
    private JsonObject mentions(String text) {
        JsonArray list = new JsonArray();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("@([A-Za-z0-9_]+)").matcher(String.valueOf(text));
        while (matcher.find()) {
            String username = matcher.group(1);
            for (JsonObject account : rows("accounts", a -> username.equals(str(a, "username")))) {
                JsonObject mention = new JsonObject();
                mention.addProperty("id", str(account, "id"));
                JsonArray ix = new JsonArray();
                ix.add(matcher.start());
                ix.add(matcher.end() - 1);
                mention.add("ix", ix);
                mention.addProperty("u", username);
                list.add(mention);
            }
        }
        JsonObject e = new JsonObject();
        e.add("m", list);
        return e;
    }

    synchronized JsonObject pinned(String radioId) {
        row("radios", radioId);
        String messageId = pinnedByRadio.get(radioId);
        if (messageId == null) throw new Status(404, "No pinned message");
        return messageView(row("chatMessages", messageId));
    }

    synchronized boolean hasPinned(String radioId) {
        return pinnedByRadio.containsKey(radioId);
    }

    private void requireEditor(String userId, String radioId) {
        JsonObject roles = roles(userId, radioId);
        boolean editor = roles.get("admin").getAsBoolean();
        for (JsonElement name : roles.getAsJsonArray("rolesName")) editor |= name.getAsString().equals("radioadmin");
        if (!editor) throw new Status(401, "Authorization Required");
    }

    synchronized JsonObject pin(String userId, String radioId, String messageId) {
        requireEditor(userId, radioId);
        JsonObject m = row("chatMessages", messageId);
        if (!radioId.equals(str(m, "radioId"))) throw new Status(404, "Unknown \"chatMessages\" id \"" + messageId + "\".");
        pinnedByRadio.put(radioId, messageId);
        return messageView(m);
    }

    synchronized JsonObject unpin(String userId, String radioId) {
        requireEditor(userId, radioId);
        row("radios", radioId);
        if (pinnedByRadio.remove(radioId) == null) throw new Status(404, "No pinned message");
        return null;
    }

    synchronized String deleteRadioMessage(String userId, String radioId, String messageId) {
        requireEditor(userId, radioId);
        JsonObject m = row("chatMessages", messageId);
        if (!radioId.equals(str(m, "radioId"))) throw new Status(404, "Unknown \"chatMessages\" id \"" + messageId + "\".");
        table("chatMessages").remove(messageId);
        pinnedByRadio.remove(radioId, messageId);
        return messageId;
    }

    /** The accounts in the radio's live chat, filtered by name or username. */
    synchronized JsonArray participants(String radioId, String q) {
        row("radios", radioId);
        String query = q == null ? "" : q.toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        for (String id : chatMembers.getOrDefault(radioId, Collections.emptySet())) {
            JsonObject account = row("accounts", id);
            String text = (str(account, "username") + " " + str(account, "firstName") + " " + str(account, "lastName")).toLowerCase();
            if (text.contains(query)) out.add(accountView(account));
        }
        return array(out);
    }

    synchronized void joinChat(String radioId, String userId, boolean join) {
        Set<String> members = chatMembers.computeIfAbsent(radioId, k -> new HashSet<>());
        if (join) members.add(userId);
        else members.remove(userId);
    }

    synchronized int chatCount(String radioId) {
        return chatMembers.getOrDefault(radioId, Collections.emptySet()).size();
    }

    // ---------------------------------------------------------------- direct messages

    private JsonObject roomOf(String userId, String roomId) {
        JsonObject room = row("directRooms", roomId);
        if (!members(room).contains(userId)) throw new Status(404, "Unknown \"directRooms\" id \"" + roomId + "\".");
        return room;
    }

    private static List<String> members(JsonObject room) {
        List<String> ids = new ArrayList<>();
        room.getAsJsonArray("participants").forEach(id -> ids.add(id.getAsString()));
        return ids;
    }

    /** The two-person room of userId and targetId; created when {@code create}. */
    synchronized JsonObject roomWith(String userId, String targetId, boolean create) {
        row("accounts", targetId);
        for (JsonObject room : table("directRooms").values()) {
            List<String> ids = members(room);
            if (ids.size() == 2 && ids.contains(userId) && ids.contains(targetId)) return room;
        }
        if (!create) return null;
        JsonObject room = new JsonObject();
        JsonArray participants = new JsonArray();
        participants.add(userId);
        participants.add(targetId);
        room.add("participants", participants);
        room.addProperty("createdAt", now());
        return insert("directRooms", room);
    }

    synchronized String roomId(String userId, String id, boolean isRoom) {
        return isRoom ? str(roomOf(userId, id), "id") : str(roomWith(userId, id, true), "id");
    }

    synchronized List<String> roomMembers(String roomId) {
        return members(row("directRooms", roomId));
    }

    synchronized JsonObject roomMessages(String userId, String roomId, int limit, String ts) {
        roomOf(userId, roomId);
        return chatList(rows("directMessages", m -> roomId.equals(str(m, "roomId"))), limit, ts);
    }

    synchronized JsonObject targetMessages(String userId, String targetId, int limit, String ts) {
        JsonObject room = roomWith(userId, targetId, false);
        String roomId = room == null ? "" : str(room, "id");
        return chatList(rows("directMessages", m -> roomId.equals(str(m, "roomId"))), limit, ts);
    }

    synchronized JsonObject addDirectMessage(String roomId, String userId, String text, String key) {
        JsonObject room = roomOf(userId, roomId);
        JsonObject account = row("accounts", userId);
        JsonObject m = new JsonObject();
        m.addProperty("roomId", roomId);
        m.addProperty("m", text);
        m.addProperty("t", "cht");
        m.addProperty("d", now());
        m.addProperty("k", key);
        m.addProperty("aId", userId);
        m.addProperty("n", (String.valueOf(str(account, "firstName")) + " " + String.valueOf(str(account, "lastName"))).trim());
        m.addProperty("u", str(account, "username"));
        m.addProperty("i", String.valueOf(str(account, "profilePicture")));
        m.add("l", new JsonArray());
        insert("directMessages", m);
        room.addProperty("lastMessageId", str(m, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("roomId", roomId);
        data.addProperty("roomType", "direct");
        for (String member : members(room)) notify(member, userId, "Chat", roomId, "sent you a message", data);
        return messageView(m);
    }

    /** ChatRoom: {"roomId", "lastMessage", "dynamicName": {"name"}, "dynamicImages", "d"}, named after the other person. */
    private JsonObject roomView(String userId, JsonObject room) {
        String other = members(room).stream().filter(id -> !id.equals(userId)).findFirst().orElse(userId);
        JsonObject account = row("accounts", other);
        JsonObject out = new JsonObject();
        out.addProperty("id", str(room, "id"));
        out.addProperty("roomId", str(room, "id"));
        JsonObject name = new JsonObject();
        name.addProperty("name", (String.valueOf(str(account, "firstName")) + " " + String.valueOf(str(account, "lastName"))).trim());
        out.add("dynamicName", name);
        out.add("dynamicImages", account.has("images") ? account.get("images").deepCopy() : images(""));
        JsonObject last = table("directMessages").get(str(room, "lastMessageId"));
        out.add("lastMessage", last == null ? new JsonObject() : messageView(last));
        out.addProperty("d", last == null ? str(room, "createdAt") : str(last, "d"));
        return out;
    }

    synchronized JsonObject rooms(String userId, int offset, int limit) {
        List<JsonObject> mine = rows("directRooms", r -> members(r).contains(userId) && r.has("lastMessageId"));
        List<JsonObject> items = mine.stream().map(r -> roomView(userId, r))
                .sorted(Comparator.comparing((JsonObject r) -> time(r, "d")).reversed()).collect(Collectors.toList());
        return dataList("ChatRoom", items, offset, limit);
    }

    // ---------------------------------------------------------------- music, albums, artists, search, mix, ads

    /** GetContentByIdService: ?id=a,b,c gives those items (unknown ids left out). */
    synchronized JsonArray byIds(String table, String ids) {
        String type = TABLE_OF_TYPE.entrySet().stream().filter(e -> e.getValue().equals(table)).findFirst().get().getKey();
        List<JsonObject> out = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            if (table(table).containsKey(id.trim())) out.add(view(type, id.trim()));
        }
        return array(out);
    }

    synchronized JsonObject album(String id) {
        return albumView(row("albums", id));
    }

    synchronized JsonObject albumMusics(String id, int offset, int limit) {
        row("albums", id);
        List<JsonObject> items = rows("musics", m -> id.equals(str(m, "albumId")));
        items.sort(Comparator.comparing((JsonObject m) -> m.has("track") ? m.get("track").getAsInt() : 0));
        return dataList("Music", views("Music", items), offset, limit);
    }

    /** Albums sharing an artist or the genre with the album. */
    synchronized JsonObject similarAlbums(String id) {
        JsonObject album = row("albums", id);
        List<JsonObject> items = rows("albums", a -> !id.equals(str(a, "id"))
                && (String.valueOf(str(a, "genre")).equals(str(album, "genre")) || !Collections.disjoint(ids(a, "artistIds"), ids(album, "artistIds"))));
        return dataList("Album", views("Album", items), 0, 0);
    }

    synchronized JsonObject artist(String id) {
        return row("artists", id).deepCopy();
    }

    synchronized JsonObject artistMusics(String id, int offset, int limit) {
        row("artists", id);
        List<JsonObject> items = rows("musics", m -> m.getAsJsonArray("artistIds").contains(new JsonPrimitive(id)));
        items.sort(Comparator.comparing((JsonObject m) -> m.get("playCount").getAsLong()).reversed());
        return dataList("Music", views("Music", items), offset, limit);
    }

    synchronized JsonObject artistAlbums(String id, int offset, int limit) {
        row("artists", id);
        List<JsonObject> items = rows("albums", a -> a.getAsJsonArray("artistIds").contains(new JsonPrimitive(id)));
        return dataList("Album", views("Album", items), offset, limit);
    }

    /** Musics of the same genre or artist as the music, as playlist entries (PlaylistsContentsResponse). */
    synchronized JsonArray mix(String id) {
        JsonObject music = row("musics", id);
        List<JsonObject> items = rows("musics", m -> !id.equals(str(m, "id")) && (String.valueOf(str(m, "genre")).equals(str(music, "genre"))
                || !Collections.disjoint(ids(m, "artistIds"), ids(music, "artistIds"))));
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonObject m : items) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", "mix-" + id + "-" + str(m, "id"));
            entry.addProperty("contentId", str(m, "id"));
            entry.addProperty("contentType", "Music");
            entry.addProperty("order", order++);
            entry.add("music", music(m));
            out.add(entry);
        }
        return out;
    }

    private static String searchText(JsonObject obj) {
        return (str(obj, "name") + " " + str(obj, "username") + " " + str(obj, "firstName") + " " + str(obj, "lastName")).toLowerCase();
    }

    /**
     * Without a type: a "Top" entry holding the best match (when a name equals or starts with the
     * query), then one entry per content type with all its matches. With a type: one page of it.
     */
    synchronized JsonArray search(String query, String type, int offset, int limit) {
        String q = String.valueOf(query).toLowerCase().trim();
        JsonArray out = new JsonArray();
        if (type != null && !type.isEmpty()) {
            String contentType = TABLE_OF_TYPE.keySet().stream().filter(t -> t.equalsIgnoreCase(type)).findFirst().orElse(null);
            if (contentType == null) throw new Status(422, "Unknown type " + type);
            List<JsonObject> matches = views(contentType, searchRows(contentType, q));
            out.add(dataList(contentType, matches, offset, limit));
            return out;
        }
        JsonObject top = null;
        String topType = null;
        List<JsonObject> sections = new ArrayList<>();
        for (String contentType : Arrays.asList("Radio", "Music", "Artist", "Album", "Playlist", "Account", "Upload", "RadioContent")) {
            List<JsonObject> matches = searchRows(contentType, q);
            if (matches.isEmpty()) continue;
            for (JsonObject m : matches) {
                String name = String.valueOf(str(m, contentType.equals("Account") ? "username" : "name")).toLowerCase();
                if (top == null && name.startsWith(q) || name.equals(q) && (top == null || !String.valueOf(str(top, "name")).equalsIgnoreCase(q))) {
                    top = m;
                    topType = contentType;
                }
            }
            sections.add(dataList(contentType, views(contentType, matches), 0, 0));
        }
        if (top != null) {
            JsonObject topEntry = new JsonObject();
            topEntry.addProperty("contentType", "Top");
            topEntry.add("topResult", dataList(topType, Collections.singletonList(view(topType, top)), 0, 0));
            out.add(topEntry);
        }
        sections.forEach(out::add);
        return out;
    }

    private List<JsonObject> searchRows(String contentType, String q) {
        return rows(TABLE_OF_TYPE.get(contentType), r -> !q.isEmpty() && searchText(r).contains(q) && !bool(r, "isPrivate") && !bool(r, "guest"));
    }

    synchronized JsonArray ads(String zoneId) {
        return array(rows("ads", a -> zoneId.equals(str(a, "zoneId"))).stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- feeds, likes, comments

    private static final String[] FEED_CONTENT_KEYS = {"Music", "music", "Artist", "artist", "Album", "album", "Radio", "radio",
            "RadioContent", "radioContent", "Upload", "upload", "Playlist", "playlist", "Account", "account"};

    private JsonObject feedView(String viewer, JsonObject feed) {
        JsonObject out = feed.deepCopy();
        String id = str(feed, "id");
        out.add("owner", owner(str(feed, "accountId")));
        String type = str(feed, "contentType");
        for (int i = 0; i < FEED_CONTENT_KEYS.length; i += 2) {
            if (FEED_CONTENT_KEYS[i].equalsIgnoreCase(type) && table(TABLE_OF_TYPE.get(FEED_CONTENT_KEYS[i])).containsKey(str(feed, "feedContentId"))) {
                out.add(FEED_CONTENT_KEYS[i + 1], view(FEED_CONTENT_KEYS[i], str(feed, "feedContentId")));
            }
        }
        out.addProperty("likesCount", rows("likes", l -> id.equals(str(l, "feedId"))).size());
        out.addProperty("liked", viewer != null && !rows("likes", l -> id.equals(str(l, "feedId")) && viewer.equals(str(l, "accountId"))).isEmpty());
        List<JsonObject> comments = rows("comments", c -> id.equals(str(c, "feedId")));
        out.addProperty("commentsCount", comments.size());
        comments.sort(Comparator.comparing((JsonObject c) -> time(c, "createdAt")).reversed());
        out.add("commentPreview", array(page(comments, 0, 2).stream().map(this::commentView).collect(Collectors.toList())));
        return out;
    }

    private JsonObject commentView(JsonObject comment) {
        JsonObject out = comment.deepCopy();
        out.add("account", accountView(row("accounts", str(comment, "accountId"))));
        return out;
    }

    private List<JsonObject> feedPage(String viewer, Predicate<JsonObject> filter, String timestamp) {
        Instant before = timestamp == null || timestamp.isEmpty() ? null : Instant.parse(timestamp);
        List<JsonObject> items = rows("feeds", f -> filter.test(f) && (before == null || time(f, "createdAt").isBefore(before))
                && (!bool(f, "isPrivate") || str(f, "accountId").equals(viewer)));
        items.sort(Comparator.comparing((JsonObject f) -> time(f, "createdAt")).reversed());
        return page(items, 0, 10).stream().map(f -> feedView(viewer, f)).collect(Collectors.toList());
    }

    /** The posts of the viewer and of the accounts the viewer follows, newest first, 10 a page. */
    synchronized JsonArray timeline(String viewer, String timestamp) {
        return array(feedPage(viewer, f -> viewer.equals(str(f, "accountId")) || follows(viewer, str(f, "accountId")), timestamp));
    }

    synchronized JsonArray userTimeline(String viewer, String accountId, String timestamp) {
        row("accounts", accountId);
        return array(feedPage(viewer, f -> accountId.equals(str(f, "accountId")), timestamp));
    }

    synchronized JsonObject feed(String viewer, String id) {
        JsonObject feed = row("feeds", id);
        if (bool(feed, "isPrivate") && !str(feed, "accountId").equals(viewer)) throw new Status(404, "Unknown \"feeds\" id \"" + id + "\".");
        return feedView(viewer, feed);
    }

    private JsonObject ownFeed(String userId, String id) {
        JsonObject feed = row("feeds", id);
        if (!userId.equals(str(feed, "accountId"))) throw new Status(401, "Authorization Required");
        return feed;
    }

    private static void setFeedImage(JsonObject feed, String image) {
        if (image != null && !image.trim().isEmpty()) {
            feed.addProperty("image", image.trim());
            feed.add("images", images(image.trim()));
        }
    }

    synchronized JsonObject postFeed(String userId, JsonObject body) {
        String type = str(body, "contentType");
        String table = TABLE_OF_TYPE.get(type == null ? "" : TABLE_OF_TYPE.keySet().stream().filter(t -> t.equalsIgnoreCase(type)).findFirst().orElse(""));
        if (table == null) throw new Status(422, "Unknown contentType " + type);
        row(table, str(body, "feedContentId"));
        JsonObject feed = new JsonObject();
        feed.addProperty("accountId", userId);
        merge(feed, body, "contentType", "feedContentId", "caption", "reason", "isPrivate");
        if (!feed.has("isPrivate")) feed.addProperty("isPrivate", false);
        setFeedImage(feed, str(body, "image"));
        feed.addProperty("createdAt", now());
        insert("feeds", feed);
        return feedView(userId, feed);
    }

    synchronized JsonObject editFeed(String userId, String id, JsonObject body) {
        JsonObject feed = ownFeed(userId, id);
        merge(feed, body, "caption", "isPrivate");
        setFeedImage(feed, str(body, "image"));
        feed.addProperty("updatedAt", now());
        return feedView(userId, feed);
    }

    synchronized JsonElement deleteFeed(String userId, String id) {
        ownFeed(userId, id);
        table("feeds").remove(id);
        table("likes").values().removeIf(l -> id.equals(str(l, "feedId")));
        table("comments").values().removeIf(c -> id.equals(str(c, "feedId")));
        return null;
    }

    synchronized JsonObject uploadImage(String userId, String folder, Upload file) {
        JsonObject out = new JsonObject();
        out.addProperty("image", saveFile(folder, file, ".png"));
        return out;
    }

    /** Like: {"id" (like id), "feedId", "accountId", "count"}. */
    synchronized JsonObject like(String userId, String feedId) {
        JsonObject feed = row("feeds", feedId);
        List<JsonObject> mine = rows("likes", l -> feedId.equals(str(l, "feedId")) && userId.equals(str(l, "accountId")));
        JsonObject like = mine.isEmpty() ? null : mine.get(0);
        if (like == null) {
            like = new JsonObject();
            like.addProperty("feedId", feedId);
            like.addProperty("accountId", userId);
            like.addProperty("createdAt", now());
            insert("likes", like);
            notify(str(feed, "accountId"), userId, "Feed", feedId, "liked your post", null);
        }
        JsonObject out = like.deepCopy();
        out.addProperty("count", rows("likes", l -> feedId.equals(str(l, "feedId"))).size());
        return out;
    }

    synchronized JsonObject unlike(String userId, String feedId) {
        row("feeds", feedId);
        table("likes").values().removeIf(l -> feedId.equals(str(l, "feedId")) && userId.equals(str(l, "accountId")));
        JsonObject out = new JsonObject();
        out.addProperty("count", rows("likes", l -> feedId.equals(str(l, "feedId"))).size());
        return out;
    }

    /** Like (the liker): {"id" (the account id), "firstName", "lastName", "profilePicture"}. */
    synchronized JsonArray likes(String feedId, int offset, int limit) {
        row("feeds", feedId);
        List<JsonObject> likes = rows("likes", l -> feedId.equals(str(l, "feedId")));
        likes.sort(Comparator.comparing((JsonObject l) -> time(l, "createdAt")).reversed());
        return array(page(likes, offset, limit).stream().map(l -> owner(str(l, "accountId"))).collect(Collectors.toList()));
    }

    /** NewComment: {"id", "content", "isEdited", "createdAt", "updatedAt", "feedId", "accountId", "account"}, oldest first. */
    synchronized JsonArray comments(String feedId, int offset, int take) {
        row("feeds", feedId);
        List<JsonObject> comments = rows("comments", c -> feedId.equals(str(c, "feedId")));
        comments.sort(Comparator.comparing((JsonObject c) -> time(c, "createdAt")).reversed());
        return array(page(comments, offset, take).stream().map(this::commentView).collect(Collectors.toList()));
    }

    synchronized JsonObject postComment(String userId, String feedId, JsonObject body) {
        JsonObject feed = row("feeds", feedId);
        JsonObject comment = new JsonObject();
        comment.addProperty("feedId", feedId);
        comment.addProperty("accountId", userId);
        comment.addProperty("content", str(body, "content"));
        comment.addProperty("isEdited", false);
        comment.addProperty("createdAt", now());
        comment.addProperty("updatedAt", now());
        insert("comments", comment);
        notify(str(feed, "accountId"), userId, "Feed", feedId, "commented on your post", null);
        return commentView(comment);
    }

    private JsonObject ownComment(String userId, String id) {
        JsonObject comment = row("comments", id);
        if (!userId.equals(str(comment, "accountId"))) throw new Status(401, "Authorization Required");
        return comment;
    }

    synchronized JsonObject editComment(String userId, String id, JsonObject body) {
        JsonObject comment = ownComment(userId, id);
        comment.addProperty("content", str(body, "content"));
        comment.addProperty("isEdited", true);
        comment.addProperty("updatedAt", now());
        JsonObject out = comment.deepCopy();
        out.addProperty("count", rows("comments", c -> str(comment, "feedId").equals(str(c, "feedId"))).size());
        return out;
    }

    synchronized JsonObject deleteComment(String userId, String id) {
        JsonObject comment = ownComment(userId, id);
        table("comments").remove(id);
        JsonObject out = new JsonObject();
        out.addProperty("count", rows("comments", c -> str(comment, "feedId").equals(str(c, "feedId"))).size());
        return out;
    }

    // ---------------------------------------------------------------- playlists

    synchronized JsonObject playlist(String id) {
        return playlistView(row("playlists", id));
    }

    /** An account's playlists, newest first; private ones only for the account itself. */
    synchronized JsonObject userPlaylists(String viewer, String accountId, int offset, int limit) {
        row("accounts", accountId);
        List<JsonObject> items = rows("playlists", p -> accountId.equals(str(p, "accountId")) && (!bool(p, "isPrivate") || accountId.equals(viewer)));
        items.sort(Comparator.comparing((JsonObject p) -> time(p, "createdAt")).reversed());
        return dataList("Playlist", views("Playlist", items), offset, limit);
    }

    /** An account's uploads, newest first; private ones only for the account itself. */
    synchronized JsonObject userUploads(String viewer, String accountId, int offset, int limit) {
        row("accounts", accountId);
        List<JsonObject> items = rows("uploads", u -> accountId.equals(str(u, "accountId")) && (!bool(u, "isPrivate") || accountId.equals(viewer)));
        items.sort(Comparator.comparing((JsonObject u) -> time(u, "createdAt")).reversed());
        return dataList("Upload", views("Upload", items), offset, limit);
    }

    private JsonObject ownPlaylist(String userId, String id) {
        JsonObject playlist = row("playlists", id);
        if (!userId.equals(str(playlist, "accountId"))) throw new Status(401, "Authorization Required");
        return playlist;
    }

    private static void setPlaylistImage(JsonObject playlist, String image) {
        if (image != null && !image.trim().isEmpty()) {
            playlist.addProperty("image", image.trim());
            playlist.add("images", images(image.trim()));
        }
    }

    synchronized JsonObject createPlaylist(String userId, JsonObject body) {
        if (str(body, "name") == null || str(body, "name").trim().isEmpty()) throw new Status(422, "name is required");
        JsonObject playlist = new JsonObject();
        playlist.addProperty("accountId", userId);
        playlist.addProperty("kind", "playlist");
        merge(playlist, body, "name", "caption", "isPrivate");
        if (!playlist.has("isPrivate")) playlist.addProperty("isPrivate", false);
        setPlaylistImage(playlist, str(body, "image"));
        playlist.addProperty("playCount", 0);
        playlist.addProperty("favoriteCount", 0);
        playlist.addProperty("createdAt", now());
        playlist.addProperty("updatedAt", now());
        insert("playlists", playlist);
        return playlistView(playlist);
    }

    synchronized JsonObject editPlaylist(String userId, String id, JsonObject body) {
        JsonObject playlist = ownPlaylist(userId, id);
        merge(playlist, body, "name", "caption", "isPrivate");
        setPlaylistImage(playlist, str(body, "image"));
        playlist.addProperty("updatedAt", now());
        return playlistView(playlist);
    }

    synchronized JsonElement deletePlaylist(String userId, String id) {
        ownPlaylist(userId, id);
        table("playlists").remove(id);
        table("playlistContents").values().removeIf(c -> id.equals(str(c, "playlistId")));
        return null;
    }

    /** The type of a content id: the one table (music, radio content, upload) that holds it, as ids are unique across kinds. */
    private String contentTypeOf(String contentId) {
        for (String type : new String[]{"Music", "RadioContent", "Upload"}) {
            if (table(TABLE_OF_TYPE.get(type)).containsKey(contentId)) return type;
        }
        throw new Status(404, "Unknown content id \"" + contentId + "\".");
    }

    private JsonObject newEntry(String playlistId, String contentId, int order) {
        JsonObject entry = new JsonObject();
        entry.addProperty("playlistId", playlistId);
        entry.addProperty("contentId", contentId);
        entry.addProperty("contentType", contentTypeOf(contentId));
        entry.addProperty("order", order);
        entry.addProperty("createdAt", now());
        return entry;
    }

    private List<JsonObject> entries(String playlistId) {
        List<JsonObject> entries = rows("playlistContents", c -> playlistId.equals(str(c, "playlistId")));
        entries.sort(Comparator.comparing((JsonObject c) -> c.get("order").getAsInt()));
        return entries;
    }

    /** PlaylistsContentsResponse: the entry with its item under "music", "radioContent" or "upload". */
    private JsonObject entryView(JsonObject entry) {
        JsonObject out = entry.deepCopy();
        String type = str(entry, "contentType");
        String key = type.equals("Music") ? "music" : type.equals("Upload") ? "upload" : "radioContent";
        out.add(key, view(type, str(entry, "contentId")));
        return out;
    }

    /** Pages by offset and take; take 0 asks for no entries (unlike a limit of 0 elsewhere). */
    synchronized JsonArray playlistContents(String id, int offset, int take) {
        row("playlists", id);
        if (take <= 0) return new JsonArray();
        return array(page(entries(id), offset, take).stream().map(this::entryView).collect(Collectors.toList()));
    }

    /**
     * Replaces the order and contents: upsertContent lists every entry in its new order, each either
     * an existing entry ("id") or a new content ("contentId"); deleteContent names entries to drop.
     */
    synchronized JsonElement upsertPlaylist(String userId, String id, JsonObject body) {
        ownPlaylist(userId, id);
        if (body.has("deleteContent") && body.get("deleteContent").isJsonArray()) {
            for (JsonElement entryId : body.getAsJsonArray("deleteContent")) {
                JsonObject entry = table("playlistContents").get(entryId.getAsString());
                if (entry != null && id.equals(str(entry, "playlistId"))) table("playlistContents").remove(entryId.getAsString());
            }
        }
        if (body.has("upsertContent") && body.get("upsertContent").isJsonArray()) {
            Set<String> kept = new HashSet<>();
            int order = 0;
            for (JsonElement element : body.getAsJsonArray("upsertContent")) {
                JsonObject item = element.getAsJsonObject();
                String entryId = str(item, "id");
                JsonObject entry = entryId == null ? null : table("playlistContents").get(entryId);
                if (entry == null || !id.equals(str(entry, "playlistId"))) {
                    entry = insert("playlistContents", newEntry(id, str(item, "contentId"), order));
                }
                entry.addProperty("order", order++);
                kept.add(str(entry, "id"));
            }
            table("playlistContents").values().removeIf(c -> id.equals(str(c, "playlistId")) && !kept.contains(str(c, "id")));
        }
        row("playlists", id).addProperty("updatedAt", now());
        return null;
    }

    synchronized JsonObject addPlaylistContents(String userId, String id, JsonObject body) {
        JsonObject playlist = ownPlaylist(userId, id);
        int order = entries(id).size();
        for (JsonElement contentId : body.getAsJsonArray("contents")) {
            insert("playlistContents", newEntry(id, contentId.getAsString(), order++));
        }
        playlist.addProperty("updatedAt", now());
        return playlistView(playlist);
    }

    synchronized JsonElement deletePlaylistContent(String userId, String entryId) {
        JsonObject entry = row("playlistContents", entryId);
        ownPlaylist(userId, str(entry, "playlistId"));
        table("playlistContents").remove(entryId);
        return null;
    }

    // ---------------------------------------------------------------- uploads

    synchronized JsonObject uploadAudio(String userId, Upload file) {
        String type = file.contentType == null || file.contentType.startsWith("application/") ? "audio/mpeg" : file.contentType;
        String path = saveFile("uploads", new Upload(file.name, type, file.bytes), ".mp3");
        JsonObject out = new JsonObject();
        out.addProperty("audio", path);
        return out;
    }

    synchronized JsonObject uploadCoverArt(String userId, Upload file) {
        JsonObject out = new JsonObject();
        out.addProperty("coverArt", saveFile("uploads", file, ".png"));
        return out;
    }

    /** A new upload; its audio must be a file uploaded before. */
    synchronized JsonObject createUpload(String userId, JsonObject body) {
        String audio = str(body, "audio");
        if (audio == null || !files.containsKey(audio)) throw new Status(422, "audio must be an uploaded file");
        JsonObject upload = new JsonObject();
        upload.addProperty("accountId", userId);
        merge(upload, body, "name", "caption", "isPrivate", "audio", "coverArt");
        if (!upload.has("isPrivate")) upload.addProperty("isPrivate", false);
        String cover = str(body, "coverArt");
        if (cover != null && !cover.isEmpty()) upload.add("images", images(cover));
        upload.addProperty("duration", 0);
        upload.addProperty("playCount", 0);
        upload.addProperty("favoriteCount", 0);
        upload.addProperty("createdAt", now());
        upload.addProperty("updatedAt", now());
        insert("uploads", upload);
        return uploadView(upload);
    }
}
