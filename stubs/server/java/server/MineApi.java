// Stands in for the app's backend server: what the Mine tab's rows ask for, the exchange records, the bag, the
// exchange codes, invitations, customer-service messages and feedback (stubs/server).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/**
 * The praise wall (app/getPraisies, shipped in mine.json's {@code praises}, paged), the old version's exchanges
 * (user_exchange/hasOldRecord, getOlderExChangeList, receiveOld: records of kind "old"), the bag
 * (user_exchange/getKnapsackInfo: type "1" the fragment batches not expired (count = pieces held), "2" the props,
 * usable "rush_card" records (RankingApi's rush cards) and "voucher" records, "0" all of them), exchange codes
 * (app/exchangeCardNum2, app/getCardList: mine.json's {@code codes}, each used once by a user), invitations (app/getInvitedCode,
 * getInvitedUser, getInvitedInfo, invitedUser, getInvitedUserList, hasNewInvitedUser: a user's invite code is
 * its uid), customer service (customer/commitInfo, getCommitList, replyList, and customer/reply, the service
 * desk's answer to a message) and feedback/feedback.
 * <p>
 * Records it files (Store.Record): "code" = an exchange code used (note = the code); "voucher" = a prize of a code
 * waiting in the bag, its id the snapId the exchange goes with (pid, name, img, typeId, deadline, status 1 =
 * exchanged); "inviter" = the invite code the user filled in (note = the inviter's uid); "invitee" = a friend who
 * filled in the user's code (note = the friend's uid, name, img, read); "message" = a message to customer service
 * (type, note = content, status 1 submitted, 3 replied); "reply" = the desk's reply (note = content, count = the
 * message's id, read); "feedback" (note = content, name = contact).
 */
final class MineApi {

    private MineApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        JsonObject mine = Data.file("mine.json");

        server.route("app/getPraisies", request -> {
            int page = Math.max(1, (int) request.number("page", 1));
            int size = Math.max(1, (int) request.number("pageSize", 20));
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < page * size && i < mine.getAsJsonArray("praises").size(); i++) {
                list.add(mine.getAsJsonArray("praises").get(i));
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("user_exchange/hasOldRecord", (request, user) ->
                store.records(user, "old").isEmpty() ? Reply.fail("暂无旧版记录") : Reply.ok(obj()));

        server.userRoute("user_exchange/getOlderExChangeList", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record old : store.records(user, "old")) {
                list.add(obj("id", old.id, "name", old.name, "img", old.img, "status", old.status));
            }
            return Reply.ok(obj("list", list));
        });

        // An old exchange's coins go back to the user once (status 1 = received).
        server.userRoute("user_exchange/receiveOld", (request, user) -> {
            Store.Record old = record(store, user, "old", (int) request.number("id", 0));
            if (old == null || old.status == 1) {
                return Reply.fail(old == null ? "记录不存在" : "已领取");
            }
            old.status = 1;
            user.integral += old.amount;
            Store.Record integral = store.file(user, "integral");
            integral.amount = old.amount;
            integral.note = "receiveOld";
            return Reply.ok(obj("ranking", old.ranking, "getIntegral", old.amount, "integral", user.integral,
                    "drawCount", 0, "hasSpringCard", false));
        });

        server.userRoute("user_exchange/getKnapsackInfo", (request, user) -> {
            String type = String.valueOf(request.get("type"));
            long now = System.currentTimeMillis();
            List<Map<String, Object>> list = new ArrayList<>();
            if (!type.equals("2")) {
                for (Store.Record fragment : store.records(user, "fragment")) {
                    if (fragment.deadline > now) {
                        int pieces = 0;
                        for (Map.Entry<String, JsonElement> piece : JsonParser.parseString(fragment.note).getAsJsonObject().entrySet()) {
                            pieces += piece.getValue().getAsInt();
                        }
                        list.add(obj("pid", fragment.pid, "name", fragment.name, "img", fragment.img, "type", 1,
                                "typeId", fragment.typeId, "count", pieces, "fragmentType", String.valueOf(fragment.type)));
                    }
                }
            }
            if (!type.equals("1")) {
                int cards = 0;
                for (Store.Record card : store.records(user, "rush_card")) {
                    cards += card.status == 1 ? 1 : 0;
                }
                if (cards > 0) {
                    list.add(obj("name", "冲刺卡", "type", 2, "count", cards));
                }
                for (Store.Record voucher : store.records(user, "voucher")) {
                    if (voucher.status == 0 && voucher.deadline > now) {
                        list.add(obj("pid", voucher.pid, "name", voucher.name, "img", voucher.img, "type", 3,
                                "typeId", voucher.typeId, "count", 1, "snapId", voucher.id, "cancelDate", Store.date(voucher.deadline)));
                    }
                }
            }
            return Reply.ok(obj("list", list));
        });

        // A code gives coins (type 1, added here), activity (type 2, allScore = the points, which the app adds
        // through app/addActivity) or prizes (type 3, each waiting in the bag as a voucher).
        server.userRoute("app/exchangeCardNum2", (request, user) -> {
            String cardNum = String.valueOf(request.get("cardNum")).trim();
            JsonObject code = code(mine, cardNum);
            if (code == null) {
                return Reply.fail("兑换码不存在");
            }
            if (used(store, user, cardNum)) {
                return Reply.fail("兑换码已使用");
            }
            int type = code.get("type").getAsInt();
            Store.Record used = store.file(user, "code");
            used.note = cardNum;
            used.type = type;
            if (type == 1) {
                double amount = code.get("amount").getAsDouble();
                user.integral += amount;
                Store.Record integral = store.file(user, "integral");
                integral.amount = amount;
                integral.note = "exchangeCard:" + cardNum;
                return Reply.ok(obj("type", 1, "allScore", user.integral, "rewardScore", amount));
            }
            if (type == 2) {
                double amount = code.get("amount").getAsDouble();
                return Reply.ok(obj("type", 2, "allScore", amount, "rewardScore", amount));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement pid : code.getAsJsonArray("pids")) {
                Data.Product product = server.data.product(pid.getAsInt());
                Store.Record voucher = store.file(user, "voucher");
                voucher.pid = product.pid;
                voucher.name = product.name;
                voucher.img = product.img;
                voucher.typeId = product.typeId;
                voucher.deadline = voucher.time + mine.get("voucherDays").getAsLong() * 24 * 60 * 60 * 1000L;
                list.add(obj("productId", product.pid, "name", product.name, "img", product.img, "typeId", product.typeId, "snapId", voucher.id));
            }
            return Reply.ok(obj("type", 3, "allScore", user.activity, "list", list));
        });

        server.userRoute("app/getCardList", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement element : mine.getAsJsonArray("codes")) {
                JsonObject code = element.getAsJsonObject();
                if (code.has("free") && code.get("free").getAsBoolean()) {
                    String cardNum = code.get("cardNum").getAsString();
                    list.add(obj("cardNum", cardNum, "show", false, "hasExchange", used(store, user, cardNum)));
                }
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("app/getInvitedCode", (request, user) -> Reply.ok(obj("code", user.uid)));

        server.userRoute("app/getInvitedInfo", (request, user) -> {
            List<Store.Record> inviter = store.records(user, "inviter");
            if (inviter.isEmpty()) {
                return Reply.ok(obj("status", false));
            }
            Store.User by = store.userByUid(inviter.get(0).note);
            return Reply.ok(obj("status", true, "name", by.name, "img", by.headImg));
        });

        server.userRoute("app/getInvitedUser", (request, user) -> {
            Object refused = refusal(store, user, request.get("invitedId"));
            if (refused != null) {
                return refused;
            }
            Store.User by = store.userByUid(request.get("invitedId").trim());
            return Reply.ok(obj("status", false, "name", by.name, "img", by.headImg));
        });

        // Binds the user to the inviter once; the inviter's critical prizes running now count the friend.
        server.userRoute("app/invitedUser", (request, user) -> {
            Object refused = refusal(store, user, request.get("invitedId"));
            if (refused != null) {
                return refused;
            }
            Store.User by = store.userByUid(request.get("invitedId").trim());
            store.file(user, "inviter").note = by.uid;
            Store.Record invitee = store.file(by, "invitee");
            invitee.note = user.uid;
            invitee.name = user.name;
            invitee.img = user.headImg == null ? "" : user.headImg;
            for (Store.Record hit : store.records(by, "hit")) {
                if (hit.status == 0 && hit.deadline > System.currentTimeMillis()) {
                    hit.count++;
                }
            }
            return Reply.ok(true);
        });

        // Listing the friends reads them: hasNewInvitedUser then says no until another friend comes.
        server.userRoute("app/getInvitedUserList", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record invitee : store.records(user, "invitee")) {
                invitee.read = true;
                list.add(obj("name", invitee.name, "img", invitee.img, "createDate", Store.date(invitee.time)));
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("app/hasNewInvitedUser", (request, user) -> {
            for (Store.Record invitee : store.records(user, "invitee")) {
                if (!invitee.read) {
                    return Reply.ok(obj());
                }
            }
            return Reply.fail("暂无新好友");
        });

        server.userRoute("customer/commitInfo", (request, user) -> {
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail("请描述你遇到的问题");
            }
            Store.Record message = store.file(user, "message");
            message.type = (int) request.number("type", 1);
            message.note = content.trim();
            message.status = 1;
            return Reply.ok("");
        });

        // The user's messages, newest first; reading the list reads the replies (the Mine red dot goes).
        server.userRoute("customer/getCommitList", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record message : store.records(user, "message")) {
                list.add(obj("id", message.id, "type", message.type, "status", message.status,
                        "createDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(new Date(message.time)), "content", message.note));
            }
            for (Store.Record reply : store.records(user, "reply")) {
                reply.read = true;
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("customer/replyList", (request, user) -> {
            int id = (int) request.number("id", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record reply : store.records(user, "reply")) {
                if (reply.count == id) {
                    reply.read = true;
                    list.add(obj("content", reply.note, "createDate", Store.date(reply.time)));
                }
            }
            return Reply.ok(obj("list", list));
        });

        // The service desk answers a message {id, content}: it is replied, and unread until the user reads it.
        server.route("customer/reply", request -> {
            int id = (int) request.number("id", 0);
            String content = request.get("content");
            for (Store.User user : store.users()) {
                Store.Record message = record(store, user, "message", id);
                if (message != null && content != null && !content.trim().isEmpty()) {
                    message.status = 3;
                    Store.Record reply = store.file(user, "reply");
                    reply.note = content.trim();
                    reply.count = id;
                    return Reply.ok("");
                }
            }
            return Reply.fail("留言不存在");
        });

        // On the question/feedback host, with the user's uid in the body (no token).
        server.route("feedback/feedback", request -> {
            Store.User user = store.userByUid(request.get("uid"));
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail("请输入反馈内容");
            }
            if (user == null) {
                return Reply.fail("请先登录");
            }
            Store.Record feedback = store.file(user, "feedback");
            feedback.note = content.trim();
            feedback.name = String.valueOf(request.get("contact"));
            return Reply.ok("");
        });
    }

    private static Store.Record record(Store store, Store.User user, String kind, int id) {
        for (Store.Record record : store.records(user, kind)) {
            if (record.id == id) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject code(JsonObject mine, String cardNum) {
        for (JsonElement element : mine.getAsJsonArray("codes")) {
            if (element.getAsJsonObject().get("cardNum").getAsString().equalsIgnoreCase(cardNum)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean used(Store store, Store.User user, String cardNum) {
        for (Store.Record used : store.records(user, "code")) {
            if (used.note.equalsIgnoreCase(cardNum)) {
                return true;
            }
        }
        return false;
    }

    /** Why the user can't take that invite code: unknown, the user's own, or a code already filled in. */
    private static Object refusal(Store store, Store.User user, String invitedId) {
        Store.User by = invitedId == null ? null : store.userByUid(invitedId.trim());
        if (by == null) {
            return Reply.fail("邀请码不存在");
        }
        if (by == user) {
            return Reply.fail("不能填写自己的邀请码");
        }
        if (!store.records(user, "inviter").isEmpty()) {
            return Reply.fail("您已填写过邀请码");
        }
        return null;
    }
}
