// Stands in for the app's backend server: one request as the app sends it (stubs/server).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request: its path without the leading "/", the {@code token} header, and its parameters from
 * the query string (GET, Retrofit query maps) and the body (a JSON object, as MyHttpUtil and
 * Retrofit send it, or a form). JSON values are kept as text: "12", 12 and 12.0 all read as numbers.
 */
final class Request {

    final String path;
    final String token;
    final Map<String, String> params = new HashMap<>();

    private Request(String path, String token) {
        this.path = path;
        this.token = token;
    }

    static Request read(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Request request = new Request(path, exchange.getRequestHeaders().getFirst("token"));
        request.putForm(exchange.getRequestURI().getRawQuery());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive()) {
                    request.params.put(entry.getKey(), value.getAsString());
                } else if (!value.isJsonNull()) {
                    request.params.put(entry.getKey(), value.toString());
                }
            }
        } else {
            request.putForm(body);
        }
        return request;
    }

    private void putForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The value of the first of the keys present, or null. */
    String get(String... keys) {
        for (String key : keys) {
            String value = params.get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** A number parameter, or the fallback when it is absent or not a number. */
    double number(String key, double fallback) {
        try {
            return Double.parseDouble(params.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
