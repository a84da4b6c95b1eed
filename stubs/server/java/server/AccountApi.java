// Stands in for the app's backend server: login, coins, activity points, the device check and
// the risk service's score (stubs/server).
package server;

import java.util.Locale;

import static server.Reply.obj;

/**
 * app/appLogin (LoginBean), app/getIntegralInfo, app/takeIntegral, app/reduceIntegral (ScoreBean),
 * app/getUserActivity, app/addActivity (ActiveBean), app/checkDevice (AppStoreTfBean) and
 * risk/verifyNew1 (RiskResp {result_code, score}).
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        Data data = server.data;

        // The login parameters (LoginUtil.getLoginParameter) under whichever of these names is
        // present: the platform's user id wxId | id | uid, name, the head image imgUrl | iconUrl |
        // headImg, the platform type | loginPlatform (1 / Wechat, 2 / QQ, 3 / Tourist, no value =
        // tourist), channel. The same platform and id give the same user back.
        server.route("app/appLogin", request -> {
            String platformId = request.get("wxId", "id", "uid");
            if (platformId == null || platformId.isEmpty()) {
                return Reply.fail("缺少登录账号");
            }
            String platform = platform(request.get("type", "loginPlatform"));
            // TokenInterceptor logs in again with the user's uid for its id
            Store.User known = store.userByUid(platformId);
            Store.User user = known != null && known.platform.equals(platform) ? known
                    : store.userFor(platform, platformId, data.number("newUser", "integral"), (int) data.number("newUser", "activity"));
            String name = request.get("name");
            if (user.name == null || (!platform.equals("tourist") && name != null && !name.isEmpty())) {
                user.name = name == null || name.isEmpty() ? "用户" + user.uid : name;
            }
            String headImg = request.get("imgUrl", "iconUrl", "headImg");
            if (headImg != null) {
                user.headImg = headImg;
            }
            if (request.get("channel") != null) {
                user.channel = request.get("channel");
            }
            String token = store.newToken(user);
            return Reply.ok(obj("userId", String.valueOf(user.userId), "uid", user.uid, "regTime", Store.date(user.regTime),
                    "name", user.name, "telephone", user.telephone, "token", token,
                    "integral", user.integral, "activity", user.activity));
        });

        server.userRoute("app/getIntegralInfo", (request, user) -> Reply.ok(obj("allScore", user.integral)));

        server.userRoute("app/takeIntegral", (request, user) -> {
            double integral = request.number("integral", Double.NaN);
            if (Double.isNaN(integral)) {
                return Reply.fail("金币数量有误");
            }
            user.integral += integral;
            Store.Record record = store.file(user, "integral");
            record.amount = integral;
            record.type = (int) request.number("type", 0);
            record.note = String.valueOf(request.get("integralActivityId"));
            return Reply.ok(obj("allScore", user.integral, "rewardScore", integral));
        });

        server.userRoute("app/reduceIntegral", (request, user) -> {
            double integral = request.number("integral", Double.NaN);
            if (Double.isNaN(integral)) {
                return Reply.fail("金币数量有误");
            }
            if (user.integral < integral) {
                return Reply.fail("金币不足");
            }
            user.integral -= integral;
            Store.Record record = store.file(user, "integral");
            record.amount = -integral;
            record.note = request.get("tip") == null || request.get("tip").isEmpty()
                    ? String.valueOf(request.get("integralActivityId")) : request.get("tip");
            return Reply.ok(obj("allScore", user.integral));
        });

        server.userRoute("app/getUserActivity", (request, user) -> Reply.ok(obj("activity", user.activity)));

        // activity is "n" to add or "-n" to spend; spending more than the user has is refused.
        server.userRoute("app/addActivity", (request, user) -> {
            double activity = request.number("activity", Double.NaN);
            if (Double.isNaN(activity)) {
                return Reply.fail("活跃度数量有误");
            }
            if (user.activity + (int) activity < 0) {
                return Reply.fail("活跃度不足");
            }
            user.activity += (int) activity;
            Store.Record record = store.file(user, "activity");
            record.amount = (int) activity;
            record.type = (int) request.number("type", 0);
            return Reply.ok(obj("activity", user.activity));
        });

        // An emulator closes the ads and blocks the user (type 10); the channel given back is the
        // one the user logged in with.
        server.userRoute("app/checkDevice", (request, user) -> {
            user.emulator = "1".equals(request.get("emulator"));
            user.adb = "1".equals(request.get("openUsb"));
            boolean open = data.config.getAsJsonObject("device").get("open").getAsBoolean() && !user.emulator;
            return Reply.ok(obj("open", open, "channel", user.channel, "type", user.emulator ? 10 : 0));
        });

        // The score grows with what the user's last device check reported; an account the server
        // doesn't know gets result_code 0 (its score still comes along).
        server.route("risk/verifyNew1", request -> {
            Store.User user = store.userByUid(request.get("account_id"));
            double score = data.number("risk", "baseScore");
            if (user != null && user.emulator) {
                score += data.number("risk", "emulatorScore");
            }
            if (user != null && user.adb) {
                score += data.number("risk", "adbScore");
            }
            if (user != null) {
                Store.Record record = store.file(user, "risk");
                record.amount = score;
                record.note = String.valueOf(request.get("Service"));
            }
            return obj("result_code", user != null ? 1 : 0, "score", (int) score);
        });
    }

    private static String platform(String type) {
        if (type == null || type.isEmpty()) {
            return "tourist";
        }
        switch (type.toLowerCase(Locale.ROOT)) {
            case "1":
            case "wechat":
                return "wechat";
            case "2":
            case "qq":
                return "qq";
            case "3":
            case "tourist":
                return "tourist";
            default:
                return type.toLowerCase(Locale.ROOT);
        }
    }
}
