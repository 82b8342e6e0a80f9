// Replacement for the traffic-lines server and the directions server, which can't be had here.
// Listens on 127.0.0.1 and serves
//   /traffic-lines             the JSON of the data file it is given, read again on each request;
//   /directions?origin=lat,lng&destination=lat,lng
//                              a route whose overview polyline runs through those two points, in
//                              the encoded-polyline format.
// Run it with the JDK alone: java stubs/server/stubserver/StubServer.java PORT FILE
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the given port of 127.0.0.1 (0: a free one). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/traffic-lines", exchange -> send(exchange, 200, Files.readAllBytes(dataFile)));
        server.createContext("/directions", StubServer::directions);
        server.start();
        return server;
    }

    static void directions(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        // Only origin and destination are read, each as lat,lng numbers; a place name, which a
        // real directions service accepts, falls to the 400 reply, and a key or mode is ignored.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        try {
            String[] origin = query.get("origin").split(",");
            String[] destination = query.get("destination").split(",");
            String points = encode(new double[][]{
                    {Double.parseDouble(origin[0]), Double.parseDouble(origin[1])},
                    {Double.parseDouble(destination[0]), Double.parseDouble(destination[1])}});
            // One route whose overview polyline runs straight between the two points; a real reply
            // follows roads and also carries legs and bounds.
            String json = "{\"status\":\"OK\",\"routes\":[{\"overview_polyline\":{\"points\":\""
                    + points.replace("\\", "\\\\") + "\"}}]}";
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, ("{\"status\":\"INVALID_REQUEST\",\"routes\":[]}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The encoded-polyline format: each coordinate a delta from the last, in 1e-5 degrees. */
    static String encode(double[][] path) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : path) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
