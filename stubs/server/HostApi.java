// Stand-in for the backend's path endpoints ("/api/..." and "/frame/api/..."): raw data files (holidays, calendar
// config, city and festival updates, operating ads) and the wish/lamp services, answered from the request.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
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
        if (path.startsWith("/img/")) return image(path);
        if (path.startsWith("/download/")) return path.getBytes(java.nio.charset.StandardCharsets.UTF_8);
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
            case "/api/getDream":
                return dream(p);
            case "/api/getNaviTools":
                return obj("ver", "1", "data", naviTools(passId));
            case "/api/getAdverNew":
                return !ApiServer.ownAds ? obj() : obj("openSelfAdver", "1".equals(p.get("verOpenSelfAdver")) ? null : obj("ver", "1", "data", selfSplashAds()),
                        "iconAdver", "1".equals(p.get("verIconAdver")) ? null : obj("ver", "1", "data", iconAds()));
            case "/api/user/info":
                return passId.isEmpty() ? envelope(401, "请先登录", null) : ok(obj("userInfo", State.userInfo(passId, p)));
            case "/v3/user/login/shanyanLogin":
                // the passport's one-tap sign-in: the account of the device's token
                return ok(State.signIn(p.getOrDefault("token", "")));
            case "/api/wish/god":
                return ok(obj("merit", State.merit(passId), "serverTime", Data.nowSeconds(), "clientTime", Data.nowSeconds(),
                        "godList", State.invitedGods(passId), "textual", new ArrayList<>()));
            case "/api/wish/latest":
                return ok(obj("todayFreeStatus", State.hasPrayedToday(passId) ? 1 : 0, "todayTaskStatus", 0));
            case "/api/wish/submit":
                return submit(passId, p);
            case "/api/wish/votive":
            case "/api/lamp/votive":
                return passId.isEmpty() ? envelope(401, "请先登录", null) : ok(obj("orderNo", State.newOrder(passId)));
            case "/api/wish/list":
                return ok(obj("wishList", State.wishes(passId, p.get("wishType"), IndexApi.parseInt(p.get("page")), IndexApi.parseInt(p.get("pagesize")))));
            case "/api/wish/getAlertInfo":
                return ok(obj("isCloudJumpFirst", false, "meritInfo", obj("merit", "0", "msgTitle", "订单" + p.get("tradeNo") + "未支付")));
            case "/api/wish/popular":
                return ok(new ArrayList<>());
            case "/frame/api/wish/godQuery":
                return ok(godStates(passId, p.get("godId")));
            case "/api/wish/packoffGod":
                State.sendGodAway(passId, p.get("godId"));
                return ok(null);
            case "/api/wish/inviteGod":
                for (String id : State.split(p.get("godIdList"))) State.inviteGod(passId, id);
                return ok(null);
            case "/api/wish/checkSesitiveWord":
                return ok(null);
            case "/dp/draw":
                return ok(videos(IndexApi.parseInt(p.get("offset")), IndexApi.parseInt(p.get("count"))));
            case "/news/feed":
                return ok(news(p.getOrDefault("channel", ""), IndexApi.parseInt(p.get("offset")), IndexApi.parseInt(p.get("count"))));
            case "/upgrade/check":
                return obj("versionCode", ApiServer.latestVersionCode, "versionName", "1." + ApiServer.latestVersionCode,
                        "content", "由 " + p.get("versionCode") + " 升级到 1." + ApiServer.latestVersionCode,
                        "downloadUrl", ApiServer.base() + "/download/" + p.get("packageName") + "-" + ApiServer.latestVersionCode + ".apk");
            case "/api/lamp/sync":
                return ok(obj());
            default:
                return null;
        }
    }

    /**
     * A free incense (no pay mode) is granted at once, to a guest too (10 merit), and burns at the god for its time; anything
     * paid is left as an unpaid order of a signed-in user.
     */
    private static Object submit(String passId, Map<String, String> p) {
        if ("free".equals(p.getOrDefault("type", "free")) && "-1".equals(p.getOrDefault("payMode", "-1"))) {
            State.pray(passId);
            State.addWish(passId, p);
            State.burn(passId, p, incenseSeconds(p.get("incenseId")));
            return ok(obj("type", "free", "merit", State.addMerit(passId, 10), "isCloudJumpFirst", false));
        }
        if (passId.isEmpty()) return envelope(401, "请先登录", null);
        return ok(obj("type", p.get("type"), "orderNo", State.newOrder(passId), "payMode", p.get("payMode")));
    }

    /**
     * How long an incense burns: its time in the app's incense list (src/main/res/raw/wish_incense.json); for a kind of
     * incense, the time of its default item.
     */
    private static long incenseSeconds(String id) {
        for (com.google.gson.JsonElement element : appData("src/main/res/raw/wish_incense.json")) {
            com.google.gson.JsonObject kind = element.getAsJsonObject();
            String item = kind.get("id").getAsString().equals(id) ? kind.get("defaultSubIncenseId").getAsString() : id;
            for (com.google.gson.JsonElement sub : kind.getAsJsonArray("subIncenseList")) {
                if (sub.getAsJsonObject().get("id").getAsString().equals(item)) return sub.getAsJsonObject().get("time").getAsLong();
            }
        }
        return 0;
    }

    /**
     * The "data" array of one of the app's own JSON files, read from the project root where the build runs the stand-in.
     */
    private static com.google.gson.JsonArray appData(String path) {
        try {
            return com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One self-run splash ad for each start of the five-start round (start_num 1..5), running from an hour ago to tomorrow.
     */
    private static List<Object> selfSplashAds() {
        List<Object> ads = new ArrayList<>();
        for (int n = 1; n <= 5; n++) {
            ads.add(obj("id", "splash" + n, "show_num", 1, "start_num", n, "tag", "0", "code", "splash-" + n,
                    "start", Data.nowSeconds() - 3600, "end", Data.nowSeconds() + 86400, "title", "开屏" + n, "type", "web",
                    "icon", ApiServer.base() + "/img/splash-" + n + ".png", "url", ApiServer.base() + "/page/splash-" + n));
        }
        return ads;
    }

    /**
     * The page-title icon (position 2, the one the app's pages show), opening the holiday page.
     */
    private static List<Object> iconAds() {
        return Collections.singletonList(obj("pos", "2", "priority", 1, "duration", 10, "code", "icon-2", "title", "放假安排",
                "start", Data.nowSeconds() - 3600, "end", Data.nowSeconds() + 86400, "type", "native",
                "icon", ApiServer.base() + "/img/icon-2.png", "url", "com.bellerio://holiday/android"));
    }

    /**
     * The toolbox: native tools open the app's own deep links; a signed-in user also gets the personal tools.
     */
    private static List<Object> naviTools(String passId) {
        List<Object> daily = new ArrayList<>();
        daily.add(tool(1, "周公解梦", "dream", 1));
        daily.add(tool(2, "法定节假日", "holiday", 2));
        daily.add(tool(3, "吉日查询", "lucky", 3));
        daily.add(tool(4, "时辰吉凶", "shichen", 4));
        List<Object> bless = new ArrayList<>();
        bless.add(tool(5, "许愿", "wish", 1));
        bless.add(tool(6, "任务中心", "task", 2));
        if (!passId.isEmpty()) bless.add(tool(7, "我的心愿", "wishList", 3));
        List<Object> navis = new ArrayList<>();
        navis.add(obj("naviId", "2", "naviTitle", "祈福许愿", "naviOrder", 2, "toolsList", bless));
        navis.add(obj("naviId", "1", "naviTitle", "实用工具", "naviOrder", 1, "toolsList", daily));
        return navis;
    }

    /**
     * A dream the app's own database lacks: the app sends its id as the query's first bare value.
     */
    private static Object dream(Map<String, String> p) {
        int id = p.isEmpty() ? 0 : IndexApi.parseInt(p.keySet().iterator().next());
        return obj("data", id <= 0 ? null : obj("id", id, "name", "第" + id + "号梦", "content", "第" + id + "号梦，多表示心有所念。", "dream_like_id", ""));
    }

    private static Object tool(int id, String name, String host, int pos) {
        return obj("id", String.valueOf(id), "tag", host, "type", "native", "name", name, "naviPos", pos,
                "url", "com.bellerio://" + host + "/android", "iconUrl", "tools/" + host + ".png", "code", "工具箱_" + name);
    }

    /**
     * The content SDK's video feed: count videos from offset on.
     */
    private static List<Object> videos(int offset, int count) {
        String[] topics = {"节气小知识", "老黄历里的宜忌", "传统节日的由来"};
        List<Object> videos = new ArrayList<>();
        for (int i = offset; i < offset + count; i++) {
            videos.add(obj("group_id", 1000 + i, "title", topics[i % topics.length] + " 第" + (i + 1) + "期", "author_name", "万年历小编", "video_duration", 60 + i));
        }
        return videos;
    }

    /**
     * The news plugin's feed: count articles of a channel (empty: the recommended one) from offset on.
     */
    private static List<Object> news(String channel, int offset, int count) {
        String name = channel.isEmpty() ? "推荐" : channel;
        List<Object> news = new ArrayList<>();
        for (int i = offset; i < offset + count; i++) {
            news.add(obj("id", name + "-" + (i + 1), "title", name + "资讯 第" + (i + 1) + "条", "source", "万年历资讯",
                    "content", name + "频道的第" + (i + 1) + "条资讯正文。"));
        }
        return news;
    }

    /**
     * A one-colour PNG, its colour taken from the path.
     */
    private static byte[] image(String path) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new java.awt.Color(path.hashCode() & 0xffffff));
        graphics.fillRect(0, 0, 64, 64);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static List<Object> godStates(String passId, String godIds) {
        List<Object> states = new ArrayList<>();
        for (String id : State.split(godIds)) states.add(obj("godId", id, "godStatus", State.godStatus(passId, id)));
        return states;
    }

    /**
     * The public holidays of the asked year (latest) and the next (prediction): 元旦, 春节 (from 除夕), 清明节, 劳动节, 端午节,
     * 中秋节 and 国庆节, the lunar ones from the app's lunar month table and 清明 from the app's solar-term formula.
     */
    static Map<String, Object> holidays(int year) {
        return obj("version", String.valueOf(year), "latest", yearHolidays(year, 1), "prediction", yearHolidays(year + 1, 0));
    }

    /**
     * The rest (0) and make-up work (1) days of the year before the asked one to the next, grouped by the year each falls
     * in (a 元旦 rest may start in December), as the calendar tab's month grid reads them; left out when the client holds
     * them already (version: the asked year).
     */
    static Map<String, Object> dayStatuses(int year, String clientVersion) {
        if (String.valueOf(year).equals(clientVersion)) return null;
        java.util.TreeMap<Integer, List<Object>> years = new java.util.TreeMap<>();
        for (int y = year - 1; y <= year + 2; y++) {
            for (Object o : (List<?>) yearHolidays(y, 0).get("data")) {
                Map<?, ?> holiday = (Map<?, ?>) o;
                for (LocalDate d = LocalDate.parse((String) holiday.get("hStart")); !d.isAfter(LocalDate.parse((String) holiday.get("hEnd"))); d = d.plusDays(1)) {
                    years.computeIfAbsent(d.getYear(), k -> new ArrayList<>()).add(obj("month", d.getMonthValue(), "day", d.getDayOfMonth(), "status", 0));
                }
                for (Object w : (List<?>) holiday.get("eData")) {
                    LocalDate d = LocalDate.parse((String) w);
                    years.computeIfAbsent(d.getYear(), k -> new ArrayList<>()).add(obj("month", d.getMonthValue(), "day", d.getDayOfMonth(), "status", 1));
                }
            }
        }
        List<Object> data = new ArrayList<>();
        years.subMap(year - 1, year + 2).forEach((y, items) -> data.add(obj("year", y, "items", items)));
        return obj("ver", String.valueOf(year), "data", data);
    }

    /**
     * The rule: a one-day holiday joins the nearest weekend into three rest days (one falling on a Wednesday stays alone);
     * 春节 rests eight days from 除夕, 劳动节 five from 1 May, 国庆节 seven from 1 October (eight with 中秋节 when that falls
     * from 29 September to 8 October). Each rest weekday beyond the legal days (春节 4, 劳动节 2, 国庆节 3, 中秋节 joined 1,
     * the others 1) is made up on a free Saturday or Sunday, taken in turn from the nearest before and after the rest.
     */
    private static Map<String, Object> yearHolidays(int year, int publish) {
        LocalDate midAutumn = lunarDay(year, 8, 15), national = LocalDate.of(year, 10, 1);
        boolean joined = !midAutumn.isBefore(national.minusDays(2)) && !midAutumn.isAfter(national.plusDays(7));
        List<Object[]> spans = new ArrayList<>();
        spans.add(oneDay("元旦", LocalDate.of(year, 1, 1)));
        spans.add(new Object[]{"春节", lunarDay(year, 1, 1), lunarDay(year, 1, 1).minusDays(1), 8, 4});
        spans.add(oneDay("清明节", qingming(year)));
        spans.add(new Object[]{"劳动节", LocalDate.of(year, 5, 1), LocalDate.of(year, 5, 1), 5, 2});
        spans.add(oneDay("端午节", lunarDay(year, 5, 5)));
        if (!joined) spans.add(oneDay("中秋节", midAutumn));
        spans.add(new Object[]{"国庆节", national, joined && midAutumn.isBefore(national) ? midAutumn : national, joined ? 8 : 7, joined ? 4 : 3});
        java.util.Set<LocalDate> rest = new java.util.HashSet<>(), work = new java.util.HashSet<>();
        for (Object[] span : spans) {
            for (int i = 0; i < (int) span[3]; i++) rest.add(((LocalDate) span[2]).plusDays(i));
        }
        List<Object> data = new ArrayList<>();
        for (Object[] span : spans) {
            LocalDate start = (LocalDate) span[2], end = start.plusDays((int) span[3] - 1);
            int makeUp = -(int) span[4];
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) if (!weekend(d)) makeUp++;
            LocalDate before = freeWeekend(start, -1, rest, work), after = freeWeekend(end, 1, rest, work);
            List<String> workDays = new ArrayList<>();
            for (boolean early = start.toEpochDay() - before.toEpochDay() <= after.toEpochDay() - end.toEpochDay(); makeUp > 0; makeUp--, early = !early) {
                LocalDate day = early ? before : after;
                work.add(day);
                workDays.add(day.toString());
                if (early) before = freeWeekend(before, -1, rest, work); else after = freeWeekend(after, 1, rest, work);
            }
            Collections.sort(workDays);
            List<String> names = new ArrayList<>(Collections.singletonList((String) span[0]));
            List<String> dates = new ArrayList<>(Collections.singletonList(span[1].toString()));
            if (joined && "国庆节".equals(span[0])) {
                names.add("中秋节");
                dates.add(midAutumn.toString());
            }
            data.add(obj("name", span[0], "holiday", span[1].toString(), "hStart", start.toString(), "hEnd", end.toString(),
                    "innerNames", names, "innerDates", dates, "eData", workDays));
        }
        return obj("year", year, "publish", publish, "data", data);
    }

    /** {name, day, first rest day, rest days, legal days} of a one-day holiday. */
    private static Object[] oneDay(String name, LocalDate day) {
        int weekday = day.getDayOfWeek().getValue();
        return new Object[]{name, day, day.minusDays(new int[]{0, 2, 2, 0, 0, 0, 0, 1}[weekday]), weekday == 3 ? 1 : 3, 1};
    }

    private static boolean weekend(LocalDate day) {
        return day.getDayOfWeek().getValue() >= 6;
    }

    /** The nearest Saturday or Sunday beyond from (step -1: before, 1: after) that is neither a rest day nor a work day already. */
    private static LocalDate freeWeekend(LocalDate from, int step, java.util.Set<LocalDate> rest, java.util.Set<LocalDate> work) {
        LocalDate day = from.plusDays(step);
        while (!weekend(day) || rest.contains(day) || work.contains(day)) day = day.plusDays(step);
        return day;
    }

    /**
     * 清明 by the app's solar-term formula (its LunarCalendar's term 6): a tropical year a year and the term's minutes after
     * 1900-01-06 02:05 UTC, read as a UTC date.
     */
    private static LocalDate qingming(int year) {
        long millis = (long) ((year - 1900) * 3.15569259747E10 + 128867 * 60000L) + java.time.Instant.parse("1900-01-06T02:05:00Z").toEpochMilli();
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneOffset.UTC).toLocalDate();
    }

    private static int[] lunarInfo;

    /**
     * The solar date of a day of a (not leap) lunar month, from the app's own lunar month table (its
     * src/main/assets/lunar_info.json, under the project root where the build runs the stand-in) read as its LunarCalendar
     * reads it: from 1900-01-31, bits 15 to 4 of a year's entry mark its 30-day months 1 to 12, the low four bits its leap
     * month (15: none), which has 30 days when the next year's low bits are 15.
     */
    private static synchronized LocalDate lunarDay(int year, int month, int day) {
        if (lunarInfo == null) {
            com.google.gson.JsonArray table = appData("src/main/assets/lunar_info.json");
            lunarInfo = new int[table.size()];
            for (int i = 0; i < lunarInfo.length; i++) lunarInfo[i] = table.get(i).getAsInt();
        }
        LocalDate date = LocalDate.of(1900, 1, 31);
        for (int y = 1900; y <= year; y++) {
            int leap = lunarInfo[y - 1900] & 15;
            for (int m = 1; m <= 12 && (y < year || m < month); m++) {
                date = date.plusDays((lunarInfo[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29);
                if (m == leap) date = date.plusDays((lunarInfo[y - 1899] & 15) == 15 ? 30 : 29);
            }
        }
        return date.plusDays(day - 1);
    }
}
