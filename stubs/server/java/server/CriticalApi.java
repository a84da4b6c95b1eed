// Stands in for the app's backend server: the critical hits of the coin-ad loop (stubs/server).
package server;

import static server.Reply.obj;

/**
 * app/addHitRecord (GetHitBean): the 10th critical hit files a critical prize, the product of that pid, on the user
 * ("hit" record, open for a day; app/getHitRecord in RecordApi shows it), one open at a time ("已存在该记录");
 * app/getHighPriceProduct (HighPriceBean): the 30th hit shows the dearest product of the category of the product
 * whose pid comes as typeId (the callers pass a pid), or of that category id.
 */
final class CriticalApi {

    static final long HIT_TIME = 24 * 60 * 60 * 1000L;

    private CriticalApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        Data data = server.data;

        server.userRoute("app/addHitRecord", (request, user) -> {
            long now = System.currentTimeMillis();
            for (Store.Record hit : store.records(user, "hit")) {
                if (hit.status == 0 && hit.deadline > now) {
                    return Reply.fail("已存在该记录");
                }
            }
            Data.Product product = data.product((int) request.number("pid", 0));
            if (product == null) {
                return Reply.fail("商品不存在");
            }
            Store.Record hit = store.file(user, "hit");
            hit.pid = product.pid;
            hit.name = product.name;
            hit.img = product.img;
            hit.typeId = product.typeId;
            hit.deadline = now + HIT_TIME;
            return Reply.ok(obj("id", hit.id, "name", hit.name, "img", hit.img, "typeId", hit.typeId,
                    "count", hit.count, "countDown", HIT_TIME, "status", 1));
        });

        server.userRoute("app/getHighPriceProduct", (request, user) -> {
            int id = (int) request.number("typeId", 0);
            Data.Product named = data.product(id);
            int typeId = named != null ? named.typeId : id;
            Data.Product dearest = null;
            for (Data.Product product : data.products) {
                if (product.typeId == typeId && (dearest == null || product.price > dearest.price)) {
                    dearest = product;
                }
            }
            if (dearest == null) {
                return Reply.fail("暂无商品");
            }
            return Reply.ok(obj("product", CatalogueApi.product(server, dearest, user)));
        });
    }
}
