// Stands in for the app's backend server: the ranking queue of an exchanged prize, its jumps, rush
// cards, friends' help and the claim at its end (stubs/server).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Reply.obj;

/**
 * A queue (Store.Record "queue", filed by ExchangeApi) ranks the user's floors (count) among the others the server
 * places in it: startRanking - 1 entrants with names and images from ranking.json, the k-th with startRanking - k
 * floors, so a new queue stands at startRanking. ranking is the user's position (ties go to the user). It runs
 * until its deadline (status 1), then waits to be claimed (2) with user_exchange/receiveNew (3 = claimed).
 * <p>
 * Records filed for it: "jump" (pid = queue id; status 0 = granted by newAddJump, 1 = built by newJumpRanking,
 * count = floors), at most roundLimit granted per roundHours of the day; "rush_card" (status 1 usable, 2 used on
 * the queue pid, given at the claim below the top ten); "help" on the queue's owner (pid = queue id, name, img of
 * the helper, note = helper's uid, count = floors added).
 */
final class RankingApi {

    private static final Random RANDOM = new Random();

    private RankingApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        JsonObject rules = Data.file("ranking.json");

        server.route("config/randomImg", request -> Reply.ok(obj("list", strings(rules.getAsJsonArray("imgs")))));

        server.userRoute("user_exchange/getNewExchangeById", (request, user) -> {
            Store.Record queue = queue(store, user, request);
            return queue == null ? Reply.fail("排队记录不存在") : Reply.ok(bean(server, rules, user, queue));
        });

        server.userRoute("user_exchange/newAddJump", (request, user) -> {
            Store.Record queue = queue(store, user, request);
            if (queue == null || queue.status != 1) {
                return Reply.fail("本场已结束");
            }
            if (limit(store, rules, user, queue) <= 0) {
                return Reply.fail("本轮垒楼次数已用完");
            }
            store.file(user, "jump").pid = queue.id;
            return Reply.ok(bean(server, rules, user, queue));
        });

        server.userRoute("user_exchange/newJumpRanking", (request, user) -> {
            Store.Record queue = queue(store, user, request);
            if (queue == null || queue.status != 1) {
                return Reply.fail("本场已结束");
            }
            // a jump granted before, else one of the round's (the ranking guide's first floor)
            Store.Record built = null;
            for (Store.Record jump : store.records(user, "jump")) {
                if (jump.pid == queue.id && jump.status == 0) {
                    built = jump;
                }
            }
            if (built == null && limit(store, rules, user, queue) > 0) {
                built = store.file(user, "jump");
                built.pid = queue.id;
            }
            if (built == null) {
                return Reply.fail("暂无垒楼次数");
            }
            built.status = 1;
            built.count = between(rules.getAsJsonArray("jumpFloors"));
            queue.count += built.count;
            return Reply.ok(bean(server, rules, user, queue));
        });

        server.userRoute("user_exchange/getSprintCardRecord", (request, user) -> {
            int id = (int) request.number("id", 0);
            Store.Record usable = null;
            for (Store.Record card : store.records(user, "rush_card")) {
                if (card.status == 2 && card.pid == id) {
                    return Reply.ok(obj("status", 2, "sprintCard", obj("id", card.id)));
                }
                if (card.status == 1) {
                    usable = card;
                }
            }
            return Reply.ok(usable == null ? obj("status", 3) : obj("status", 1, "sprintCard", obj("id", usable.id)));
        });

        server.userRoute("user_exchange/newUseSprintCard", (request, user) -> {
            Store.Record queue = queue(store, user, request);
            if (queue == null || queue.status != 1) {
                return Reply.fail("本场已结束");
            }
            for (Store.Record card : store.records(user, "rush_card")) {
                if (card.pid == queue.id) {
                    return Reply.fail("本场已使用冲刺卡");
                }
            }
            for (Store.Record card : store.records(user, "rush_card")) {
                if (card.id == (int) request.number("cardId", 0) && card.status == 1) {
                    card.status = 2;
                    card.pid = queue.id;
                    queue.count += between(rules.getAsJsonArray("rushCardFloors"));
                    return Reply.ok(bean(server, rules, user, queue));
                }
            }
            return Reply.fail("冲刺卡不可用");
        });

        server.userRoute("user_exchange/receiveNew", (request, user) -> {
            Store.Record queue = queue(store, user, request);
            if (queue == null || queue.status != 2) {
                return Reply.fail("本场暂不可领取");
            }
            int ranking = position(server, queue.count);
            int draws = 0;
            double coins = 0;
            if (ranking <= 10) {
                draws = rules.get(ranking <= 3 ? "drawsTop3" : "drawsTop10").getAsInt();
                FragmentApi.addDraws(server, rules, user, queue, draws);
            } else {
                coins = rules.get("consolationIntegral").getAsDouble();
                user.integral += coins;
                Store.Record earned = store.file(user, "integral");
                earned.amount = coins;
                earned.note = "排队奖励";
                store.file(user, "rush_card").status = 1;
            }
            queue.status = 3;
            queue.ranking = ranking;
            return Reply.ok(obj("ranking", ranking, "drawCount", draws, "getIntegral", coins, "hasSpringCard", ranking > 10,
                    "integral", user.integral));
        });

