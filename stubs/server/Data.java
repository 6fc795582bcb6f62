// Stand-in for the data only the real backend holds (weather, fortune, mottos, bless tab, growth): plain values
// derived deterministically from the request's city, user and date, so the same request always gets the same answer.
package server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.ApiServer.obj;

final class Data {
    private static final String[][] CONDITIONS = {
            {"32", "晴"}, {"28", "多云"}, {"26", "阴"}, {"60", "小雨"}, {"12", "中雨"}, {"37", "雷阵雨"}, {"14", "小雪"}};
    /** The codes of the rains above (小雨, 中雨, 雷阵雨). */
    private static final String RAIN = "60|12|37";
    private static final String[] WIND = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final String[] COLORS = {"红色", "黄色", "蓝色", "绿色", "白色", "紫色", "金色"};
    private static final String[] FOODS = {"米饭", "面条", "豆腐", "青菜", "鸡蛋", "鱼", "水果"};
    private static final String[] DIRECTIONS = {"正东", "东南", "正南", "西南", "正西", "西北", "正北", "东北"};
    private static final String[] ACTS = {"出行", "会友", "签约", "学习", "理财", "运动", "求职", "搬家"};
    private static final String[] MOTTOS = {"日日是好日。", "慢慢来，比较快。", "心安即是归处。", "知足者常乐。",
            "行远自迩，登高自卑。", "不积跬步，无以至千里。", "一日之计在于晨。"};

    /**
     * The backend's city list (the cities the app's city table offers): each id, nine characters, followed by its name.
     */
    private static final String CITIES = "101010100北京,101010200海淀,101010300朝阳,101020100上海,101020200闵行,101030100天津,101040100重庆,"
            + "101050101哈尔滨,101060101长春,101070101沈阳,101070201大连,101080101呼和浩特,101090101石家庄,101100101太原,101110101西安,"
            + "101120101济南,101120201青岛,101130101乌鲁木齐,101140101拉萨,101150101西宁,101160101兰州,101170101银川,101180101郑州,"
            + "101190101南京,101190401苏州,101200101武汉,101210101杭州,101210401宁波,101220101合肥,101230101福州,101230201厦门,"
            + "101240101南昌,101250101长沙,101260101贵阳,101270101成都,101280101广州,101280601深圳,101290101昆明,101300101南宁,"
            + "101310101海口,101320101香港,101330101澳门,101340101台北,JP1850147东京,KR1835848首尔,SG1880252新加坡,GB2643743伦敦,"
            + "FR2988507巴黎,US5128581纽约,AU2147714悉尼,";

    private Data() {
    }

    /**
     * The name of the city with that id, or null for an id the list lacks.
     */
    static String cityName(String cityId) {
        int at = cityId == null || cityId.length() != 9 ? -1 : CITIES.indexOf(cityId);
        return at < 0 ? null : CITIES.substring(at + 9, CITIES.indexOf(',', at));
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * A value in [0, bound) fixed by the given parts.
     */
    static int roll(int bound, Object... parts) {
        long h = 1125899906842597L;
        for (Object part : parts) {
            for (char c : String.valueOf(part).toCharArray()) h = 31 * h + c;
            h = 31 * h + '|';
        }
        h ^= (h >>> 33);
        h *= 0xff51afd7ed558ccdL;
        h ^= (h >>> 33);
        return (int) Math.floorMod(h, (long) bound);
    }

    private static String seconds(LocalDate date, int hour) {
        return String.valueOf(date.atStartOfDay(ZoneId.systemDefault()).plusHours(hour).toEpochSecond());
    }

    /**
     * Day high by season (coldest mid January), shifted per city and per day.
     */
    private static int high(String cityId, LocalDate date) {
        double season = 15 - 13 * Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.0);
        return (int) Math.round(season) + roll(11, cityId) - 5 + roll(7, cityId, date) - 3 + 4;
    }

    private static int low(String cityId, LocalDate date) {
        return high(cityId, date) - 6 - roll(4, cityId, date, "low");
    }

