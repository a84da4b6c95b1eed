// Stands in for the app's backend server: the prize catalogue the Home tab shows (stubs/server).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/**
 * The categories (TypeListBean) and one category's products, a page at a time (WelfareProductBean),
 * of the skin catalogue (app/getSkinIntegralCacheTypeHasIconHasRealName,
 * app/getSkinNewIntegralActivitiesByStyle) and of the goods catalogue (app/getIntegralCacheType,
 * app/getSkinNewIntegralActivities). A product's collect flag is the requesting user's (token
 * optional). The appId and style parameters select nothing: one app, one storefront.
 */
final class CatalogueApi {

    private CatalogueApi() {
    }

    static void register(AppServer server) {
        Data data = server.data;
        server.route("app/getSkinIntegralCacheTypeHasIconHasRealName", request -> Reply.ok(obj("list", data.skinTypes)));
        server.route("app/getIntegralCacheType", request -> Reply.ok(obj("list", data.entityTypes)));
        server.route("app/getSkinNewIntegralActivitiesByStyle", request -> products(server, request, data.skinTypes));
        server.route("app/getSkinNewIntegralActivities", request -> products(server, request, data.entityTypes));
    }

    /** Page {@code page} (from 1) of {@code pageSize} products of category {@code id}. */
    private static Object products(AppServer server, Request request, List<Data.Type> catalogue) {
        int typeId = (int) request.number("id", Data.HOT_TYPE);
        int page = Math.max(1, (int) request.number("page", 1));
        int pageSize = Math.max(1, (int) request.number("pageSize", 20));
        Store.User user = server.store.userByToken(request.token);
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Data.Product product : server.data.products) {
            boolean listed = typeId == Data.HOT_TYPE ? product.isHot && inCatalogue(catalogue, product.typeId) : product.typeId == typeId;
            if (listed) {
                matching.add(product(server, product, user));
            }
        }
        int from = Math.min(matching.size(), (page - 1) * pageSize);
        int to = Math.min(matching.size(), from + pageSize);
        return Reply.ok(obj("list", new ArrayList<>(matching.subList(from, to))));
    }

    private static boolean inCatalogue(List<Data.Type> catalogue, int typeId) {
        for (Data.Type type : catalogue) {
            if (type.id == typeId) {
                return true;
            }
        }
        return false;
    }

    /** The app's Product: convertCount adds the queues users have filed for it. */
    static Map<String, Object> product(AppServer server, Data.Product product, Store.User user) {
        return obj("pid", product.pid, "name", product.name, "amount", product.amount, "isLimit", product.isLimit,
                "img", product.img, "imgs", product.imgs, "desc1", product.desc1,
                "convertCount", product.convertCount + server.store.queueCount(product.pid),
                "createTime", product.createTime, "typeId", product.typeId, "toType", product.toType,
                "url", product.url, "proxyId", product.proxyId,
                "collect", user != null && user.collects.contains(product.pid),
                "price", product.price, "isHot", product.isHot, "realName", product.realName);
    }
}
