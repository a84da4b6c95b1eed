/*
 * Holds one AppServer per JVM and talks to it over HTTP as another client would. get() starts the
 * server lazily on the port of the app.server property. post sends JSON with an optional token
 * header and parses the JSON reply, and coins reads a user's total through post. awaitAnswer runs
 * the app until the server has counted a new request of a path. Every helper reaches get() first,
 * so the server is up before any request is made.
 */
package run;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AppServer;

/**
 * The one replacement server (stubs/server) of a test JVM, on the port of the address the app is given
 * ({@code app.server}, set by the pom's surefire configuration): started on first use, stopped at JVM exit.
 */
public final class TestServer {

    /**
     * Null until the first successful get(); only read and written inside that synchronized
     * method.
     */
    private static AppServer server;

    private TestServer() {
    }

    /**
     * Synchronized, so two threads cannot start two servers on the same port.
     */
    public static synchronized AppServer get() {
        if (server == null) {
            String address = System.getProperty("app.server");
            if (address == null) {
                throw new IllegalStateException("app.server is not set (the pom's surefire configuration sets it)");
            }
            // Only the port is taken from the address. An address without an explicit port gives
            // -1.
            AppServer started = new AppServer(URI.create(address).getPort());
            try {
                started.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The hook stops the server when the JVM exits, since nothing else in these tests
            // stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(started::stop));
            // The field is assigned only after start() succeeds, so a failed start is tried again
            // on the next call.
            server = started;
        }
        return server;
    }

    /** The coins the server holds for the user of that token, asked as the app asks (app/getIntegralInfo). */
    public static double coins(String token) {
        JsonObject reply = post("app/getIntegralInfo", token, "{}");
        // Only resultCode 1 counts as an answer. Any other code means the server found no user for
        // the token.
        if (reply.get("resultCode").getAsInt() != 1) {
            throw new AssertionError("the server knows no user of token " + token + ": " + reply);
        }
        return reply.getAsJsonObject("resultBody").get("allScore").getAsDouble();
    }

    /**
     * Posts a JSON body to a path of the server as another device or client would (token null: none), the reply's
     * JSON.
     */
    public static JsonObject post(String path, String token, String json) {
        get();
        try {
            // The path is appended as it stands, so app.server must end with a slash and the path
            // must not start with one.
            HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.server") + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                http.setRequestProperty("token", token);
            }
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws an IOException on an HTTP error status, and that exception is
            // rethrown below as UncheckedIOException.
            try (InputStream in = http.getInputStream()) {
                // The reply must be a JSON object, or getAsJsonObject throws
                // IllegalStateException.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Posts the parameters as the app does (MyHttpUtil.postWithToken: a JSON body of strings), the reply's JSON. */
    public static JsonObject post(String path, String token, java.util.Map<String, String> params) {
        // Gson writes the map as a flat JSON object of string values.
        return post(path, token, new com.google.gson.Gson().toJson(params));
    }

    /**
     * Runs the app until the server has had more requests of that path than before, then until their answers (and
     * those of the other requests on their way) are delivered: taken by their screen before the test goes on or ends.
     */
    public static void awaitAnswer(AppRun app, String path, int before, java.time.Duration timeout) {
        // before is a count the caller read earlier from requests(path). For example, before 2
        // waits for the third request of that path.
        if (!app.runUntil(() -> get().requests(path) > before, timeout)) {
            throw new AssertionError("no " + path + " request");
        }
        // After the new request appears, the app keeps running until things settle, so its answer
        // reaches the screen before the test checks it.
        app.settle(timeout);
    }
}
