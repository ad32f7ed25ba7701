// Stand-in for the app's parse server (not to be had): fetches the page and lists the media links in its HTML.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

public class ParseServer {
    private static final String V = "[\"']([^\"']+)";
    // group 1 is the kind (empty for plain links, typed by extension), group 2 the link
    private static final Pattern[] PATTERNS = {
            Pattern.compile("<(video|source|img)\\b[^>]*?\\ssrc\\s*=\\s*" + V, Pattern.CASE_INSENSITIVE),
            Pattern.compile("<meta\\b[^>]*?og:(video|image)[\"'][^>]*?content\\s*=\\s*" + V, Pattern.CASE_INSENSITIVE),
            Pattern.compile("(?:href|src)()\\s*=\\s*[\"']([^\"']+?\\.(?:mp4|webm|m3u8|jpe?g|png|gif|webp)(?:[?#][^\"']*)?)[\"']", Pattern.CASE_INSENSITIVE)};
    private static final Pattern VIDEO = Pattern.compile("(?i).*\\.(mp4|webm|m3u8)");

    private static class Item {
        String title;
        String url;
        boolean video;
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/parse", ex -> {
            Map<String, Item> found = new LinkedHashMap<>();
            try {
                parse(query(ex), found);
            } catch (Exception e) {
                found.clear();
            }
            send(ex, "{\"status\":" + (found.isEmpty() ? 0 : 1) + ",\"mediaItems\":" + new Gson().toJson(found.values()) + "}");
        });
        server.createContext("/log_ip", ex -> send(ex, "{\"status\":1}"));
        server.start();
        return server;
    }

    private static void parse(String page, Map<String, Item> found) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(page).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        String html;
        try (Scanner s = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            html = s.hasNext() ? s.next() : "";
        }
        for (Pattern p : PATTERNS)
            for (Matcher m = p.matcher(html); m.find(); ) {
                try {
                    URL url = new URL(conn.getURL(), m.group(2).replace("&amp;", "&").trim());
                    Item item = found.computeIfAbsent(url.toString(), k -> new Item());
                    item.url = url.toString();
                    item.title = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
                    item.video |= m.group(1).matches("(?i)video|source") || VIDEO.matcher(url.getPath()).matches();
                } catch (MalformedURLException ignored) {
                }
            }
    }

    private static String query(HttpExchange ex) throws IOException {
        for (String p : String.valueOf(ex.getRequestURI().getRawQuery()).split("&"))
            if (p.startsWith("url=")) return URLDecoder.decode(p.substring(4), "UTF-8");
        throw new IOException("no url");
    }

    private static void send(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
