// Stands in for the app's backend server: the zero-price auction, its claims and orders, and the payout account
// (stubs/server).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/**
 * The auction's products (bidding.json) go in rounds that end at 08:00, 16:00 and 24:00 by the server's clock; a
 * round is its batch, yyyyMMddHH (ends HH:00:00) or yyyyMMdd (ends 23:59:59). A bid ("bid" record: amount, note =
 * batch, status 0 highest, 1 outbid, 2 won) is the current price + 100 and takes its coins from the user, who must
 * have more than that; the bid it beats gives its coins back to its bidder with an "out_bid" record (Main's
 * losing popup). When the round has ended its highest bid wins: a "bidding_win" record, claimable for 24 hours
 * (app/receiveBiddingProduct), as a critical prize ("hit" record) is (app/receiveHitProduct). A claim files an
 * "order" (status 1 submitted .. 5 ready, 6 paid out; note = the claim form as JSON), sped up a step by
 * app/sprintRecord. The payout account is a "bind" record (name, img, note = account).
 */
final class BiddingApi {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    static final class Product {
        int pid;
        int type;
        int status;
    }

    static final class Winner {
        int pid;
        int integral;
        String userName;
        String userImg;
    }

    private static final class Auction {
        List<Product> products;
        List<Winner> winners;
    }

    private BiddingApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        Data data = server.data;
        Auction auction = Data.file("bidding.json", Auction.class);
        Gson gson = new Gson();

