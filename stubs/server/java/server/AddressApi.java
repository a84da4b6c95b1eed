// Stands in for the app's backend server: the user's address book (stubs/server).
package server;

import java.util.Map;

import static server.Reply.obj;

/**
 * app/user-address/*: the addresses of the user whose token the request carries, filed as "address" records.
 * saveAddress {id?, name, telephone, address} adds an address (or, with an id, changes it) and makes it the
 * default; deleteUserAddressById/&lt;id&gt; drops one (the newest left becomes the default);
 * getUserDefaultAddress and getUserAddressById/&lt;id&gt; (and getUserAddress/&lt;id&gt;) answer UserAddressBean
 * {userAddress: {id, name, telephone, address}}, userAddress left out when there is none.
 */
final class AddressApi {

    private AddressApi() {
    }

    static void register(AppServer server) {
        Store store = server.store;

        server.userRoute("app/user-address/saveAddress", (request, user) -> {
            String name = request.get("name");
            String telephone = request.get("telephone");
            String address = request.get("address");
            if (name == null || name.trim().isEmpty() || address == null || address.trim().isEmpty()) {
                return Reply.fail("请填写完整的收货地址");
            }
            if (telephone == null || !telephone.matches("1\\d{10}")) {
                return Reply.fail("请填写正确的手机号码");
            }
            Store.Record record = null;
            if (request.get("id") != null) {
                record = byId(store, user, request.get("id"));
                if (record == null) {
                    return Reply.fail("地址不存在");
                }
            }
            if (record == null) {
                record = store.file(user, "address");
            }
            for (Store.Record other : store.records(user, "address")) {
                other.status = 0;
            }
            record.name = name.trim();
            record.note = telephone;
            record.address = address.trim();
            record.status = 1;
            return Reply.ok(String.valueOf(record.id));
        });

        server.userRoute("app/user-address/deleteUserAddressById/", (request, user) -> {
            Store.Record record = byId(store, user, lastSegment(request));
            if (record == null) {
                return Reply.fail("地址不存在");
            }
            user.records.remove(record);
            if (record.status == 1 && !store.records(user, "address").isEmpty()) {
                store.records(user, "address").get(0).status = 1;
            }
            return Reply.ok("");
        });

        server.userRoute("app/user-address/getUserDefaultAddress", (request, user) -> {
            for (Store.Record record : store.records(user, "address")) {
                if (record.status == 1) {
                    return Reply.ok(obj("userAddress", address(record)));
                }
            }
            return Reply.ok(obj());
        });

        AppServer.UserRoute byId = (request, user) -> {
            Store.Record record = byId(store, user, lastSegment(request));
            return record == null ? Reply.fail("地址不存在") : Reply.ok(obj("userAddress", address(record)));
        };
        server.userRoute("app/user-address/getUserAddressById/", byId);
        server.userRoute("app/user-address/getUserAddress/", byId);
    }

    private static String lastSegment(Request request) {
        return request.path.substring(request.path.lastIndexOf('/') + 1);
    }

    private static Store.Record byId(Store store, Store.User user, String id) {
        for (Store.Record record : store.records(user, "address")) {
            if (String.valueOf(record.id).equals(id)) {
                return record;
            }
        }
        return null;
    }

    private static Map<String, Object> address(Store.Record record) {
        return obj("id", record.id, "name", record.name, "telephone", record.note, "address", record.address,
                "isDefault", record.status == 1);
    }
}
