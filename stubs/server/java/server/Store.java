// Stands in for the app's backend server: the state it keeps, in memory (stubs/server).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Users, their tokens and the records filed on them. A user is found again by its account (login
 * platform + platform id, e.g. a tourist's device id); each login gives a new token and the old one
 * stops working.
 */
final class Store {

    static final class User {
        final int userId;
        /** The number shown to the user, also the risk service's account_id. */
        final String uid;
        final String platform;
        final long regTime;
        String name;
        String headImg;
        String channel;
        String telephone = "";
        String token;
        double integral;
        int activity;
        /** The last app/checkDevice report. */
        boolean emulator;
        boolean adb;
        final Set<Integer> collects = new HashSet<>();
        final List<Record> records = new ArrayList<>();
        /** The device identifiers its requests reported (UserApi's app/getLostInfo): "imei:..", "oaid:..", "androidId:..". */
        final Set<String> devices = new HashSet<>();
        /** Days signed in the current 7-day round (app/newSign), and the day (yyyyMMdd) of the last one ("" none). */
        int signDays;
        String signDate = "";
        /** Card compose: the cards held (card id → copies) and the rates raised by failed composes (card id → rate). */
        final Map<Integer, Integer> cards = new HashMap<>();
        final Map<Integer, Integer> cardRates = new HashMap<>();

        User(int userId, String platform, long regTime) {
            this.userId = userId;
            this.uid = String.valueOf(20000000 + userId);
            this.platform = platform;
            this.regTime = regTime;
        }
    }

    /**
     * Something filed on a user, by kind:
     * "integral" / "activity" = a change of coins / activity points (amount, type, note = tip or
     * integralActivityId); "queue" = an exchanged prize in its ranking queue (pid, name, img, type,
     * status 1 ranking .. 6 sent, ranking, count, deadline, read = its tower popup was shown);
     * "order" = an auction or critical-prize order (status, typeId); "bidding_win" = an auction won
     * (status 0 unclaimed); "out_bid" = an auction lost (amount = coins back, note = batch, read);
     * "draw" = a flash-sale draw result (type, read = reported); "hit" = a critical prize (count =
     * friends invited, deadline); "fragment" = a puzzle fragment batch (type, deadline); "newcomer"
     * = the new-user welfare taken (status 1 = a prize exchanged, deadline); "reply" = a customer
     * service reply (read); "risk" = a risk service report (amount = score, note = Service); "report" = an
     * attribution report (note = its path, amount = cpm); "address" = an address of the user's address book
     * (name, note = telephone, address, status 1 = the default); "jump", "rush_card", "help" = a queue's
     * floors, rush cards and friends' help (RankingApi); "fragment_draw" = a piece drawn (FragmentApi); "bid" = an auction bid (amount, note = batch, status 0
     * highest, 1 outbid, 2 won); "bind" = the payout account (name, img, note = account). A "draw" is pending
     * (status -1, deadline = its session's draw) until drawn (SnapUpApi).
     */
    static final class Record {
        final int id;
        final String kind;
        final long time;
        int pid;
        String name = "";
        String img = "";
        int typeId;
        int type;
        int status;
        int ranking;
        int count;
        double amount;
        String note = "";
        long deadline;
        boolean read;
        /** An "address" record's address line (name = the receiver, note = the telephone, status 1 = default). */
        String address = "";

        Record(int id, String kind, long time) {
            this.id = id;
            this.kind = kind;
            this.time = time;
        }
    }

    private final Map<String, User> byAccount = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byUid = new HashMap<>();
    private int nextUserId = 1;
    private int nextRecordId = 1;
    /** The app's version published last (AppServer.publishVersion), or null for the one in config.json. */
    Map<String, Object> version;

    /** Forgets every user, token and record. */
    void clear() {
        byAccount.clear();
        byToken.clear();
        byUid.clear();
        nextUserId = 1;
        nextRecordId = 1;
        version = null;
        clockOffset = 0;
    }

    /** The user of that account, or a new one made with the given coins and activity points. */
    User userFor(String platform, String platformId, double integral, int activity) {
        String account = platform + ":" + platformId;
        User user = byAccount.get(account);
        if (user == null) {
            user = new User(nextUserId++, platform, System.currentTimeMillis());
            user.integral = integral;
            user.activity = activity;
            byAccount.put(account, user);
            byUid.put(user.uid, user);
        }
        return user;
    }

    /** Gives the user a new token; the previous one no longer identifies anyone. */
    String newToken(User user) {
        if (user.token != null) {
            byToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
        return user.token;
    }

    User userByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    User userByUid(String uid) {
        return uid == null ? null : byUid.get(uid);
    }

    Record file(User user, String kind) {
        Record record = new Record(nextRecordId++, kind, System.currentTimeMillis());
        user.records.add(record);
        return record;
    }

    /** The user's records of that kind, newest first. */
    List<Record> records(User user, String kind) {
        List<Record> list = new ArrayList<>();
        for (int i = user.records.size() - 1; i >= 0; i--) {
            if (user.records.get(i).kind.equals(kind)) {
                list.add(user.records.get(i));
            }
        }
        return list;
    }

    /** How many queues all users have for that product. */
    int queueCount(int pid) {
        int count = 0;
        for (User user : byUid.values()) {
            for (Record record : user.records) {
                if (record.kind.equals("queue") && record.pid == pid) {
                    count++;
                }
            }
        }
        return count;
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Forgets the user: its account, token and uid find no one any more. */
    void remove(User user) {
        byAccount.values().remove(user);
        byToken.remove(user.token);
        byUid.remove(user.uid);
    }

    /** The platform id the user logs in with (a tourist's device id), or null for a user removed. */
    String platformId(User user) {
        for (Map.Entry<String, User> entry : byAccount.entrySet()) {
            if (entry.getValue() == user) {
                return entry.getKey().substring(entry.getKey().indexOf(':') + 1);
            }
        }
        return null;
    }

    /** The user who holds the record of that id and kind, or null. */
    User ownerOf(int recordId, String kind) {
        for (User user : byUid.values()) {
            for (Record record : user.records) {
                if (record.id == recordId && record.kind.equals(kind)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** How far a test has moved the server's clock (AppServer.moveClock). */
    long clockOffset;

    /** The server's clock: the real one, moved by clockOffset. */
    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The users the server knows. */
    List<User> users() {
        return new ArrayList<>(byUid.values());
    }
}
