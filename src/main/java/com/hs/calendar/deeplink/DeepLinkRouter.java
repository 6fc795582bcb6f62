package com.hs.calendar.deeplink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hs.calendar.activity.AboutUsActivity;
import com.hs.calendar.activity.ActivityCenterActivity;
import com.hs.calendar.activity.AllEventsActivity;
import com.hs.calendar.activity.ChooseCityActivity;
import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.activity.DreamMainActivity;
import com.hs.calendar.activity.EditEventInfoActivity;
import com.hs.calendar.activity.EditEventMainActivity;
import com.bellerio.activity.FortuneActivity;
import com.bellerio.activity.FreeToolsActivity;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.bellerio.activity.HuangLiTimeDetailActivity;
import com.bellerio.activity.LuckyDayInquiryActivity;
import com.hs.calendar.activity.MemberCenterActivity;
import com.hs.calendar.activity.OneFestivalDetailActivity;
import com.hs.calendar.activity.SettingsActivity;
import com.hs.calendar.activity.TabShellActivity;
import com.hs.calendar.activity.UserInformationActivity;
import com.hs.calendar.baidusearch.view.BaiduSearchActivity;
import com.hs.calendar.database.EmptySingleObserver;
import com.hs.calendar.database.entity.FestivalEntity;
import com.hs.calendar.feedback.FeedbackHelper;
import com.hs.calendar.festival.FestivalRepository;
import com.bellerio.home.HomeActivity;
import com.bellerio.home.huangli.view.HuangLiTabFragment;
import com.hs.calendar.http.entity.wish.UserWish;
import com.hs.calendar.task.view.TaskCenterActivity;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.NumberParser;
import com.hs.calendar.utils.UrlRouter;
import com.hs.calendar.wish.UserWishListActivity;
import com.hs.calendar.wish.WishGodDetailActivity;
import com.hs.calendar.wish.WishMainActivity;
import com.hs.calendar.wish.WishPrayGodActivity;
import com.hs.calendar.wish.WriteWishActivity;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishGodCache;
import com.hs.calendar.wish.entity.God;

import java.util.Calendar;
import java.util.Map;

public class DeepLinkRouter {
    public static final String DEEP_LINK_HOST = "deeplink";


    /**
     * SCHEME and PATH are written by buildUri and checked by every reader; PATH must equal
     * Uri.getPath() exactly, so a link ending in "/android/" is rejected.
     */
    public static final String SCHEME = "com.bellerio";
    public static final String PATH = "/android";

    /**
     * Each host constant is compared with String.equals, in isKnownHost and in navigate's switch,
     * so case must match exactly: "eventAll" and "eventall" are different hosts.
     */
    public static final String MAIN_HOST = "main";
    public static final String HUANG_HOST = "huang";
    public static final String ABOUT_HOST = "about";
    public static final String FEEDBACK_HOST = "feedback";
    public static final String WEB_HOST = "web";
    public static final String HOLIDAY_HOST = "holiday";
    public static final String FES_DETAIL_HOST = "fesDetail";
    public static final String DREAM_HOST = "dream";
    public static final String CITY_HOST = "city";
    public static final String USER_INFO_HOST = "userinfo";
    public static final String FORTUNE_HOST = "fortune";
    public static final String BLESS_HOST = "bless";
    public static final String TASK_HOST = "task";
    public static final String WISH_HOST = "wish";
    public static final String GOD_DETAIL_HOST = "goddetail";
    public static final String LOGIN_HOST = "login";
    public static final String WRITE_WISH_HOST = "writewish";
    public static final String BAIDU_SEARCH_HOST = "baidusearch";
    public static final String DREAM_DETAIL_HOST = "dreamdetail";
    public static final String EVENT_DETAIL_HOST = "eventdetail";
    public static final String FREE_TOOLS_HOST = "freetools";
    public static final String NOTE_HOST = "note";
    public static final String NEWS_HOST = "news";
    public static final String VIDEO_HOST = "video";
    public static final String MEMBER_CENTER_HOST = "membercenter";
    public static final String ACTIVITY_CENTER_HOST = "activitycenter";



    public static final String LUCKY_HOST = "lucky";

    public static final String HOROSCOPE_HOST = "horoscope";
    public static final String WEATHER_HOST = "weather";
    public static final String GOD_INVITE_HOST = "godinvite";
    public static final String SHICHEN_HOST = "shichen";
    public static final String EVENT_ALL_HOST = "eventAll";
    public static final String WISH_LIST_HOST = "wishList";
    public static final String SETTING_HOST = "setting";
    public static final String ALL_FESTIVAL_HOST = "allfestival";
    public static final String OUT_LINK_HOST = "outLink";