        server.userRoute("app/getBiddingProductList", (request, user) -> {
            settle(store, data);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Product product : auction.products) {
                Data.Product item = data.product(product.pid);
                Bid highest = highest(store, product.pid, batch(store.now()));
                list.add(obj("id", product.pid, "name", item.name, "img", item.img, "realName", item.realName,
                        "type", product.type, "status", product.status, "integral", highest == null ? 0 : (int) highest.record.amount,
                        "userName", highest == null ? null : highest.user.name, "userImg", highest == null ? null : highest.user.headImg));
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("app/getBiddingInfo", (request, user) -> {
            settle(store, data);
            int pid = (int) request.number("pid", 0);
            Data.Product item = data.product(pid);
            if (item == null) {
                return Reply.fail("商品不存在");
            }
            String batch = batch(store.now());
            Bid highest = highest(store, pid, batch);
            List<Map<String, Object>> history = new ArrayList<>();
            for (Store.Record bid : store.records(user, "bid")) {
                if (bid.pid == pid) {
                    history.add(obj("id", bid.id, "integral", (int) bid.amount, "status", bid.status, "readed", bid.read, "pid", pid,
                            "createDate", Store.date(bid.time), "updateDate", Store.date(bid.time), "userId", String.valueOf(user.userId), "batch", bid.note));
                }
            }
            return Reply.ok(obj("userImg", highest == null ? null : highest.user.headImg,
                    "integral", String.valueOf(highest == null ? 0 : (int) highest.record.amount), "productImg", item.img,
                    "batch", batch, "userName", highest == null ? null : highest.user.name,
                    "userId", highest == null ? null : String.valueOf(highest.user.userId), "productName", item.name,
                    "type", highest != null && highest.user == user ? 1 : 0, "history", history, "pre", previous(store, auction, pid)));
        });

        server.userRoute("app/bidding", (request, user) -> {
            settle(store, data);
            int pid = (int) request.number("pid", 0);
            Product product = product(auction, pid);
            double integral = request.number("integral", 0);
            String batch = batch(store.now());
            Bid highest = highest(store, pid, batch);
            if (product == null) {
                return Reply.fail("商品不存在");
            }
            if (highest == null && product.status != 1) {
                return Reply.fail(product.status == 2 ? "商品补货中，请稍后再来" : "商品已下架");
            }
            if (!batch.equals(request.get("batch"))) {
                return Reply.fail("本轮竞拍已结束");
            }
            if (highest != null && highest.user == user) {
                return Reply.fail("您当前是最高价格了!");
            }
            if (integral != (highest == null ? 0 : highest.record.amount) + 100) {
                return Reply.fail("当前价格已变化，请重新出价");
            }
            if (user.integral <= integral) {
                return Reply.fail("金币不足");
            }
            user.integral -= integral;
            Store.Record bid = store.file(user, "bid");
            bid.pid = pid;
            bid.amount = integral;
            bid.note = batch;
            if (highest != null) {
                highest.record.status = 1;
                highest.user.integral += highest.record.amount;
                Data.Product item = data.product(pid);
                Store.Record out = store.file(highest.user, "out_bid");
                out.pid = pid;
                out.name = item.name;
                out.img = item.img;
                out.amount = highest.record.amount;
                out.note = batch;
            }
            return Reply.ok("出价成功");
        });

        // The rounds won, newest first, then the data's earlier winners.
        server.userRoute("app/getBiddingPublicity", (request, user) -> {
            settle(store, data);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User bidder : store.users()) {
                for (Store.Record win : store.records(bidder, "bidding_win")) {
                    list.add(obj("name", win.name, "img", win.img, "integral", (int) win.amount, "userName", bidder.name, "userImg", bidder.headImg));
                }
            }
            for (Winner winner : auction.winners) {
                Data.Product item = data.product(winner.pid);
                list.add(obj("name", item.name, "img", item.img, "integral", winner.integral, "userName", winner.userName, "userImg", winner.userImg));
            }
            return Reply.ok(obj("list", list));
        });

        // Rounds won and not claimed, for the 24 hours the claim is open.
        server.userRoute("app/getBiddingSuccessList", (request, user) -> {
            settle(store, data);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record win : store.records(user, "bidding_win")) {
                if (win.status == 0 && win.deadline > store.now()) {
                    list.add(obj("id", win.id, "pid", win.pid, "name", win.name, "img", win.img, "typeId", win.typeId,
                            "createDate", Store.date(win.deadline - DAY)));
                }
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("app/readBiddingInfo", (request, user) -> {
            String ids = "," + request.get("ids") + ",";
            for (Store.Record out : store.records(user, "out_bid")) {
                if (ids.contains("," + out.id + ",")) {
                    out.read = true;
                }
            }
            return Reply.ok("");
        });

        server.userRoute("app/receiveBiddingProduct", (request, user) -> claim(store, gson, request, user, "bidding_win"));

        server.userRoute("app/receiveHitProduct", (request, user) -> claim(store, gson, request, user, "hit"));

        // The order's claim form, as changed.
        server.userRoute("app/updateHitRecord", (request, user) -> {
            Store.Record order = record(store, user, "order", request);
            if (order == null) {
                return Reply.fail("记录不存在");
            }
            order.note = gson.toJson(form(request));
            return Reply.ok("");
        });

        server.userRoute("app/getNewOrderById", (request, user) -> {
            Store.Record order = record(store, user, "order", request);
            if (order == null) {
                return Reply.fail("记录不存在");
            }
            JsonObject form = gson.fromJson(order.note, JsonObject.class);
            form.addProperty("id", order.id);
            form.addProperty("userId", String.valueOf(user.userId));
            form.addProperty("pid", order.pid);
            form.addProperty("status", order.status);
            form.addProperty("type", order.type);
            form.addProperty("createDate", Store.date(order.time));
            form.addProperty("num", "ZB" + new SimpleDateFormat("yyyyMMdd").format(new Date(order.time)) + order.id);
            form.addProperty("name", order.name);
            form.addProperty("img", order.img);
            form.addProperty("typeId", order.typeId);
            form.addProperty("typeName", typeName(data, order.typeId));
            form.addProperty("screenshot", "");
            return Reply.ok(obj("order", form));
        });

        // One step further, until the order is ready (5).
        server.userRoute("app/sprintRecord", (request, user) -> {
            Store.Record order = record(store, user, "order", request);
            if (order == null || order.status >= 5) {
                return Reply.fail("订单无法加速");
            }
            order.status++;
            return Reply.ok("");
        });

        // A ready order paid out to the bound account.
        server.userRoute("app/confirmRecord", (request, user) -> {
            Store.Record order = record(store, user, "order", request);
            if (order == null || order.status != 5) {
                return Reply.fail("订单暂不能打款");
            }
            if (store.records(user, "bind").isEmpty()) {
                return Reply.fail("请先绑定微信");
            }
            order.status = 6;
            return Reply.ok("");
        });

        server.userRoute("app/getBindThirdAccount", (request, user) -> {
            List<Store.Record> bound = store.records(user, "bind");
            return bound.isEmpty() ? Reply.fail("未绑定") : Reply.ok(obj("name", bound.get(0).name, "headImg", bound.get(0).img));
        });

        server.userRoute("app/bindThirdAccount", (request, user) -> {
            if (!store.records(user, "bind").isEmpty()) {
                return Reply.fail("已绑定");
            }
            String account = request.get("account");
            if (account == null || account.isEmpty()) {
                return Reply.fail("账号不能为空");
            }
            Store.Record bind = store.file(user, "bind");
            bind.note = account;
            bind.type = (int) request.number("type", 0);
            bind.name = String.valueOf(request.get("name"));
            bind.img = String.valueOf(request.get("headImg"));
            return Reply.ok("");
        });
    }

    /** A bid and its bidder. */
    private static final class Bid {
        final Store.User user;
        final Store.Record record;

        Bid(Store.User user, Store.Record record) {
            this.user = user;
            this.record = record;
        }
    }

    /** A won round or critical prize (kind) claimed once, into an order. */
    private static Object claim(Store store, Gson gson, Request request, Store.User user, String kind) {
        Store.Record prize = record(store, user, kind, request);
        if (prize == null) {
            return Reply.fail("记录不存在");
        }
        if (prize.status != 0) {
            return Reply.fail("已存在该记录");
        }
        if (prize.deadline <= store.now()) {
            return Reply.fail("领取已过期");
        }
        prize.status = 1;
        Store.Record order = store.file(user, "order");
        order.pid = prize.pid;
        order.name = prize.name;
        order.img = prize.img;
        order.typeId = prize.typeId;
        order.type = kind.equals("hit") ? 2 : 1;
        order.status = 1;
        order.note = gson.toJson(form(request));
        return Reply.ok("领取成功");
    }

    /** The claim form's fields. */
    private static Map<String, Object> form(Request request) {
        return obj("loginType", (int) request.number("loginType", 0), "gameId", request.get("gameId"), "platform", (int) request.number("platform", 0),
                "contact", request.get("contact"), "remarks", request.get("remarks"), "serviceArea", request.get("serviceArea"),
                "contactType", (int) request.number("contactType", 0));
    }

    private static Store.Record record(Store store, Store.User user, String kind, Request request) {
        int id = (int) request.number("id", 0);
        for (Store.Record record : store.records(user, kind)) {
            if (record.id == id) {
                return record;
            }
        }
        return null;
    }

    /** Ends the rounds that are over: each highest bid wins its product. */
    private static void settle(Store store, Data data) {
        long now = store.now();
        for (Store.User user : store.users()) {
            for (Store.Record bid : store.records(user, "bid")) {
                long end = end(bid.note);
                if (bid.status == 0 && end <= now) {
                    bid.status = 2;
                    Data.Product item = data.product(bid.pid);
                    Store.Record win = store.file(user, "bidding_win");
                    win.pid = bid.pid;
                    win.name = item.name;
                    win.img = item.img;
                    win.typeId = item.typeId;
                    win.amount = bid.amount;
                    win.deadline = end + DAY;
                }
            }
        }
    }

    /** The highest bid of the product in the round, or null. */
    private static Bid highest(Store store, int pid, String batch) {
        for (Store.User user : store.users()) {
            for (Store.Record bid : store.records(user, "bid")) {
                if (bid.pid == pid && bid.note.equals(batch) && bid.status != 1) {
                    return new Bid(user, bid);
                }
            }
        }
        return null;
    }

    /** The last round's winner of the product: the latest won here, else the data's. */
    private static Map<String, Object> previous(Store store, Auction auction, int pid) {
        Store.Record latest = null;
        Store.User winner = null;
        for (Store.User user : store.users()) {
            for (Store.Record win : store.records(user, "bidding_win")) {
                if (win.pid == pid && (latest == null || win.id > latest.id)) {
                    latest = win;
                    winner = user;
                }
            }
        }
        if (latest != null) {
            return obj("integral", (int) latest.amount, "userImg", winner.headImg, "userName", winner.name);
        }
        for (Winner past : auction.winners) {
            if (past.pid == pid) {
                return obj("integral", past.integral, "userImg", past.userImg, "userName", past.userName);
            }
        }
        return null;
    }

    private static Product product(Auction auction, int pid) {
        for (Product product : auction.products) {
            if (product.pid == pid) {
                return product;
            }
        }
        return null;
    }

    private static String typeName(Data data, int typeId) {
        for (List<Data.Type> types : List.of(data.skinTypes, data.entityTypes)) {
            for (Data.Type type : types) {
                if (type.id == typeId) {
                    return type.title;
                }
            }
        }
        return "";
    }

    /** The round running at that time: yyyyMMdd08, yyyyMMdd16 or yyyyMMdd (to midnight). */
    static String batch(long millis) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(millis);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(millis));
        int hour = at.get(Calendar.HOUR_OF_DAY);
        return hour < 8 ? day + "08" : hour < 16 ? day + "16" : day;
    }

    /** When the round of that batch ends (as the app counts down to it). */
    private static long end(String batch) {
        try {
            Date day = new SimpleDateFormat("yyyyMMdd").parse(batch.substring(0, 8));
            return batch.length() > 8 ? day.getTime() + Integer.parseInt(batch.substring(8, 10)) * 60 * 60 * 1000L : day.getTime() + DAY - 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(batch, e);
        }
    }
}
