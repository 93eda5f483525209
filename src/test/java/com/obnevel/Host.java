/*
 * Sets up servers and looper handling for the Robolectric tests: either the file-serving backend
 * or a server with a fixed answer is bound to a free local port and written into the static
 * Task.GetDataUrl, which every Task then posts to. Because that URL is a single static, the server
 * created last is the one all later requests reach. waitFor lets background work finish by running
 * the main looper until a condition holds.
 */
package com.obnevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnevel.core.Task;
import com.sun.net.httpserver.HttpServer;

import backend.TaxiBackend;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The tests' host: the backend stand-in on a free port, a fixed-answer backend, the main looper. */
public final class Host {

	/** Starts the backend stand-in over folder and points Task.GetDataUrl at it. */
	public static TaxiBackend backend(File folder) throws IOException {
		// Port 0 lets the system pick a free port; getPort reads back the one actually bound.
		TaxiBackend backend = new TaxiBackend(0, folder);
		// The trailing slash matters because tests append relative paths such as "note.txt" to
		// this URL.
		Task.GetDataUrl = "http://127.0.0.1:" + backend.getPort() + "/";
		return backend;
	}

	/** A backend that gives every request the same JSON answer and keeps the last path and body. */
	public static class Answering {
		/**
		 * Written on the server's handler thread and read on the test thread, hence volatile; both
		 * stay null until the first request arrives.
		 */
		public volatile String path, body;
		private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

		public Answering(String json) throws IOException {
			// The context "/" matches every path, so any request is recorded and gets the same
			// JSON.
			server.createContext("/", exchange -> {
				path = exchange.getRequestURI().getPath();
				body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				TaxiBackend.send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			});
			server.start();
			Task.GetDataUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		}

		public void stop() {
			server.stop(0);
		}
	}

	/** Runs the main looper, where background threads post their results, until condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// A 15-second deadline makes a condition that never holds fail the test instead of hanging
		// it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs every message already posted to the main looper, then sleeps 10 ms so
			// background threads can post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
