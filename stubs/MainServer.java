// Stand-in for the app's main.php server, which can't be had here. It takes the splash screen's posted form,
// looks its stream up in streams.tsv beside this file and answers {"url": "<landing page>"}, or {"url": "no"}
// for a stream it does not know. Start: java stubs/MainServer.java PORT (from the project root).
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class MainServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), fields -> System.out.println("main.php " + fields));
        System.out.println("main.php stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, Consumer<Map<String, String>> onRequest) throws IOException {
        Map<String, String> landingPages = new HashMap<>();
        for (String row : Files.readAllLines(Path.of("stubs/streams.tsv"))) {
            String[] cells = row.split("\t");
            landingPages.put(cells[0], cells[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/main.php", exchange -> {
            Map<String, String> fields = new LinkedHashMap<>();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
                }
            }
            onRequest.accept(fields);
            byte[] answer = ("{\"url\": \"" + landingPages.getOrDefault(fields.get("stream"), "no") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
        return server;
    }
}
