// Stand-in for the app's message server (not available here): a small HTTP server on this
// machine that the app reaches through the JVM's proxy settings (http.proxyHost/http.proxyPort).
package messageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers /data/baixar_v4/ultima_mensagem_passaros_off_line_brasil_LANG.php with the newest
 * message of dataDir/LANG as {"texto": ..., "data_hora": ...}, or "no" when it holds none. A
 * message is a file NAME.txt: NAME is its data_hora (names sort by time), the content its text.
 */
public class MessageServer {
    public static final Pattern PATH = Pattern.compile("/data/baixar_v4/ultima_mensagem_passaros_off_line_brasil_(pt|en|es)\\.php");

    public final HttpServer server;
    public final File dataDir;

    public MessageServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's HTTP connections at the server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port()));
    }

    public void stop() {
        server.stop(0);
    }

    public String newestMessage(String language) throws IOException {
        File[] files = new File(dataDir, language).listFiles((dir, name) -> name.endsWith(".txt"));
        File newest = null;
        for (File file : files == null ? new File[0] : files) {
            if (newest == null || file.getName().compareTo(newest.getName()) > 0) newest = file;
        }
        if (newest == null) return "no";
        String text = new String(Files.readAllBytes(newest.toPath()), StandardCharsets.UTF_8).trim();
        String dateTime = newest.getName().substring(0, newest.getName().length() - 4);
        try {
            return new JSONObject().put("texto", text).put("data_hora", dateTime).toString();
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    public void answer(HttpExchange exchange) throws IOException {
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        byte[] body = (matcher.matches() ? newestMessage(matcher.group(1)) : "not found").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(matcher.matches() ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        MessageServer server = new MessageServer(new File(args.length > 0 ? args[0] : "stubs/message-data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Message server stand-in on 127.0.0.1:" + server.port());
    }
}
