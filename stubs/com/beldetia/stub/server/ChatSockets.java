// Stand-in for the app's API server (the service's own server can't be had here): its socket.io
// part (netty-socketio) on the API port + 1, with the radio live chat (namespace /chat) and the
// direct messages (namespace /direct). Messages are stored in the Store, so the REST history
// endpoints list them.
package com.beldetia.stub.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Both namespaces use the app's handshake: the client emits "authenticate" (its access token), the
 * server answers "authenticate"; the client emits "id" (radio id and "radio", or a room id and
 * "room", or an account id and "target"), the server joins it to that room and answers "id".
 * A client "message" {m, k} is stored; the sender gets "messageStat" ("ok", message), the others in
 * the room get "message" (message). The radio chat also sends "online" (count of accounts in the
 * room), the radio's latest announcement (a "message" of type "ann") on joining, "pinned" (message) / "unpinned" and "deleted" (message id) when an editor changes them.
 */
class ChatSockets {

    private static final ObjectMapper JACKSON = new ObjectMapper();

    private final SocketIOServer server;
    private final SocketIONamespace chat;
    private final Store store;
    private final String baseUrl;

    private ChatSockets(SocketIOServer server, Store store, String baseUrl) {
        this.server = server;
        this.store = store;
        this.baseUrl = baseUrl;
        this.chat = server.addNamespace("/chat");
        SocketIONamespace direct = server.addNamespace("/direct");

        for (SocketIONamespace ns : new SocketIONamespace[]{chat, direct}) {
            ns.addEventListener("authenticate", Object.class, (client, token, ack) -> {
                String userId = store.userOf(token == null ? null : String.valueOf(token), false);
                if (userId == null) {
                    client.sendEvent("unauthorized", "Authorization Required");
                    client.disconnect();
                    return;
                }
                client.set("userId", userId);
                client.sendEvent("authenticate", userId);
            });
        }

        chat.addMultiTypeEventListener("id", (client, args, ack) -> {
            String userId = client.get("userId");
            if (userId == null) return;
            String radioId = String.valueOf((Object) args.first());
            try {
                store.radio(radioId);
            } catch (Store.Status unknown) {
                client.sendEvent("unauthorized", unknown.getMessage());
                return;
            }
            client.set("radioId", radioId);
            client.joinRoom("radio:" + radioId);
            store.joinChat(radioId, userId, true);
            client.sendEvent("id", radioId);
            chat.getRoomOperations("radio:" + radioId).sendEvent("online", store.chatCount(radioId));
            JsonObject announcement = store.lastAnnouncement(radioId);
            if (announcement != null) client.sendEvent("message", plain(announcement));
        }, Object.class, Object.class);

        chat.addEventListener("message", Object.class, (client, data, ack) -> {
            String userId = client.get("userId");
            String radioId = client.get("radioId");
            if (userId == null || radioId == null) return;
            JsonObject body = body(data);
            JsonObject message;
            try {
                message = store.addRadioMessage(radioId, userId, Store.str(body, "m"), Store.str(body, "k"), "cht");
            } catch (Store.Status refused) {
                client.sendEvent("messageStat", refused.getMessage(), plain(body));
                return;
            }
            client.sendEvent("messageStat", "ok", plain(message));
            chat.getRoomOperations("radio:" + radioId).sendEvent("message", client, plain(message));
        });

        chat.addDisconnectListener(client -> {
            String userId = client.get("userId");
            String radioId = client.get("radioId");
            if (userId == null || radioId == null) return;
            boolean stillThere = false;
            for (SocketIOClient other : chat.getRoomOperations("radio:" + radioId).getClients()) {
                stillThere |= other != client && userId.equals(other.get("userId"));
            }
            if (!stillThere) store.joinChat(radioId, userId, false);
            chat.getRoomOperations("radio:" + radioId).sendEvent("online", store.chatCount(radioId));
        });

        direct.addMultiTypeEventListener("id", (client, args, ack) -> {
            String userId = client.get("userId");
            if (userId == null) return;
            String id = String.valueOf((Object) args.first());
            boolean isRoom = "room".equals(String.valueOf((Object) args.second()));
            String roomId;
            try {
                roomId = store.roomId(userId, id, isRoom);
            } catch (Store.Status unknown) {
                client.sendEvent("unauthorized", unknown.getMessage());
                return;
            }
            client.set("roomId", roomId);
            client.joinRoom("direct:" + roomId);
            client.sendEvent("id", roomId);
        }, Object.class, Object.class);

        direct.addEventListener("message", Object.class, (client, data, ack) -> {
            String userId = client.get("userId");
            String roomId = client.get("roomId");
            if (userId == null || roomId == null) return;
            JsonObject body = body(data);
            JsonObject message = store.addDirectMessage(roomId, userId, Store.str(body, "m"), Store.str(body, "k"));
            client.sendEvent("messageStat", "ok", plain(message));
            direct.getRoomOperations("direct:" + roomId).sendEvent("message", client, plain(message));
        });
    }

    static ChatSockets start(int port, Store store, String baseUrl) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer server = new SocketIOServer(config);
        ChatSockets sockets = new ChatSockets(server, store, baseUrl);
        try {
            server.start();
        } catch (Exception e) {
            // e.g. the port is taken (netty rethrows the BindException unchecked)
            server.stop();
            throw new IllegalStateException("socket.io port " + port + ": " + e, e);
        }
        return sockets;
    }

    /**
     * SocketIOServer.stop() waits netty's default quiet period (2 s) for each of its two thread
     * groups; they are shut down at once first, so tests that start and stop servers stay quick.
     */
    void stop() {
        try {
            for (String name : new String[]{"bossGroup", "workerGroup"}) {
                java.lang.reflect.Field field = SocketIOServer.class.getDeclaredField(name);
                field.setAccessible(true);
                ((io.netty.channel.EventLoopGroup) field.get(server)).shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server.stop();
    }

    /** After an editor pins (message) or unpins (null) over REST: tells the radio's chat. */
    JsonElement pinned(String radioId, JsonObject message) {
        if (message == null) {
            chat.getRoomOperations("radio:" + radioId).sendEvent("unpinned", radioId);
        } else {
            chat.getRoomOperations("radio:" + radioId).sendEvent("pinned", plain(message));
        }
        return message;
    }

    /** After an editor deletes a message over REST (which unpins it when it was pinned). */
    JsonElement deleted(String radioId, String messageId) {
        chat.getRoomOperations("radio:" + radioId).sendEvent("deleted", messageId);
        if (!store.hasPinned(radioId)) chat.getRoomOperations("radio:" + radioId).sendEvent("unpinned", radioId);
        return null;
    }

    /**
     * The client's socket.io sends the app's Gson JsonObject as its JSON text (a string), so both a
     * string and an object are read.
     */
    private static JsonObject body(Object data) {
        if (data instanceof String) return Store.GSON.fromJson((String) data, JsonObject.class);
        return Store.GSON.toJsonTree(data).getAsJsonObject();
    }

    /**
     * The Gson object as plain maps and lists, which netty-socketio's Jackson writes as JSON, with
     * file paths as full addresses (as the REST answers give them).
     */
    private Object plain(JsonObject message) {
        try {
            return JACKSON.readValue(Store.GSON.toJson(Store.rewrite(message, "files/", baseUrl + "files/")), Object.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
