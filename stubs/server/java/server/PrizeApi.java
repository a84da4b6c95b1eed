// Stands in for the app's backend server: the prize paths around the catalogue, a product's kind and game
// accounts, the user's collection, search, the new-user welfare and the wish list (stubs/server).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/**
 * app/getProductTypeByPid (ProductTypeBean: 2 for a product of the goods catalogue or the cash voucher, else 1), app/gameConfig
 * (GameConfigBean of the product's category, prizes.json's gameConfigs, by type or cardType),
 * app/addCollect and app/cancelCollect (the user's collection, which the product lists answer as collect),
 * app/getHotWords (SearchHotData), app/getActivityById (WelfareProductBean: the products whose name or game
 * holds the keyword), app/getSkinIntegralCacheTypeHasRealName (WelfareTypeBean: the skin catalogue's
 * categories), app/getNewcomerWelfare (the new-user welfare taken once: a "newcomer" record running for
 * prizes.json's newcomer.hours) and the wish list app/getWishesList, app/addWishes ("wish" records:
 * note = the wish, status 1 = granted).
 */
final class PrizeApi {

    private PrizeApi() {
    }

    static void register(AppServer server) {
        Data data = server.data;
        Store store = server.store;
        JsonObject prizes = Data.file("prizes.json");

        server.userRoute("app/getProductTypeByPid", (request, user) -> {
            if ((int) request.number("pid", 0) == data.moneyPid()) {
                return Reply.ok(obj("type", 2));
            }
            Data.Product product = data.product((int) request.number("pid", 0));
            if (product == null) {
                return Reply.fail("商品不存在");
            }
            return Reply.ok(obj("type", inCatalogue(data.entityTypes, product.typeId) ? 2 : 1));
        });

        server.route("app/gameConfig", request -> {
            String type = request.get("type", "cardType");
            JsonArray list = type == null ? null : prizes.getAsJsonObject("gameConfigs").getAsJsonArray(type);
            if (list == null) {
                return Reply.fail("游戏类型不存在");
            }
            return Reply.ok(obj("list", list.deepCopy()));
        });

        server.userRoute("app/addCollect", (request, user) -> {
            Data.Product product = data.product((int) request.number("pid", 0));
            if (product == null) {
                return Reply.fail("商品不存在");
            }
            user.collects.add(product.pid);
            return Reply.ok(null);
        });

        server.userRoute("app/cancelCollect", (request, user) -> {
            user.collects.remove((int) request.number("pid", 0));
            return Reply.ok(null);
        });

        server.route("app/getHotWords", request -> Reply.ok(obj("list", prizes.getAsJsonArray("hotWords").deepCopy())));

        server.route("app/getActivityById", request -> {
            String keyword = request.get("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                return Reply.fail("请输入搜索内容");
            }
            Store.User user = store.userByToken(request.token);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Data.Product product : data.products) {
                if (product.name.contains(keyword.trim()) || product.realName != null && product.realName.contains(keyword.trim())) {
                    found.add(CatalogueApi.product(server, product, user));
                }
            }
            return Reply.ok(obj("list", found));
        });

        server.route("app/getSkinIntegralCacheTypeHasRealName", request -> Reply.ok(obj("list", data.skinTypes)));

        server.userRoute("app/getNewcomerWelfare", (request, user) -> {
            if (!store.records(user, "newcomer").isEmpty()) {
                return Reply.fail("已领取新人福利");
            }
            Store.Record newcomer = store.file(user, "newcomer");
            newcomer.deadline = newcomer.time + (long) (prizes.getAsJsonObject("newcomer").get("hours").getAsDouble() * 60 * 60 * 1000);
            return Reply.ok(obj("status", 0, "countDown", newcomer.deadline - newcomer.time));
        });

        server.userRoute("app/getWishesList", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record wish : store.records(user, "wish")) {
                list.add(obj("content", wish.note, "createDate", Store.date(wish.time), "status", wish.status));
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("app/addWishes", (request, user) -> {
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail("请输入你的心愿");
            }
            Store.Record wish = store.file(user, "wish");
            wish.note = content.trim();
            return Reply.ok(null);
        });
    }

    private static boolean inCatalogue(List<Data.Type> catalogue, int typeId) {
        for (Data.Type type : catalogue) {
            if (type.id == typeId) {
                return true;
            }
        }
        return false;
    }

    /** The newcomer's discount on a product, for ExchangeApi: amount × prizes.json's newcomer.discount, rounded down. */
    static double newcomerPrice(Data.Product product) {
        return Math.floor(product.amount * Data.file("prizes.json").getAsJsonObject("newcomer").get("discount").getAsDouble());
    }
}
