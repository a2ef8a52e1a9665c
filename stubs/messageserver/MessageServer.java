// Stand-in for the app's message server (not available here): a small HTTPS server on this
// machine that the app reaches through the JVM's proxy settings (https.proxyHost/https.proxyPort).
// Its certificate (server.p12 beside this file) names the app's host; useAsProxy trusts it, as a
// device with that certificate installed would.
package messageserver;

import org.json.JSONObject;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers /data/baixar_v4/ultima_mensagem_passaros_off_line_brasil_LANG.php with the newest
 * message of dataDir/LANG as {"texto": ..., "data_hora": ...}, or "no" when it holds none. A
 * message is a file NAME.txt: NAME is its data_hora (names sort by time), the content its text.
 * Each connection is a proxy tunnel (CONNECT), inside which the request is read over TLS.
 */
public class MessageServer {
    public static final Pattern PATH = Pattern.compile("/data/baixar_v4/ultima_mensagem_passaros_off_line_brasil_(pt|en|es)\\.php");
    public static final char[] PASSWORD = "standin".toCharArray();

    public final ServerSocket server;
    public final SSLContext tls;
    public final File dataDir;

    public MessageServer(File dataDir, int port) throws IOException, GeneralSecurityException {
        this.dataDir = dataDir;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/messageserver/server.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("server", keys.getCertificate("server"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);

        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(this::serve, "message-server");
        accepting.setDaemon(true);
        accepting.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Points this JVM's HTTPS connections at the server and trusts its certificate. */
    public void useAsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", Integer.toString(port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() throws IOException {
        server.close();
    }

    public void serve() {
        while (!server.isClosed()) {
            try (Socket connection = server.accept()) {
                answer(connection);
            } catch (IOException e) {
                // this connection failed or the server was stopped; the loop decides which
            }
        }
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

    public void answer(Socket connection) throws IOException {
        if (!requestLine(connection.getInputStream()).startsWith("CONNECT ")) return;
        connection.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        try (SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(connection, null, connection.getPort(), true)) {
            tunnel.setUseClientMode(false);
            String[] request = requestLine(tunnel.getInputStream()).split(" ");
            Matcher matcher = PATH.matcher(URI.create(request[1]).getPath());
            byte[] body = (matcher.matches() ? newestMessage(matcher.group(1)) : "not found").getBytes(StandardCharsets.UTF_8);
            OutputStream out = tunnel.getOutputStream();
            out.write(("HTTP/1.1 " + (matcher.matches() ? "200 OK" : "404 Not Found") + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
        }
    }

    /** Reads a request's head up to its blank line and returns its first line. */
    public static String requestLine(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.indexOf("\r\n\r\n") < 0) {
            int next = in.read();
            if (next < 0) throw new EOFException("request ended early");
            head.append((char) next);
        }
        return head.substring(0, head.indexOf("\r\n"));
    }

    public static void main(String[] args) throws Exception {
        MessageServer server = new MessageServer(new File(args.length > 0 ? args[0] : "stubs/message-data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Message server stand-in on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
