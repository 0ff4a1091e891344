package com.beldetia.radio.mobile.app.teladanjogja.Player;

import com.beldetia.radio.mobile.app.teladanjogja.Player.NanoHTTPD.Response;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImageFile;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicFile;

import java.io.ByteArrayInputStream;
import java.util.Map;

import io.realm.Realm;

/**
 * Answers one NanoServe request from what "Take Offline" stored: the audio bytes of a MusicFile
 * or the cover bytes of an ImageFile, both keyed by id.
 */
public class NanoServeProcess {

    private final NanoServe mServer;

    /**
     * The id is also passed to each serve call, which is what they use.
     */
    public NanoServeProcess(String id, NanoServe server) {
        mServer = server;
    }

    /**
     * Serves the stored audio. A "Range: bytes=first-last" header (either end may be left out, and
     * "bytes=-n" means the last n bytes) gets 206 with that part; a range past the end gets 416.
     * Unknown ids get 404.
     */
    public Response pipeSession(String id, Map<String, String> headers, String mimeType) {
        byte[] data = readMusic(id);
        if (data == null) {
            return NanoServe.createResponse(Response.Status.NOT_FOUND, "text/plain", null);
        }
        mServer.currentContentLength = data.length;
        String range = headers.get("range");
        if (range == null || !range.startsWith("bytes=")) {
            return NanoServe.createResponse(Response.Status.OK, mimeType, new ByteArrayInputStream(data), data.length);
        }
        String spec = range.substring("bytes=".length());
        int comma = spec.indexOf(',');
        if (comma >= 0) {
            // Only the first range of a multi-range request is answered.
            spec = spec.substring(0, comma);
        }
        int dash = spec.indexOf('-');
        String first = spec.substring(0, dash).trim();
        String last = spec.substring(dash + 1).trim();
        long start;
        long end;
        try {
            if (first.isEmpty()) {
                start = Math.max(0, data.length - Long.parseLong(last));
                end = data.length - 1;
            } else {
                start = Long.parseLong(first);
                end = last.isEmpty() ? data.length - 1 : Math.min(Long.parseLong(last), data.length - 1);
            }
        } catch (NumberFormatException e) {
            return NanoServe.createResponse(Response.Status.OK, mimeType, new ByteArrayInputStream(data), data.length);
        }
        if (start >= data.length || start > end) {
            Response response = NanoServe.createResponse(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", null);
            response.addHeader("Content-Range", "bytes */" + data.length);
            return response;
        }
        long length = end - start + 1;
        Response response = NanoServe.createResponse(Response.Status.PARTIAL_CONTENT, mimeType,
                new ByteArrayInputStream(data, (int) start, (int) length), length);
        response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        return response;
    }

    /**
     * Serves the stored cover image, or 404 for an unknown id.
     */
    public Response serveImageSession(String id, String mimeType) {
        Realm realm = Realm.getDefaultInstance();
        try {
            ImageFile imageFile = realm.where(ImageFile.class).equalTo("id", id).findFirst();
            if (imageFile == null || imageFile.getData() == null) {
                return NanoServe.createResponse(Response.Status.NOT_FOUND, "text/plain", null);
            }
            byte[] data = imageFile.getData();
            return NanoServe.createResponse(Response.Status.OK, mimeType, new ByteArrayInputStream(data), data.length);
        } finally {
            realm.close();
        }
    }

    private byte[] readMusic(String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            MusicFile musicFile = realm.where(MusicFile.class).equalTo("id", id).findFirst();
            return musicFile != null ? musicFile.getData() : null;
        } finally {
            realm.close();
        }
    }
}
