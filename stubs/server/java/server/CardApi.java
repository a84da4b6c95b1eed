// Stands in for the app's backend server: card compose, card collect and the red-packet chat's seed
// lists (stubs/server), from the data file cards.json.
package server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Reply.obj;

/**
 * Card compose: the card types (app/getTJTypeNew) and a type's cards with the user's counts and next
 * rates (app/getTJList), a draw of random cards of a type by quality weight into the user's holding
 * (app/collectCard), one card asked about or given (app/getCardById, app/collectCardById), a compose
 * that spends the copies its quality asks for and files a "compose" record (app/composeCard), its
 * records by status (app/getComposeCardList), speed-ups (app/cardSprint) and the result when the
 * waiting time is over (app/confirmComposeStatus: success by the card's rate, or a failure that gives
 * back some copies and raises the card's next rate). Card collect's prizes (card/get_cache_cards, not
 * enveloped; each with its catalogue product's typeId and amount) and the chat's seed lists (app/getChatList,
 * app/getTopCompose, config/randomHeadAndName).
 * <p>
 * A "compose" record: pid = card id, type = quality, status 1 composing, 2 succeeded, 3 failed, 4 its prize claimed;
 * count = speed-ups used, amount = the rate it was composed at, deadline = when the waiting ends.
 * The user's holding is User.cards (card id → copies), the raised rates User.cardRates.
 */
final class CardApi {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final Random RANDOM = new Random();
    private static final Cards DATA = new Gson().fromJson(Data.read("cards.json"), Cards.class);

    static final class Quality {
        int quality;
        int copies;
        int weight;
        int hours;
        int sprintHours;
        int sprints;
        int failReturn;
    }

    static final class Card {
        int id;
        int typeId;
        String name;
        int cardQuality;
        int rate;
        int pfId;
        String picture;
    }

    private static final class Cards {
        List<Map<String, Object>> types;
        List<Quality> qualities;
        int drawCount;
        int rateStep;
        List<Card> cards;
        List<Integer> topCompose;
        List<String> chatList;
        List<String> heads;
        List<String> names;
        List<Map<String, Object>> collectCards;
    }

    private CardApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        Cards data = DATA;

        server.route("app/getTJTypeNew", request -> Reply.ok(obj("list", data.types)));

