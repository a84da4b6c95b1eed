// Stands in for the app's backend server: the games' data, the skins to clock in for and the quiz's
// question bank (stubs/server).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/**
 * daka/get_cache_pifu: the skins a user can clock in for (Result2 {code, data: [ClockInBean {name,
 * realName, img}]}), the catalogue's skins of a game (a skin category with a realName).
 * question/get_pk_ques_by_type {type}: the questions of that type in games.json's bank, a bare
 * {code, data: [{title, select_list: [{key, value}], answer}]}; code 0 when the bank has none.
 */
final class GameApi {

    private GameApi() {
    }

    static void register(AppServer server) {
        Data data = server.data;
        JsonArray questions = new Gson().fromJson(Data.read("games.json"), JsonObject.class).getAsJsonArray("questions");

        server.route("daka/get_cache_pifu", request -> {
            List<Map<String, Object>> skins = new ArrayList<>();
            for (Data.Type type : data.skinTypes) {
                for (Data.Product product : data.products) {
                    if (product.typeId == type.id && type.realName != null && !type.realName.isEmpty()) {
                        skins.add(obj("name", product.name, "realName", type.realName, "img", product.img));
                    }
                }
            }
            return Reply.result2(skins);
        });

        server.route("question/get_pk_ques_by_type", request -> {
            JsonArray picked = new JsonArray();
            for (JsonElement question : questions) {
                if (question.getAsJsonObject().get("type").getAsString().equals(request.get("type"))) {
                    picked.add(question.deepCopy());
                }
            }
            return picked.size() == 0 ? obj("code", 0, "data", picked) : obj("code", 1, "data", picked);
        });
    }
}
