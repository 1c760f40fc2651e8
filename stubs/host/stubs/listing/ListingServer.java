/*
 * Stand-in for the download host that the update check reads (Start and PreLogin): a web server's
 * folder listing of .apk files (an HTML table that links each file) and the files themselves.
 * It listens on the test JVM's http proxy port, so requests arrive in proxy form (absolute URL in
 * the request line); a path ending in "/" gets the listing, any other path the file of that name.
 */
package stubs.listing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ListingServer {

    public static final int PORT = 18080;

    private final File folder;
    private HttpServer server;

    public ListingServer(File folder) {
        this.folder = folder;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.endsWith("/")) {
            StringBuilder html = new StringBuilder("<html><body><table>\n");
            String[] names = folder.list((dir, name) -> name.endsWith(".apk"));
            Arrays.sort(names);
            for (String name : names) {
                html.append("<tr><td><a href=\"").append(name).append("\">").append(name).append("</a></td></tr>\n");
            }
            body = html.append("</table></body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        } else {
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
