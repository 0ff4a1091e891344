/*
 * Runs a local HTTP server on port 8080 that serves requests by the first path segment of the URI.
 * "/stream/<id>" is handed to a new NanoServeProcess, which pipes audio/mpeg data using the
 * request headers. "/image/<id>" is served as image/jpeg. Any other path gets a FORBIDDEN response
 * with no body. Both response helpers add an Accept-Ranges: bytes header.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashMap;
import java.util.Map;

public class NanoServe extends NanoHTTPD {

    private static final String TAG = "NanoServe";
    /**
     * The port and the "stream" segment in this URL must match the port passed to super and the
     * route checked in serve.
     */
    private final String BASEPATH = "http://127.0.0.1:8080/stream";
    String path;
    ServeCreate serveCreate;

    long currentContentLength = 0;
    Map<String,Long> queueDown = new HashMap<>();

    PipedOutputStream mPipedOutputStream;
    PipedInputStream mPipedInputStream;

    public interface ServeCreate{
        void onCreate(String url);
        void onFailure(String err);
    }

    String id;

    public NanoServe(String path, ServeCreate serveCreate){
        super(8080);
        this.path = path;
        this.serveCreate = serveCreate;
        // The input pipe has to exist before the output stream can connect to it; if connecting
        // fails, the error is only printed and mPipedOutputStream stays null.
        mPipedInputStream = new PipedInputStream();
        try {
            mPipedOutputStream = new PipedOutputStream(mPipedInputStream);
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        Log.e("SERVER","IHTTPSession");
        Response response;
        NanoServeProcess mNanoServeProcess;
        String mimeType = "audio/mpeg";
        Map<String,String> headers=session.getHeaders();
        // A leading "/" gives an empty first element, so "/stream/abc" splits into ["", "stream",
        // "abc"]: index 1 is the route and index 2 the id.
        String[] mUris = session.getUri().split("/");
        Log.e(TAG, "header: "+headers.values());
        // "/stream" and "/stream/" both split into two elements, so they fail this check and fall
        // through to FORBIDDEN.
        if(mUris.length>2 && mUris[1].equals("stream")  && mUris[2].length()>0){
            mNanoServeProcess = new NanoServeProcess(mUris[2], this);
            response = mNanoServeProcess.pipeSession(mUris[2], headers, mimeType);
        }else if(mUris.length>2 && mUris[1].equals("image") && mUris[2].length()>0){
            mNanoServeProcess = new NanoServeProcess(mUris[2], this);
            response = mNanoServeProcess.serveImageSession(mUris[2], "image/jpeg");
        }else{
            response = createResponse(Response.Status.FORBIDDEN,"text/plain",null);
        }
        return response;
    }

    @Override
    public void onServerCreated() {
    }
    public String getPath() {
        return BASEPATH;
    }

    public static Response createResponse(Response.Status status,String mimetype,InputStream datas){
        Response res = new Response(status,mimetype,datas, 0);
        res.addHeader("Accept-Ranges", "bytes");
        return res;
    }

    /**
     * Unlike the overload above, which passes size 0 to the Response constructor, this one builds
     * a fixed-length response of the given size.
     */
    public static Response createResponse(Response.Status status,String mimetype,InputStream datas, long size){
        Response res = newFixedLengthResponse(status,mimetype,datas, size);
        res.addHeader("Accept-Ranges", "bytes");
        return res;
    }
}
