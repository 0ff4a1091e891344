/*
 * Runs a local TCP listener on loopback port 8080 on its own thread, accepting connections and
 * closing each one at once. The constructor binds the socket, start launches the accept loop, and
 * stop clears the running flag, waits for the thread and closes the socket.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player;

import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Properties;

public class StreamProxy implements Runnable{
	private static final String TAG = "StreamProxy";
	private int SERVER_PORT = 8080;
	private boolean isRunning;
	private ServerSocket socket;
	private int port;
	private Thread thread;

	public StreamProxy() {
		try {
			socket = new ServerSocket(SERVER_PORT, 0,
					InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }));
			// With a 5000 ms accept timeout, the loop wakes at least every five seconds to recheck
			// isRunning.
			socket.setSoTimeout(5000);
			// Holds 8080 after a successful bind, since a fixed port is requested.
			port = socket.getLocalPort();
			Log.e(TAG, "Success initializing server");			
		} catch (UnknownHostException e) {
			Log.e(TAG, "UnknownHostException initializing server", e);
		} catch (IOException e) {
			Log.e(TAG, "IOException initializing server", e);
		}
	}

	public void start() {
		Log.e(TAG, "Start");
		thread = new Thread(this);
		thread.start();
	}

	public void stop() {

		isRunning = false;

		// A blocked accept does not end on interrupt; the loop leaves at its next timeout or
		// connection.
		thread.interrupt();

		try {
			// The five-second wait matches the accept timeout, so the thread normally finishes
			// before the socket is closed.
			thread.join(5000);
			// Frees the port; a failed bind left no socket to close.
			if (socket != null) {
				socket.close();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "Error closing server", e);
		}

	}

	@Override
	public void run() {

		Log.e(TAG, "Run");
		// Gives this worker thread a Looper; each start makes a new thread, so prepare runs once
		// per thread.
		Looper.prepare();
		// A failed bind in the constructor leaves no socket, so the loop does not run.
		isRunning = socket != null;
				
		while (isRunning) {
			try {
				Socket client = socket.accept();
				if (client != null) {
					Log.e(TAG, "client connected");
					// Nothing here serves the client, so it is closed rather than left open.
					client.close();
				}
			} catch (SocketTimeoutException e) {
				Log.e(TAG, "SocketTimeoutException connecting to client", e);
			} catch (IOException e) {
				Log.e(TAG, "Error connecting to client", e);
			}
		}
		Log.e(TAG, "Proxy interrupted. Shutting down.");

	}

	private class StreamToMediaPlayerTask {

		long cbSkip;
		private String filePath;
		private Properties request;
		private Properties requestHeaders;
		private Properties parameters;

		Socket client;

		public StreamToMediaPlayerTask(Socket client) {
			this.client = client;
		}

	}

}