    /**
     * Both flags hold "1"; query flags such as isFromTaskList, force and newuserpray count as set
     * only when they equal this text exactly, so "true" or "01" reads as unset.
     */
    private static final String FLAG_ONE = "1";
    private static final String FLAG_ONE_TASK = "1";

    /**
     * Hosts accepted by isKnownRoute, checked by linear scan; navigate does not read this array,
     * so a new route must be listed here to be recognised and must also have a case in navigate's
     * switch to be opened.
     */
    private static final String[] HOST_NAMES = {
            MAIN_HOST,
            HUANG_HOST,
            FEEDBACK_HOST,
            ABOUT_HOST,
            WEB_HOST,
            HOLIDAY_HOST,
            LUCKY_HOST,
            FES_DETAIL_HOST,
            DREAM_HOST,
            CITY_HOST,
            USER_INFO_HOST,
            FORTUNE_HOST,
            BLESS_HOST,
            TASK_HOST,
            WISH_HOST,
            HOROSCOPE_HOST,
            GOD_DETAIL_HOST,
            GOD_INVITE_HOST,
            LOGIN_HOST,
            WRITE_WISH_HOST,
            BAIDU_SEARCH_HOST,
            WEATHER_HOST,
            SHICHEN_HOST,
            DREAM_DETAIL_HOST,
            EVENT_ALL_HOST,
            EVENT_DETAIL_HOST,
            FREE_TOOLS_HOST,
            WISH_LIST_HOST,
            SETTING_HOST,
            ALL_FESTIVAL_HOST,
            NOTE_HOST,
            VIDEO_HOST,
            NEWS_HOST,
            MEMBER_CENTER_HOST,
            ACTIVITY_CENTER_HOST
    };


