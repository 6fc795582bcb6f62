// Stand-in for the backend's per-user records (weather cities, prayers, merit, orders), kept in memory by passid
// for the life of the server.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ApiServer.obj;

final class State {
    private static final Map<String, List<String>> CITIES = new LinkedHashMap<>();
    private static final Map<String, String> HOME_CITY = new LinkedHashMap<>();
    private static final Map<String, LocalDate> LAST_PRAYER = new LinkedHashMap<>();
    private static final Map<String, Integer> MERIT = new LinkedHashMap<>();
    private static final Map<String, Integer> UNPAID_ORDERS = new LinkedHashMap<>();
    private static final Map<String, List<Integer>> ASKED = new LinkedHashMap<>();
    private static final Map<String, List<String>> DONE_TASKS = new LinkedHashMap<>();
    private static final Map<String, List<String>> INVITED_GODS = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, Object>>> INCENSE = new LinkedHashMap<>();
    private static final Map<String, List<Object>> WISHES = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, Object>>> RELATED = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> PERSON = new LinkedHashMap<>();

    private static final Map<String, Integer> TOLD_LEVEL = new LinkedHashMap<>();
    private static final Map<String, List<String>> READ_MESSAGES = new LinkedHashMap<>();
    private static final Map<String, List<String>> DELETED_MESSAGES = new LinkedHashMap<>();

    private State() {
    }

    /**
     * True once for each level above the last one the user was told of (everyone starts told of level 1).
     */
    static synchronized boolean reachedNewLevel(String passId, int level) {
        if (level <= TOLD_LEVEL.getOrDefault(passId, 1)) return false;
        TOLD_LEVEL.put(passId, level);
        return true;
    }

    /**
     * Signs a device in: its account (issued on its first sign-in, numbered in issue order, the phone number made from
     * the id) with a new cookie. Signing in makes no one a member.
     */
    static synchronized Map<String, Object> signIn(String token) {
        if (!ACCOUNTS.containsKey(token)) {
            long id = 20000001L + ACCOUNTS.size();
            ACCOUNTS.put(token, obj("id", id, "phone", "13" + String.format("%09d", id)));
        }
        return obj("cookie", "uc-" + java.util.UUID.randomUUID(), "user", ACCOUNTS.get(token));
    }

    static synchronized List<String> cityIds(String passId) {
        return new ArrayList<>(CITIES.getOrDefault(passId, new ArrayList<>()));
    }

    static synchronized String homeCity(String passId) {
        return HOME_CITY.get(passId);
    }

    static synchronized List<Object> cityItems(String passId) {
        List<Object> items = new ArrayList<>();
        for (String id : cityIds(passId)) items.add(obj("cityId", id));
        return items;
    }

    /**
     * cities is a comma separated list of city ids; homeCityId, when given, becomes the located city.
     */
    static synchronized void addCities(String passId, String cities, String homeCityId) {
        List<String> list = CITIES.computeIfAbsent(passId, k -> new ArrayList<>());
        for (String id : split(cities)) if (!list.contains(id)) list.add(id);
        if (homeCityId != null && !homeCityId.isEmpty()) {
            HOME_CITY.put(passId, homeCityId);
            list.remove(homeCityId);
            list.add(0, homeCityId);
        }
    }

    static synchronized void setCities(String passId, String cities) {
        CITIES.put(passId, split(cities));
        if (!CITIES.get(passId).contains(HOME_CITY.get(passId))) HOME_CITY.remove(passId);
    }

