/*
 * Stand-in for the app's update server, which can't be reached here: it serves the files of the
 * folder it is given, by their paths, to POST and GET alike, with a Content-Length; 404 otherwise.
 * Run: java stubs/server/updateserver/UpdateServer.java FOLDER [PORT]
 */
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {

	public static HttpServer start(Path folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 47613);
	}
}
