/*
 * Answers each request on a cached thread pool until stop is called; getPort returns the port the
 * system picked, which the tests use as the proxy port.
 */
package songserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

/**
 * Stand-in for the songs' server, which these machines cannot reach: a small HTTP file server on
 * the JDK's com.sun.net.httpserver, on a free port of this machine. It serves the files of a folder
 * by request path (so /bhaj/Holi_songs_remix/NAME is ROOT/bhaj/Holi_songs_remix/NAME), with their
 * Content-Length, and answers 404 for a file it lacks. The app reaches it through the JVM's proxy
 * setting (http.proxyHost, http.proxyPort), so the host name in the links is never looked up.
 */
public class SongServer {
    private final HttpServer server;

    public SongServer(Path root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file, body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        // The app opens a second request before it closes the first, so each gets its own thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
