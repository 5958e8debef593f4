/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * ShopServer: the HTTPS server on 127.0.0.1:443 that answers the app's API
 * (/apps/index.php?url=<route>&act=<act>) from state kept in memory (seed file /shop-data.json
 * plus the changes the calls make), and any /img/ path with one placeholder PNG.
 * Tests call fresh() for a new state, then smsCode(), login() and state().
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {

    public static final int PORT = 443;
    /*
     * The test sandbox may load this class once per sandbox class loader, so the one server of the
     * JVM is kept in the system properties (a JDK type, shared by every loader); fresh() points its
     * "/" context at the instance of the calling loader.
     */
    private static final String KEY = "shopserver.https.";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final int port;
    private final State state;
    private final RouteTable routes = new RouteTable();
    private final byte[] placeholder;

    private ShopServer(int port, JSONObject seed) {
        this.port = port;
        this.state = new State(seed);
        this.placeholder = resource("/placeholder.png");
        // one line per area; each class registers its routes
        LoginRoutes.register(routes);
        MessageRoutes.register(routes);
        WeChatRoutes.register(routes);
        SafeRoutes.register(routes);
        // [4/14] 选品
        HomeRoutes.register(routes);
        ShelfRoutes.register(routes);
        ShareRoutes.register(routes);
        VipRoutes.register(routes);
        MineRoutes.register(routes);
        CouponRoutes.register(routes);
        IncomeRoutes.register(routes);
        // [5/14] categories and search
        SearchRoutes.register(routes);
        // [12/14] 店铺
        ShopRoutes.register(routes);
        // [6/14] 发现
        FindRoutes.register(routes);
        // [7/14] goods detail, materials, add to cart and buy now
        GoodsRoutes.register(routes);
        MaterialRoutes.register(routes);
        CartRoutes.register(routes);
        // [8/14] checkout, payment, deposit
        OrderRoutes.register(routes);
        PayRoutes.register(routes);
        // [13/14] shop statistics, after-sale, diamond VIP
        StatRoutes.register(routes);
        AfterSaleRoutes.register(routes);
        DiamondRoutes.register(routes);
        // [9/14] orders, logistics, after-sale, addresses
        OrderListRoutes.register(routes);
        ApplyAfterSaleRoutes.register(routes);
        AddressRoutes.register(routes);
    }

    /** Starts the server on 443 if needed and gives it fresh seed state. */
    public static ShopServer fresh() {
        return fresh(PORT);
    }

    /** The same on another port (for checks outside the tests). */
    public static ShopServer fresh(int port) {
        String text = new String(resource("/shop-data.json"), UTF8);
        ShopServer shop = new ShopServer(port, JSON.parseObject(text, Feature.OrderedField));
        HttpsServer https = running(port);
        synchronized (https) {
            try {
                https.removeContext("/");
            } catch (IllegalArgumentException none) {
                // first time: no context yet
            }
            https.createContext("/", shop.handler());
        }
        return shop;
    }

    /** A WeChat sign-in code for that WeChat account, as the WeChat app gets it. */
    public String wechatCode(String openid) {
        return WeChatRoutes.issueCode(state, openid);
    }

    /** The last code sent to that phone (any type), or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            JSONObject sms = state.lastSms(phone, null);
            return sms == null ? null : sms.getString("code");
        }
    }

    /** Logs a seed user in the way the app does (SMS code, then login); returns the sid (token). */
    public String login(String phone) {
        synchronized (state) {
            if (state.userByPhone(phone) == null) {
                throw new IllegalArgumentException("no such user: " + phone);
            }
            Request sms = new Request("POST", "m.shop.example", "/apps/index.php", null, state);
            sms.add("url", "sms");
            sms.add("phone", phone);
            sms.add("type", "login");
            answer(sms);
            Request login = new Request("POST", "m.shop.example", "/apps/index.php", null, state);
            login.add("url", "user/signin");
            login.add("act", "login");
            login.add("phone", phone);
            login.add("code", smsCode(phone));
            JSONObject reply = answer(login);
            return reply.getJSONObject("data").getJSONObject("session").getString("sid");
        }
    }

    /** The live state (seed plus changes), for assertions. */
    public JSONObject state() {
        return state.data();
    }

    public int port() {
        return port;
    }

    /** Stops the server of this port (the next fresh() starts it again). */
    public void stop() {
        Properties props = System.getProperties();
        synchronized (props) {
            Object o = props.remove(KEY + port);
            if (o instanceof HttpsServer) {
                ((HttpsServer) o).stop(0);
            }
        }
    }

    // ---- answering ----

    /** Routes a request by url and act; unknown routes answer succeed 0. */
    JSONObject answer(Request req) {
        Route route = routes.find(req.route(), req.act());
        if (route == null) {
            return Reply.fail("unknown route: url=" + req.route() + " act=" + req.act());
        }
        try {
            return route.answer(req);
        } catch (Reply.Stop stop) {
            return stop.reply;
        }
    }

    private HttpHandler handler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } finally {
                    ex.close();
                }
            }
        };
    }

    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().contains("/img/")) {
            Request.readAll(ex.getRequestBody());
            if (placeholder == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "image/png", placeholder);
            }
            return;
        }
        int code = 200;
        JSONObject reply;
        try {
            Request req = Request.read(ex, state);
            synchronized (state) {
                reply = answer(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = Reply.fail("stand-in error: " + e);
        }
        send(ex, code, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- the JVM-wide server ----

    private static HttpsServer running(int port) {
        Properties props = System.getProperties();
        synchronized (props) {
            Object o = props.get(KEY + port);
            if (o instanceof HttpsServer) {
                return (HttpsServer) o;
            }
            HttpsServer https = start(port);
            props.put(KEY + port, https);
            return https;
        }
    }

    /** HTTPS over the key in the trust store file (the same .p12 holds the key and the cert). */
    private static HttpsServer start(int port) {
        String file = System.getProperty("javax.net.ssl.trustStore");
        if (file == null) {
            throw new IllegalStateException("javax.net.ssl.trustStore is not set (the stand-in's .p12)");
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(file);
            try {
                ks.load(in, password);
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            final HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "shop-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            https.setExecutor(pool);
            // started from a daemon thread so its dispatcher thread is a daemon too
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    https.start();
                }
            }, "shop-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return https;
        } catch (Exception e) {
            throw new IllegalStateException("shop server stand-in: cannot start on port " + port, e);
        }
    }

    private static byte[] resource(String name) {
        InputStream in = ShopServer.class.getResourceAsStream(name);
        if (in == null) {
            if (name.endsWith(".json")) {
                throw new IllegalStateException("missing class-path resource " + name);
            }
            return null;
        }
        try {
            try {
                return Request.readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
