// Stand-in for the ad network's server: serves one icon ad and its icon on 127.0.0.1.
package com.lorbemex.common;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class AdServer {
	// the reply of /promotion/iconad.php; null serves the ad, "" an empty body
	public static volatile String reply;

	// starts on port (0: any free one); the ads.server setting is then http://127.0.0.1:<port>
	public static HttpServer start(int port, String pkg) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		String ad = "{\"iconurl\": \"" + base + "/icon.png\", \"pkg_name\": \"" + pkg + "\"}";
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] red = new int[64 * 64];
		Arrays.fill(red, 0xff0000);
		img.setRGB(0, 0, 64, 64, red, 0, 64);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		server.createContext("/promotion/iconad.php", ex -> {
			String r = reply;
			send(ex, (r == null ? ad : r).getBytes("UTF-8"));
		});
		server.createContext("/icon.png", ex -> send(ex, png.toByteArray()));
		server.start();
		return server;
	}

	private static void send(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port, args.length > 1 ? args[1] : "com.example.promoted");
		System.out.println("ad server on http://127.0.0.1:" + port);
	}
}