        server.userRoute("app/getTJList", (request, user) -> {
            int typeId = (int) request.number("id", 0);
            int page = Math.max(1, (int) request.number("page", 1));
            int pageSize = Math.max(1, (int) request.number("pageSize", 20));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Card card : data.cards) {
                if (card.typeId == typeId) {
                    list.add(obj("id", card.id, "name", card.name, "picture", card.picture, "cardQuality", card.cardQuality,
                            "count", user.cards.getOrDefault(card.id, 0), "nextRate", rate(data, user, card)));
                }
            }
            int from = Math.min(list.size(), (page - 1) * pageSize);
            return Reply.ok(obj("list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)))));
        });

        server.userRoute("app/collectCard", (request, user) -> {
            int typeId = (int) request.number("id", 0);
            List<Card> ofType = new ArrayList<>();
            for (Card card : data.cards) {
                if (card.typeId == typeId) {
                    ofType.add(card);
                }
            }
            if (ofType.isEmpty()) {
                return Reply.fail("卡片种类不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < data.drawCount; i++) {
                Card card = draw(data, ofType);
                user.cards.merge(card.id, 1, Integer::sum);
                list.add(obj("id", card.id, "name", card.name, "cardQuality", card.cardQuality, "picture", card.picture));
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("app/getCardById", (request, user) -> {
            Card card = card(data, (int) request.number("id", 0));
            return card == null ? Reply.fail("卡片不存在") : Reply.ok(obj("data", cardInfo(data, user, card)));
        });

        server.userRoute("app/collectCardById", (request, user) -> {
            Card card = card(data, (int) request.number("id", 0));
            if (card == null) {
                return Reply.fail("卡片不存在");
            }
            user.cards.merge(card.id, 1, Integer::sum);
            return Reply.ok(obj("data", cardInfo(data, user, card)));
        });

        // The app tells success by this exact message.
        server.userRoute("app/composeCard", (request, user) -> {
            Card card = card(data, (int) request.number("id", 0));
            if (card == null) {
                return Reply.fail("卡片不存在");
            }
            Quality quality = quality(data, card.cardQuality);
            if (user.cards.getOrDefault(card.id, 0) < quality.copies) {
                return Reply.fail("卡片不足，集齐" + quality.copies + "张才能合成");
            }
            user.cards.merge(card.id, -quality.copies, Integer::sum);
            Store.Record record = store.file(user, "compose");
            record.pid = card.id;
            record.name = card.name;
            record.img = card.picture;
            record.type = card.cardQuality;
            record.status = 1;
            record.amount = rate(data, user, card);
            record.deadline = record.time + quality.hours * HOUR;
            return obj("resultCode", 1, "resultMsg", "合成成功", "resultBody", "");
        });

        // composeDate is when the waiting ends; typeId is the prize's category.
        server.userRoute("app/getComposeCardList", (request, user) -> {
            int status = (int) request.number("status", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record record : store.records(user, "compose")) {
                if (record.status == status) {
                    Card card = card(data, record.pid);
                    Data.Product prize = server.data.product(card.pfId);
                    list.add(obj("id", record.id, "name", record.name, "picture", record.img, "cardQuality", record.type,
                            "composeDate", Store.date(record.deadline), "status", record.status, "sprintCount", record.count,
                            "pfId", card.pfId, "typeId", prize == null ? 0 : prize.typeId));
                }
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("app/cardSprint", (request, user) -> {
            Store.Record record = compose(store, user, (int) request.number("id", 0));
            if (record == null || record.status != 1) {
                return Reply.fail("合成记录不存在");
            }
            Quality quality = quality(data, record.type);
            if (record.count >= quality.sprints) {
                return Reply.fail("加速次数已用完");
            }
            record.count++;
            record.deadline -= quality.sprintHours * HOUR;
            return obj("resultCode", 1, "resultMsg", "加速成功" + quality.sprintHours + "小时", "resultBody", "");
        });

        server.userRoute("app/confirmComposeStatus", (request, user) -> {
            Store.Record record = compose(store, user, (int) request.number("id", 0));
            if (record == null || record.status != 1) {
                return Reply.fail("合成记录不存在");
            }
            if (record.deadline > System.currentTimeMillis()) {
                return Reply.fail("合成中，请耐心等待");
            }
            Card card = card(data, record.pid);
            if (RANDOM.nextInt(100) < record.amount) {
                record.status = 2;
                user.cardRates.remove(card.id);
                return Reply.ok(obj("status", 2, "nextRate", rate(data, user, card)));
            }
            record.status = 3;
            Quality quality = quality(data, record.type);
            user.cards.merge(card.id, quality.failReturn, Integer::sum);
            user.cardRates.put(card.id, Math.min(100, (int) record.amount + data.rateStep));
            int nextRate = rate(data, user, card);
            return Reply.ok(obj("status", 3, "nextRate", nextRate, "data",
                    obj("picture", card.picture, "cardQuality", card.cardQuality, "count", quality.failReturn, "nextRate", nextRate)));
        });

        // each prize with its game type and price from the catalogue
        server.route("card/get_cache_cards", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> prize : data.collectCards) {
                Data.Product product = server.data.product(Integer.parseInt((String) prize.get("id")));
                Map<String, Object> item = new LinkedHashMap<>(prize);
                item.put("typeId", product.typeId);
                item.put("amount", product.amount);
                list.add(item);
            }
            return obj("code", 1, "data", list);
        });

        server.userRoute("app/getChatList", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String content : data.chatList) {
                list.add(obj("content", content));
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("app/getTopCompose", (request, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : data.topCompose) {
                Card card = card(data, id);
                list.add(obj("id", card.id, "name", card.name, "picture", card.picture, "cardQuality", card.cardQuality,
                        "count", user.cards.getOrDefault(card.id, 0), "nextRate", rate(data, user, card)));
            }
            return Reply.ok(obj("list", list));
        });

        server.userRoute("config/randomHeadAndName", (request, user) -> Reply.ok(obj("headList", data.heads, "nameList", data.names)));
    }

    /** The card's rate for the user: its own, or the one raised by the user's failed composes. */
    private static int rate(Cards data, Store.User user, Card card) {
        return user.cardRates.getOrDefault(card.id, card.rate);
    }

    private static Map<String, Object> cardInfo(Cards data, Store.User user, Card card) {
        return obj("name", card.name, "picture", card.picture, "cardQuality", card.cardQuality,
                "cardCount", user.cards.getOrDefault(card.id, 0), "nextRate", rate(data, user, card));
    }

    /** A quality drawn by the weights of the qualities the cards have, then one card of that quality. */
    private static Card draw(Cards data, List<Card> cards) {
        int total = 0;
        for (Quality quality : data.qualities) {
            if (ofQuality(cards, quality.quality).size() > 0) {
                total += quality.weight;
            }
        }
        int roll = RANDOM.nextInt(total);
        for (Quality quality : data.qualities) {
            List<Card> ofQuality = ofQuality(cards, quality.quality);
            if (ofQuality.size() > 0) {
                roll -= quality.weight;
                if (roll < 0) {
                    return ofQuality.get(RANDOM.nextInt(ofQuality.size()));
                }
            }
        }
        return cards.get(cards.size() - 1);
    }

    private static List<Card> ofQuality(List<Card> cards, int quality) {
        List<Card> list = new ArrayList<>();
        for (Card card : cards) {
            if (card.cardQuality == quality) {
                list.add(card);
            }
        }
        return list;
    }

    private static Card card(Cards data, int id) {
        for (Card card : data.cards) {
            if (card.id == id) {
                return card;
            }
        }
        return null;
    }

    private static Quality quality(Cards data, int quality) {
        for (Quality q : data.qualities) {
            if (q.quality == quality) {
                return q;
            }
        }
        return data.qualities.get(data.qualities.size() - 1);
    }

    private static Store.Record compose(Store store, Store.User user, int id) {
        for (Store.Record record : store.records(user, "compose")) {
            if (record.id == id) {
                return record;
            }
        }
        return null;
    }

    /**
     * The user's compose that a card compose's exchange claims (ExchangeApi, type 9, snapId = the compose's id):
     * succeeded (status 2), not yet claimed, and of a card whose prize (pfId) is that product; else null.
     */
    static Store.Record wonCompose(Store.User user, int id, int pid) {
        for (Store.Record record : user.records) {
            if (record.id == id && record.kind.equals("compose") && record.status == 2 && card(DATA, record.pid).pfId == pid) {
                return record;
            }
        }
        return null;
    }

    /** The waiting time of every card compose still running ends now. */
    static void endComposes(Store store, Store.User user) {
        for (Store.Record record : store.records(user, "compose")) {
            if (record.status == 1) {
                record.deadline = System.currentTimeMillis();
            }
        }
    }
}
