// Stands in for the app's backend server: the puzzle fragments drawn with the draws a ranking gives
// (stubs/server).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Reply.obj;

/**
 * A fragment batch (Store.Record "fragment") holds a prize's draws and pieces: pid, name, img, type (the draw's
 * category 1 exchange, 2 flash sale, 3 card compose), count = draws left, note = pieces {"1".."9": n}, ranking = the
 * queue that gave it, deadline = fragmentDays after, status 1 once composed. Each draw ("fragment_draw": pid,
 * count = piece, ranking = batch) spends one draw for a random piece 1-9; the ninth kind of piece composes the
 * prize: its queue waits for the user's confirmation of the order (status 4, RankingStatus.WAIT_CONFIRM).
 */
final class FragmentApi {

    private static final Random RANDOM = new Random();
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private FragmentApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        server.userRoute("user_exchange/getUserDrawCount", (request, user) -> {
            Store.Record batch = batch(store, user, request);
            return Reply.ok(obj("count", batch == null ? 0 : batch.count));
        });

        server.userRoute("user_exchange/drawFragment", (request, user) -> {
            Store.Record batch = batch(store, user, request);
            if (batch == null) {
                for (Store.Record old : store.records(user, "fragment")) {
                    if (old.pid == (int) request.number("pid", 0) && old.status == 0) {
                        return Reply.ok(obj("fragments", new int[0], "exchange", false, "fragmentTimeOut", true, "hasSpringCard", false));
                    }
                }
            }
            if (batch == null || batch.count <= 0) {
                return Reply.fail("没有抽奖次数");
            }
            batch.count--;
            int piece = 1 + RANDOM.nextInt(9);
            JsonObject pieces = pieces(batch);
            pieces.addProperty(String.valueOf(piece), pieces.get(String.valueOf(piece)).getAsInt() + 1);
            batch.note = pieces.toString();
            Store.Record draw = store.file(user, "fragment_draw");
            draw.pid = batch.pid;
            draw.count = piece;
            draw.ranking = batch.id;
            boolean composed = true;
            for (int i = 1; i <= 9; i++) {
                composed &= pieces.get(String.valueOf(i)).getAsInt() > 0;
            }
            if (composed) {
                batch.status = 1;
                Store.Record queue = RankingApi.queue(store, user, batch.ranking);
                if (queue != null) {
                    queue.status = 4;
                }
            }
            return Reply.ok(obj("fragments", new int[] {piece}, "exchange", composed, "fragmentTimeOut", false, "hasSpringCard", false));
        });

        server.userRoute("user_exchange/getExchangeFragment", (request, user) -> {
            Store.Record batch = batch(store, user, request);
            return batch == null ? Reply.fail("暂无碎片") : Reply.ok(fragmentBean(batch));
        });

        server.userRoute("user_exchange/getOutTimeFragmentRecordByBatchId", (request, user) -> {
            for (Store.Record batch : store.records(user, "fragment")) {
                if (batch.id == (int) request.number("batchId", 0)) {
                    return Reply.ok(fragmentBean(batch));
                }
            }
            return Reply.fail("暂无碎片");
        });

        // The expired batches; a composed one reads as exchanged and destroyed (OutTimeFragmentBean status 3).
        server.userRoute("user_exchange/getOutTimeFragmentRecord", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record batch : store.records(user, "fragment")) {
                if (batch.deadline <= System.currentTimeMillis()) {
                    list.add(obj("pid", batch.pid, "name", batch.name, "img", batch.img, "type", String.valueOf(batch.type),
                            "status", batch.status == 1 ? 3 : 0, "outDate", Store.date(batch.deadline), "batchId", batch.id));
                }
            }
            return Reply.ok(obj("list", list));
        });

        // The running queue of that prize.
        server.userRoute("user_exchange/getLastQueueInfo", (request, user) -> {
            for (Store.Record queue : store.records(user, "queue")) {
                if (queue.pid == (int) request.number("pid", 0) && RankingApi.queue(store, user, queue.id).status == 1) {
                    return Reply.ok(obj("id", queue.id, "num", "第" + queue.id + "场"));
                }
            }
            return Reply.fail("暂无进行中的场次");
        });

        server.userRoute("user_exchange/getFragmentRecord", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record draw : store.records(user, "fragment_draw")) {
                if (draw.pid == (int) request.number("pid", 0)) {
                    list.add(obj("fragment", draw.count, "createDate", Store.date(draw.time)));
                }
            }
            return Reply.ok(obj("list", list));
        });
    }

    /** Gives the draws of a claimed queue: to the running batch of its prize, or a new batch. */
    static void addDraws(AppServer server, JsonObject rules, Store.User user, Store.Record queue, int draws) {
        int type = queue.type == 8 ? 2 : queue.type == 9 ? 3 : 1;
        for (Store.Record batch : server.store.records(user, "fragment")) {
            if (batch.pid == queue.pid && batch.type == type && batch.status == 0 && batch.deadline > System.currentTimeMillis()) {
                batch.count += draws;
                batch.ranking = queue.id;
                return;
            }
        }
        Store.Record batch = server.store.file(user, "fragment");
        batch.pid = queue.pid;
        batch.name = queue.name;
        batch.img = queue.img;
        batch.type = type;
        batch.count = draws;
        batch.ranking = queue.id;
        batch.deadline = batch.time + rules.get("fragmentDays").getAsLong() * DAY;
        JsonObject pieces = new JsonObject();
        for (int i = 1; i <= 9; i++) {
            pieces.addProperty(String.valueOf(i), 0);
        }
        batch.note = pieces.toString();
    }

    /** Whether the user holds a fragment batch of that prize. */
    static boolean holds(Store store, Store.User user, int pid) {
        for (Store.Record batch : store.records(user, "fragment")) {
            if (batch.pid == pid) {
                return true;
            }
        }
        return false;
    }

    /** The running batch of the request's prize (pid) and category (type). */
    private static Store.Record batch(Store store, Store.User user, Request request) {
        for (Store.Record batch : store.records(user, "fragment")) {
            if (batch.pid == (int) request.number("pid", 0) && batch.type == (int) request.number("type", 1) && batch.status == 0
                    && batch.deadline > System.currentTimeMillis()) {
                return batch;
            }
        }
        return null;
    }

    private static JsonObject pieces(Store.Record batch) {
        return new Gson().fromJson(batch.note, JsonObject.class);
    }

    private static Map<String, Object> fragmentBean(Store.Record batch) {
        return obj("name", batch.name, "img", batch.img, "type", batch.type, "queueId", batch.ranking,
                "countDown", (int) Math.max(0, batch.deadline - System.currentTimeMillis()), "fragments", pieces(batch));
    }
}
