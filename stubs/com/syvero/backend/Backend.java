/*
 * Stand-in for the app's servers (not to be had): one small HTTP server on a free loopback port,
 * keeping its records in memory and answering in the servers' envelope
 * {"meta":{"code":..,"message":..},"data":..}, each answer computed from what was stored or sent.
 * The stored router info (routerInfo()) points every domain that has paths here at
 * http://127.0.0.1:<port>/<domain>. Each area adds its paths in a Routes class of its own, listed
 * in ROUTES.
 */
package com.syvero.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {

    /**
     * The areas' paths: one Routes class each.
     */
    private static final Routes[] ROUTES = {
            new CodeRoutes(),
            new CloudRoutes(),
            new CompanyRoutes(),
            new CardRoutes(),
            new HomeRoutes(),
            new DoorGuardRoutes(),
            new MessageRoutes(),
            new GroupRoutes(),
            new AppRoutes(),
            new UserRoutes(),
            new SearchRoutes(),
            new MiscRoutes(),
    };

    /**
     * Answers one path: returns the data of the reply (a byte[] is sent as it is, without the
     * envelope), or throws Failure for a reply with a non-zero meta code.
     */
    public interface Handler {
        Object answer(JsonObject args);
    }

    /**
     * One area's paths, added with backend.on(domain, path, handler).
     */
    public interface Routes {
        void register(Backend backend);
    }

    /**
     * A reply whose meta code is not 0.
     */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The user the servers know: the owner of card c_1001, with security questions on his mobile.
     */
    public static final String USER_ID = "1001";
    public static final String MOBILE = "13800000000";
    public static final String TELE_CODE = "0086";

    private static Backend sInstance;

    /**
     * The headers of the request being answered on this thread.
     */
    private static final ThreadLocal<Headers> HEADERS = new ThreadLocal<>();

    private final Gson gson = new Gson();
    private final Map<String, Map<String, Handler>> domains = new LinkedHashMap<>();
    private final String address;

    private Backend() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        for (Routes routes : ROUTES) {
            routes.register(this);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Starts the backend once (later calls find it running) and returns its base address.
     */
    public static synchronized String start() {
        if (sInstance == null) {
            try {
                sInstance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend did not start", e);
            }
        }
        return sInstance.address;
    }

    /**
     * The router info that sends every domain with paths here to this backend.
     */
    public static String routerInfo() {
        start();
        JsonArray list = new JsonArray();
        for (String domain : sInstance.domains.keySet()) {
            JsonArray addresses = new JsonArray();
            addresses.add(sInstance.address(domain));
            JsonObject item = new JsonObject();
            item.add(domain, addresses);
            list.add(item);
        }
        JsonObject info = new JsonObject();
        info.add("domain", list);
        info.addProperty("version", 0);
        return info.toString();
    }

    /**
     * The router server entry naming this backend as the basic router.
     */
    public static String routerServer() {
        return "{\"basicRouter\":[{\"app.systoon.com\":[\"" + start() + "\"]}]}";
    }

    /**
     * Adds a path of a domain, as the app names them (host name without scheme; path from "/").
     */
    public void on(String domain, String path, Handler handler) {
        if (!domains.containsKey(domain)) {
            domains.put(domain, new LinkedHashMap<String, Handler>());
        }
        domains.get(domain).put(path, handler);
    }

    /**
     * A header of the request a handler is answering (null when it was not sent).
     */
    public static String header(String name) {
        Headers headers = HEADERS.get();
        return headers == null ? null : headers.getFirst(name);
    }

    /**
     * The address the router info gives a domain.
     */
    public String address(String domain) {
        return address + "/" + domain;
    }

    private void reply(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        Map<String, Handler> paths = slash < 0 ? null : domains.get(path.substring(1, slash));
        Handler handler = paths == null ? null : paths.get(path.substring(slash));
        if (handler == null) {
            send(exchange, 404, null, new byte[0]);
            return;
        }
        JsonObject meta = new JsonObject();
        JsonObject envelope = new JsonObject();
        HEADERS.set(exchange.getRequestHeaders());
        try {
            Object data = handler.answer(args(exchange));
            if (data instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) data);
                return;
            }
            meta.addProperty("code", 0);
            meta.addProperty("message", "success");
            envelope.add("meta", meta);
            envelope.add("data", gson.toJsonTree(data));
        } catch (Failure failure) {
            meta.addProperty("code", failure.code);
            meta.addProperty("message", failure.getMessage());
            envelope.add("meta", meta);
        } catch (RuntimeException e) {
            send(exchange, 500, null, new byte[0]);
            return;
        } finally {
            HEADERS.remove();
        }
        send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * What was sent: the JSON body of a POST, or the JSON in the "args" parameter (else the
     * parameters themselves) of a GET.
     */
    private JsonObject args(HttpExchange exchange) throws IOException {
        String text = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            text = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        }
        JsonObject args = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if ("args".equals(name)) {
                    text = value;
                } else {
                    args.addProperty(name, value);
                }
            }
        }
        if (text != null && !text.trim().isEmpty()) {
            JsonElement sent = JsonParser.parseString(text);
            if (sent.isJsonObject()) {
                return sent.getAsJsonObject();
            }
        }
        return args;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
