// The replacement server for the app's backend, a test and development stand-in: HTTP, parameters, uploads and the reply envelope.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Serves ApiService's paths (and the weather call) on 127.0.0.1 from an in-memory {@link Store}. */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
    private volatile Store store = Store.load();

    private StubServer(HttpServer http) { this.http = http; }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            s.http.createContext("/", s::serve);
            s.http.setExecutor(s.pool);
            s.http.start();
            return s;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int getPort() { return http.getAddress().getPort(); }
    public String getUrl() { return "http://127.0.0.1:" + getPort() + "/"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    /** Throws all state away and seeds it again from seed.json. */
    public void reset() { store = Store.load(); }
    public Store store() { return store; }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server listening on " + s.getUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new HashMap<>();
            List<String> files = new ArrayList<>();
            Store s = store;
            synchronized (s) {
                form(ex.getRequestURI().getRawQuery(), params);
                if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.ISO_8859_1), params);
                if (type.startsWith("multipart/")) multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files, s);
                try {
                    reply = s.handle(path, params, files);
                } catch (Store.Fail f) {
                    reply = Store.m("code", f.code, "msg", f.getMessage());
                }
            }
            if (reply == null) { status = 404; reply = Store.m("code", "404", "msg", "no such endpoint: " + path); }
        } catch (RuntimeException e) {
            status = 500;
            reply = Store.m("code", "500", "msg", String.valueOf(e));
        }
        boolean html = reply instanceof String;
        byte[] out = (html ? (String) reply : Store.GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds the fields of a URL query or x-www-form-urlencoded body. */
    static void form(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String kv : encoded.split("&")) {
            int i = kv.indexOf('=');
            if (i != 0 && !kv.isEmpty()) into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new AssertionError(e); }
    }

    /** Text parts become fields; parts with a filename (any part name) are stored and their relative paths collected. */
    static void multipart(byte[] body, String boundary, Map<String, String> into, List<String> files, Store store) {
        String text = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        for (int pos = text.indexOf(delim); pos >= 0; ) {
            int start = pos + delim.length(), headEnd = text.indexOf("\r\n\r\n", start), next = headEnd < 0 ? -1 : text.indexOf("\r\n" + delim, headEnd);
            if (text.startsWith("--", start) || next < 0) break;
            String head = new String(text.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) files.add(store.saveUpload(file, data));
            else if (name != null) into.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