    private static String[] condition(String cityId, LocalDate date, String half) {
        String[] c = CONDITIONS[roll(6, cityId, date, half)];
        return low(cityId, date) <= 0 && c[0].matches(RAIN) ? CONDITIONS[6] : c;
    }

    private static int aqi(String cityId, LocalDate date) {
        return 20 + roll(130, cityId, date, "aqi");
    }

    private static String aqiInfo(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : "轻度污染";
    }

    private static Map<String, Object> daily(String cityId, LocalDate date) {
        String[] day = condition(cityId, date, "day");
        String[] night = condition(cityId, date, "night");
        return obj("time", seconds(date, 8), "dayImg", day[0], "nightImg", night[0], "dayWea", day[1], "nightWea", night[1],
                "dayTemp", String.valueOf(high(cityId, date)), "nightTemp", String.valueOf(low(cityId, date)),
                "aqi", String.valueOf(aqi(cityId, date)));
    }

    private static Map<String, Object> current(String cityId, LocalDate date, int hour) {
        int high = high(cityId, date);
        int low = low(cityId, date);
        int temp = low + (int) Math.round((high - low) * Math.max(0, Math.sin(Math.PI * (hour - 5) / 14.0)));
        int aqi = aqi(cityId, date);
        int sunShift = (int) Math.round(50 * Math.cos(2 * Math.PI * (date.getDayOfYear() - 172) / 365.0));
        String[] sky = condition(cityId, date, hour < 18 ? "day" : "night");
        return obj("nowtime", seconds(date, hour), "temp", String.valueOf(temp), "highTemp", String.valueOf(high),
                "lowTemp", String.valueOf(low), "weather", sky[1], "weatherIcon", sky[0],
                "sunup", String.format("%02d:%02d", (360 - sunShift) / 60, (360 - sunShift) % 60),
                "sundown", String.format("%02d:%02d", (1110 + sunShift) / 60, (1110 + sunShift) % 60),
                "windLevel", (1 + roll(4, cityId, date, "wind")) + "级", "windDirection", WIND[roll(8, cityId, date, "dir")],
                "humidity", (30 + roll(60, cityId, date, "hum")) + "%", "aqi", String.valueOf(aqi), "aqiInfo", aqiInfo(aqi));
    }

