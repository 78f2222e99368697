// Stand-in for the app's main.php server, which can't be had here. The JVM's proxy settings send the app's requests
// here: it takes CONNECT, then speaks HTTPS in the tunnel with a key for the server's fixed address (target/main-php.p12,
// which the tests' JVM trusts). It takes the splash screen's posted form, looks its stream up in
// streams.tsv beside this file and answers {"url": "<landing page>"}, or {"url": "no"} for a stream it does not know.
// Start: java stubs/MainServer.java PORT (from the project root).
package stubs;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class MainServer {
    public static void main(String[] args) throws Exception {
        ServerSocket server = start(Integer.parseInt(args[0]), fields -> System.out.println("main.php " + fields));
        System.out.println("main.php stand-in on 127.0.0.1:" + server.getLocalPort());
    }

    public static ServerSocket start(int port, Consumer<Map<String, String>> onRequest) throws Exception {
        Map<String, String> landingPages = new HashMap<>();
        for (String row : Files.readAllLines(Path.of("stubs/streams.tsv"))) {
            String[] cells = row.split("\t");
            landingPages.put(cells[0], cells[1]);
        }
        SSLSocketFactory tls = tls();
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> serve(client, tls, landingPages, onRequest)).start();
                } catch (IOException closed) {
                }
            }
        }).start();
        return server;
    }

    private static void serve(Socket client, SSLSocketFactory tls, Map<String, String> landingPages, Consumer<Map<String, String>> onRequest) {
        try (client) {
            if (!head(client.getInputStream()).startsWith("CONNECT ")) {
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            try (SSLSocket https = (SSLSocket) tls.createSocket(client, "203.0.113.21", 443, true)) {
                https.setUseClientMode(false);
                InputStream in = https.getInputStream();
                String head = head(in);
                Matcher length = Pattern.compile("(?i)\r\ncontent-length: *(\\d+)").matcher(head);
                String form = new String(in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0), StandardCharsets.UTF_8);
                if (!head.startsWith("POST /main.php ")) {
                    return;
                }
                Map<String, String> fields = new LinkedHashMap<>();
                for (String pair : form.split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    if (nameValue.length == 2) {
                        fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
                    }
                }
                onRequest.accept(fields);
                byte[] answer = ("{\"url\": \"" + landingPages.getOrDefault(fields.get("stream"), "no") + "\"}").getBytes(StandardCharsets.UTF_8);
                https.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                https.getOutputStream().write(answer);
            }
        } catch (IOException refused) {
        }
    }

    /** Reads a request's line and headers, up to the blank line. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                throw new EOFException();
            }
            head.append((char) c);
        }
        return head.toString();
    }

    /** The server side of TLS, with a key for the app's fixed address, made once with the JDK's keytool. */
    private static SSLSocketFactory tls() throws Exception {
        Path store = Path.of("target/main-php.p12");
        char[] password = "main-php".toCharArray();
        if (Files.notExists(store)) {
            Files.createDirectories(store.getParent());
            new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-keystore", store.toString(),
                    "-storepass", "main-php", "-alias", "main-php", "-keyalg", "EC", "-dname", "CN=203.0.113.21", "-ext", "san=ip:203.0.113.21",
                    "-validity", "3650").inheritIO().start().waitFor();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(store.toFile(), password), password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context.getSocketFactory();
    }
}