    /**
     * Builds a deep link for the given host, appending the parameters as the query string.
     */
    @Nullable
    public static String buildUri(String host, Map<String, String> parameters) {
        // An empty or null host yields null rather than a link; the host is not checked against
        // HOST_NAMES, so any non-empty text is accepted.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String result = SCHEME + "://" + host + PATH;
        StringBuilder stringBuilder = new StringBuilder();
        if (parameters != null && parameters.size() > 0) {
            // Each key and value is percent-encoded with Uri.encode and followed by "&"; pairs
            // come out in the map's key iteration order, so a HashMap gives no fixed order.
            for (String key : parameters.keySet()) {
                stringBuilder.append(Uri.encode(key));
                stringBuilder.append("=");
                stringBuilder.append(Uri.encode(parameters.get(key)));
                stringBuilder.append("&");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            result += "?" + stringBuilder.toString();
        }

        return result;
    }

    /**
     * Linear, case-sensitive scan of HOST_NAMES; a null or empty host is never known.
     */
    private static boolean isKnownHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String knownHost : HOST_NAMES) {
            if (knownHost.equals(host)) {
                return true;
            }
        }
        return false;
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            if (SCHEME.equals(uri.getScheme()) && PATH.equals(uri.getPath())) {
                return uri.getHost();
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Same scheme and path test as getHost, then requires the host to be listed in HOST_NAMES;
     * empty input and parse exceptions give false.
     */
    public static boolean isKnownRoute(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (SCHEME.equals(uri.getScheme()) && PATH.equals(uri.getPath())) {
                return isKnownHost(uri.getHost());
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns true once a host case has run, and false when context or uri is null, the scheme or
     * path differ, the host is empty or has no case, or the dispatch throws. True does not promise
     * that a screen opened: fesDetail loads its festival asynchronously, and writewish and login
     * can finish without starting anything.
     */
    public static boolean navigate(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        if (!SCHEME.equals(uri.getScheme()) || !PATH.equals(uri.getPath())) {
            return false;
        }
        String host= uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        try {
            // sourceFrom and the isFromTaskList flag are read once for every host, but only some
            // cases forward them.
            String sourceFrom = uri.getQueryParameter("sourceFrom");
            boolean fromTaskList = FLAG_ONE_TASK.equals(uri.getQueryParameter("isFromTaskList"));
            switch (host) {
                case MAIN_HOST:
                    String date = uri.getQueryParameter("date");
                    String scrollTo = uri.getQueryParameter("scrollTo");
                    String from = uri.getQueryParameter("from");
                    String indicator = uri.getQueryParameter("indicator");
                    String newsChannel = uri.getQueryParameter("newsChannel");
                    // Three indicator forms are told apart: absent or empty opens tab 0 with all
                    // extra parameters; exactly "2" opens tab 2 and also keeps date, scrollTo,
                    // from and newsChannel; any other value calls start with the parsed index,
                    // with 0 as the fallback handed to parseIntOrDefault, and drops those
                    // parameters, e.g. indicator=abc calls start(context, 0).
                    if (TextUtils.isEmpty(indicator)) {
                        HomeActivity.startWithFrom(context, 0, date, scrollTo, from, fromTaskList, newsChannel);
                    } else if (String.valueOf(2).equals(indicator)) {
                        HomeActivity.startWithFrom(context, NumberParser.parseIntOrDefault(indicator, 0), date, scrollTo, from, fromTaskList, newsChannel);
                    } else {
                        HomeActivity.start(context, NumberParser.parseIntOrDefault(indicator, 0));
                    }
                    return true;
                case HUANG_HOST:
                    String huangDate = uri.getQueryParameter("date");
                    String tag = uri.getQueryParameter("scrollTo");
                    openHuangLi(context, huangDate, tag);
                    return true;
                case FEEDBACK_HOST:
                    FeedbackHelper.showFeedback(context, "", "");
                    return true;
                case ABOUT_HOST:
                    AboutUsActivity.AboutUsNavigator.start(context);
                    return true;
                case WEB_HOST:
                    String url = uri.getQueryParameter("url");
                    String show = uri.getQueryParameter("showShare");
                    // Share is shown unless showShare is exactly "false", so a missing parameter
                    // shows it.
                    UrlRouter.openWeb(context, "", url, !"false".equals(show), "", "", "", false, sourceFrom);
                    return true;
                case HOLIDAY_HOST:
                    HolidayOfficialActivity.start(context);
                    return true;
                case LUCKY_HOST:
                    LuckyDayInquiryActivity.launch(context);
                    return true;
                case FES_DETAIL_HOST:
                    final String festivalId = uri.getQueryParameter("festivalId");
                    final int festivalIdInt = NumberParser.parseInt(festivalId);
                    // The lookup is asynchronous, so this case returns true before the festival is
                    // loaded; the detail screen opens later only if an entity with a non-empty
                    // name arrives, and it is given the current Calendar.
                    FestivalRepository.getFestivalByIdAsync(festivalIdInt, new EmptySingleObserver<FestivalEntity>(){
                        @Override
                        public void onSuccess(FestivalEntity festivalEntity) {
                            if (festivalEntity != null && !TextUtils.isEmpty(festivalEntity.getName())) {
                                OneFestivalDetailActivity.start(context, Calendar.getInstance(), festivalEntity.getName(), festivalIdInt);
                            }
                        }
                    });
                    return true;
                case DREAM_HOST:
                    // Only fromTaskList is forwarded here; sourceFrom is not passed to the dream
                    // screen.
                    DreamMainActivity.start(context,  fromTaskList);
                    return true;
                case CITY_HOST:
                    ChooseCityActivity.start(context);
                    return true;
                case USER_INFO_HOST:
                    UserInformationActivity.openFillInfo(context);
                    return true;
                case FORTUNE_HOST:
                    String subTab = uri.getQueryParameter("subTab");
                    String force = uri.getQueryParameter("force");
                    // force counts as set only for "1"; the fortune screen also receives
                    // sourceFrom, fromTaskList and a fixed 1 whose meaning is defined by
                    // FortuneNavigator.
                    FortuneActivity.FortuneNavigator.open(context, subTab, sourceFrom, 1, FLAG_ONE.equals(force), fromTaskList);
                    return true;
                case VIDEO_HOST:
                    HomeActivity.startWithScrollTo(context, uri.getQueryParameter("scrollTo"));
                    return true;
                case BLESS_HOST:
                    int index = NumberParser.toInt(uri.getQueryParameter("pos"));

                    TabShellActivity.Companion.startBlessTab(context, index, sourceFrom);
                    return true;
                case TASK_HOST:
                    TaskCenterActivity.startWithScroll(context, uri.getQueryParameter("scrollTo"), uri.getQueryParameter("from"));
                    return true;
                case WISH_HOST:
                    // This case reads the lowercase key godid, while writewish reads godId;
                    // getQueryParameter matches keys exactly, so the two links are not
                    // interchangeable.
                    String godid = uri.getQueryParameter("godid");

                    //我的许愿中有这个神仙就去神仙许愿页面
                    if (WishGodCache.containsLoginGod(godid)) {
                        WishMainActivity.startWithGodId(context, godid, sourceFrom);
                        return true;
                    }

                    //如果是有效的神仙就进到神仙详情
                    if (WishGodCache.isGodIdValid(godid)) {
                        WishGodDetailActivity.startWithInviteAndSource(context, godid, true, sourceFrom);
                        return true;
                    }

                    //都不是就进入许愿主页
                    WishMainActivity.startWithRefresh(context, false, sourceFrom);
                    return true;
                case GOD_DETAIL_HOST:
                    String godDetailId = uri.getQueryParameter("godid");

                    // Unlike the wish host, godid is not checked against WishGodCache before the
                    // detail screen opens.
                    WishGodDetailActivity.startWithInviteAndSource(context, godDetailId, true, sourceFrom);
                    return true;
                case GOD_INVITE_HOST:
                    WishPrayGodActivity.start(sourceFrom, context, uri.getQueryParameter("tab"));
                    return true;
                case LOGIN_HOST:
                    // Login is requested only when context is an Activity; for any other context
                    // nothing happens, but the case still returns true.
                    if (context instanceof Activity) {
                        CalendarUserCenterHelper.requireLogin(((Activity) context), null);
                    }
                    return true;
                case WRITE_WISH_HOST:
                    String godId = uri.getQueryParameter("godId");
                    String newUserPray = uri.getQueryParameter("newuserpray");
                    String userName = uri.getQueryParameter("userName");
                    String wishId = uri.getQueryParameter("wishId");
                    String wishContent = uri.getQueryParameter("wishContent");
                    String wishType = uri.getQueryParameter("wishType");
                    // wishType "1" rebuilds the user's wish from query values and opens its editor
                    // for the god that godId finds, and if no god matches nothing opens although
                    // true is returned. Any other wishType opens a new wish for godId, with
                    // newuserpray "1" setting the new-user flag.
                    if ("1".equals(wishType)) {
                        //用户的许愿
                        //跳到对应的神仙
                        God god = WishDataStore.getGodById(context, godId);
                        UserWish userWish = new UserWish();
                        userWish.setContent(wishContent);
                        userWish.setUserName(userName);
                        userWish.setId(wishId);
                        if (null != god) {
                            WriteWishActivity.launchEditWish(context, god, userWish, 2, null);
                        }
                    } else {
                        WriteWishActivity.launchByGodIdAndUser(context, FLAG_ONE.equals(newUserPray), godId, sourceFrom);
                    }
                    return true;
                case BAIDU_SEARCH_HOST:
                    BaiduSearchActivity.Companion.startActivity(context, uri.getQueryParameter("title"));
                    return true;
                case WEATHER_HOST:
                    HomeActivity.start(context, 10);
                    return true;
                case SHICHEN_HOST:
                    HuangLiTimeDetailActivity.start(context, Calendar.getInstance());
                    return true;
                case DREAM_DETAIL_HOST:
                    // Both values go through NumberParser.parseInt, and backToDreamMain is passed
                    // on as an int rather than a boolean.
                    int querySearch = NumberParser.parseInt(uri.getQueryParameter("dreamId"));
                    int backToDreamMain = NumberParser.parseInt(uri.getQueryParameter("backToDreamMain"));
                    DreamDetailActivity.start(context, querySearch, backToDreamMain);
                    return true;
                case WISH_LIST_HOST:
                    UserWishListActivity.startWithSource(context, sourceFrom);
                    return true;
                case EVENT_ALL_HOST:
                    AllEventsActivity.start(context);
                    return true;
                case EVENT_DETAIL_HOST:
                    // event_id is parsed as a long to match the id type that launchForEvent takes.
                    long eventId = NumberParser.parseLong(uri.getQueryParameter("event_id"));
                    EditEventInfoActivity.launchForEvent(context, eventId);
                    return true;
                case FREE_TOOLS_HOST:
                    FreeToolsActivity.start(context);
                    return true;
                case SETTING_HOST:
                    SettingsActivity.Companion.launch(context);
                    return true;
                case ALL_FESTIVAL_HOST:
                    // The type query is parsed with 1 as the fallback handed to parseIntOrDefault.
                    int typeId = NumberParser.parseIntOrDefault(uri.getQueryParameter("type"), 1);
                    FestivalRepository.openFestivalList(context, typeId);
                    return true;
                case NOTE_HOST:
                    // A note always starts at the current time; no date is read from the link.
                    long time = Calendar.getInstance().getTimeInMillis();
                    EditEventMainActivity.startWithTime(context, time);
                    return true;
                case NEWS_HOST:
                    TabShellActivity.Companion.startNewsTab(context, fromTaskList, sourceFrom);
                    return true;
                case MEMBER_CENTER_HOST:
                    MemberCenterActivity.Companion.start(context);
                    return true;
                case ACTIVITY_CENTER_HOST:
                    ActivityCenterActivity.Companion.start(context);
                    return true;
            }
        } catch (Exception e) {
            return false;
        }
        // Reached only for a non-empty host that has no case in the switch.
        return false;
    }

    /**
     * Opens HuangLiTabFragment at the date parsed by CalendarUtils.parseDate, using the current
     * time when that returns null; a null context does nothing.
     */
    public static void openHuangLi(Context context, String date, String tag) {
        if (context == null) {
            return;
        }
        Calendar calendar = CalendarUtils.parseDate(date);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        HuangLiTabFragment.startWithScroll(context, calendar, tag);
    }
}
