// Stand-in for the app's API server (the service's own server can't be had here): a small working
// replacement on 127.0.0.1 that answers the paths of the app's Retrofit interfaces
// (apiclient/services/*) from the in-memory Store, serves the image and audio bytes behind /api/files/,
// and starts the socket.io part (ChatSockets) on the next port.
package com.beldetia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * In a test: {@code ApiStandIn server = ApiStandIn.start(0); server.baseUrl(); ... server.stop();}.
 * Standalone: {@code java com.beldetia.stub.server.ApiStandIn [port]} (default 3000). The API is under
 * http://127.0.0.1:PORT/api/, socket.io (namespaces /chat and /direct) on PORT+1.
 */
public class ApiStandIn {

    private final HttpServer http;
    private final ExecutorService executor;
    private final ChatSockets sockets;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private ApiStandIn(HttpServer http, ChatSockets sockets, Store store) {
        this.http = http;
        this.sockets = sockets;
        this.store = store;
        this.executor = Executors.newCachedThreadPool();
        routes();
        http.createContext("/api/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /**
     * Port 0 picks a free port whose next port is free too (for socket.io).
     */
    public static ApiStandIn start(int port) throws IOException {
        Store store = Store.seeded();
        for (int attempt = 0; ; attempt++) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            int actual = http.getAddress().getPort();
            try {
                ChatSockets sockets = ChatSockets.start(actual + 1, store, "http://127.0.0.1:" + actual + "/api/");
                return new ApiStandIn(http, sockets, store);
            } catch (IllegalStateException e) {
                http.stop(0);
                if (port != 0 || attempt >= 20) {
                    throw new BindException(e.getMessage());
                }
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        sockets.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        ApiStandIn server = start(port);
        System.out.println("API stand-in on " + server.baseUrl() + " , socket.io on http://127.0.0.1:" + (server.port() + 1));
    }

    // ---------------------------------------------------------------- routes (paths of apiclient/services/*)

    private void routes() {
        Store s = store;
        // AppService, CurationService
        post("apps/login", r -> s.appLogin(r.json()));
        get("apps/{id}/versionsettings", r -> s.versionSettings(r.p("id")));
        post("apps/{id}/menus", r -> s.menus(r.p("id"), r.json()));
        get("apps/{id}/settings", r -> s.appSettings(r.p("id")));
        get("apps/{id}/preferences", r -> s.preferenceList(r.user(), r.p("id"), r.q("type")));
        get("apps/{appId}/curation_pages/{id}/curations", r -> s.curations(r.p("appId"), r.p("id"), r.q("option")));
        get("apps/{id}", r -> s.app(r.p("id")));
        get("curation_pages/{id}/curations", r -> s.curations(null, r.p("id"), r.q("option")));
        post("curation_pages/contents", r -> s.curationContents(r.json()));
        get("ttxtrees/{id}/curations", r -> s.ttxCurations(r.p("id")));
        // AccountsService, preferences
        post("accounts/login", r -> s.login(r.json(), r.token));
        post("accounts/logout", r -> s.logout(r.token));
        post("accounts/guest", r -> s.loginGuest(r.q("deviceId"), r.q("appId"), r.q("access_token")));
        post("accounts/reset", r -> s.resetPassword(r.json()));
        post("accounts", r -> s.signUp(r.json()));
        post("accounts/upload/profilePicture", r -> s.uploadProfilePicture(r.user(), r.file()));
        post("accounts/upload/cover", r -> s.uploadCover(r.user(), r.file()));
        get("accounts/{id}/stats", r -> s.stats(r.p("id")));
        get("accounts/{id}/follow", r -> s.isFollowing(r.user(), r.p("id")));
        put("accounts/{id}/follow", r -> s.follow(r.user(), r.p("id")));
        delete("accounts/{id}/follow", r -> s.unfollow(r.user(), r.p("id")));
        get("accounts/{id}/membership", r -> s.membership(r.self(r.p("id"))));
        get("accounts/{id}/radios/{radioId}/roles", r -> s.roles(r.p("id"), r.p("radioId")));
        put("accounts/{id}/location", r -> s.setLocation(r.self(r.p("id")), r.json()));
        get("accounts/{id}/preferences", r -> s.currentPreferences(r.p("id"), r.q("appId"), r.q("type")));
        put("accounts/{id}/preferences", r -> s.setPreference(r.self(r.p("id")), r.q("appId"), r.q("type"), r.q("contentId"), true));
        delete("accounts/{id}/preferences", r -> s.setPreference(r.self(r.p("id")), r.q("appId"), r.q("type"), r.q("contentId"), false));
        get("accounts/{id}/timeline", r -> s.userTimeline(r.userOrNull(), r.p("id"), r.q("timestamp")));
        get("accounts/{id}/followers", r -> s.follows(r.p("id"), true, r.qi("offset", 0), r.qi("limit", 30)));
        get("accounts/{id}/followings", r -> s.follows(r.p("id"), false, r.qi("offset", 0), r.qi("limit", 30)));
        get("accounts/{id}/uploads", r -> s.userUploads(r.userOrNull(), r.p("id"), r.qi("offset", 0), r.qi("limit", 30)));
        get("accounts/{id}/playlists", r -> s.userPlaylists(r.userOrNull(), r.p("id"), r.qi("offset", 0), r.qi("limit", 30)));
        get("accounts/{id}", r -> s.account(r.p("id")));
        patch("accounts/{id}", r -> s.updateAccount(r.self(r.p("id")), r.json()));
        get("notifications", r -> s.notifications(r.user(), r.qi("offset", 0), r.qi("limit", 20)));
        put("notifications/{id}", r -> s.readNotification(r.user(), r.p("id"), r.q("read")));
        put("notifications", r -> s.readAllNotifications(r.user()));
        get("suggestedcontent", r -> s.suggestedContent());
        // InstallationService
        get("installations/check", r -> s.installationCheck(r.q("userId"), r.q("deviceToken")));
        post("installations", r -> s.postInstallation(r.userOrNull(), r.json()));
        put("installations/session", r -> s.installationSession(r.token, r.q("deviceToken")));
        // FavoritesService
        get("favorites/{type}", r -> s.favorites(r.user(), r.p("type"), r.qi("offset", 0), r.qi("limit", 30)));
        get("favorites/{type}/{id}", r -> s.isFavorite(r.user(), r.p("type"), r.p("id")));
        put("favorites/{type}/{id}", r -> s.setFavorite(r.user(), r.p("type"), r.p("id"), true));
        delete("favorites/{type}/{id}", r -> s.setFavorite(r.user(), r.p("type"), r.p("id"), false));
        // LoginOther
        get("auth/facebook-token/callback", r -> s.loginOther("facebook", r.q("access_token"), r.q("app_id")));
        get("auth/accountkit-token/callback", r -> s.loginOther("accountkit", r.q("code"), r.q("app_id")));
        // RadioService, ChatService (REST side of the chat)
        get("radios/{id}/contents", r -> s.radioContents(r.p("id"), r.qi("offset", 0), r.qi("limit", 10)));
        get("radios/{id}/currentdayprograms", r -> s.currentDayPrograms(r.p("id")));
        get("radios/{id}/crawlrequests", r -> s.requests(r.p("id")));
        post("radios/{id}/sendmessage", r -> s.sendRequest(r.user(), r.p("id"), r.json()));
        get("radios/{id}/programs", r -> s.programs(r.p("id")));
        get("radios/{id}/djs", r -> s.djs(r.p("id")));
        get("radios/{id}/crawlrundowns", r -> s.rundowns(r.p("id")));
        get("radios/{id}", r -> s.radio(r.p("id")));
        get("socket/radio/{id}/messages", r -> s.radioMessages(r.p("id"), r.qi("limit", 10), r.q("ts")));
        get("socket/radio/{id}/pinned", r -> s.pinned(r.p("id")));
        put("socket/radio/{id}/messages/{messageId}/pin", r -> sockets.pinned(r.p("id"), s.pin(r.user(), r.p("id"), r.p("messageId"))));
        delete("socket/radio/{id}/pinned", r -> sockets.pinned(r.p("id"), s.unpin(r.user(), r.p("id"))));
        get("socket/radio/{id}/participants", r -> s.participants(r.p("id"), r.q("q")));
        delete("socket/radio/{id}/messages/{messageId}", r -> sockets.deleted(r.p("id"), s.deleteRadioMessage(r.user(), r.p("id"), r.p("messageId"))));
        get("socket/direct/rooms/{id}/messages", r -> s.roomMessages(r.user(), r.p("id"), r.qi("limit", 10), r.q("ts")));
        get("socket/direct/target/{id}/messages", r -> s.targetMessages(r.user(), r.p("id"), r.qi("limit", 10), r.q("ts")));
        get("socket/direct/rooms", r -> s.rooms(r.user(), r.qi("offset", 0), r.qi("limit", 10)));
        // Musics, albums, artists, search, mix, ads, reports
        get("musics/{id}/mix/contents", r -> s.mix(r.p("id")));
        get("musics", r -> s.byIds("musics", r.q("id")));
        get("radio_contents", r -> s.byIds("radioContents", r.q("id")));
        get("uploads", r -> s.byIds("uploads", r.q("id")));
        get("albums/{id}/similar", r -> s.similarAlbums(r.p("id")));
        get("albums/{id}/musics", r -> s.albumMusics(r.p("id"), r.qi("offset", 0), r.qi("limit", 30)));
        get("albums/{id}", r -> s.album(r.p("id")));
        get("artists/{id}/musics", r -> s.artistMusics(r.p("id"), r.qi("offset", 0), r.qi("limit", 30)));
        get("artists/{id}/albums", r -> s.artistAlbums(r.p("id"), r.qi("offset", 0), r.qi("limit", 30)));
        get("artists/{id}", r -> s.artist(r.p("id")));
        get("search", r -> s.search(r.q("query"), r.q("type"), r.qi("offset", 0), r.qi("limit", 5)));
        get("zones/{id}/serve/audio", r -> s.ads(r.p("id")));
        post("reports", r -> s.report(r.json()));
        // Feeds, likes, comments
        get("feeds/timeline", r -> s.timeline(r.user(), r.q("timestamp")));
        post("feeds/upload/image", r -> s.uploadImage(r.user(), "feeds", r.file()));
        get("feeds/likes/{id}", r -> s.likes(r.p("id"), r.qi("offset", 0), r.qi("limit", 10)));
        post("feeds/likes/{id}", r -> s.like(r.user(), r.p("id")));
        delete("feeds/likes/{id}", r -> s.unlike(r.user(), r.p("id")));
        get("feeds/comments/{id}", r -> s.comments(r.p("id"), r.qi("offset", 0), r.qi("take", 10)));
        post("feeds/comments/{id}", r -> s.postComment(r.user(), r.p("id"), r.json()));
        put("feeds/comments/{id}", r -> s.editComment(r.user(), r.p("id"), r.json()));
        delete("feeds/comments/{id}", r -> s.deleteComment(r.user(), r.p("id")));
        post("feeds", r -> s.postFeed(r.user(), r.json()));
        get("feeds/{id}", r -> s.feed(r.userOrNull(), r.p("id")));
        put("feeds/{id}", r -> s.editFeed(r.user(), r.p("id"), r.json()));
        delete("feeds/{id}", r -> s.deleteFeed(r.user(), r.p("id")));
        // Playlists
        post("playlists/upload/image", r -> s.uploadImage(r.user(), "playlists", r.file()));
        post("playlists", r -> s.createPlaylist(r.user(), r.json()));
        get("playlists/{id}/contents", r -> s.playlistContents(r.p("id"), r.qi("offset", 0), r.qi("take", 50)));
        put("playlists/{id}/contents", r -> s.upsertPlaylist(r.user(), r.p("id"), r.json()));
        post("playlists/{id}/contents", r -> s.addPlaylistContents(r.user(), r.p("id"), r.json()));
        get("playlists/{id}", r -> s.playlist(r.p("id")));
        put("playlists/{id}", r -> s.editPlaylist(r.user(), r.p("id"), r.json()));
        delete("playlists/{id}", r -> s.deletePlaylist(r.user(), r.p("id")));
        delete("playlist_contents/{id}", r -> s.deletePlaylistContent(r.user(), r.p("id")));
        // UploadService
        post("uploads/upload/audio", r -> s.uploadAudio(r.user(), r.file()));
        post("uploads/upload/coverArt", r -> s.uploadCoverArt(r.user(), r.file()));
        post("uploads", r -> s.createUpload(r.user(), r.json()));
    }

    interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] segments) {
            if (!this.method.equals(method) || segments.length != parts.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                } else if (!parts[i].equals(segments[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private void get(String p, Handler h) { routes.add(new Route("GET", p, h)); }
    private void post(String p, Handler h) { routes.add(new Route("POST", p, h)); }
    private void put(String p, Handler h) { routes.add(new Route("PUT", p, h)); }
    private void patch(String p, Handler h) { routes.add(new Route("PATCH", p, h)); }
    private void delete(String p, Handler h) { routes.add(new Route("DELETE", p, h)); }

    /**
     * One request: path values, query values, body, and the caller's access token (the raw token in
     * the Authorization header, LoopBack style, or the access_token query value).
     */
    class Req {
        final Map<String, String> params;
        final Map<String, String> query;
        final byte[] body;
        final String contentType;
        final String token;

        Req(Map<String, String> params, Map<String, String> query, byte[] body, String contentType, String token) {
            this.params = params;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.token = token;
        }

        String p(String name) { return params.get(name); }

        String q(String name) { return query.get(name); }

        int qi(String name, int fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject body = text.isEmpty() ? new JsonObject() : Store.GSON.fromJson(text, JsonObject.class);
            return Store.rewrite(body, baseUrl() + "files/", "files/").getAsJsonObject();
        }

        /** The logged-in account (or guest) of the token; 401 without one. */
        String user() { return store.userOf(token, true); }

        String userOrNull() { return store.userOf(token, false); }

        /** The logged-in account, which must be the one in the path. */
        String self(String id) {
            String user = user();
            if (!user.equals(id)) throw new Store.Status(401, "Authorization Required");
            return user;
        }

        /** The first file part of a multipart body. */
        Store.Upload file() { return multipartFile(body, contentType); }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath().substring("/api/".length());
            while (rawPath.endsWith("/")) rawPath = rawPath.substring(0, rawPath.length() - 1);
            String[] segments = rawPath.split("/");
            for (int i = 0; i < segments.length; i++) segments[i] = URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
            String method = ex.getRequestMethod();
            if (method.equals("GET") && segments[0].equals("files")) {
                String path = String.join("/", segments);
                Store.Upload file = store.file(path);
                if (file == null) {
                    file = generatedFile(path);
                }
                if (!store.find("radios", r -> path.equals(Store.str(r, "stream_1"))).isEmpty()) {
                    // a radio's live stream has no end, so it goes without a length (chunked)
                    ex.getResponseHeaders().set("Content-Type", file.contentType);
                    ex.sendResponseHeaders(200, 0);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(file.bytes);
                    }
                    return;
                }
                sendBytes(ex, 200, file.contentType, file.bytes);
                return;
            }
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (method.equals("GET") && rawPath.equals("payment")) {
                // the web payment page (MembershipPaymentFragment): the account's package; nothing can be bought here
                String type = Store.str(store.membership(query.get("accountId")), "packageType");
                sendBytes(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>Membership</h1><p>Your package: " + type
                        + "</p><p>Payment is not available.</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String token = ex.getRequestHeaders().getFirst("Authorization");
            if (token == null) token = query.get("access_token");
            for (Route route : routes) {
                Map<String, String> params = route.match(method, segments);
                if (params != null) {
                    JsonElement result = route.handler.handle(new Req(params, query, body, ex.getRequestHeaders().getFirst("Content-Type"), token));
                    if (result == null) {
                        ex.sendResponseHeaders(204, -1);
                        ex.close();
                    } else {
                        JsonElement absolute = Store.rewrite(result, "files/", baseUrl() + "files/");
                        sendBytes(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(absolute).getBytes(StandardCharsets.UTF_8));
                    }
                    return;
                }
            }
            throw new Store.Status(404, "There is no method to handle " + method + " /api/" + rawPath);
        } catch (Store.Status status) {
            sendBytes(ex, status.code, "application/json; charset=utf-8", Store.GSON.toJson(status.body()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            sendBytes(ex, 500, "application/json; charset=utf-8", Store.GSON.toJson(new Store.Status(500, String.valueOf(e)).body()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendBytes(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    /**
     * The first part of a multipart/form-data body that carries a file name (else the first part).
     */
    static Store.Upload multipartFile(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) throw new Store.Status(400, "multipart body expected");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Store.Upload first = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String fileName = headerValue(headers, "filename=\"");
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            Store.Upload part = new Store.Upload(fileName == null ? "" : fileName, type, content);
            if (fileName != null) return part;
            if (first == null) first = part;
            start = next;
        }
        if (first == null) throw new Store.Status(400, "no file part");
        return first;
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(key);
        if (at < 0) return null;
        int end = headers.indexOf('"', at + key.length());
        return headers.substring(at + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- generated media bytes

    /**
     * The bytes behind a seeded path that the store names: a small PNG for images (its colour
     * taken from the path, so covers differ), about a second of silent MP3 frames for audio (their
     * count taken from the path, so tracks differ in length). Paths
     * the store does not name answer 404.
     */
    private Store.Upload generatedFile(String path) throws IOException {
        if (!store.isSeededFile(path)) throw new Store.Status(404, "Not found: " + path);
        if (path.startsWith("files/audio/")) return new Store.Upload(path, "audio/mpeg", silentMp3(40 + Math.floorMod(path.hashCode(), 24)));
        return new Store.Upload(path, "image/png", png(32, 32, path.hashCode()));
    }

    /** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, stereo: frames of 417 bytes whose side info is all zero (silence). */
    static byte[] silentMp3(int frames) {
        byte[] out = new byte[417 * frames];
        for (int f = 0; f < frames; f++) {
            int at = 417 * f;
            out[at] = (byte) 0xFF;
            out[at + 1] = (byte) 0xFB;
            out[at + 2] = (byte) 0x90;
            out[at + 3] = (byte) 0x04;
        }
        return out;
    }

    static byte[] png(int width, int height, int seed) throws IOException {
        int r = 64 + (seed & 0x7F), g = 64 + ((seed >> 8) & 0x7F), b = 64 + ((seed >> 16) & 0x7F);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int shade = (x + y) % 8 == 0 ? 40 : 0;
                raw.write(Math.min(255, r + shade));
                raw.write(Math.min(255, g + shade));
                raw.write(Math.min(255, b + shade));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
