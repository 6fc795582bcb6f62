// Stand-in for the backend's path endpoints ("/api/..." and "/frame/api/..."): raw data files (holidays, calendar
// config, city and festival updates, operating ads) and the wish/lamp services, answered from the request.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ApiServer.envelope;
import static server.ApiServer.obj;
import static server.ApiServer.ok;

final class HostApi {

    private HostApi() {
    }

    static Object answer(String path, Map<String, String> p) {
        String passId = p.getOrDefault("passid", "");
        switch (path) {
            case "/api/getHoliday":
                return holidays(LocalDate.now().getYear());
            case "/api/GetCalendarDayNew":
                return obj("config", obj(), "updateNum", 0);
            case "/api/GetCalendarWeek":
            case "/api/getCityFile":
                return obj();
            case "/api/getFesDetail":
                return obj("fesDetail", obj("ver", p.getOrDefault("verFesDetail", "1"), "data", new ArrayList<>()));
            case "/api/getNaviTools":
                return obj("ver", "1", "data", new ArrayList<>());
            case "/api/getAdverNew":
                return obj();
            case "/api/user/info":
                return passId.isEmpty() ? envelope(401, "not signed in", null) : ok(obj("userInfo", null));
            case "/api/wish/god":
                return ok(obj("merit", State.merit(passId), "serverTime", Data.nowSeconds(), "clientTime", Data.nowSeconds(),
                        "godList", new ArrayList<>(), "textual", new ArrayList<>()));
            case "/api/wish/latest":
                return ok(obj("todayFreeStatus", State.hasPrayedToday(passId) ? 1 : 0, "todayTaskStatus", 0));
            case "/api/wish/submit":
            case "/api/wish/votive":
            case "/api/lamp/votive":
                return submit(passId, p);
            case "/api/wish/list":
                return ok(obj("wishList", new ArrayList<>()));
            case "/api/wish/getAlertInfo":
                return ok(obj("isCloudJumpFirst", false, "meritInfo", obj("merit", "0", "msgTitle", "订单" + p.get("tradeNo") + "未支付")));
            case "/api/wish/popular":
                return ok(new ArrayList<>());
            case "/frame/api/wish/godQuery":
                return ok(godStates(p.get("godId")));
            case "/api/wish/packoffGod":
            case "/api/wish/inviteGod":
            case "/api/wish/checkSesitiveWord":
                return ok(null);
            case "/api/lamp/sync":
                return ok(obj());
            default:
                return null;
        }
    }

    /**
     * A free incense is granted at once (10 merit); anything priced is left as an unpaid order.
     */
    private static Object submit(String passId, Map<String, String> p) {
        if (passId.isEmpty()) return envelope(401, "not signed in", null);
        if ("free".equals(p.getOrDefault("type", "free"))) {
            State.pray(passId);
            return ok(obj("type", "free", "merit", State.addMerit(passId, 10), "isCloudJumpFirst", false));
        }
        return ok(obj("type", p.get("type"), "orderNo", State.newOrder(passId), "payMode", p.get("payMode")));
    }

    private static List<Object> godStates(String godIds) {
        List<Object> states = new ArrayList<>();
        if (godIds == null) return states;
        for (String id : godIds.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!id.trim().isEmpty()) states.add(obj("godId", id.trim(), "state", 0));
        }
        return states;
    }

    /**
     * The fixed-date public holidays (New Year, Labour Day, National Day) of the asked year and the next.
     */
    static Map<String, Object> holidays(int year) {
        return obj("version", String.valueOf(year), "latest", yearHolidays(year, 1), "prediction", yearHolidays(year + 1, 0));
    }

    private static Map<String, Object> yearHolidays(int year, int publish) {
        List<Object> data = new ArrayList<>();
        data.add(holiday("元旦", LocalDate.of(year, 1, 1), 1));
        data.add(holiday("劳动节", LocalDate.of(year, 5, 1), 5));
        data.add(holiday("国庆节", LocalDate.of(year, 10, 1), 7));
        return obj("year", year, "publish", publish, "data", data);
    }

    private static Object holiday(String name, LocalDate first, int days) {
        return obj("name", name, "holiday", first.toString(), "hStart", first.toString(), "hEnd", first.plusDays(days - 1).toString());
    }
}
