// Stands in for the app's backend server: the order of an exchanged prize, shown and edited while
// its queue runs and confirmed once the prize is won (stubs/server).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.Reply.obj;

/**
 * An order is the form an exchange was filed with (ExchangeApi keeps its fields as JSON in the queue's note): a
 * skin's game account (getMiniFamilyOrder), goods' remarks and address (getWelfareExchangeOrder) or a cash
 * voucher's account and platform (app/getFragmentOrder, whose type is the platform: 1 QQ, 2 WeChat, 3 Alipay).
 * It can be edited until it is confirmed; a won prize (queue status 4) is confirmed with updateQueueStatus (5).
 */
final class OrderApi {

    private static final Gson GSON = new Gson();

    private OrderApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        server.userRoute("user_exchange/getMiniFamilyOrder", (request, user) -> {
            Store.Record queue = RankingApi.queue(store, user, request);
            if (queue == null) {
                return Reply.fail("订单不存在");
            }
            JsonObject form = form(queue);
            Data.Product product = server.data.product(queue.pid);
            return Reply.ok(obj("id", queue.id, "pid", queue.pid, "typeId", queue.typeId, "type", queue.type, "name", queue.name,
                    "img", queue.img, "amount", product == null ? 0 : product.amount, "num", text(form, "num"),
                    "gameType", number(form, "gameType"), "loginType", number(form, "loginType"), "platform", number(form, "platform"),
                    "serviceArea", text(form, "serviceArea"), "gameId", text(form, "gameId"), "contact", text(form, "contact"),
                    "contactType", number(form, "contactType"), "remark", text(form, "remarks")));
        });

        server.userRoute("user_exchange/updateMiniFamilyOrder", (request, user) -> update(store, user, request,
                new String[] {"gameId", "contact"}, "gameType", "loginType", "platform", "serviceArea", "num", "gameId", "contact", "remarks", "contactType"));

        server.userRoute("user_exchange/getWelfareExchangeOrder", (request, user) -> {
            Store.Record queue = RankingApi.queue(store, user, request);
            if (queue == null) {
                return Reply.fail("订单不存在");
            }
            JsonObject form = form(queue);
            Data.Product product = server.data.product(queue.pid);
            return Reply.ok(obj("id", queue.id, "name", queue.name, "img", queue.img, "amount", product == null ? 0 : product.amount,
                    "num", text(form, "num"), "type", queue.type, "remarks", text(form, "remarks"), "addressId", number(form, "addressId")));
        });

        server.userRoute("user_exchange/updateWelfareExchangeOrder", (request, user) -> update(store, user, request, new String[0], "remarks"));

        server.userRoute("app/getFragmentOrder", (request, user) -> {
            Store.Record queue = RankingApi.queue(store, user, request);
            return queue == null ? Reply.fail("订单不存在") : Reply.ok(fragmentOrder(queue));
        });

        server.userRoute("app/updateFragmentOrder", (request, user) -> update(store, user, request, new String[] {"account"}, "type", "account", "platform"));

        server.userRoute("user_exchange/getReceivingOrder", (request, user) -> {
            Store.Record queue = RankingApi.queue(store, user, request);
            if (queue == null) {
                return Reply.fail("订单不存在");
            }
            return Reply.ok(obj("status", queue.status, "type", number(form(queue), "type"), "screenshot", "", "orderInfo", fragmentOrder(queue)));
        });

        server.userRoute("user_exchange/updateQueueStatus", (request, user) -> {
            Store.Record queue = RankingApi.queue(store, user, request);
            if (queue == null || queue.status != 4) {
                return Reply.fail("订单不可确认");
            }
            queue.status = 5;
            return Reply.ok("确认成功");
        });
    }

    /** Saves the request's fields on the order, the required ones not empty, until it is confirmed. */
    private static Object update(Store store, Store.User user, Request request, String[] required, String... fields) {
        Store.Record queue = RankingApi.queue(store, user, request);
        if (queue == null) {
            return Reply.fail("订单不存在");
        }
        if (queue.status >= 5) {
            return Reply.fail("订单已确认，不可修改");
        }
        for (String field : required) {
            String value = request.get(field);
            if (value == null || value.trim().isEmpty()) {
                return Reply.fail("请填写完整信息");
            }
        }
        JsonObject form = form(queue);
        for (String field : fields) {
            if (request.get(field) != null) {
                form.addProperty(field, request.get(field));
            }
        }
        queue.note = form.toString();
        return Reply.ok("修改成功");
    }

    private static Map<String, Object> fragmentOrder(Store.Record queue) {
        JsonObject form = form(queue);
        return obj("id", queue.id, "type", number(form, "type"), "account", text(form, "account"), "num", text(form, "num"));
    }

    private static JsonObject form(Store.Record queue) {
        JsonObject form = queue.note.isEmpty() ? null : GSON.fromJson(queue.note, JsonObject.class);
        return form == null ? new JsonObject() : form;
    }

    private static String text(JsonObject form, String key) {
        return form.has(key) ? form.get(key).getAsString() : "";
    }

    private static int number(JsonObject form, String key) {
        try {
            return (int) Double.parseDouble(text(form, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