    static Map<String, Object> weatherDetail(String cityId, LocalDate today) {
        int hour = java.time.LocalTime.now().getHour();
        List<Object> days = new ArrayList<>();
        for (int i = -1; i < 14; i++) days.add(daily(cityId, today.plusDays(i)));
        List<Object> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            LocalDate d = today.plusDays((hour + i) / 24);
            Map<String, Object> now = current(cityId, d, (hour + i) % 24);
            hours.add(obj("time", now.get("nowtime"), "temp", now.get("temp"), "weather", now.get("weather"),
                    "img", condition(cityId, d, (hour + i) % 24 < 18 ? "day" : "night")[0]));
        }
        String[] rain = condition(cityId, today, "day");
        Map<String, Object> info = obj("cityId", cityId, "cityName", cityName(cityId), "now", current(cityId, today, hour),
                "tomorrow", current(cityId, today.plusDays(1), 12), "weather", days, "hourlyWeathers", hours,
                "showHourlyCondition", 1, "rainWithInHour", rain[0].equals("60") || rain[0].equals("12") ? "未来两小时有降雨" : "未来两小时无降雨",
                "lifestyle", lifestyle(cityId, today));
        return obj("weatherInfo", info, "speechEnable", 0, "videoInfo", obj("videoUrl", ApiServer.base() + "/download/weather-" + cityId + "-" + today + ".mp4",
                "corerImgUrl", ApiServer.base() + "/download/weather-" + cityId + "-" + today + ".png", "time", today + " 07:00",
                "desc", "今日" + condition(cityId, today, "day")[1] + "，" + low(cityId, today) + "~" + high(cityId, today) + "℃"));
    }

    private static List<Object> lifestyle(String cityId, LocalDate today) {
        int high = high(cityId, today);
        boolean wet = condition(cityId, today, "day")[0].matches(RAIN);
        List<Object> items = new ArrayList<>();
        items.add(obj("desc", high >= 28 ? "穿衣：短袖" : high >= 18 ? "穿衣：薄外套" : high >= 8 ? "穿衣：毛衣" : "穿衣：羽绒服"));
        items.add(obj("desc", wet ? "带伞：需要" : "带伞：不需要"));
        items.add(obj("desc", aqi(cityId, today) > 100 || wet ? "运动：宜室内" : "运动：适宜"));
        items.add(obj("desc", wet ? "洗车：不宜" : "洗车：适宜"));
        List<Object> list = new ArrayList<>();
        list.add(obj("time", seconds(today, 8), "data", items));
        return list;
    }

    static List<Object> weatherList(List<String> cityIds, LocalDate today) {
        List<Object> items = new ArrayList<>();
        int hour = java.time.LocalTime.now().getHour();
        for (String id : cityIds) {
            Map<String, Object> now = current(id, today, hour);
            items.add(obj("cityId", id, "currTemp", now.get("temp"), "highTemp", now.get("highTemp"), "lowTemp", now.get("lowTemp"),
                    "imgCode", condition(id, today, hour < 18 ? "day" : "night")[0], "weather", now.get("weather")));
        }
        return items;
    }

    private static Map<String, Object> sub(String seed, String item, Object period) {
        int index = 40 + roll(61, seed, item, period);
        return obj("index", index, "tag", java.util.Arrays.asList("财运", "健康", "事业", "爱情").indexOf(item),
                "analysis", item + (index >= 80 ? "顺遂，可积极行动。" : index >= 60 ? "平稳，按部就班即可。" : "欠佳，宜稳守少动。"));
    }

    /**
     * The year's fortune by item, each with the item's index for the year.
     */
    private static List<Object> yearItems(String seed, int year) {
        List<Object> items = new ArrayList<>();
        for (String item : new String[]{"财运", "健康", "事业", "爱情"}) {
            items.add(obj("title", year + "年" + item, "content", sub(seed, item, year).get("analysis") + "全年指数" + sub(seed, item, year).get("index") + "。"));
        }
        return items;
    }

    /**
     * The week page, each item with its curve: the days' indexes Monday to Sunday and today's position.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> weekPage(String seed, LocalDate monday, LocalDate today) {
        Map<String, Object> page = page(seed, monday);
        String[] keys = {"money", "health", "work", "love"};
        String[] items = {"财运", "健康", "事业", "爱情"};
        for (int i = 0; i < keys.length; i++) {
            List<Object> values = new ArrayList<>();
            List<Object> days = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                values.add(sub(seed, items[i], monday.plusDays(d)).get("index"));
                days.add(WEEK[d]);
            }
            Map<String, Object> sub = (Map<String, Object>) ((Map<String, Object>) page.get("index")).get(keys[i]);
            sub.put("indexList", values);
            sub.put("xAxisList", days);
            sub.put("activeIndex", today.getDayOfWeek().getValue() - 1);
        }
        return page;
    }

    private static Map<String, Object> page(String seed, Object period) {
        int money = (Integer) sub(seed, "财运", period).get("index");
        int health = (Integer) sub(seed, "健康", period).get("index");
        int work = (Integer) sub(seed, "事业", period).get("index");
        int love = (Integer) sub(seed, "爱情", period).get("index");
        int score = (money + health + work + love) / 4;
        Map<String, Object> whole = obj("title", "综合运势", "index", score, "level", 1 + (score - 40) / 13,
                "evaluation", score >= 80 ? "大吉" : score >= 65 ? "吉" : score >= 50 ? "平" : "小凶",
                "analysisTitle", "运势解读", "analysis", score >= 65 ? "整体运势向好，把握时机。" : "整体运势平平，凡事多思而后行。");
        Map<String, Object> index = obj("title", "分项运势", "money", sub(seed, "财运", period), "health", sub(seed, "健康", period),
                "work", sub(seed, "事业", period), "love", sub(seed, "爱情", period));
        String color = COLORS[roll(COLORS.length, seed, "color", period)];
        String number = String.valueOf(roll(10, seed, "number", period));
        String food = FOODS[roll(FOODS.length, seed, "food", period)];
        String position = DIRECTIONS[roll(DIRECTIONS.length, seed, "position", period)];
        int act = roll(ACTS.length, seed, "act", period);
        Map<String, Object> tips = obj("title", "幸运提示",
                "color", obj("title", "幸运颜色", "value", color, "desc", "衣饰可添" + color + "点缀。"),
                "number", obj("title", "幸运数字", "value", number, "desc", "遇到带" + number + "的号码可多留意。"),
                "food", obj("title", "幸运食物", "value", food, "desc", "饮食可多选" + food + "。"),
                "position", obj("title", "幸运方位", "value", position, "desc", "出行办事宜往" + position + "。"),
                "suggest", ACTS[act] + " " + ACTS[(act + 1) % ACTS.length], "notSuggest", ACTS[(act + 4) % ACTS.length] + " " + ACTS[(act + 5) % ACTS.length]);
        return obj("whole", whole, "index", index, "tips", tips);
    }

    /**
     * Pages for today and tomorrow, this week (Monday) and this month, seeded by the user's details.
     */
    static Map<String, Object> fortune(String seed, LocalDate today) {
        List<Object> daily = new ArrayList<>();
        daily.add(page(seed, today));
        daily.add(page(seed, today.plusDays(1)));
        return obj("daily", daily, "week", weekPage(seed, today.minusDays(today.getDayOfWeek().getValue() - 1), today),
                "month", page(seed, today.withDayOfMonth(1)), "demo", page("demo", today), "year", obj("title", today.getYear() + "年运势", "content", obj("items", yearItems(seed, today.getYear()))),
                "luckyPackage", obj("title", "幸运锦囊"),
                "extraConfig", obj("tomorrowFortuneLock", 0, "weekFortuneLock", 0, "monthFortuneLock", 0, "adMobImgTextSwitch", 0, "adMobBigImgSwitch", 0));
    }

    static List<Object> mottos(LocalDate today, int days) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            LocalDate d = today.minusDays(i);
            list.add(obj("date", d.toString(), "week", WEEK[d.getDayOfWeek().getValue() - 1], "day", String.format("%02d", d.getDayOfMonth()),
                    "content", MOTTOS[(int) Math.floorMod(d.toEpochDay(), (long) MOTTOS.length)], "img", "motto/" + d + ".png", "praiseShow", 1, "urlType", 0,
                    "praiseStatus", 0, "praiseNum", String.valueOf(100 + roll(900, d))));
        }
        return list;
    }

    static List<Object> praises(LocalDate today, int days) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            LocalDate d = today.minusDays(i);
            list.add(obj("date", d.toString(), "praiseNum", String.valueOf(100 + roll(900, d)), "praiseStatus", 0, "linkType", 0));
        }
        return list;
    }

    static String lampPage() {
        return ApiServer.base() + "/page/lamp";
    }

    /**
     * The activity center's running campaigns about wishes, lamps and blessings, each opening the feature it is about.
     */
    static List<Object> blessEvents(String passId) {
        List<Object> events = new ArrayList<>();
        for (Object o : (List<?>) activities(1, ACTIVITIES.length).get("activityList")) {
            Map<?, ?> a = (Map<?, ?>) o;
            String title = (String) a.get("title");
            String url = title.contains("许愿") ? IndexApi.writeWishLink(passId) : title.contains("点灯") ? lampPage()
                    : title.contains("祈福") ? "com.bellerio://bless/android" : null;
            if (url != null && ((Integer) a.get("hasEndDate") == 0 || (Long) a.get("endTime") > nowSeconds())) {
                events.add(obj("title", title, "desc", a.get("participantCount") + "人参与", "imgUrl", a.get("thumbnailUrl"), "url", url));
            }
        }
        return events;
    }

    static Map<String, Object> blessTab(String passId, Map<String, String> p) {
        List<Object> prays = new ArrayList<>();
        for (int type = 1; type <= 5; type++) {
            prays.add(obj("type", type, "godId", String.valueOf(type), "godStatus", State.hasPrayedToday(passId) ? 2 : 0));
        }
        return obj("serverTime", nowSeconds(), "totalMerit", State.merit(passId), "prayList", prays, "wishDynamic", new ArrayList<>(),
                "extraConfig", IndexApi.changed(p, "verExtraConfig", obj("lampPageUrl", lampPage()), false));
    }

    /**
     * Days between begin and end (millisecond timestamps, at most a year) that suit the activity: about one day in five,
     * jiLevel 1 (best) or 2.
     */
    static List<Object> luckyDays(String activity, long begin, long end) {
        List<Object> days = new ArrayList<>();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate first = java.time.Instant.ofEpochMilli(begin).atZone(zone).toLocalDate();
        LocalDate last = java.time.Instant.ofEpochMilli(end).atZone(zone).toLocalDate();
        for (LocalDate d = first; !d.isAfter(last) && !d.isAfter(first.plusYears(1)); d = d.plusDays(1)) {
            int r = roll(10, activity, d);
            if (r < 2) days.add(obj("jiDate", d.atStartOfDay(zone).toInstant().toEpochMilli(), "jiLevel", r + 1));
        }
        return days;
    }

    static int level(String passId) {
        return 1 + State.merit(passId) / 100;
    }

    static Map<String, Object> meritInfo(String passId) {
        return obj("totalMerit", State.merit(passId), "todayMerit", 0, "meritSort", 0, "hide", 1);
    }

    static Map<String, Object> growth(String passId) {
        int merit = State.merit(passId);
        return obj("curLevel", level(passId), "curLevelName", "Lv." + level(passId), "nextLevel", level(passId) + 1, "maxLevel", 10,
                "requireGrowth", 100 - merit % 100, "totalGrowth", merit, "assetsAmount", merit, "needMerit", 100 - merit % 100,
                "meritProgress", merit % 100, "userMeritInfo", meritInfo(passId));
    }

    private static final String[] TABS = {"感情", "事业", "财运"};
    private static final String[] ASKS = {"今年何时转运？", "该不该换个方向？", "近期要注意什么？", "哪个月最顺？", "贵人在哪个方位？", "如何化解不顺？"};

    /**
     * The fortune tab's cards, each under its own version key (a client holding version 1 gets no data).
     */
    static Map<String, Object> fortuneCards(Map<String, String> p, Map<String, Object> fortune) {
        List<Object> calc = new ArrayList<>();
        List<Object> tools = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (i < 4) calc.add(obj("id", i + 1, "title", TABS[i % 3] + "测算", "imgUrl", "fortune/calc" + i + ".png", "url", "https://www.app-api.example/calc/" + i));
            tools.add(obj("id", i + 1, "title", "工具" + (i + 1), "imgUrl", "fortune/tool" + i + ".png", "url", "https://www.app-api.example/tool/" + i));
        }
        List<Object> flow = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            flow.add(obj("infoId", i, "title", "开运锦囊" + i, "imgUrl", "fortune/info" + i + ".png", "participants", (100 * i) + "人已看", "buttonText", "立即查看"));
        }
        fortune.put("cardCalculate", IndexApi.verData(p, "verCardCalculate", obj("cardTitle", "测算", "items", calc), false));
        fortune.put("cardTools", IndexApi.verData(p, "verCardTools", obj("cardTitle", "运势工具", "items", tools), false));
        fortune.put("cardQuestions", IndexApi.verData(p, "verCardQuestion", obj("cardTitle", "有问必答", "items", questions(0, 1, 6)), false));
        fortune.put("cardInfoFlow", IndexApi.verData(p, "verCardInfoFlow", obj("title", "开运锦囊", "items", flow), false));
        return fortune;
    }

    /**
     * The related person as sent, with a related id made from the name when the request names none.
     */
    static Map<String, Object> relatedUser(Map<String, String> p) {
        int relatedId = IndexApi.parseInt(p.get("relatedId"));
        return obj("relatedId", relatedId != 0 ? relatedId : 1 + roll(1000, p.get("name")), "name", p.get("name"), "gender", p.get("gender"),
                "bornYear", IndexApi.parseInt(p.get("bornYear")), "bornMonth", IndexApi.parseInt(p.get("bornMonth")),
                "bornDay", IndexApi.parseInt(p.get("bornDay")), "nameTag", p.get("nameTag"), "isOpen", 1);
    }

    private static final String[] ACTIVITIES = {"签到领福", "许愿赢好运", "点灯祈福", "节气打卡", "每日一签", "黄历答题",
            "邀请好友", "祈福有礼", "春节集福", "元宵猜灯谜", "端午赛龙舟", "中秋赏月"};

    /**
     * Campaign i started i + 1 days ago; the even ones end 7 - i days from now (so 8 and 10 have ended), the odd ones never.
     */
    static Map<String, Object> activities(int pageNum, int pageSize) {
        long now = nowSeconds();
        List<Object> list = new ArrayList<>();
        for (int i = (Math.max(pageNum, 1) - 1) * pageSize; i < Math.min(ACTIVITIES.length, Math.max(pageNum, 1) * pageSize); i++) {
            list.add(obj("title", ACTIVITIES[i], "thumbnailUrl", "activity/" + (i + 1) + ".png", "activityType", 2,
                    "startTime", now - 86400L * (i + 1), "endTime", now + 86400L * (7 - i), "hasEndDate", i % 2 == 0 ? 1 : 0,
                    "urlType", 0, "url", "com.bellerio://task/android", "participantCount", String.valueOf((i + 1) * 37)));
        }
        return obj("serverTime", now, "totalSize", ACTIVITIES.length, "activityList", list);
    }

    static List<Object> questionTabs() {
        List<Object> tabs = new ArrayList<>();
        for (int t = 0; t < TABS.length; t++) {
            tabs.add(obj("tabId", t, "tabName", TABS[t], "totalCount", ASKS.length, "questions", questions(t, 1, ASKS.length)));
        }
        return tabs;
    }

    static List<Object> questions(int tabId, int pageNum, int pageSize) {
        List<Object> list = new ArrayList<>();
        int tab = Math.floorMod(tabId, TABS.length);
        for (int i = (Math.max(pageNum, 1) - 1) * pageSize; i < Math.min(ASKS.length, Math.max(pageNum, 1) * pageSize); i++) {
            list.add(question(tab * 100 + i + 1));
        }
        return list;
    }

    /**
     * Question ids are tab * 100 + number (from 1); the id picks the topic and the question.
     */
    static Map<String, Object> question(int questionId) {
        int tab = Math.floorMod(questionId / 100, TABS.length);
        int n = Math.floorMod(questionId % 100 - 1, ASKS.length);
        return obj("type", 0, "questionId", questionId, "title", TABS[tab] + "：" + ASKS[n], "desc", "大师解答" + TABS[tab] + "问题：" + ASKS[n],
                "thumbnailUrl", "qa/" + questionId + ".png", "questioners", (questionId * 7 % 900 + 100) + "人已问",
                "goodCommentRate", "好评率" + (90 + questionId % 10) + "%", "price", (questionId % 5 + 1) * 10 + "元",
                "coinCost", (questionId % 5 + 1) * 10, "free", 0);
    }

    /**
     * The calendar's corner ads: one a day for the days from the given one, each running for the coming week.
     */
    static List<Object> cornerAds(LocalDate from, int days) {
        List<Object> ads = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            LocalDate day = from.plusDays(i);
            ads.add(obj("year", day.getYear(), "month", day.getMonthValue(), "day", day.getDayOfMonth(), "dateType", 0, "name", "福利",
                    "urlType", 0, "url", "com.bellerio://holiday/android", "after", nowSeconds() - 86400, "before", nowSeconds() + 7 * 86400));
        }
        return ads;
    }
}
