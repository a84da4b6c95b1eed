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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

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
    /** What comes due on a user by the server's clock (a flash-sale session's draw), done before any of its answers. */
    private final List<Consumer<Store.User>> dueWork = new ArrayList<>();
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
        UserApi.register(this);
        AddressApi.register(this);
        SignApi.register(this);
        CriticalApi.register(this);
        PrizeApi.register(this);
        RankingApi.register(this);
        FragmentApi.register(this);
        OrderApi.register(this);
        MineApi.register(this);
        SnapUpApi.register(this);
        BiddingApi.register(this);
        CardApi.register(this);
        GameApi.register(this);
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
            dueWork.forEach(work -> work.accept(user));
            return route.answer(request, user);
        });
    }

    /** Work that comes due on a user by the server's clock: done before each of that user's requests is answered. */
    void onDue(Consumer<Store.User> work) {
        dueWork.add(work);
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

    /** The newest record of that kind (Store.Record) on the user of that token, as JSON; null if none. */
    public String lastRecord(String token, String kind) {
        synchronized (store) {
            List<Store.Record> list = store.records(store.userByToken(token), kind);
            return list.isEmpty() ? null : gson.toJson(list.get(0));
        }
    }

    /** For tests: the user's running queues end in that many milliseconds (0 = now), as if their time had passed. */
    public void endQueuesIn(String token, long millis) {
        synchronized (store) {
            for (Store.Record queue : store.records(store.userByToken(token), "queue")) {
                queue.deadline = Math.min(queue.deadline, System.currentTimeMillis() + millis);
            }
        }
    }

    /** For tests: the user's newest queue gets that many floors more, as if built before. */
    public void addFloors(String token, int floors) {
        synchronized (store) {
            Store.Record queue = store.records(store.userByToken(token), "queue").get(0);
            queue.count += floors;
            queue.ranking = RankingApi.position(this, queue.count);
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
            // a path that ends in an id (app/user-address/getUserAddressById/5) is served by its route ending in "/"
            Route route = routes.getOrDefault(request.path, routes.get(request.path.substring(0, request.path.lastIndexOf('/') + 1)));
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

    /** The copies of a card that the user of that token holds (card compose). */
    public int cardCount(String token, int cardId) {
        synchronized (store) {
            return store.userByToken(token).cards.getOrDefault(cardId, 0);
        }
    }

    /** The statuses of the user's card composes, newest first: 1 composing, 2 succeeded, 3 failed, 4 claimed. */
    public List<Integer> composeStatuses(String token) {
        synchronized (store) {
            List<Integer> statuses = new ArrayList<>();
            for (Store.Record record : store.records(store.userByToken(token), "compose")) {
                statuses.add(record.status);
            }
            return statuses;
        }
    }

    /** For tests: the waiting time of the user's running card composes ends now, as if the hours had passed. */
    public void endCardComposes(String token) {
        synchronized (store) {
            CardApi.endComposes(store, store.userByToken(token));
        }
    }

    /** For tests: the user's failed composes of that card have raised its rate to that, as if composed before. */
    public void failedBefore(String token, int cardId, int rate) {
        synchronized (store) {
            store.userByToken(token).cardRates.put(cardId, rate);
        }
    }

    /** Starts a server on the port given (default 0 = free) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.baseUrl());
    }

    /**
     * The account of a token as the server holds it (platform, uid, name, integral, activity), or null when the
     * server knows no user of that token.
     */
    public Map<String, Object> account(String token) {
        synchronized (store) {
            Store.User user = store.userByToken(token);
            return user == null ? null : Reply.obj("platform", user.platform, "uid", user.uid, "name", user.name,
                    "integral", user.integral, "activity", user.activity);
        }
    }

    /** The address book of the user of a token, "name telephone address", the default first. */
    public java.util.List<String> addresses(String token) {
        synchronized (store) {
            java.util.List<String> list = new java.util.ArrayList<>();
            Store.User user = store.userByToken(token);
            for (Store.Record record : user == null ? new java.util.ArrayList<Store.Record>() : store.records(user, "address")) {
                list.add(record.status == 1 ? 0 : list.size(), record.name + " " + record.note + " " + record.address);
            }
            return list;
        }
    }

    /** For tests: what the server holds for the user of that token (integral, activity, signDays), null if none. */
    public Map<String, Object> user(String token) {
        synchronized (store) {
            Store.User user = store.userByToken(token);
            return user == null ? null : Reply.obj("integral", user.integral, "activity", user.activity, "signDays", user.signDays);
        }
    }

    /**
     * For tests, what the server holds: the records of that kind (Store.Record) filed on the user of the token, newest
     * first, each as its fields (id, pid, name, type, status, count, amount, note, read).
     */
    public java.util.List<Map<String, Object>> recordsOf(String token, String kind) {
        synchronized (store) {
            Store.User user = store.userByToken(token);
            java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
            for (Store.Record record : user == null ? new java.util.ArrayList<Store.Record>() : store.records(user, kind)) {
                list.add(Reply.obj("id", record.id, "pid", record.pid, "name", record.name, "type", record.type,
                        "status", record.status, "count", record.count, "amount", record.amount, "note", record.note,
                        "read", record.read));
            }
            return list;
        }
    }

    /** Publishes a new version of the app (app/getVersionInfo answers it), until reset(). */
    public void publishVersion(int versionCode, String content, String url) {
        synchronized (store) {
            store.version = Reply.obj("versionCode", versionCode, "content", content, "url", url);
        }
    }

    /** For tests of what happens when time passes: moves the server's clock (sessions, rounds) on by that many ms. */
    public void moveClock(long millis) {
        synchronized (store) {
            store.clockOffset += millis;
        }
    }

    /** Whether the user of that token has collected the product (app/addCollect). */
    public boolean collects(String token, int pid) {
        synchronized (store) {
            return store.userByToken(token).collects.contains(pid);
        }
    }

    /** For tests: the user's newest fragment batch holds one of each piece but the ninth, and that many draws more, as if drawn before. */
    public void drawnBefore(String token, int draws) {
        synchronized (store) {
            Store.Record batch = store.records(store.userByToken(token), "fragment").get(0);
            com.google.gson.JsonObject pieces = new com.google.gson.JsonObject();
            for (int i = 1; i <= 9; i++) {
                pieces.addProperty(String.valueOf(i), i < 9 ? 1 : 0);
            }
            batch.note = pieces.toString();
            batch.count += draws;
        }
    }

    /** For tests: the user's fragment batches have expired (their days passed), as if drawn days before. */
    public void expireFragments(String token) {
        synchronized (store) {
            for (Store.Record batch : store.records(store.userByToken(token), "fragment")) {
                batch.deadline = Math.min(batch.deadline, System.currentTimeMillis());
            }
        }
    }

    /** For tests: the user has signed that many days of a round, the last one that many days ago, as if signed before. */
    public void signedBefore(String token, int days, int daysAgo) {
        synchronized (store) {
            Store.User user = store.userByToken(token);
            user.signDays = days;
            user.signDate = SignApi.day(-daysAgo);
        }
    }
}
