// Stands in for the app's backend server (BaseHttpConfig.MINI_APP_URL, and the risk service's
// risk/verifyNew1), which can't be had: a small HTTP server on this machine that keeps its state in
// memory (Store) and its catalogue and config values in data files (Data, /server/*.json).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's server. Paths are the ones the app appends to its base URL (app/appLogin arrives as
 * /app/appLogin). Every answer is JSON with HTTP 200 in the envelope the app reads (Reply); a path
 * not served yet answers a Result with resultCode 0 and resultMsg "not implemented".
 * <p>
 * Tests of the app's failure paths make a path answer otherwise ({@link #answer}), count the requests of a path
 * ({@link #requests}) and start again from no users ({@link #reset}).
 * <p>
 * A test starts it with {@code AppServer server = new AppServer(); server.start();}, points the
 * app at {@link #baseUrl()} and ends with {@link #stop()}.
 */
public final class AppServer {

    /** Answers one path. */
    interface Route {
        Object answer(Request request);
    }

    /** Answers one path for the user whose token the request carries. */
    interface UserRoute {
        Object answer(Request request, Store.User user);
    }

    private final int port;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    /** Answers set by a test (answer()), by path: HTTP status and JSON body. */
    private final Map<String, Object[]> answers = new HashMap<>();
    private final Map<String, Integer> requests = new HashMap<>();
    final Data data;
    final Store store;
    private HttpServer http;

    /** A server on a free port. */
    public AppServer() {
        this(0);
    }

    /** A server on the given port (0 = a free one). */
    public AppServer(int port) {
        this.port = port;
        this.data = Data.load();
        this.store = new Store();
        ConfigApi.register(this);
        AccountApi.register(this);
        CatalogueApi.register(this);
        RecordApi.register(this);
        ReportApi.register(this);
        ExchangeApi.register(this);
        PrizeApi.register(this);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path that needs a logged-in user: an unknown or outdated token answers "token失效". */
    void userRoute(String path, UserRoute route) {
        routes.put(path, request -> {
            Store.User user = store.userByToken(request.token);
            if (user == null) {
                return Reply.fail("token失效");
            }
            return route.answer(request, user);
        });
    }

    /**
     * For tests of the app's failure paths: from now on the path answers with this HTTP status and JSON body (e.g.
     * 500 for a server error, or 200 with a refusal), until reset().
     */
    public void answer(String path, int status, String json) {
        synchronized (store) {
            answers.put(path, new Object[] {status, json});
        }
    }

    /** How many requests came for the path since the server started or was reset. */
    public int requests(String path) {
        synchronized (store) {
            return requests.getOrDefault(path, 0);
        }
    }

    /** Back to a server just started: no users, no records, no answers set by answer(), no requests counted. */
    public void reset() {
        synchronized (store) {
            store.clear();
            answers.clear();
            requests.clear();
        }
    }

    /** For tests: sets the coins and activity points of the user of that token, as if earned before. */
    public void setTotals(String token, double integral, int activity) {
        synchronized (store) {
            Store.User user = store.userByToken(token);
            user.integral = integral;
            user.activity = activity;
        }
    }

    /** The activity points the server holds for the user of that token. */
    public int activity(String token) {
        synchronized (store) {
            return store.userByToken(token).activity;
        }
    }

    /** How many records of that kind (Store.Record) the server has filed on the user of that token. */
    public int records(String token, String kind) {
        synchronized (store) {
            return store.records(store.userByToken(token), kind).size();
        }
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:18080/", the value for BaseHttpConfig.MINI_APP_URL. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        Object[] answer;
        try {
            Request request = Request.read(exchange);
            Route route = routes.get(request.path);
            synchronized (store) {
                requests.merge(request.path, 1, Integer::sum);
                answer = answers.get(request.path);
                reply = answer != null ? null : route == null ? Reply.fail("not implemented") : route.answer(request);
            }
            if (answer != null) {
                send(exchange, (Integer) answer[0], ((String) answer[1]).getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.fail(String.valueOf(e));
        }
        send(exchange, status, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts a server on the port given (default 0 = free) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.baseUrl());
    }

    /** Whether the user of that token has collected the product (app/addCollect). */
    public boolean collects(String token, int pid) {
        synchronized (store) {
            return store.userByToken(token).collects.contains(pid);
        }
    }
}
