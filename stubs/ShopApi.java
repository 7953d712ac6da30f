/*
 * Stand-in for the shop's JSON API (https://shop-api.example/MK/yavat/json/), which can't be had
 * here. It serves all_product.php, product_search.php?taluka=T and product_click.php?id=N from
 * shop.json beside it, filtering that data for real, and the pictures that the data names (all
 * drawn by picture.png), on 127.0.0.1 at a free port.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopApi {
    static final String JSON = "/MK/yavat/json/";

    /** Starts the server and returns its base address, the value for the "shop.api" setting. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            try {
                answer(exchange, base);
            } catch (JSONException e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return base;
    }

    static void answer(HttpExchange exchange, String base) throws IOException, JSONException {
        JSONObject shop = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shop.json")), StandardCharsets.UTF_8));
        JSONArray entries = shop.getJSONArray("entries");
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        JSONArray out = new JSONArray();
        if (path.equals(JSON + "all_product.php") || path.equals(JSON + "product_search.php")) {
            String taluka = param(uri, "taluka");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (path.endsWith("all_product.php") || entry.getString("taluka").equals(taluka)) {
                    out.put(new JSONObject().put("id", entry.getString("id")).put("vname", entry.getString("vname"))
                            .put("image", base + "/pictures/" + entry.getString("image"))
                            .put("subname", entry.getString("subname")));
                }
            }
        } else if (path.equals(JSON + "product_click.php")) {
            String id = param(uri, "id");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                JSONArray products = entry.getString("id").equals(id) ? entry.getJSONArray("products") : new JSONArray();
                for (int j = 0; j < products.length(); j++) {
                    JSONObject product = products.getJSONObject(j);
                    out.put(new JSONObject().put("id", product.getString("id")).put("pname", product.getString("pname"))
                            .put("image", base + "/pictures/" + product.getString("image"))
                            .put("price", product.getString("price")).put("rating", product.getString("rating"))
                            .put("vname", entry.getString("vname")).put("des", product.getString("des")));
                }
            }
        } else if (path.startsWith("/pictures/") && shop.toString().contains('"' + path.substring(10) + '"')) {
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/picture.png")));
            return;
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The URL-decoded value of one query parameter, or null. */
    static String param(URI uri, String name) {
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(body);
        }
    }
}
