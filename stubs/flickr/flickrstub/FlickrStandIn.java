// Stand-in for Flickr's REST service, which can't be had here: a small local HTTP server that answers
// flickr.photosets.getPhotos from a folder of images, page by page, and serves each image at its url_l.
package flickrstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FlickrStandIn {
    private final HttpServer server;
    private final File[] images;

    /** Starts serving the files of folder on 127.0.0.1, on a free port. */
    public FlickrStandIn(File folder) throws IOException {
        images = folder.listFiles();
        Arrays.sort(images);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/services/rest/", this::answerRest);
        server.createContext("/images/", this::serveImage);
        server.start();
    }

    /** The endpoint to put where the app expects https://api.flickr.com/services/rest/. */
    public String restUrl() {
        return base() + "/services/rest/";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answerRest(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        // Every parameter but method, page and per_page is ignored, so any api_key or photoset_id
        // is accepted, unlike Flickr, which checks both.
        if (!"flickr.photosets.getPhotos".equals(query.get("method"))) {
            send(exchange, 200, "application/json", "{\"stat\":\"fail\",\"code\":112,\"message\":\"Method not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "500"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pages = Math.max(1, (images.length + perPage - 1) / perPage);
        StringBuilder photos = new StringBuilder();
        for (int i = (page - 1) * perPage; i < Math.min(images.length, page * perPage); i++) {
            photos.append(photos.length() == 0 ? "" : ",")
                    .append("{\"url_l\":\"").append(base()).append("/images/").append(images[i].getName()).append("\"}");
        }
        // The reply is always plain JSON with only url_l per photo. Flickr answers in XML unless
        // format=json is given, and then wraps the JSON in a jsonFlickrApi callback unless
        // nojsoncallback is set.
        String json = "{\"photoset\":{\"page\":" + page + ",\"pages\":" + pages + ",\"perpage\":" + perPage
                + ",\"total\":" + images.length + ",\"photo\":[" + photos + "]},\"stat\":\"ok\"}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private void serveImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        for (File image : images) {
            if (image.getName().equals(name)) {
                send(exchange, 200, "image/jpeg", Files.readAllBytes(image.toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
