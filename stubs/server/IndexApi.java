// Stand-in for the backend's "index" endpoints ("/mjb/v1/index?c=<controller>&m=<method>", posted with
// postController/postMethod/commonParamJson/extraParamJson): each controller/method pair is answered from the request.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static server.ApiServer.obj;
import static server.ApiServer.ok;

final class IndexApi {

    private IndexApi() {
    }

    static Object answer(String controller, String method, Map<String, String> p) {
        String passId = p.getOrDefault("passid", "");
        switch (controller + "/" + method) {
            case "StartSwitch/StartSwitch":
                return ok(filter(startSwitch(passId), p.get("switchKey")));
            case "NormalSwitch/NormalSwitch":
                return ok(filter(normalSwitch(p), p.get("switchKey")));
            case "GetHijackInfo/GetHijackInfo":
                return ok(verData(p, "verHijackInfo", obj("timeout", 3000, "checkList", new ArrayList<>(), "whiteList", new ArrayList<>()), true));
            case "HijackInfoUp/HijackInfoUp":
            case "UploadMobPushTag/UploadMobPushTag":
            case "UserTagCollect/UserTagCollect":
                return ok(obj("received", p.size()));
            case "Bless/PrayStatus":
                return ok(obj("status", State.hasPrayedToday(passId) ? 1 : 0));
            case "Bless/Bless":
                return ok(Data.blessTab(passId, p));
            case "BlessTab/BlessTab":
                return ok(obj("cardBless", verData(p, "verCardBless", obj("cardTitle", "祈福", "items", Arrays.asList(
                                linkItem("许愿", "wish", "wish"), urlItem("点灯", "lamp", Data.lampPage()), linkItem("请神", "god", "godinvite"))), false),
                        "cardOperation", verData(p, "verCardOperation", obj("items", Arrays.asList(
                                linkItem("任务中心", "task", "task"), linkItem("会员中心", "member", "membercenter"),
                                linkItem("我的祈福", "bless", "bless"), urlItem("写心愿", "writewish", writeWishLink(passId)))), false),
                        "cardInfoFlow", obj("cardTitle", "祈福活动", "items", Data.blessEvents(passId))));
            case "CalendarTab/Index":
                return ok(obj("adIcon", obj("adBusinessEnable", 1, "adMobType", 0, "adCustom", changed(p, "verAdIcon", obj("title", "放假安排",
                        "imgUrl", ApiServer.base() + "/img/adicon.png", "urlType", 0, "url", "com.bellerio://holiday/android", "statisticEvent", "首页-图标"), false)),
                        "adCalendarBottomBanner", changed(p, "verAdCalendarBottomBanner", obj("title", "放假安排", "imgUrl", ApiServer.base() + "/img/adbanner.png",
                                "urlType", 0, "url", "com.bellerio://holiday/android", "showTimes", 5), false),
                        "cardCalendar", obj("adCorner", changed(p, "verCardCalendarAdCorner", Data.cornerAds(LocalDate.now(), 14), true),
                                "holiday", HostApi.dayStatuses(LocalDate.now().getYear(), p.get("verCardCalendarHoliday"))),
                        "cardAppropriate", changed(p, "verCardAppropriate", Arrays.asList("嫁娶", "入宅", "开市", "出行"), false),
                        "cardCountdownBanner", obj("pos", 11, "hide", 0, "data", changed(p, "verCardCountdownBanner", Arrays.asList(obj("desc", "距元旦",
                                "imgUrl", ApiServer.base() + "/img/countdown.png", "url", "com.bellerio://holiday/android", "startTime", Data.nowSeconds() - 60,
                                "endTime", LocalDate.now().withDayOfYear(1).plusYears(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond())), false)),
                        "cardQuestion", obj("pos", 12, "hide", 0, "data", obj("cardTitle", "有问必答", "items", Data.questions(LocalDate.now().getDayOfMonth() % 3, 1, 3)))));
            case "CalendarTab/Notice":
                return ok(obj("noticeList", new ArrayList<>()));
            case "HuangLiTab/HuangLiTab":
                return ok(obj("extraConfig", obj("adMobImgTextSwitch", 0, "adMobImgTextInfoSwitch", 0, "adMobBigImgSwitch", 0,
                        "adMobBigImgTransSwitch", 0, "switchMultipleToRefreshAd", 4, "adPureTextSwitch", 0, "showAdPraySide", 0,
                        "showAdPrayHeader", 0, "showAdPrayHeaderAnim", 0), "calculateUrl", ApiServer.base() + "/page/calculate?passid=" + passId));
            case "Compass/BusinessDistribution":
                return ok(obj("compass", verData(p, "ver", new ArrayList<>(), false)));
            case "MyTab/Home":
                return ok(obj("cardBoxTools", verData(p, "verCardBoxTools", obj("cardType", 0, "cardTitle", "常用工具", "items", Arrays.asList(
                        linkItem("任务中心", "task", "task"), linkItem("会员中心", "member", "membercenter"),
                        linkItem("我的心愿", "wishList", "wishList"), linkItem("许愿", "wish", "wish"))), false)));
            case "MyTab/cardOpenBox":
                return ok(obj("status", passId.isEmpty() ? 0 : 1));
            case "MyTab/userProperty":
                return ok(obj("couponNum", 0, "waitPaymentNum", State.unpaidOrders(passId)));
            case "MyTab/getUserMeritInfo":
                return ok(Data.growth(passId));
            case "UserGrowthSys/GetUpgradeInfo":
                return ok(State.reachedNewLevel(passId, Data.level(passId))
                        ? obj("curLevel", Data.level(passId), "curLevelName", "Lv." + Data.level(passId), "meritValue", State.merit(passId)) : null);
            case "MessageCenter/GetUnreadMessageNum":
                return ok(obj("messageCenterSwitch", 1, "unreadMessageNumber", State.unreadMessages(passId)));
            case "ActivityCenter/GetDataByPage":
                return ok(Data.activities(parseInt(p.get("pageNum")), parseInt(p.get("pageSize"))));
            case "MessageCenter/GetDataByPage": {
                List<Map<String, Object>> all = State.messages(passId);
                int size = Math.max(1, parseInt(p.get("pageSize"))), from = Math.max(0, (parseInt(p.get("pageNum")) - 1) * size);
                return ok(obj("serverTime", Data.nowSeconds(), "totalSize", all.size(), "unreadMessageNumber", State.unreadMessages(passId),
                        "messageList", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size)), "activityList", new ArrayList<>()));
            }
            case "MessageCenter/delReadMsg":
                State.deleteReadMessages(passId);
                return ok(obj("serverTime", Data.nowSeconds(), "totalSize", 0, "messageList", new ArrayList<>()));
            case "MessageCenter/readAllMsg":
                State.readMessage(passId, null);
                return ok(obj("serverTime", Data.nowSeconds(), "totalSize", 0, "messageList", new ArrayList<>()));
            case "LuckyDay/AdvancedInquiry":
                // dates come in seconds; the birthdays take part in which days suit
                return ok(obj("advancedLuckDayList", Data.luckyDays(p.get("name") + p.getOrDefault("manSideDate", "") + p.getOrDefault("womanSideDate", ""),
                        parseLong(p.get("beginDate")) * 1000, parseLong(p.get("endDate")) * 1000)));
            case "Share/Activated": {
                String key = p.getOrDefault("shareKey", "");
                String sharer = key.startsWith("##RJ**") && key.endsWith("**RJ##") ? key.substring(6, key.length() - 6) : "";
                return sharer.isEmpty() ? ApiServer.envelope(400, "分享码无效", null)
                        : ok(obj("userName", sharer, "desc", sharer + "邀请你一起看万年历", "buttonText", "去看看", "event", "分享激活", "urlType", 0, "url", ""));
            }
            case "MessageCenter/ReadMessage":
                State.readMessage(passId, p.get("id"));
                return ok(obj("status", 1));
            case "MessageCenter/CloseMarketingMessage":
                return ok(obj("status", 1));
            case "Weather/Index":
                return ok(Data.weatherDetail(p.get("cityId"), LocalDate.now()));
            case "Weather/GetCity":
                return ok(obj("cities", obj("homeId", State.homeCity(passId), "items", State.cityItems(passId))));
            case "Weather/AddCity":
                State.addCities(passId, p.get("cities"), p.get("homeCityId"));
                return ok(obj("status", 1));
            case "Weather/EditCity":
                State.setCities(passId, p.get("cities"));
                return ok(obj("status", 1));
            case "Weather/WeatherList":
                return ok(obj("weathers", obj("items", Data.weatherList(State.cityIds(passId), LocalDate.now()))));
            case "Fortune/Fortune":
                return ok(Data.fortuneCards(p, Data.fortune(passId + p.get("name") + p.get("gender") + p.get("") + p.get("hour") + p.get("minute"), LocalDate.now())));
            case "Fortune/reportParticipant":
                return ok(String.valueOf(100 + parseInt(p.get("infoId"))));
            case "OpenRelatedFortune/OpenRelatedFortune":
                return ok(State.saveRelated(passId, Data.relatedUser(p)));
            case "QuestionAndAnswer/GetTabDataList":
                return ok(obj("tabDataList", Data.questionTabs()));
            case "QuestionAndAnswer/GetListByTabId":
                return ok(Data.questions(parseInt(p.get("tabId")), parseInt(p.get("pageNum")), parseInt(p.get("pageSize"))));
            case "QuestionAndAnswer/refresh":
                return ok(Data.questions(LocalDate.now().getDayOfMonth() % 3, 1, 6));
            case "QuestionAndAnswer/GetQuestionDataById":
                return ok(Data.question(parseInt(p.get("questionId"))));
            case "QuestionAndAnswer/GetMyQuestionList": {
                List<Object> asked = new ArrayList<>();
                for (int id : State.asked(passId)) asked.add(Data.question(id));
                return ok(obj("totalCount", asked.size(), "questions", asked));
            }
            case "QuestionAndAnswer/SubmitQuestion": {
                State.ask(passId, parseInt(p.get("questionId")));
                String orderNo = State.newOrder(passId);
                return ok(obj("orderNo", orderNo, "orderInfo", payInfo(orderNo, p.get("questionId"), p)));
            }
            case "MyCoins/GetCoins":
                return ok(obj("coins", 0));
            case "OneSentenceDay/index":
                return ok(obj("ver", LocalDate.now().toEpochDay(), "data", Data.mottos(LocalDate.now(), 7)));
            case "OneSentenceDay/Other":
                return ok(obj("praiseData", Data.praises(LocalDate.now(), 7)));
            case "OneSentenceDay/Praise":
                return ok(obj("day", p.get("day")));
            case "TaskCenter/BaiduHotSearch": {
                List<Object> words = new ArrayList<>();
                for (String w : new String[]{"今日黄历", "天气预报", "节气", "法定节假日", "周公解梦", "万年历", "星座运势", "老黄历"}) {
                    words.add(obj("word", w, "url", "https://m.baidu.com/s?word=" + w));
                }
                return ok(obj("readNum", 3, "readTime", 10, "golds", Arrays.asList(10, 20, 30), "hasDoneTimes", 0,
                        "isIllegalUser", passId.isEmpty() ? 1 : 0, "searchUrl", "https://m.baidu.com/s?word=##", "words", words));
            }
            case "TaskCenter/TaskCenter":
                return ok(obj("userMeritInfo", Data.meritInfo(passId), "taskList", passId.isEmpty() ? new ArrayList<>() : Arrays.asList(
                        obj("taskId", "8", "name", "看今日黄历", "type", 1, "needLogin", 1, "actionText", actionText(passId, "8"),
                                "actionNative", "com.bellerio://huang/android", "status", State.taskStatus(passId, "8")),
                        // a quantity task: the app reports it while fewer than the total are done, and takes the
                        // report that leaves one to go as the last; its count is its status, one of two until done
                        obj("taskId", "15", "name", "许一个心愿", "type", 1, "needLogin", 1, "actionText", actionText(passId, "15"),
                                // while today's free wish is unused the task leads to it
                                "actionNative", writeWishLink(passId) + (State.hasPrayedToday(passId) ? "" : "&newuserpray=1"), "status", State.taskStatus(passId, "15"),
                                "extraConfig", obj("totalQuantity", 2, "currQuantity", State.taskStatus(passId, "15"))))));
            case "reportTaskMerit/reportTaskMerit":
                State.finishTask(passId, p.get("taskId"));
                return ok(obj("taskId", p.get("taskId"), "merit", String.valueOf(State.addMerit(passId, 10))));
            case "FirstIncense/FirstIncense":
                return ok(obj("ver", 1, "configItem", obj("isFirstIncense", State.hasPrayedToday(passId) ? 0 : 1)));
            case "MemberCenter/MemberCenter":
                return ok(obj("monthlyPriceList", verData(p, "verMonthlyPriceList", Arrays.asList(
                                obj("id", 1, "memberName", "月度会员", "memberPrice", "15", "realPrice", "12", "dailyPrice", "0.40"),
                                obj("id", 12, "memberName", "年度会员", "memberPrice", "180", "realPrice", "98", "dailyPrice", "0.27")), false),
                        "memberInfo", verData(p, "verMemberInfo", obj("extraInfo", obj()), false)));
            case "CreateOrder/Index":
            case "MemberCenter/SubmitMemberOrder": {
                String orderNo = State.newOrder(passId);
                return ok(obj("orderNo", orderNo, "orderInfo", payInfo(orderNo, p.get("orderSource") + "-" + p.get("id"), p)));
            }
            case "PushConfig/PushConfig":
                return ok(obj("localPushConfig", obj("startTime", 8 * 3600, "endTime", 22 * 3600, "todayTimeLimit", 20 * 3600,
                        "dailyTimes", 1, "pushInterval", 4 * 3600, "pushMsgList", new ArrayList<>())));
            case "LuckyDay/Index":
                return ok(obj("mobAdImgTextSwitch", 0, "hotDaysList", verData(p, "verHotDays", new ArrayList<>(), false),
                        "advancedInquirySwitchList", verData(p, "verAdvancedInquirySwitch", java.util.Arrays.asList(
                                obj("name", "嫁娶", "switch", 1, "bothSidesSwitch", 1), obj("name", "入宅", "switch", 1, "bothSidesSwitch", 0)), false)));
            case "Dream/Index":
                return ok(obj("mobAdBigImgSwitch", 0));
            case "festivalDetail/festivalDetail":
                return ok(obj("adPray", verData(p, "verAdPray", new ArrayList<>(), false), "adMobImgTextSwitch", 0, "adPraySwitch", 0));
            case "QueryRelatedUser/QueryRelatedUser":
                return ok(State.related(passId));
            case "RemoveRelatedUser/RemoveRelatedUser":
                return ok(obj("status", 1));
            case "PushConfig/PaymentService":
                return ok(null);
            case "MeritDay/DonateMerit":
                return ok(obj("merit", State.addMerit(passId, parseInt(p.get("merit")) * Math.max(1, parseInt(p.get("times"))))));
            case "reportTaskMerit/reportBoxMerit":
                return ok(obj("merit", State.addMerit(passId, 10)));
            case "ActivityCenter/reportParticipant":
                return ok(null);
            case "WebShare/WebShare":
                return parseInt(p.get("actId")) > 0 ? ok(ApiServer.base() + "/img/share" + p.get("actId") + ".png") : ok(null);
            case "savePersonInfo/savePersonInfo":
                return ok(obj("passid", passId, "status", 1, "userInfo", State.savePerson(passId, p)));
            default:
                return null;
        }
    }

    /**
     * What the app's two pay calls read for an order: Alipay's order string ("##" for "&") and WeChat's pay request.
     */
    private static Map<String, Object> payInfo(String orderNo, String subject, Map<String, String> p) {
        String nonce = Integer.toHexString((orderNo + subject).hashCode());
        return obj("alipayInfo", "out_trade_no=" + orderNo + "##subject=" + subject,
                "wechatInfo", obj("appId", p.getOrDefault("appId", ""), "partnerId", "stand-in", "prepayId", "prepay-" + orderNo, "packageValue", "Sign=WXPay",
                        "nonceStr", nonce, "timeStamp", String.valueOf(Data.nowSeconds()), "sign", Integer.toHexString((orderNo + nonce).hashCode())));
    }

    /** The task row's button text, after its status. */
    private static String actionText(String passId, String taskId) {
        return State.taskStatus(passId, taskId) == 2 ? "已完成" : "去完成";
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> startSwitch(String passId) {
        List<Object> tabs = new ArrayList<>();
        for (String type : System.getProperty("stub.tabs", "0,8,10,6,7").split(",")) tabs.add(tab(Integer.parseInt(type.trim()), tabs.size() + 1));
        return obj("tabs", tabs,
                "incense", obj("incenseSwitch", 1, "hasIncense", 1, "firstIncense", 1, "needLogin", passId.isEmpty() ? 1 : 0),
                "fortuneEnable", 1, "customCalendarSwitch", ApiServer.customCalendarSwitch, "blockSensitiveData", 0, "serverDomain", "", "dataValidPeriod", 28800, "noviceGuide", 0,
                "notiPermGuide", obj("daysNotShowAfterActivate", 1, "showInterval", 3, "cancelTimesForbidShow", 4),
                "adHideStrategy", obj("closeTimesToHideCalendarAdSide", 3, "closeTimesToHideHuangliAdSide", 3, "closeTimesToHideWeatherAdSide", 3));
    }

    private static final String[] TAB_NAMES = {"日历", "", "头条", "", "活动", "运势", "祈福", "我的", "黄历", "视频", "天气", "事件", "节日", "专题"};

    /**
     * A home tab of the given type; the web tabs (4 activities, 13 custom) show this server's page for the type.
     */
    private static Object tab(int type, int position) {
        String name = TAB_NAMES[type];
        return obj("name", name, "code", "导航栏_" + name + "_点击", "specificType", type, "showPosition", position,
                "directUrl", ApiServer.base() + "/page/tab" + type);
    }

    /**
     * Writing a wish to the user's first invited god, or else to the god of the first prayer room (type 1, god 1).
     */
    static String writeWishLink(String passId) {
        List<Object> gods = State.invitedGods(passId);
        return "com.bellerio://writewish/android?godId=" + (gods.isEmpty() ? "1" : ((Map<?, ?>) gods.get(0)).get("godId"));
    }

    static Map<String, Object> normalSwitch(Map<String, String> p) {
        Map<String, Object> interstitial = obj("totalShowTimesDaily", 0, "hotStartShowInterval", 0, "delayShowTime", 0,
                "notShowTimesFromInstall", 0, "partnerNotShowTimesDaily", 0, "partnerType", 0, "adPrivate", new ArrayList<>());
        return obj("serverTime", Data.nowSeconds(), "webShareSwitch", 1, "onlySharePicSwitch", 0, "growthReqInterval", 600,
                "prayTabReqInterval", 600, "firstIncenseReqInterval", 600, "taskCenterReqInterval", 600,
                "lampWebUrls", Arrays.asList(Data.lampPage()), "canTrafficDirectDownload", 0, "appUpdateSwitch", 1,
                "adInterstitial", changed(p, "verAdInterstitial", interstitial, false),
                "adHuangLiInterstitial", changed(p, "verHuangLiAdInterstitial", interstitial, false),
                "adLuckyDayInterstitial", changed(p, "verLuckyDayAdInterstitial", interstitial, false),
                "cookieWhiteList", changed(p, "verCookieWhiteList", Arrays.asList("127.0.0.1"), false),
                "adLock", obj("showCount", 0, "showInterval", 0, "registerPowerConnected", 0, "startLockBackground", 0),
                "exitConfirmCustomAd", changed(p, "verExitConfirmCustomAd", obj("totalShowTimesDaily", ApiServer.exitConfirmShowTimesDaily,
                        "adPrivate", obj("title", "今日宜忌", "imgUrl", ApiServer.base() + "/img/exit-confirm.png", "url", ApiServer.base() + "/page/exit-confirm",
                                "statisticEvent", "今日宜忌", "content", "今天的宜忌看过了吗？", "exitButtonText", "下次再看", "jumpButtonText", "去看看")), false));
    }

    /**
     * Versioned block (version 1): the data is left out when the client already holds version 1.
     */
    private static Map<String, Object> linkItem(String title, String tag, String host) {
        return urlItem(title, tag, "com.bellerio://" + host + "/android");
    }

    private static Map<String, Object> urlItem(String title, String tag, String url) {
        return obj("title", title, "tag", tag, "imgUrl", "bless/" + tag + ".png", "url", url);
    }

    static Map<String, Object> verData(Map<String, String> p, String verKey, Object data, boolean stringVersion) {
        boolean current = "1".equals(p.get(verKey));
        return obj("ver", stringVersion ? (Object) "1" : (Object) 1, "data", current ? null : data);
    }

    /**
     * A versioned block the client already holds at version 1 is left out: the client keeps its cached copy only then.
     */
    static Object changed(Map<String, String> p, String verKey, Object data, boolean stringVersion) {
        return "1".equals(p.get(verKey)) ? null : verData(p, verKey, data, stringVersion);
    }

    /**
     * Keeps only the switches named in switchKey (a JSON array), when the client names any.
     */
    private static Map<String, Object> filter(Map<String, Object> all, String switchKey) {
        if (switchKey == null || switchKey.isEmpty()) return all;
        Map<String, Object> picked = obj();
        for (com.google.gson.JsonElement key : com.google.gson.JsonParser.parseString(switchKey).getAsJsonArray()) {
            if (all.containsKey(key.getAsString())) picked.put(key.getAsString(), all.get(key.getAsString()));
        }
        return picked;
    }
}
