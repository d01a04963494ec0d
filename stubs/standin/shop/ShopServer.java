// Stand-in for the shop's servers (web API, API2, CDN, CMS, e-coupon, tracking): an HTTPS server on this
// machine that answers the app's calls from its own data files (standin/shop/data/*.json) and keeps the state
// that the app changes. Runs and tests start it; the app's settings name localhost and PORT as every host.
package standin.shop;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class ShopServer {
    public static final int PORT = 18443;
    public static final Gson GSON = new Gson();

    private static ShopServer running;
    private static final java.util.concurrent.atomic.AtomicInteger IN_FLIGHT = new java.util.concurrent.atomic.AtomicInteger();
    private static final java.util.concurrent.atomic.AtomicLong LAST_SEEN = new java.util.concurrent.atomic.AtomicLong();

    private final List<Route> routes = new ArrayList<>();
    private final HttpsServer server;

    /** Answers one request: a String is sent as it is, a Response as it says, anything else as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A group of routes, one per area of the shop, with the state it keeps. */
    public interface Routes {
        void register(ShopServer server);
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> query;
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final HttpExchange exchange;

        Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.body = body;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
        }

        /** A path, query or url-encoded form parameter, in that order; null when absent. */
        public String param(String name) {
            if (pathParams.containsKey(name)) {
                return pathParams.get(name);
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            return form().get(name);
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        }

        public Map<String, String> form() {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            return type != null && type.startsWith("application/x-www-form-urlencoded") ? parseForm(body)
                    : new LinkedHashMap<String, String>();
        }

        public JsonObject json() {
            JsonElement element = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final String body;
        public final byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        }

        public Response(String contentType, byte[] bytes) {
            this.status = 200;
            this.contentType = contentType;
            this.body = null;
            this.bytes = bytes;
        }

        public static Response html(String body) {
            return new Response(200, "text/html; charset=utf-8", body);
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile("/*" + regex.toString().replaceAll("^/+|/+$", "") + "/*",
                    Pattern.CASE_INSENSITIVE);
        }
    }

    private ShopServer() throws Exception {
        // Robolectric puts Conscrypt first among the security providers; the JDK's TLS server then only
        // works with a key exchange group that Conscrypt's generators accept, set up before Conscrypt comes.
        System.setProperty("jdk.tls.namedGroups", "secp256r1");
        HeldCertificate certificate = new HeldCertificate.Builder().commonName("localhost")
                .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("graph.localhost").build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build();
        trust(certificate);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverCertificates.sslContext()));
        // The JDK's TLS classes set themselves up now, while the JDK's providers still come first.
        javax.net.ssl.SSLEngine engine = serverCertificates.sslContext().createSSLEngine();
        engine.setUseClientMode(false);
        engine.beginHandshake();
        server.createContext("/", this::serve);
    }

    /** Starts the server once per process, with every area's routes. */
    public static synchronized ShopServer start() {
        if (running == null) {
            try {
                ShopServer shop = new ShopServer();
                shop.get("/images/.+", ShopServer::picture);
                for (Routes routes : areas()) {
                    routes.register(shop);
                }
                shop.server.start();
                running = shop;
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in shop server did not start", e);
            }
        }
        return running;
    }

    private static Routes[] areas() {
        return new Routes[] {
                new StartRoutes(),
                new HomeRoutes(),
                new PromotionRoutes(),
                new ProductRoutes(),
                new CartRoutes(),
                new WebRoutes(),
                new HotSaleRoutes(),
                new InfoModuleRoutes(),
                new LoginRoutes(),
                new NotifyRoutes(),
                new SidebarRoutes(),
                new CategoryRoutes(),
                new FanPageRoutes(),
                new MemberRoutes(),
                new CouponRoutes(),
                new LocationRoutes(),
        };
    }

    /** Every picture the data names is a plain placeholder: one solid colour, told apart by its path. */
    private static Response picture(Request request) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.getHSBColor((request.path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        graphics.fillRect(0, 0, 120, 120);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return new Response("image/png", png.toByteArray());
    }

    public void get(String path, Handler handler) {
        routes.add(new Route("GET", path, handler));
    }

    public void post(String path, Handler handler) {
        routes.add(new Route("POST", path, handler));
    }

    /** The JSON of a data file in standin/shop/data, parsed anew on each call. */
    public static JsonElement data(String name) {
        InputStream in = ShopServer.class.getResourceAsStream("data/" + name + ".json");
        if (in == null) {
            throw new IllegalArgumentException("no data file " + name);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** The shop's usual answer: a return code, a message, and the data when there is some. */
    static JsonObject result(String code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("ReturnCode", code);
        result.addProperty("Message", message);
        if (data != null) {
            result.add("Data", data);
        }
        return result;
    }

    /** A member's text, or null when the object or the member is missing. */
    static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The JVM's default trust (which OkHttp uses) takes this server's certificate. */
    private static void trust(HeldCertificate certificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("standin-shop", certificate.certificate());
        File file = File.createTempFile("standin-shop", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "standin".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** True when no call is being answered and none came in during the last quietMillis. */
    public static boolean isQuiet(long quietMillis) {
        return IN_FLIGHT.get() == 0 && System.currentTimeMillis() - LAST_SEEN.get() >= quietMillis;
    }

    private void serve(HttpExchange exchange) throws IOException {
        IN_FLIGHT.incrementAndGet();
        LAST_SEEN.set(System.currentTimeMillis());
        try {
            answer(exchange);
        } finally {
            LAST_SEEN.set(System.currentTimeMillis());
            IN_FLIGHT.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange, read(exchange.getRequestBody()));
            response = route(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(500, "text/plain", String.valueOf(e));
        }
        byte[] bytes = response.bytes;
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Response route(Request request) throws Exception {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(request.path);
            if (route.method.equals(request.method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    request.pathParams.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                }
                Object result = route.handler.handle(request);
                if (result instanceof Response) {
                    return (Response) result;
                }
                String body = result instanceof String ? (String) result : GSON.toJson(result);
                return new Response(200, "application/json; charset=utf-8", body);
            }
        }
        System.err.println("stand-in shop: no route for " + request.method + " " + request.path);
        return new Response(404, "text/plain", "no route for " + request.method + " " + request.path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
