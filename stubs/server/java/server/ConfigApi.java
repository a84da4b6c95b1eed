// Stands in for the app's backend server: the remote config the app reads at start (stubs/server).
package server;

import com.google.gson.JsonObject;

/**
 * config/showNewAd3 (Result2 of OpenAdBean), config/getCommonConfig (CommonConfigBean),
 * app/getWaterfallFlowGroup (WaterfallFlowGroupWrapperBean), app/getVersionInfo
 * (VersionInfoBean), from config.json. Their parameters (channel, childChannel, appId, version_code)
 * name the build; this server serves one app, so they select nothing.
 */
final class ConfigApi {

    private ConfigApi() {
    }

    static void register(AppServer server) {
        Data data = server.data;
        server.route("config/showNewAd3", request -> Reply.result2(data.section("ad")));
        server.route("config/getCommonConfig", request -> Reply.ok(data.section("common")));
        server.route("app/getWaterfallFlowGroup", request -> {
            JsonObject body = new JsonObject();
            body.add("list", data.config.getAsJsonArray("waterfallFlowGroup").deepCopy());
            return Reply.ok(body);
        });
        server.route("app/getVersionInfo", request -> Reply.ok(server.store.version != null ? server.store.version : data.section("version")));
    }
}
