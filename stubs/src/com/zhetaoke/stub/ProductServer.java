// Stand-in for the product service behind RetrofitManager (api.zhetaoke.com), which can't be had
// here: answers ApiService's calls (product list, products by ids, description, app config) from
// stubs/data/products.json and serves stubs/data/img. RetrofitManager takes -Dproduct.url=<url()>.
package com.zhetaoke.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;

public class ProductServer {
    private static final Path DATA = Path.of("stubs/data");
    private static final Gson GSON = new Gson();

    /** Served as AppConfig; tests may change it. */
    public final Map<String, String> appConfig;
    public final List<Map<String, String>> products = new ArrayList<>();
    private final HttpServer http;

    /** The file's shape: each product row holds its values in the order of fields. */
    private static class Data {
        Map<String, String> appConfig;
        List<String> fields;
        List<List<String>> products;
    }

    /** On the loopback address; port 0 takes a free port. */
    public ProductServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Data data = GSON.fromJson(Files.readString(DATA.resolve("products.json")), Data.class);
        appConfig = data.appConfig;
        for (List<String> row : data.products) {
            Map<String, String> p = new LinkedHashMap<>();
            for (int i = 0; i < row.size(); i++) p.put(data.fields.get(i), row.get(i));
            p.put("pict_url", url() + p.get("pict_url"));
            products.add(p);
        }
        // q matches a product whose category it contains ("狗粮猫粮" takes 狗粮 and 猫粮) or whose title contains it
        http.createContext("/api/products", ex -> {
            Map<String, String> q = query(ex);
            String kw = q.getOrDefault("q", "");
            List<Map<String, String>> list = products.stream()
                    .filter(p -> kw.contains(p.get("category")) || p.get("title").contains(kw))
                    .collect(Collectors.toList());
            if ("new".equals(q.get("sort"))) list.sort(Comparator.comparing((Map<String, String> p) -> p.get("time")).reversed());
            int size = Integer.parseInt(q.get("pageSize"));
            int from = Math.min((Integer.parseInt(q.get("page")) - 1) * size, list.size());
            json(ex, list.subList(from, Math.min(from + size, list.size())));
        });
        // in the order of the ids asked for; unknown ids are left out
        http.createContext("/api/products/ids", ex -> json(ex, Arrays.stream(query(ex).get("ids").split(","))
                .map(this::find).filter(Objects::nonNull).collect(Collectors.toList())));
        http.createContext("/api/desc", ex -> {
            Map<String, String> p = find(query(ex).get("data"));
            json(ex, p == null ? null : Map.of("api", "mtop.taobao.detail.getdesc", "v", "6.0",
                    "ret", List.of("SUCCESS::调用成功"),
                    "data", Map.of("sellerId", p.get("shop_title"), "pcDescContent", p.get("desc"))));
        });
        // the app config at any <key>/appconfig/<channel>, pictures at img/<name>
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            Path file = DATA.resolve(path.substring(1));
            if (path.contains("/appconfig/")) json(ex, appConfig);
            else send(ex, "image/png", path.startsWith("/img/") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private Map<String, String> find(String id) {
        return products.stream().filter(p -> p.get("tao_id").equals(id)).findFirst().orElse(null);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, "application/json; charset=utf-8", body == null ? null : GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The body, or 404 for null. */
    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("product service stand-in at " + new ProductServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }
}
