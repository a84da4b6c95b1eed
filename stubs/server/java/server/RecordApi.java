// Stands in for the app's backend server: what the main screen, its timers and the Home tab ask
// about the user's records (stubs/server).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/**
 * Answers read from the records filed on the user (Store.Record kinds): the red dots
 * (user_exchange/hasTowerCountAndReminder, customer/hasReplyInfo: resultCode 1 = yes), the main
 * screen's popups (user_exchange/hasTowerPop, app/getOutBiddingInfo; the auction's app/getBiddingSuccessList
 * and the flash sale's snapUpNew/getLastDrawRecord are BiddingApi's and SnapUpApi's), the exchange guides (user_exchange/getNewExchangeAllList,
 * app/getNewExchangeOrderList) and the Home tab's floating entries (app/getHitRecord,
 * user_exchange/getLastExchangeFragment, user_exchange/getLastDrawInfo,
 * app/getNewcomerWelfareStatus). Where the app reads "nothing" from resultCode 0, an empty state
 * answers that.
 */
final class RecordApi {

    private RecordApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        server.userRoute("user_exchange/hasTowerCountAndReminder", (request, user) -> {
            for (Store.Record queue : store.records(user, "queue")) {
                if (queue.status == 1) {
                    return Reply.ok("");
                }
            }
            return Reply.fail("暂无排队");
        });

        server.userRoute("customer/hasReplyInfo", (request, user) -> {
            for (Store.Record reply : store.records(user, "reply")) {
                if (!reply.read) {
                    return Reply.ok("");
                }
            }
            return Reply.fail("暂无回复");
        });

        // A ranking queue pops up once.
        server.userRoute("user_exchange/hasTowerPop", (request, user) -> {
            for (Store.Record queue : store.records(user, "queue")) {
                if (queue.status == 1 && !queue.read) {
                    queue.read = true;
                    return Reply.ok(obj("id", queue.id, "pid", queue.pid, "name", queue.name, "img", queue.img, "position", queue.ranking));
                }
            }
            return Reply.fail("暂无弹窗");
        });

        // Auctions lost and not yet read (app/readBiddingInfo reads them).
        server.userRoute("app/getOutBiddingInfo", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record out : store.records(user, "out_bid")) {
                if (!out.read) {
                    list.add(obj("id", out.id, "pid", out.pid, "productImg", out.img, "productName", out.name,
                            "integral", (int) out.amount, "batch", out.note));
                }
            }
            return Reply.ok(obj("list", list));
        });

        // The request's type names the list the app wants ("1" = the exchanges); there is one.
        server.userRoute("user_exchange/getNewExchangeAllList", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Store.Record queue : store.records(user, "queue")) {
                list.add(obj("id", queue.id, "pid", queue.pid, "name", queue.name, "img", queue.img, "num", "1",
                        "createDate", Store.date(queue.time), "closeDate", Store.date(queue.deadline),
                        "countDown", Math.max(0, queue.deadline - now), "status", queue.status, "type", queue.type,
                        "ranking", queue.ranking, "count", queue.count, "uid", user.uid, "userId", user.userId));
            }
            return Reply.ok(obj("list", list));
        });

        // An order can still be sped up until it is sent (status 6).
        server.userRoute("app/getNewExchangeOrderList", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record order : store.records(user, "order")) {
                list.add(obj("id", order.id, "typeId", order.typeId, "name", order.name, "status", order.status, "canSprint", order.status < 6));
            }
            return Reply.ok(obj("list", list));
        });

        // An open critical prize (CriticalApi): status 1 = running, 2 = unlocked by 3 friends invited.
        server.userRoute("app/getHitRecord", (request, user) -> {
            long now = System.currentTimeMillis();
            for (Store.Record hit : store.records(user, "hit")) {
                if (hit.status == 0 && hit.deadline > now) {
                    return Reply.ok(obj("id", hit.id, "name", hit.name, "img", hit.img, "typeId", hit.typeId,
                            "count", hit.count, "countDown", (int) (hit.deadline - now), "status", hit.count >= 3 ? 2 : 1));
                }
            }
            return Reply.fail("暂无记录");
        });

        server.userRoute("user_exchange/getLastExchangeFragment", (request, user) -> {
            long now = System.currentTimeMillis();
            for (Store.Record fragment : store.records(user, "fragment")) {
                if (fragment.deadline > now) {
                    return Reply.ok(obj("img", fragment.img, "name", fragment.name, "pid", fragment.pid,
                            "countDown", fragment.deadline - now, "type", String.valueOf(fragment.type)));
                }
            }
            return Reply.fail("暂无碎片");
        });

        server.userRoute("user_exchange/getLastDrawInfo", (request, user) -> {
            for (Store.Record queue : store.records(user, "queue")) {
                if (queue.status == 1) {
                    return Reply.ok(obj("pid", queue.pid, "queueId", queue.id, "type", queue.type, "img", queue.img));
                }
            }
            return Reply.fail("暂无排队");
        });

        // -1 = not taken yet, 0 = taken and running (countDown ms), 1 = a prize exchanged, 2 = over.
        server.userRoute("app/getNewcomerWelfareStatus", (request, user) -> {
            List<Store.Record> taken = store.records(user, "newcomer");
            if (taken.isEmpty()) {
                return Reply.ok(obj("status", -1, "countDown", 0));
            }
            Store.Record newcomer = taken.get(0);
            long left = newcomer.deadline - System.currentTimeMillis();
            if (newcomer.status == 1) {
                return Reply.ok(obj("status", 1, "countDown", 0));
            }
            return left > 0 ? Reply.ok(obj("status", 0, "countDown", (int) left)) : Reply.ok(obj("status", 2, "countDown", 0));
        });
    }
}
