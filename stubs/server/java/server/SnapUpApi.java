// Stands in for the app's backend server: the flash-sale lucky draw, snapUpNew/* (stubs/server).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Reply.obj;

/**
 * The day's sessions and their items (snapup.json), by the server's clock: the running session first (its
 * countdown runs to its draw), then the next ones (their countdowns run to their start, the draw before theirs).
 * A draw (snapUpNew/takeDrawNew) files a "draw" record on the user, pending (status -1) until its session's draw
 * time; then it is drawn, before any request of the user's is answered (AppServer.onDue), by the item's odds: a win
 * is the item's product (type 8, status 0 until claimed), else one of the rewards (types 1-6, their coins or
 * activity points added to the user's). The results feed the record screen (snapUpNew/getDrawRecord,
 * getLastSevenDayRecord), Main's popup (snapUpNew/getLastDrawRecord, each result once) and the claim of a won
 * product (user_exchange/canTowerByPid).
 */
final class SnapUpApi {

    static final class Item {
        int id;
        int pid;
        String price;
        String cost_value;
        double odds;
        int baseDrawCount;
    }

    static final class Reward {
        int type;
        int integral;
        int activity;
    }

    private static final class Sale {
        List<Integer> sessions;
        List<Item> items;
        List<Map<String, Object>> jackpot;
        List<String> listImage;
        List<Reward> rewards;
    }

    /** A session: its time (hhmm), the moment it starts and the moment it is drawn. */
    private static final class Session {
        int time;
        long start;
        long draw;
    }

    private SnapUpApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        Data data = server.data;
        Sale sale = Data.file("snapup.json", Sale.class);
        Random random = new Random();

        // a session is drawn when its draw time comes, before any answer to the user (their totals among them)
        server.onDue(user -> drawDue(store, sale, random, user));

        server.userRoute("snapUpNew/getNewDetails", (request, user) -> {
            long now = store.now();
            List<Map<String, Object>> list = new ArrayList<>();
            List<Session> sessions = sessions(sale, now);
            for (int i = 0; i < sessions.size(); i++) {
                Session session = sessions.get(i);
                List<Map<String, Object>> items = new ArrayList<>();
                for (Item item : sale.items) {
                    Data.Product product = data.product(item.pid);
                    items.add(obj("id", item.id, "name", product.name, "img_url", product.img, "realName", product.realName,
                            "price", item.price, "cost_value", item.cost_value,
                            "drawCount", draws(store, user, item, session), "allDrawCount", allDraws(store, item, session)));
                }
                long to = i == 0 ? session.draw : session.start;
                list.add(obj("time", session.time, "countdown", (int) ((to - now) / 1000), "listImage", sale.listImage,
                        "item", items, "jackpot", sale.jackpot));
            }
            return obj("code", 1, "data", obj("list", list));
        });

        server.userRoute("snapUpNew/getJackpot", (request, user) -> obj("code", 1, "data", obj("jackpot", sale.jackpot)));

        // Only the running session's items take draws.
        server.userRoute("snapUpNew/takeDrawNew", (request, user) -> {
            Session running = sessions(sale, store.now()).get(0);
            Item item = item(sale, (int) request.number("id", 0));
            if (item == null) {
                return obj("code", 0, "msg", "商品不存在");
            }
            Data.Product product = data.product(item.pid);
            Store.Record draw = store.file(user, "draw");
            draw.count = item.id;
            draw.pid = item.pid;
            draw.name = product.name;
            draw.img = product.img;
            draw.typeId = product.typeId;
            draw.note = String.valueOf(running.time);
            draw.deadline = running.draw;
            draw.status = -1;
            return obj("code", 1, "data", obj("drawCount", draws(store, user, item, running), "allDrawCount", allDraws(store, item, running)));
        });

