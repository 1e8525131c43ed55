package com.zallaria.digimob.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the app's SOAP server, its picture and video host and its payment checksum page, for tests and
 * the start command: a JDK HttpServer on 127.0.0.1 over an in-memory H2 store made from store.sql (a fresh one
 * per server). The app reaches it through the JVM proxy properties, so requests carry absolute URIs and are
 * routed by path only:
 * POST /Service1.asmx (SOAP 1.1, one web method per call, run by the public method of the same name in
 * WebMethods), GET /images/NAME and /videos/NAME (rows of the files table), POST /generateChecksum.php.
 */
public class StubServer {
    private static final AtomicInteger count = new AtomicInteger();

    private final String url = "jdbc:h2:mem:stub" + count.incrementAndGet() + ";DB_CLOSE_DELAY=-1";
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<String[]> outbox = Collections.synchronizedList(new ArrayList<String[]>());
    private HttpServer http;

    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer();
        try (Connection c = s.db()) {
            c.createStatement().execute("RUNSCRIPT FROM 'classpath:/com/zallaria/digimob/server/store.sql'");
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Connection c = db()) {
            c.createStatement().execute("SHUTDOWN");
        } catch (SQLException e) {
        }
    }

    /** A new connection to the store: for tests to look at it or seed it (close it when done). */
    public Connection db() throws SQLException {
        // The driver itself, not DriverManager, which refuses drivers of another class loader (Robolectric's).
        return new org.h2.Driver().connect(url, new Properties());
    }

    /** The text messages sent so far, each {mobile, text}. */
    public List<String[]> outbox() {
        return outbox;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.equals("/Service1.asmx")) {
                soap(ex, body);
            } else if (path.startsWith("/images/") || path.startsWith("/videos/")) {
                byte[] data = null;
                try (Connection c = db()) {
                    PreparedStatement ps = c.prepareStatement("SELECT data FROM files WHERE path=?");
                    ps.setString(1, path.substring(1));
                    ResultSet rs = ps.executeQuery();
                    if (rs.next()) {
                        data = rs.getBytes(1);
                    }
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, data);
                }
            } else if (path.equals("/generateChecksum.php")) {
                checksum(ex, body);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the web method named by the first element in the SOAP Body, its child elements as parameters. */
    private void soap(HttpExchange ex, byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element call = firstChild(firstChild(envelope, "Body"), null);
        String name = call.getLocalName();
        Map<String, String> params = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                params.put(n.getLocalName(), n.getTextContent());
            }
        }
        Method m = null;
        for (Method d : WebMethods.class.getDeclaredMethods()) {
            if (d.getName().equals(name) && Modifier.isPublic(d.getModifiers())) {
                m = d;
            }
        }
        if (m == null) {
            fault(ex, "soap:Client", "Unknown web method: " + name);
            return;
        }
        String result;
        try (Connection c = db()) {
            Object arg = m.getParameterTypes()[0] == String[].class ? params.get("android").split("~", -1) : params;
            result = (String) m.invoke(new WebMethods(this, c), arg);
        } catch (Exception e) {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            t.printStackTrace();
            fault(ex, "soap:Server", String.valueOf(t));
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + escape(result)
                + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private void fault(HttpExchange ex, String code, String text) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(text) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
        send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The form fields the app posts for a payment; answers the JSON Checksum reads: a SHA-256 of their values. */
    private void checksum(HttpExchange ex, byte[] body) throws Exception {
        Map<String, String> fields = new TreeMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.join("|", fields.values()).getBytes(StandardCharsets.UTF_8));
        StringBuilder hash = new StringBuilder();
        for (byte b : digest) {
            hash.append(String.format("%02x", b));
        }
        String json = "{\"CHECKSUMHASH\":\"" + hash + "\"}";
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no element " + localName + " in " + parent.getLocalName());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
