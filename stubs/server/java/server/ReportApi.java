// Stands in for the app's backend server: the attribution reports the app sends at start and after ads
// (stubs/server).
package server;

import java.util.Locale;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * app/csjActivation (the install's activation, no token), app/bindPlatformInfo (the device's ids and channel for
 * the signed-in account), app/saveAdOtherCpm and app/saveAdCpmOnlySave (an ad's eCPM): taken (resultCode 1), and
 * filed as a "report" record (note = the path, amount = cpm) on the user whose token comes along.
 * <p>
 * Also the rewarded ads' eCPM (app/saveAdCpm) and the app-store campaigns' reports (baidu, tencent, sigmob, huawei,
 * oppo, vivo, xiaomi): each store's reward and other eCPM (app/saveAdCpm&lt;Store&gt;, app/saveAdOtherCpm&lt;Store&gt;),
 * filed the same way, where a repeat of the same other-eCPM report answers "请勿重复请求"; the device's binding
 * (app/bind&lt;Store&gt;Skin, app/bindSigmob; AppStoreTfBean, no campaign open) and the next-day retention
 * (app/&lt;store&gt;Retention), each filed once per user, a repeat answering "请勿重复请求".
 */
final class ReportApi {

    private ReportApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        for (String path : new String[] {"app/csjActivation", "app/bindPlatformInfo", "app/saveAdOtherCpm", "app/saveAdCpmOnlySave"}) {
            server.route(path, request -> {
                Store.User user = store.userByToken(request.token);
                if (user != null) {
                    Store.Record record = store.file(user, "report");
                    record.note = path;
                    record.amount = request.number("cpm", 0);
                }
                return Reply.ok(null);
            });
        }
        String[] stores = {"Baidu", "Tencent", "Sigmob", "Huawei", "Oppo", "Vivo", "Xiaomi"};
        fileEach(server, "app/saveAdCpm", false);
        for (String name : stores) {
            fileEach(server, "app/saveAdCpm" + name, false);
            fileEach(server, "app/saveAdOtherCpm" + name, true);
            fileOnce(server, name.equals("Sigmob") ? "app/bindSigmob" : "app/bind" + name + "Skin",
                    user -> Reply.obj("channel", user.channel, "open", false, "type", 0));
            fileOnce(server, "app/" + name.toLowerCase(Locale.ROOT) + "Retention", user -> "");
        }
    }

    /** Each report filed; with noRepeat, one with the same values as one filed before answers "请勿重复请求". */
    private static void fileEach(AppServer server, String path, boolean noRepeat) {
        server.userRoute(path, (request, user) -> {
            String values = new TreeMap<>(request.params).toString();
            if (noRepeat) {
                for (Store.Record report : server.store.records(user, "report")) {
                    if (report.note.equals(path) && report.name.equals(values)) {
                        return Reply.fail("请勿重复请求");
                    }
                }
            }
            Store.Record record = server.store.file(user, "report");
            record.note = path;
            record.name = values;
            record.amount = request.number("cpm", 0);
            return Reply.ok(null);
        });
    }

    /** Filed once per user; a repeat answers "请勿重复请求". */
    private static void fileOnce(AppServer server, String path, Function<Store.User, Object> body) {
        server.userRoute(path, (request, user) -> {
            for (Store.Record report : server.store.records(user, "report")) {
                if (report.note.equals(path)) {
                    return Reply.fail("请勿重复请求");
                }
            }
            server.store.file(user, "report").note = path;
            return Reply.ok(body.apply(user));
        });
    }
}