        server.userRoute("snapUpNew/getLastDrawRecord", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record draw : store.records(user, "draw")) {
                if (draw.status >= 0 && !draw.read) {
                    draw.read = true;
                    list.add(0, obj("type", draw.type, "productImg", draw.img, "time", draw.note));
                }
            }
            return Reply.ok(obj("list", list));
        });

        // The day's results by session, in session order; a day without any answers no list.
        server.userRoute("snapUpNew/getDrawRecord", (request, user) -> {
            Map<String, List<Map<String, Object>>> bySession = new LinkedHashMap<>();
            for (Integer time : sale.sessions) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Store.Record draw : store.records(user, "draw")) {
                    if (draw.status >= 0 && draw.note.equals(String.valueOf(time)) && day(draw.deadline).equals(request.get("date"))) {
                        items.add(0, obj("id", draw.id, "productId", draw.pid, "productName", draw.name, "productImg", draw.img,
                                "typeId", draw.typeId, "type", draw.type, "status", draw.status == 1));
                    }
                }
                if (!items.isEmpty()) {
                    bySession.put(String.valueOf(time), items);
                }
            }
            return Reply.ok(bySession.isEmpty() ? obj() : obj("list", bySession));
        });

        // The last seven days, oldest first: whether a product was won that day.
        server.userRoute("snapUpNew/getLastSevenDayRecord", (request, user) -> {
            Map<String, Boolean> days = new LinkedHashMap<>();
            for (int i = 6; i >= 0; i--) {
                days.put(day(store.now() - i * 24 * 60 * 60 * 1000L), false);
            }
            for (Store.Record draw : store.records(user, "draw")) {
                if (draw.status >= 0 && draw.type == 8 && days.containsKey(day(draw.deadline))) {
                    days.put(day(draw.deadline), true);
                }
            }
            return Reply.ok(days);
        });

        // A product may be exchanged while the user has a won draw of it not claimed yet.
        server.userRoute("user_exchange/canTowerByPid", (request, user) -> {
            for (Store.Record draw : store.records(user, "draw")) {
                if (draw.type == 8 && draw.status == 0 && draw.pid == (int) request.number("pid", 0)) {
                    return Reply.ok("");
                }
            }
            return Reply.fail("已存在兑换记录");
        });
    }

    /** Draws the user's pending draws whose session's draw time has come. */
    private static void drawDue(Store store, Sale sale, Random random, Store.User user) {
        for (Store.Record draw : store.records(user, "draw")) {
            if (draw.status != -1 || draw.deadline > store.now()) {
                continue;
            }
            Item item = item(sale, draw.count);
            if (item != null && random.nextDouble() < item.odds) {
                draw.type = 8;
                draw.status = 0;
                continue;
            }
            Reward reward = sale.rewards.get(random.nextInt(sale.rewards.size()));
            draw.type = reward.type;
            draw.status = 1;
            user.integral += reward.integral;
            user.activity += reward.activity;
        }
    }

    /** The sessions from the running one (the first whose draw time is still to come), one day's worth. */
    private static List<Session> sessions(Sale sale, long now) {
        List<Session> all = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int d = 0; d < 3; d++) {
            for (Integer time : sale.sessions) {
                Calendar at = (Calendar) day.clone();
                at.set(Calendar.HOUR_OF_DAY, time / 100);
                at.set(Calendar.MINUTE, time % 100);
                at.set(Calendar.SECOND, 0);
                at.set(Calendar.MILLISECOND, 0);
                Session session = new Session();
                session.time = time;
                session.draw = at.getTimeInMillis();
                session.start = all.isEmpty() ? session.draw : all.get(all.size() - 1).draw;
                all.add(session);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        int running = 0;
        while (all.get(running).draw <= now) {
            running++;
        }
        return new ArrayList<>(all.subList(running, running + sale.sessions.size()));
    }

    private static Item item(Sale sale, int id) {
        for (Item item : sale.items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** The user's draws of the item in the session. */
    private static int draws(Store store, Store.User user, Item item, Session session) {
        int count = 0;
        for (Store.Record draw : store.records(user, "draw")) {
            if (draw.count == item.id && draw.deadline == session.draw) {
                count++;
            }
        }
        return count;
    }

    /** Everyone's draws of the item in the session, on top of the data's. */
    private static int allDraws(Store store, Item item, Session session) {
        int count = item.baseDrawCount;
        for (Store.User user : store.users()) {
            count += draws(store, user, item, session);
        }
        return count;
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
