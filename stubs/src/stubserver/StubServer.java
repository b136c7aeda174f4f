package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app talks to, on this machine only (stubs/hosts maps their names to
 * 127.0.0.1). Port 80 serves http and port 443 https with the test certificate in stubs/tls.
 * Requests whose Host is an OSS bucket go to {@link OssStore}; every other request goes to the
 * handler registered for its path by the Api classes beside this one.
 */
public class StubServer {
    /** Root of the stubs folder; the JVM property stubs.dir overrides it. */
    public static final File DIR = new File(System.getProperty("stubs.dir", "stubs"));
    private static final Map<String, Route> ROUTES = new LinkedHashMap<String, Route>();
    private static boolean started;

    /** One endpoint: gets the form or query parameters, returns the body. */
    public interface Route {
        String answer(Map<String, String> params) throws IOException;
    }

    public static synchronized void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        VideoApi.register();
        PayApi.register();
        SwitchApi.register();
        LoginApi.register();
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    dispatch(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        };
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("stubs.bind", "127.0.0.1"), Integer.getInteger("stubs.httpPort", 80)), 50);
            http.createContext("/", handler);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("stubs.bind", "127.0.0.1"), Integer.getInteger("stubs.httpsPort", 443)), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", handler);
            https.start();
        } catch (BindException alreadyRunning) {
            // Another class loader of this JVM, or another process, serves the ports already.
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(new File(DIR, "tls/server.p12"));
        ks.load(in, "stubpass".toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "stubpass".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).split(":")[0];
        if (host.endsWith(".aliyuncs.com")) {
            OssStore.handle(ex, host.substring(0, host.indexOf('.')));
            return;
        }
        String path = ex.getRequestURI().getPath();
        Route route;
        synchronized (StubServer.class) {
            route = ROUTES.get(path);
        }
        if (route == null) {
            send(ex, 404, "text/plain", ("no stub for " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        byte[] body = route.answer(params).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }
}