        server.userRoute("user_exchange/helpList", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record help : store.records(user, "help")) {
                if (help.pid == (int) request.number("id", 0)) {
                    list.add(obj("name", help.name, "img", help.img, "count", help.count, "createDate", Store.date(help.time)));
                }
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("user_exchange/getHelpInfo", (request, user) -> {
            Store.User owner = store.ownerOf((int) request.number("id", 0), "queue");
            return owner == null ? Reply.fail("助力码已失效") : Reply.ok(obj("name", owner.name, "imgUrl", owner.headImg == null ? "" : owner.headImg));
        });

        server.userRoute("user_exchange/newFriendHelp", (request, user) -> {
            int id = (int) request.number("id", 0);
            Store.User owner = store.ownerOf(id, "queue");
            if (owner == null) {
                return Reply.fail("助力码已失效");
            }
            if (owner == user) {
                return Reply.fail("不可以自己给自己助力哦");
            }
            Store.Record queue = queue(store, owner, id);
            if (queue.status != 1) {
                return Reply.fail("该场次已结束");
            }
            for (Store.Record help : store.records(owner, "help")) {
                if (help.pid == id && help.note.equals(user.uid)) {
                    return Reply.fail("您已经为TA助力过了");
                }
            }
            Store.Record help = store.file(owner, "help");
            help.pid = id;
            help.name = user.name;
            help.img = user.headImg == null ? "" : user.headImg;
            help.note = user.uid;
            help.count = rules.get("helpFloors").getAsInt();
            queue.count += help.count;
            queue.ranking = position(server, queue.count);
            return Reply.ok("助力成功");
        });

        // The 20-floor prize opens while no 20-floor prize (exchange type 6) was filed today.
        server.userRoute("app/canPopTower", (request, user) -> {
            for (Store.Record queue : store.records(user, "queue")) {
                if (queue.type == 6 && queue.time >= dayStart()) {
                    return Reply.fail("今日已领取垒楼奖励");
                }
            }
            return Reply.ok("");
        });

        // A prize of the app's catalogue, at random, for the 20-floor prize.
        server.userRoute("app/getRandomTowerProduct", (request, user) -> {
            List<Data.Product> products = server.data.products;
            return Reply.ok(obj("product", CatalogueApi.product(server, products.get(RANDOM.nextInt(products.size())), user)));
        });
    }

    /** The user's queue of the request's id, its status moved on to 2 once its time is over. */
    static Store.Record queue(Store store, Store.User user, Request request) {
        return queue(store, user, (int) request.number("id", 0));
    }

    static Store.Record queue(Store store, Store.User user, int id) {
        for (Store.Record queue : store.records(user, "queue")) {
            if (queue.id == id) {
                if (queue.status == 1 && queue.deadline <= System.currentTimeMillis()) {
                    queue.status = 2;
                }
                return queue;
            }
        }
        return null;
    }

    /** NewRankingBean: the queue, the user's entry (jumpInfo) and the top of the ranking with the user among the others. */
    private static Map<String, Object> bean(AppServer server, JsonObject rules, Store.User user, Store.Record queue) {
        int start = (int) server.data.number("exchange", "startRanking");
        int position = position(server, queue.count);
        queue.ranking = position;
        String[] names = strings(rules.getAsJsonArray("names")).toArray(new String[0]);
        String[] imgs = strings(rules.getAsJsonArray("imgs")).toArray(new String[0]);
        String head = user.headImg == null ? "" : user.headImg;
        List<Map<String, Object>> list = new ArrayList<>();
        int size = rules.get("listSize").getAsInt();
        for (int k = 1; list.size() < size && k <= start; k++) {
            if (list.size() + 1 == position) {
                list.add(obj("id", Integer.parseInt(user.uid), "position", position, "name", "我", "img", head, "count", queue.count, "online", true));
            }
            if (k < start && list.size() < size) {
                int at = (queue.id + k) % names.length;
                list.add(obj("id", k, "position", list.size() + 1, "name", names[at], "img", imgs[(queue.id + k) % imgs.length],
                        "count", start - k, "online", false));
            }
        }
        int takeCount = 0;
        for (Store.Record jump : server.store.records(user, "jump")) {
            if (jump.pid == queue.id && jump.status == 0) {
                takeCount++;
            }
        }
        boolean money = queue.pid == server.data.moneyPid();
        return obj("id", queue.id, "num", "第" + queue.id + "场", "name", queue.name, "img", queue.img, "type", money ? 2 : queue.type,
                "status", queue.status, "ranking", position, "countDown", (int) Math.max(0, queue.deadline - System.currentTimeMillis()),
                "takeCount", takeCount, "limit", queue.status == 1 ? limit(server.store, rules, user, queue) : 0,
                "jumpInfo", obj("count", queue.count, "position", position, "img", head), "list", list);
    }

    /** The position of a user with that many floors: behind each other entrant who has more. */
    static int position(AppServer server, int count) {
        int start = (int) server.data.number("exchange", "startRanking");
        return 1 + Math.max(0, Math.min(start - 1, start - 1 - count));
    }

    /** The jumps still to be granted in this round of the day. */
    private static int limit(Store store, JsonObject rules, Store.User user, Store.Record queue) {
        long roundStart = dayStart() + (hour() / rules.get("roundHours").getAsInt()) * rules.get("roundHours").getAsLong() * 3600_000L;
        int granted = 0;
        for (Store.Record jump : store.records(user, "jump")) {
            if (jump.pid == queue.id && jump.time >= roundStart) {
                granted++;
            }
        }
        return Math.max(0, rules.get("roundLimit").getAsInt() - granted);
    }

    private static int hour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    static long dayStart() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static int between(JsonArray range) {
        int min = range.get(0).getAsInt();
        return min + RANDOM.nextInt(range.get(1).getAsInt() - min + 1);
    }

    static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsString()));
        return list;
    }
}
