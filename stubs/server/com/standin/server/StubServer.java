/*
 * Stand-in for the app's backend (a server that can't be had here): a small HTTP and HTTPS server
 * on 127.0.0.1:80 and :443 with an in-memory store. The test JVM maps every placeholder host of
 * stubs/server/hosts to 127.0.0.1 and trusts the certificate that the build makes for them, so the
 * app's own URLs reach it unchanged. Each endpoint is a Route, found by the last part of the path
 * ("login", "getNewsfeed") or, where many calls share one path, by path and the body's "action".
 */
package com.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Answers one request; returns the body to send (a JSON string, an HTML page starting with "<", a Map or a List). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private static StubServer running;
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();

    public final Store store = new Store();
    /** Every request seen, oldest first: "host path body". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer http;
    private HttpsServer https;

    /** Starts the server once per sandbox and clears its store; later calls only clear the store. */
    public static synchronized StubServer start() {
        Object sockets = System.getProperties().get("standin.server.sockets");
        if (running != null && !(sockets instanceof HttpServer[] && ((HttpServer[]) sockets)[0] == running.http)) {
            running = null; // a server of another sandbox took the ports: this sandbox's starts again
        }
        if (running == null) {
            StubServer s = new StubServer();
            try {
                s.bind();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server could not start: " + e, e);
            }
            Routes.registerAll();
            running = s;
        }
        running.store.clear();
        running.log.clear();
        Seed.defaults();
        return running;
    }

    /**
     * Runs the server on its own (for the app's start outside tests): java com.standin.server.StubServer [seed.json],
     * with -Djavax.net.ssl.trustStore naming the build's keystore (stub.p12) for HTTPS. Binding ports 80 and 443 needs root.
     */
    public static void main(String[] args) throws Exception {
        start();
        if (args.length > 0) {
            Seed.load(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        }
        System.out.println("stand-in server on 127.0.0.1:80" + (running.https != null ? " and :443" : ""));
        Thread.currentThread().join();
    }

    public static StubServer get() {
        return running;
    }

    /** Adds a route: key is an endpoint name, or "path-end#action". */
    public static void route(String key, Route r) {
        ROUTES.put(key, r);
    }

    /**
     * Robolectric loads this class again in each sandbox; the sockets of a server started from
     * another sandbox are kept in a system property (JDK classes, shared by all loaders) and closed
     * here, so that the newest sandbox's routes and store answer.
     */
    private static void stopOther() {
        Object prev = System.getProperties().get("standin.server.sockets");
        if (prev instanceof HttpServer[]) {
            for (HttpServer s : (HttpServer[]) prev) {
                if (s != null) s.stop(0);
            }
        }
    }

    private void bind() throws Exception {
        stopOther();
        HttpHandler h = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                serve(ex);
            }
        };
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", h);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        String ksPath = System.getProperty("javax.net.ssl.trustStore");
        if (ksPath != null) {
            char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ksPath)) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https.createContext("/", h);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
        System.getProperties().put("standin.server.sockets", new HttpServer[]{http, https});
    }

    private void serve(HttpExchange ex) {
        int code = 200;
        String out;
        byte[] raw = null;
        try {
            Req req = new Req(ex.getRequestHeaders().getFirst("Host"), ex.getRequestMethod(),
                    ex.getRequestURI(), ex.getRequestHeaders(), readAll(ex.getRequestBody()));
            log.add(req.host + " " + req.path + " " + req.body);
            Route r = find(req);
            if (r == null) {
                code = 404;
                out = Json.write(Json.obj("status", "0", "msg", "No such service: " + req.path));
            } else {
                Object o = r.handle(req);
                if (req.noStore) ex.getResponseHeaders().set("Cache-Control", "no-store");
                if (o instanceof byte[]) raw = (byte[]) o;
                out = o instanceof String ? (String) o : Json.write(o);
            }
        } catch (Req.Fail f) {
            code = f.code;
            out = Json.write(Json.obj("status", "0", "msg", f.getMessage()));
        } catch (Exception e) {
            code = 500;
            out = Json.write(Json.obj("status", "0", "msg", String.valueOf(e)));
        }
        try {
            byte[] b = raw != null ? raw : out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", raw != null ? "application/octet-stream" : out.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        } catch (Exception ignored) {
            ex.close();
        }
    }

    private static Route find(Req req) {
        String p = req.path;
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String last = p.substring(p.lastIndexOf('/') + 1);
        String action = req.param("action");
        if (action != null) {
            Route r = ROUTES.get(last + "#" + action);
            if (r != null) return r;
        }
        return ROUTES.get(last);
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }
}
