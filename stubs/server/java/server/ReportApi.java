// Stands in for the app's backend server: the attribution reports the app sends at start and after ads
// (stubs/server).
package server;

/**
 * app/csjActivation (the install's activation, no token), app/bindPlatformInfo (the device's ids and channel for
 * the signed-in account), app/saveAdOtherCpm and app/saveAdCpmOnlySave (an ad's eCPM): taken (resultCode 1), and
 * filed as a "report" record (note = the path, amount = cpm) on the user whose token comes along.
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
    }
}
