// Stands in for the app's backend server: the account screens' paths (stubs/server).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/**
 * The account of the user whose token the request carries: app/logoutUser (the account is deleted: the user and
 * its token are gone), app/getAccountInfo and app/getThirdAccountInfo (AccountBean: the account and the one of a
 * WeChat / QQ id), app/migrateAccount (a tourist's coins, activity points and records move to that WeChat / QQ
 * account) and app/getLostInfo (FindBackAccountBean: the other tourist accounts of the device the request
 * names by its identifiers).
 */
final class UserApi {

    private UserApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        server.userRoute("app/logoutUser", (request, user) -> {
            store.remove(user);
            return Reply.ok(obj());
        });

        server.userRoute("app/getAccountInfo", (request, user) -> Reply.ok(account(store, user)));

        // type 1 WeChat, 2 QQ, 3 tourist; an account the server doesn't know yet answers with no uid.
        server.userRoute("app/getThirdAccountInfo", (request, user) -> {
            String wxId = request.get("wxId");
            if (wxId == null || wxId.isEmpty()) {
                return Reply.fail("缺少账号");
            }
            Store.User third = find(store, platform(request.get("type")), wxId);
            return Reply.ok(third != null ? account(store, third) : obj("wxId", wxId, "platform", platform(request.get("type"))));
        });

        // Only a tourist binds; the WeChat / QQ account (made when new) takes over what the tourist has.
        server.userRoute("app/migrateAccount", (request, user) -> {
            String wxId = request.get("wxId");
            String platform = platform(request.get("type"));
            if (wxId == null || wxId.isEmpty() || platform.equals("tourist")) {
                return Reply.fail("缺少绑定的账号");
            }
            if (!user.platform.equals("tourist")) {
                return Reply.fail("已绑定");
            }
            Store.User target = store.userFor(platform, wxId, 0, 0);
            target.integral += user.integral;
            target.activity += user.activity;
            target.records.addAll(user.records);
            user.integral = 0;
            user.activity = 0;
            user.records.clear();
            return Reply.ok("");
        });

        // The asking user's device is known by the identifiers sent (imei as its MD5); the answer lists the other
        // tourist accounts that asked from a device with one of them.
        server.userRoute("app/getLostInfo", (request, user) -> {
            for (String key : new String[] {"imei", "oaid", "androidId"}) {
                String value = request.get(key);
                if (value != null && !value.isEmpty()) {
                    user.devices.add(key + ":" + value);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Store.User other : store.users()) {
                if (other != user && other.platform.equals("tourist") && shares(other, user)) {
                    int exchanges = store.records(other, "queue").size();
                    list.add(obj("wxId", store.platformId(other), "name", other.name, "imgUrl", other.headImg,
                            "integral", String.valueOf(other.integral), "activity", other.activity, "exchangeCount", exchanges));
                }
            }
            return Reply.ok(obj("list", list));
        });
    }

    private static boolean shares(Store.User a, Store.User b) {
        for (String device : a.devices) {
            if (b.devices.contains(device)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> account(Store store, Store.User user) {
        return obj("wxId", store.platformId(user), "platform", user.platform, "userId", String.valueOf(user.userId),
                "uid", user.uid, "name", user.name, "headImg", user.headImg, "integral", user.integral,
                "activity", user.activity);
    }

    private static Store.User find(Store store, String platform, String platformId) {
        for (Store.User user : store.users()) {
            if (user.platform.equals(platform) && platformId.equals(store.platformId(user))) {
                return user;
            }
        }
        return null;
    }

    /** The login platform of a type parameter (1 WeChat, 2 QQ, else tourist). */
    static String platform(String type) {
        return "1".equals(type) ? "wechat" : "2".equals(type) ? "qq" : "tourist";
    }
}
