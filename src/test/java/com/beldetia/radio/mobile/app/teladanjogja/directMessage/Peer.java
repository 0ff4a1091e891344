package com.beldetia.radio.mobile.app.teladanjogja.directMessage;

import com.beldetia.stub.server.ApiStandIn;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The other person's phone: an account signed in on the stand-in, in a chat (namespace "/chat" with
 * a radio id and "radio", or "/direct" with a room id and "room" or an account id and "target"),
 * with the app's handshake. It keeps the messages it receives and sends its own.
 */
public class Peer implements AutoCloseable {

    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    public volatile boolean joined;
    private final Socket socket;

    public Peer(ApiStandIn server, String username, String password, String namespace, String id, String kind) throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(server.baseUrl() + "accounts/login").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = login.getOutputStream()) {
            out.write(new JSONObject().put("username", username).put("password", password).toString().getBytes(StandardCharsets.UTF_8));
        }
        String token = new JSONObject(new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("id");
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[]{"websocket"};
        socket = IO.socket("http://127.0.0.1:" + (server.port() + 1) + namespace, options);
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("authenticate", token));
        socket.on("authenticate", args -> socket.emit("id", id, kind));
        socket.on("id", args -> joined = true);
        socket.on("message", args -> received.add((JSONObject) args[0]));
        socket.connect();
    }

    public void send(String text) throws Exception {
        socket.emit("message", new JSONObject().put("m", text).put("k", "peer-" + System.nanoTime()));
    }

    /** True once a message with this text has come in. */
    public boolean got(String text) {
        return received.stream().anyMatch(m -> text.equals(m.optString("m")));
    }

    @Override
    public void close() {
        socket.disconnect();
    }
}
