// Stands in for the app's backend server: exchanging a prize, which files it in its ranking queue
// (stubs/server).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import static server.Reply.obj;

/**
 * user_exchange/toNewQueueMiniFamilyExchange (a game skin, to a game account),
 * user_exchange/toNewQueueWelfareExchange (goods, to an address) and app/toNewQueueRanking (the cash
 * voucher of config.json's exchange.money), each answering ExchangeBean {id = the queue's id, integral =
 * the user's coins after it}.
 * <p>
 * The request's type is the way the prize was won (SkinExchangeInfoActivity's KEY_TYPE): 1 is a plain
 * exchange, which costs the product's amount in coins and needs common.activityLimit activity points;
 * the others (sign-in, clock-in, ranking, games, flash sale, card compose) hand over a prize already won
 * and cost nothing, as does a prize that the request names by its snapId (an exchange code's voucher, a flash
 * sale's win), which the exchange claims; a card compose's prize (type 9) only from the user's succeeded compose of
 * that card (snapId), claimed once (CardApi.wonCompose). doTask 3 is the new-user welfare's exchange: once, while the user's
 * welfare runs, at its discounted price (PrizeApi.newcomerPrice). While a queue of a product's category is running, another exchange of that category
 * answers "已存在该记录" (the app's "同类产品仅可兑换一件"). The form's fields are kept on the queue (note)
 * as the order the ranking's screens show and edit.
 */
final class ExchangeApi {

    private ExchangeApi() {
    }

    static void register(AppServer server) {
        server.userRoute("user_exchange/toNewQueueMiniFamilyExchange", (request, user) -> exchange(server, request, user));
        server.userRoute("user_exchange/toNewQueueWelfareExchange", (request, user) -> exchange(server, request, user));

        server.userRoute("app/toNewQueueRanking", (request, user) -> {
            if (empty(request.get("account"))) {
                return Reply.fail("请输入充值账号");
            }
            JsonObject money = server.data.section("exchange").getAsJsonObject("money");
            Store.Record queue = queue(server, request, user, money.get("pid").getAsInt(), money.get("name").getAsString(),
                    money.get("img").getAsString(), 0);
            return Reply.ok(obj("id", queue.id, "integral", user.integral));
        });
    }

    private static Object exchange(AppServer server, Request request, Store.User user) {
        Data.Product product = server.data.product((int) request.number("pid", 0));
        if (product == null) {
            return Reply.fail("商品不存在");
        }
        int type = (int) request.number("type", 1);
        // type 9: a card compose's prize, claimed once from the user's succeeded compose
        Store.Record won = type == 9 ? CardApi.wonCompose(user, (int) request.number("snapId", 0), product.pid)
                : won(user, (int) request.number("snapId", 0));
        if (type == 9 && won == null) {
            return Reply.fail("合成记录不存在或已领取");
        }
        for (Store.Record running : server.store.records(user, "queue")) {
            if (running.status == 1 && running.typeId == product.typeId) {
                return Reply.fail("已存在该记录");
            }
        }
        // doTask 2: a new round of a prize whose fragments the user holds, after its ads (FragmentDrawActivity): free
        boolean ads = request.number("doTask", 0) == 2 && FragmentApi.holds(server.store, user, product.pid);
        double cost = type == 1 && won == null && !ads ? product.amount : 0;
        Store.Record newcomer = null;
        if (request.number("doTask", 0) == 3) {
            List<Store.Record> taken = server.store.records(user, "newcomer");
            newcomer = taken.isEmpty() ? null : taken.get(0);
            if (newcomer == null || newcomer.status == 1 || newcomer.deadline < System.currentTimeMillis()) {
                return Reply.fail("新人福利已结束");
            }
            cost = PrizeApi.newcomerPrice(product);
        }
        if (user.integral < cost) {
            return Reply.fail("金币不足");
        }
        if (type == 1 && won == null && !ads && user.activity < server.data.number("common", "activityLimit")) {
            return Reply.fail("活跃度不足");
        }
        if (cost > 0) {
            user.integral -= cost;
            Store.Record spent = server.store.file(user, "integral");
            spent.amount = -cost;
            spent.note = "兑换" + product.name;
        }
        if (newcomer != null) {
            newcomer.status = 1;
        }
        if (won != null) {
            won.status = won.kind.equals("compose") ? 4 : 1;
        }
        Store.Record queue = queue(server, request, user, product.pid, product.name, product.img, product.typeId);
        return Reply.ok(obj("id", queue.id, "integral", user.integral));
    }

    /**
     * The user's unclaimed prize (status 0) that an exchange hands over by its snapId: an exchange code's voucher or a
     * flash sale's win (SnapUpApi's "draw"). It costs nothing and is claimed (status 1) by the exchange.
     */
    private static Store.Record won(Store.User user, int snapId) {
        for (Store.Record record : user.records) {
            if (record.id == snapId && record.status == 0 && (record.kind.equals("voucher") || record.kind.equals("draw"))) {
                return record;
            }
        }
        return null;
    }

    /** Files the prize in its queue, at the back: exchange.startRanking, for exchange.queueHours. */
    private static Store.Record queue(AppServer server, Request request, Store.User user, int pid, String name, String img, int typeId) {
        Store.Record queue = server.store.file(user, "queue");
        queue.pid = pid;
        queue.name = name;
        queue.img = img;
        queue.typeId = typeId;
        queue.type = (int) request.number("type", 1);
        queue.status = 1;
        queue.ranking = (int) server.data.number("exchange", "startRanking");
        queue.deadline = queue.time + (long) (server.data.number("exchange", "queueHours") * 60 * 60 * 1000);
        queue.note = new Gson().toJson(request.params);
        return queue;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
