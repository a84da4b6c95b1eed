// Stands in for the app's backend server: the daily sign-in, a 7-day round (stubs/server).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static server.Reply.obj;

/**
 * app/getNewSigns (SignDataBean), app/newSign and app/supNewSign (SignResultBean), app/newGiveUpSupSign, on the
 * user's sign days (Store.User.signDays, signDate). Each day of a round grants what data/sign.json says: its coins
 * here, its activity points through the app (app/addActivity). A round of 7 starts again the day after its last
 * day; a day missed in a round can be made up (supSign) or given up (the round starts again).
 */
final class SignApi {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private SignApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        JsonObject rules = Data.file("sign.json");
        JsonArray days = rules.getAsJsonArray("days");

        server.userRoute("app/getNewSigns", (request, user) -> {
            newRound(user);
            return Reply.ok(obj("sign", user.signDays, "todaySign", user.signDate.equals(day(0)), "supSign", missed(user),
                    "sixHasExchange", rules.get("sixHasExchange").getAsBoolean(), "activity", user.activity,
                    "getIntegral", 0, "integral", user.integral));
        });

        server.userRoute("app/newSign", (request, user) -> {
            newRound(user);
            if (user.signDate.equals(day(0))) {
                return Reply.fail("今日已签到");
            }
            if (missed(user)) {
                user.signDays = 0;
            }
            return sign(store, user, days, day(0));
        });

        // The missed day is made up: the round goes on as if it had been signed yesterday.
        server.userRoute("app/supNewSign", (request, user) -> {
            newRound(user);
            if (!missed(user)) {
                return Reply.fail("暂无可补签的日子");
            }
            return sign(store, user, days, day(-1));
        });

        server.userRoute("app/newGiveUpSupSign", (request, user) -> {
            newRound(user);
            if (!missed(user)) {
                return Reply.fail("暂无可补签的日子");
            }
            user.signDays = 0;
            user.signDate = "";
            return Reply.ok("");
        });
    }

    private static Object sign(Store store, Store.User user, JsonArray days, String date) {
        user.signDays++;
        user.signDate = date;
        JsonObject rule = days.get(user.signDays - 1).getAsJsonObject();
        double integral = rule.get("integral").getAsDouble();
        user.integral += integral;
        Store.Record record = store.file(user, "sign");
        record.count = user.signDays;
        record.amount = integral;
        record.note = date;
        return Reply.ok(obj("integral", user.integral, "getIntegral", integral, "activity", rule.get("activity").getAsInt(),
                "drawCount", 0, "hasFragment", false, "fragments", new ArrayList<>()));
    }

    /** A round whose 7th day is over starts again. */
    private static void newRound(Store.User user) {
        if (user.signDays >= 7 && !user.signDate.equals(day(0))) {
            user.signDays = 0;
        }
    }

    /** A day of the round missed: the last sign was before yesterday. */
    private static boolean missed(Store.User user) {
        return user.signDays > 0 && !user.signDate.equals(day(0)) && !user.signDate.equals(day(-1));
    }

    /** yyyyMMdd of today plus that many days. */
    static String day(int offset) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + offset * DAY));
    }
}
