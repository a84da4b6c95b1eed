// Stands in for the app's backend server: the data files it ships, stubs/server/data, read from
// the class path under /server/ (catalogue.json, config.json).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The product catalogue and the config values.
 * <p>
 * catalogue.json: {@code skinTypes} (the skin catalogue's categories, the Home tabs in skin mode),
 * {@code entityTypes} (the goods catalogue's), each {@code {id, title, realName}} with id -99 the
 * hot category; {@code products}, each with its category {@code typeId} and the fields of the app's
 * Product (amount = coins).
 * <p>
 * config.json: sections {@code ad} (OpenAdBean), {@code common} (CommonConfigBean),
 * {@code waterfallFlowGroup} (its items), {@code version} (VersionInfoBean), {@code newUser}
 * (a new user's integral and activity), {@code device} (checkDevice's open), {@code risk} (the
 * risk score's parts), {@code exchange} (a queue's start and length, the cash voucher's product).
 */
final class Data {

    /** The hot category's id (Constant.HOT_TYPE): its products are the catalogue's isHot ones. */
    static final int HOT_TYPE = -99;

    static final class Type {
        int id;
        String title;
        String realName;
    }

    static final class Product {
        int pid;
        int typeId;
        String name;
        double amount;
        double price;
        boolean isHot;
        int isLimit;
        String img;
        String imgs;
        String desc1;
        int convertCount;
        String createTime;
        int toType;
        String url;
        int proxyId;
        String realName;
    }

    private static final class Catalogue {
        List<Type> skinTypes;
        List<Type> entityTypes;
        List<Product> products;
    }

    final List<Type> skinTypes;
    final List<Type> entityTypes;
    final List<Product> products;
    final JsonObject config;

    private Data(Catalogue catalogue, JsonObject config) {
        this.skinTypes = catalogue.skinTypes;
        this.entityTypes = catalogue.entityTypes;
        this.products = catalogue.products;
        this.config = config;
    }

    static Data load() {
        Gson gson = new Gson();
        return new Data(gson.fromJson(read("catalogue.json"), Catalogue.class), gson.fromJson(read("config.json"), JsonObject.class));
    }

    static String read(String name) {
        try (InputStream in = Data.class.getResourceAsStream("/server/" + name)) {
            if (in == null) {
                throw new IllegalStateException("/server/" + name + " is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder text = new StringBuilder();
                char[] buffer = new char[8192];
                for (int n; (n = reader.read(buffer)) > 0; ) {
                    text.append(buffer, 0, n);
                }
                return text.toString();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A config section, a copy so that an answer can't change the data. */
    JsonObject section(String name) {
        return config.getAsJsonObject(name).deepCopy();
    }

    /** The cash voucher's pid (config.json exchange.money): the pid its exchange form gives its ranking. */
    int moneyPid() {
        return config.getAsJsonObject("exchange").getAsJsonObject("money").get("pid").getAsInt();
    }

    double number(String section, String key) {
        return config.getAsJsonObject(section).get(key).getAsDouble();
    }

    Product product(int pid) {
        for (Product product : products) {
            if (product.pid == pid) {
                return product;
            }
        }
        return null;
    }

    /** Another data file of /server/ (e.g. sign.json), as JSON. */
    static JsonObject file(String name) {
        return new Gson().fromJson(read(name), JsonObject.class);
    }

    /** Another data file of /server/, read as that type. */
    static <T> T file(String name, Class<T> type) {
        return new Gson().fromJson(read(name), type);
    }
}
