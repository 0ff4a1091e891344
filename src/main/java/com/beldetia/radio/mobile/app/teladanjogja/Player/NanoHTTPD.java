package com.beldetia.radio.mobile.app.teladanjogja.Player;

import java.io.IOException;
import java.io.InputStream;

/**
 * The small HTTP server NanoServe builds on: the served org.nanohttpd NanoHTTPD 2.3.1, plus a hook
 * that runs once the server socket is listening, and a Response whose constructor NanoServe can
 * call.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(int port) {
        super(port);
    }

    /**
     * Starts listening, then calls onServerCreated().
     */
    @Override
    public void start(int timeout, boolean daemon) throws IOException {
        super.start(timeout, daemon);
        onServerCreated();
    }

    /**
     * Runs on the starting thread once the server accepts connections.
     */
    public void onServerCreated() {
    }

    public static Response newFixedLengthResponse(Response.IStatus status, String mimeType, InputStream data, long totalBytes) {
        return new Response(status, mimeType, data, totalBytes);
    }

    /**
     * NanoHTTPD's response, constructible from this package. totalBytes is the body length, or -1
     * to send the body chunked.
     */
    public static class Response extends fi.iki.elonen.NanoHTTPD.Response {

        public Response(IStatus status, String mimeType, InputStream data, long totalBytes) {
            super(status, mimeType, data, totalBytes);
        }
    }
}
