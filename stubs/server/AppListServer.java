/*
 * Stand-in for the maker's app-list server behind AppConfig.moreAppsUrl and appDetailsUrl, which can't be had.
 * Serves the apps of apps.json and a placeholder banner.png. From the project's root: java stubs/server/AppListServer.java 8080
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/** Answers /moreapps?link=P (the apps other than P), /appdetails?package=P (app P, or none) and /banner.png. */
public class AppListServer {

    static final Path DIR = Path.of("stubs/server");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Starts the server on localhost (port 0: a free one). */
    public static HttpServer start(int port) throws IOException {
        List<String> apps = Files.readAllLines(DIR.resolve("apps.json")).stream()
                .filter(s -> s.startsWith("{\"name\"")).map(s -> s.replaceAll(",$", "")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/moreapps", ex -> answer(ex, apps, "link", false));
        server.createContext("/appdetails", ex -> answer(ex, apps, "package", true));
        server.createContext("/banner.png", ex -> send(ex, "image/png", Files.readAllBytes(DIR.resolve("banner.png"))));
        server.start();
        return server;
    }

    /** The apps whose link is (same) or is not the query's param, banners on this server. */
    static void answer(HttpExchange ex, List<String> apps, String param, boolean same) throws IOException {
        String value = "";
        for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
            if (pair.startsWith(param + "=")) {
                value = URLDecoder.decode(pair.substring(param.length() + 1), StandardCharsets.UTF_8);
            }
        }
        String link = "\"link\":\"" + value + "\"";
        String banner = "\"banner\":\"http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String body = apps.stream().filter(a -> a.contains(link) == same).map(a -> a.replace("\"banner\":\"", banner))
                .collect(Collectors.joining(",", "{\"weLoveArrayList\":[", "]}"));
        send(ex, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
