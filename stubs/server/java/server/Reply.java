// Stands in for the app's backend server: the envelopes its answers come in (stubs/server).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The envelopes the app reads: Result {@code {resultCode, resultMsg, resultBody}} (resultCode 1 =
 * success), Result2 {@code {code, data}} (config/showNewAd3), and a JSON object built from
 * key/value pairs for the bodies.
 */
final class Reply {

    private Reply() {
    }

    static Map<String, Object> ok(Object body) {
        return obj("resultCode", 1, "resultMsg", "成功", "resultBody", body);
    }

    static Map<String, Object> fail(String msg) {
        return obj("resultCode", 0, "resultMsg", msg);
    }

    static Map<String, Object> result2(Object data) {
        return obj("code", 1, "data", data);
    }

    /** An object from key, value, key, value, ...; null values are left out of the JSON. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
