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
    private static final Map<String, List<String>> DONE_TASKS = new LinkedHashMap<>();

    private State() {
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
    }

    private static List<String> split(String cities) {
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

    static synchronized void finishTask(String passId, String taskId) {
        DONE_TASKS.computeIfAbsent(passId, k -> new ArrayList<>()).add(taskId);
    }

    /**
     * 2 (finished) for a task this user has reported, else 1.
     */
    static synchronized int taskStatus(String passId, String taskId) {
        return DONE_TASKS.getOrDefault(passId, new ArrayList<>()).contains(taskId) ? 2 : 1;
    }
}
