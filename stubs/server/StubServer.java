/*
 * STAND-INS (stubs/): one HTTP server on this machine (127.0.0.1) for every server the app talks to:
 * the app server replacement (AppServer), a plain stand-in of the Wi-Fi gateway, which answers each
 * logout with stage "logout", and a plain stand-in of the UnionPay merchant server, which hands out
 * a new transaction number (tn) for each request. Runs and tests point the settings feilian.server,
 * feilian.gateway and feilian.tn at it (see pointAppHere).
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {
    private static final AtomicLong tnCounter = new AtomicLong();

    public static HttpServer start(int port) throws IOException, GeneralSecurityException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        new AppServer().register(http);
        http.createContext("/wifidog/auth", exchange -> Http.answer(exchange, "{\"stage\":\"logout\"}"));
        http.createContext("/ACPSample_AppServer/", exchange -> {
            String tn = String.format("%d%06d", System.currentTimeMillis(), tnCounter.incrementAndGet());
            Http.send(exchange, 200, "text/plain", tn.getBytes(StandardCharsets.US_ASCII));
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http;
    }

    /** Points the app's three server settings at a started stub server. */
    public static void pointAppHere(HttpServer http) {
        String address = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("feilian.server", address);
        System.setProperty("feilian.gateway", address);
        System.setProperty("feilian.tn", address);
    }
}
