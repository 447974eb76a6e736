package com.wd.jni.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.concurrent.Executors;

/**
 * Stand-in for the disk's web server: serves the disk's files (GET and HEAD, with byte ranges) at
 * the device paths ("/data/...") that the app puts into its thumbnail and stream URLs.
 */
class StandinHttp implements HttpHandler {

	private final StandinDisk mDisk;

	StandinHttp(StandinDisk disk) {
		mDisk = disk;
	}

	/**
	 * Binds the server; a port that is taken (e.g. by the server of an earlier sandbox of this
	 * process) is reported and left alone.
	 */
	void start(String ip, int port) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(ip, port), 16);
			server.createContext("/", this);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin-http");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		} catch (IOException e) {
			System.err.println("standin disk: no HTTP server on " + ip + ":" + port + ": " + e);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			File file = mDisk.toHostFile(ex.getRequestURI().getRawPath());
			boolean head = "HEAD".equals(ex.getRequestMethod());
			if (!"GET".equals(ex.getRequestMethod()) && !head) {
				ex.sendResponseHeaders(405, -1);
				return;
			}
			if (file == null || !file.isFile()) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			long length = file.length();
			long start = 0;
			long end = length - 1;
			int status = 200;
			String range = ex.getRequestHeaders().getFirst("Range");
			if (range != null && range.startsWith("bytes=") && range.indexOf(',') < 0) {
				String[] se = range.substring(6).split("-", 2);
				try {
					if (se[0].isEmpty()) {
						start = Math.max(0, length - Long.parseLong(se[1]));
					} else {
						start = Long.parseLong(se[0]);
						if (se.length > 1 && !se[1].isEmpty()) {
							end = Math.min(end, Long.parseLong(se[1]));
						}
					}
				} catch (NumberFormatException e) {
					ex.sendResponseHeaders(416, -1);
					return;
				}
				if (start > end) {
					ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
					ex.sendResponseHeaders(416, -1);
					return;
				}
				status = 206;
				ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
			}
			String type = URLConnection.guessContentTypeFromName(file.getName());
			ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
			ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			long count = end - start + 1;
			if (head) {
				ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
				ex.sendResponseHeaders(status, -1);
				return;
			}
			ex.sendResponseHeaders(status, count == 0 ? -1 : count);
			try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
				in.seek(start);
				byte[] buf = new byte[64 * 1024];
				while (count > 0) {
					int n = in.read(buf, 0, (int) Math.min(buf.length, count));
					if (n < 0) {
						break;
					}
					out.write(buf, 0, n);
					count -= n;
				}
			}
		} finally {
			ex.close();
		}
	}
}