    static List<String> split(String cities) {
        List<String> ids = new ArrayList<>();
        if (cities == null) return ids;
        for (String id : cities.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    static synchronized boolean hasPrayedToday(String passId) {
        return LocalDate.now().equals(LAST_PRAYER.get(passId));
    }

    static synchronized void pray(String passId) {
        LAST_PRAYER.put(passId, LocalDate.now());
    }

    static synchronized int merit(String passId) {
        return MERIT.getOrDefault(passId, 0);
    }

    static synchronized int addMerit(String passId, int merit) {
        MERIT.put(passId, merit(passId) + merit);
        return merit;
    }

    static synchronized int unpaidOrders(String passId) {
        return UNPAID_ORDERS.getOrDefault(passId, 0);
    }

    /**
     * Orders stay unpaid: the stand-in takes no payment.
     */
    static synchronized String newOrder(String passId) {
        UNPAID_ORDERS.put(passId, unpaidOrders(passId) + 1);
        return "order-" + Math.abs(passId.hashCode()) + "-" + unpaidOrders(passId);
    }

    static synchronized void ask(String passId, int questionId) {
        ASKED.computeIfAbsent(passId, k -> new ArrayList<>()).add(questionId);
    }

    static synchronized List<Integer> asked(String passId) {
        return new ArrayList<>(ASKED.getOrDefault(passId, new ArrayList<>()));
    }

    static synchronized void finishTask(String passId, String taskId) {
        DONE_TASKS.computeIfAbsent(passId, k -> new ArrayList<>()).add(taskId);
    }

    /**
     * The account's own info: the personal info it saved (else the user fields the app sends), its id and phone. No
     * VIP level: signing in or an unpaid order makes no one a member.
     */
    static synchronized Map<String, Object> userInfo(String passId, Map<String, String> request) {
        Map<String, Object> info = new LinkedHashMap<>(PERSON.getOrDefault(passId, obj("relatedId", 0)));
        if (!PERSON.containsKey(passId)) {
            for (String key : new String[]{"name", "gender", "bornYear", "bornMonth", "bornDay", "bornHour", "bornMinute", "status"}) {
                if (request.get(key) != null) info.put(key, request.get(key));
            }
        }
        for (Map<String, Object> account : ACCOUNTS.values()) {
            if (passId.equals(String.valueOf(account.get("id")))) info.put("phone", account.get("phone"));
        }
        info.put("passId", passId);
        info.put("vipLevel", 0);
        info.put("vipDueDate", 0);
        return info;
    }

    /**
     * 2 (finished) for a task this user has reported, else 1.
     */
    static synchronized int taskStatus(String passId, String taskId) {
        return DONE_TASKS.getOrDefault(passId, new ArrayList<>()).contains(taskId) ? 2 : 1;
    }

    static synchronized void inviteGod(String passId, String godId) {
        List<String> gods = INVITED_GODS.computeIfAbsent(passId, k -> new ArrayList<>());
        if (!gods.contains(godId)) gods.add(godId);
    }

    /**
     * Each invited god with its status and its burner: the incense burning there now (seconds left at updateTime), and
     * the seconds of all incense lit there and of what is left.
     */
    static synchronized List<Object> invitedGods(String passId) {
        List<Object> gods = new ArrayList<>();
        long now = Data.nowSeconds();
        for (String id : INVITED_GODS.getOrDefault(passId, new ArrayList<>())) {
            List<Object> burning = new ArrayList<>();
            long total = 0;
            long remain = 0;
            for (Map<String, Object> incense : INCENSE.getOrDefault(passId + "/" + id, new ArrayList<>())) {
                long start = (Long) incense.get("start");
                long end = (Long) incense.get("end");
                long left = Math.min(end - now, end - start);
                total += end - start;
                if (left <= 0) continue;
                remain += left;
                Map<String, Object> item = new LinkedHashMap<>(incense);
                item.put("remainTime", left);
                burning.add(item);
            }
            gods.add(obj("godId", id, "godStatus", remain > 0 ? 2 : total > 0 ? 3 : 1, "table",
                    obj("burner", obj("incenseList", burning, "totalIncenseTime", total, "totalRemainTime", remain, "updateTime", now))));
        }
        return gods;
    }

    /**
     * Lights an incense of the given seconds for a wish at its god (inviting the god); it burns after those lit there before.
     */
    static synchronized void burn(String passId, Map<String, String> p, long seconds) {
        inviteGod(passId, p.get("godId"));
        List<Map<String, Object>> lit = INCENSE.computeIfAbsent(passId + "/" + p.get("godId"), k -> new ArrayList<>());
        long start = Data.nowSeconds();
        for (Map<String, Object> incense : lit) start = Math.max(start, (Long) incense.get("end"));
        lit.add(obj("incenseId", p.get("incenseId"), "userName", p.get("userName"), "wishId", p.get("wishId"),
                "wishContent", p.get("wishContent"), "wishStatus", 1, "start", start, "end", start + seconds));
    }

    static synchronized void sendGodAway(String passId, String godId) {
        INVITED_GODS.getOrDefault(passId, new ArrayList<>()).remove(godId);
        INCENSE.remove(passId + "/" + godId);
    }

    /**
     * For a god this user has invited: 2 while incense burns there, 3 once it has burned out, 1 before any; else 0.
     */
    static synchronized int godStatus(String passId, String godId) {
        for (Object god : invitedGods(passId)) {
            if (((Map<?, ?>) god).get("godId").equals(godId)) return (Integer) ((Map<?, ?>) god).get("godStatus");
        }
        return 0;
    }

    /**
     * Stores a related person under its related id (replacing one of that id) and returns it.
     */
    static synchronized Map<String, Object> saveRelated(String passId, Map<String, Object> user) {
        List<Map<String, Object>> list = RELATED.computeIfAbsent(passId, k -> new ArrayList<>());
        list.removeIf(u -> u.get("relatedId").equals(user.get("relatedId")));
        list.add(user);
        return user;
    }

    /**
     * Stores the user's own info as sent (without the picture), as related id 0, and returns it.
     */
    static synchronized Map<String, Object> savePerson(String passId, Map<String, String> info) {
        Map<String, Object> person = new LinkedHashMap<>(info);
        person.remove("pictureByte");
        person.put("relatedId", 0);
        PERSON.put(passId, person);
        return person;
    }

    /**
     * The user (related id 0, with the info last saved) followed by the related people stored.
     */
    static synchronized List<Object> related(String passId) {
        List<Object> list = new ArrayList<>();
        list.add(PERSON.getOrDefault(passId, obj("relatedId", 0)));
        list.addAll(RELATED.getOrDefault(passId, new ArrayList<>()));
        return list;
    }

    static synchronized void addWish(String passId, Map<String, String> p) {
        List<Object> wishes = WISHES.computeIfAbsent(passId, k -> new ArrayList<>());
        wishes.add(0, obj("id", String.valueOf(wishes.size() + 1), "godId", p.get("godId"), "userName", p.get("userName"),
                "content", p.get("wishContent"), "status", 1, "wishType", "incense", "createTime", LocalDate.now().toString()));
    }

    /**
     * The user's wishes of one type, newest first, one page of them (pages count from 1).
     */
    static synchronized List<Object> wishes(String passId, String wishType, int page, int pageSize) {
        List<Object> list = new ArrayList<>();
        for (Object wish : WISHES.getOrDefault(passId, new ArrayList<>())) {
            if (((Map<?, ?>) wish).get("wishType").equals(wishType)) list.add(wish);
        }
        int from = Math.max(0, (page - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    /**
     * A signed-in user's messages (a welcome and a notice of the day they first asked), newest first, with their read state;
     * a signed-out user has none.
     */
    static synchronized List<Map<String, Object>> messages(String passId) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (passId.isEmpty()) return list;
        List<String> read = READ_MESSAGES.getOrDefault(passId, new ArrayList<>());
        String[][] all = {{"notice-" + passId, "1", "今日提醒", passId + "，今天是" + LocalDate.now() + "，记得查看今日黄历。", "查看黄历"},
                {"welcome-" + passId, "3", "欢迎使用", passId + "，欢迎使用万年历，消息中心会在这里通知你。", "知道了"}};
        for (String[] m : all) {
            if (DELETED_MESSAGES.getOrDefault(passId, new ArrayList<>()).contains(m[0])) continue;
            list.add(obj("id", m[0], "type", Integer.parseInt(m[1]), "title", m[2], "content", m[3], "time", LocalDate.now().toString(),
                    "jumpText", m[4], "readStatus", read.contains(m[0]) ? 1 : -1));
        }
        return list;
    }

    static synchronized int unreadMessages(String passId) {
        int unread = 0;
        for (Map<String, Object> m : messages(passId)) if ((Integer) m.get("readStatus") != 1) unread++;
        return unread;
    }

    /**
     * Marks one of the user's messages read (all of them when id is null).
     */
    static synchronized void readMessage(String passId, String id) {
        List<String> read = READ_MESSAGES.computeIfAbsent(passId, k -> new ArrayList<>());
        for (Map<String, Object> m : messages(passId)) {
            if ((id == null || id.equals(m.get("id"))) && !read.contains(m.get("id"))) read.add((String) m.get("id"));
        }
    }

    static synchronized void deleteReadMessages(String passId) {
        DELETED_MESSAGES.computeIfAbsent(passId, k -> new ArrayList<>()).addAll(READ_MESSAGES.getOrDefault(passId, new ArrayList<>()));
    }
}
