/*
 * Sends a file as an OkHttp request body while reporting upload progress on the Android main
 * thread. writeTo reads the file in 1024-byte chunks and writes each to the sink. For each chunk
 * it posts a ProgressUpdater holding the running byte count and the file length, and that updater
 * calls the listener with a percentage. The count lives in the instance and only resetUploaded
 * clears it, so a body written more than once should be reset before each pass.
 */
package com.beldetia.radio.mobile.app.teladanjogja.helper;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Helper to give a way to show notifier of uploading progress to retrofit request
 */

public class ProgressUploadingRequest extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    private File file;
    private UploadCallbacks mListener;
    private MediaType mMediaType;

    long uploaded = 0;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage, long uploaded, long total);
    }

    public ProgressUploadingRequest(File file, MediaType mediaType) {
        System.out.println("?????????????????????????>>>>>>>>>>>>>>>>?????????????????/");
        this.file = file;
        mMediaType = mediaType;
    }

    /**
     * Each posted update reads the listener when it runs, not when it was posted. A listener set
     * or cleared mid-upload therefore affects updates already queued, and a null listener drops
     * them.
     */
    public void setListener(UploadCallbacks listener) {
        mListener = listener;
    }

    public void resetUploaded() {
        uploaded = 0;
    }

    @Override
    public MediaType contentType() {
        return mMediaType;
    }

    @Override
    public long contentLength() throws IOException {
        // The declared length equals the file length, so Content-Length matches what writeTo sends
        // as long as the file does not change during the upload.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(file);
        int read;
        System.out.println("fffffffffffffffffffffffff");
        try {
            // writeTo runs on OkHttp's thread, so updates go through a main-looper Handler and the
            // listener can touch views.
            Handler handler = new Handler(Looper.getMainLooper());

            while ((read = in.read(buffer)) != -1) {
                // Progress is posted after the chunk is counted, against the file length.
                // For example, with a 10,240-byte file the last report of one pass is 10,240 of
                // 10,240, which is 100%.
                uploaded += read;
                handler.post(new ProgressUpdater(uploaded, fileLength));
                sink.write(buffer, 0, read);
            }
        }
        finally {
            // The input stream is closed even when a write to the sink throws.
            in.close();
        }
    }

    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;
        public ProgressUpdater(long uploaded, long total) {
            mUploaded =uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // The percentage uses long arithmetic and the cast truncates: 5,000 of 10,240 bytes
            // gives 500,000 / 10,240 = 48. An empty file never enters the read loop, so it posts
            // no update and no division happens.
            if (mListener != null)
                mListener.onProgressUpdate((int)(100*mUploaded /mTotal),mUploaded,mTotal);
        }
    }
}
