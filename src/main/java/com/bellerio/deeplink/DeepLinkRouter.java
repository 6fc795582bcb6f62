package com.bellerio.deeplink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bellerio.feedback.FeedbackHelper;
import com.bellerio.activity.AboutUsActivity;
import com.bellerio.activity.AllEventsActivity;
import com.bellerio.activity.ChooseCityActivity;
import com.bellerio.activity.DreamDetailActivity;
import com.bellerio.activity.DreamMainActivity;
import com.bellerio.activity.EditEventInfoActivity;
import com.bellerio.activity.EditEventMainActivity;
import com.bellerio.activity.FreeToolsActivity;
import com.bellerio.activity.HuangLiTimeDetailActivity;
import com.bellerio.activity.LuckyDayInquiryActivity;
import com.bellerio.activity.MyQuestionDetailActivity;
import com.bellerio.activity.QuestionAndAnswerActivity;
import com.bellerio.activity.SettingsActivity;
import com.bellerio.activity.TabShellActivity;
import com.bellerio.activity.UserInformationActivity;
import com.bellerio.festival.FestivalDetailActivity;
import com.bellerio.festival.FestivalHelper;
import com.bellerio.home.HomeActivity;
import com.bellerio.home.huangli.view.HuangLiTabFragment;
import com.bellerio.http.api.ApiList;
import com.bellerio.incense.view.NewBlessActivity;
import com.bellerio.task.view.TaskCenterActivity;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.user.member.view.MemberCenterActivity;
import com.bellerio.utils.SafeParser;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.UrlOpener;
import com.bellerio.utils.preferences.AppSwitchStore;
import com.bellerio.weather.view.WeatherTrendActivity;
import com.bellerio.wish.local.WishCache;
import com.bellerio.wish.WishGodDetailActivity;
import com.bellerio.wish.WishPrayGodActivity;
import com.bellerio.wish.WriteWishActivity;

import java.util.Calendar;
import java.util.Map;

public class DeepLinkRouter {
    /**
     * Compared with uri.getScheme() through String.equals, so the match is case-sensitive.
     */
    public static final String SCHEME = "com.bellerio";
    /**
     * The host, not the path, selects the screen; the path must match this value exactly for any
     * link to be accepted.
     */
    public static final String PATH_ANDROID = "/android";

    /**
     * Host values are matched exactly and case-sensitively, both in the switch of open and in
     * KNOWN_HOSTS; changing one also changes every prebuilt link below that uses it.
     */
    public static final String HOST_OUT_LINK = "outLink";
    public static final String HOST_MAIN = "main";
    public static final String HOST_HUANG = "huang";
    public static final String HOST_WEATHER = "weather";
    public static final String HOST_FIFTEEN_DAYS_WEATHER = "fifteen_days_weather";
    public static final String HOST_HOROSCOPE = "horoscope";
    public static final String HOST_WISH = "wish";
    public static final String HOST_FORTUNE = "fortune";
    public static final String HOST_LUCKY = "lucky";
    public static final String HOST_HOLIDAY = "holiday";
    public static final String HOST_ALL_FESTIVAL = "allfestival";
    public static final String HOST_FES_DETAIL = "fesDetail";
    public static final String HOST_DREAM = "dream";
    public static final String HOST_DREAM_DETAIL = "dreamdetail";
    public static final String HOST_FREE_TOOLS = "freetools";
    public static final String HOST_EVENT_ALL = "eventAll";
    public static final String HOST_EVENT_DETAIL = "eventdetail";
    public static final String HOST_BLESS = "bless";
    public static final String HOST_WISH_LIST = "wishList";
    public static final String HOST_TASK = "task";
    public static final String HOST_CITY = "city";
    public static final String HOST_USERINFO = "userinfo";
    public static final String HOST_GOD_DETAIL = "goddetail";
    public static final String HOST_GOD_INVITE = "godinvite";
    public static final String HOST_LOGIN = "login";
    public static final String HOST_SHICHEN = "shichen";
    public static final String HOST_ABOUT = "about";
    public static final String HOST_SETTING = "setting";
    public static final String HOST_FEEDBACK = "feedback";
    public static final String HOST_WEB = "web";
    public static final String HOST_NOTE = "note";
    public static final String HOST_WRITE_WISH = "writewish";
    public static final String HOST_NEWS = "news";
    public static final String HOST_VIDEO = "video";
    public static final String HOST_MEMBER_CENTER = "membercenter";
    public static final String HOST_QUESTION_LIST = "questionlist";
    public static final String HOST_QUESTION_AND_ANSWER = "questionandanswer";
    public static final String HOST_DEEPLINK = "deeplink";

    /**
     * These have the same shape as buildDeepLink output; HUANG_CALCULATE_LINK equals
     * buildDeepLink(HOST_HUANG, {scrollTo=calculate}).
     */
    public static final String WISH_LINK = SCHEME + "://" + HOST_WISH + PATH_ANDROID;
    public static final String HUANG_CALCULATE_LINK = SCHEME + "://" + HOST_HUANG + PATH_ANDROID + "?scrollTo=calculate";
    public static final String MAIN_LINK = SCHEME + "://" + HOST_MAIN + PATH_ANDROID;
    public static final String WEATHER_LINK = SCHEME + "://" + HOST_WEATHER + PATH_ANDROID;
    public static final String FORTUNE_LINK = SCHEME + "://" + HOST_FORTUNE + PATH_ANDROID;
    public static final String LUCKY_LINK = SCHEME + "://" + HOST_LUCKY + PATH_ANDROID;
    public static final String HUANG_LINK = SCHEME + "://" + HOST_HUANG + PATH_ANDROID;
    public static final String FIFTEEN_DAYS_WEATHER_LINK = SCHEME + "://" + HOST_FIFTEEN_DAYS_WEATHER + PATH_ANDROID;

    /**
     * open treats isFromTaskList as true only when the query value is exactly this string, so
     * "true" or "01" count as false.
     */
    private static final String DEFAULT_VALUE_ONE = "1";
    private static final String DEFAULT_VALUE_ONE_ALT = "1";

    /**
     * Used only by isDeepLink through a linear scan in isKnownHost; open does not consult it, so a
     * host added to the switch in open is reported by isDeepLink only once it is listed here as
     * well.
     */
    private static final String[] KNOWN_HOSTS = {
            HOST_MAIN, HOST_HUANG, HOST_FEEDBACK, HOST_ABOUT, HOST_WEB,
            HOST_HOLIDAY, HOST_LUCKY, HOST_FES_DETAIL, HOST_DREAM, HOST_CITY,
            HOST_USERINFO, HOST_FORTUNE, HOST_BLESS, HOST_TASK, HOST_WISH,
            HOST_HOROSCOPE, HOST_GOD_DETAIL, HOST_GOD_INVITE, HOST_LOGIN,
            HOST_WRITE_WISH, HOST_WEATHER, HOST_SHICHEN, HOST_DREAM_DETAIL,
            HOST_EVENT_ALL, HOST_EVENT_DETAIL, HOST_FREE_TOOLS, HOST_WISH_LIST,
            HOST_SETTING, HOST_ALL_FESTIVAL, HOST_NOTE, HOST_VIDEO, HOST_NEWS,
            HOST_MEMBER_CENTER, HOST_FIFTEEN_DAYS_WEATHER,HOST_QUESTION_AND_ANSWER,HOST_QUESTION_LIST
    };

    @Nullable
    public static String buildDeepLink(String host, Map<String, String> params) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        // The host is not checked against KNOWN_HOSTS, so an unhandled host still yields a link,
        // which open will refuse.
        String base = SCHEME + "://" + host + PATH_ANDROID;
        StringBuilder queryBuilder = new StringBuilder();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                queryBuilder.append(key).append("=").append(Uri.encode(params.get(key))).append("&");
            }
        }

        if (queryBuilder.length() > 0) {
            // Drops the '&' left after the last pair; this is reached only when at least one pair
            // was appended.
            queryBuilder.deleteCharAt(queryBuilder.length() - 1);
            base += "?" + queryBuilder.toString();
        }

        return base;
    }

    /**
     * Exact, case-sensitive membership test; a null or empty host is never known.
     */
    private static boolean isKnownHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String knownHost : KNOWN_HOSTS) {
            if (knownHost.equals(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "" for empty or unparsable input and for links failing the scheme and path test.
     * Unlike isDeepLink, it returns the host whether or not it appears in KNOWN_HOSTS.
     */
    public static String extractHost(String link) {
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(link);
            if (SCHEME.equals(uri.getScheme()) && PATH_ANDROID.equals(uri.getPath())) {
                return uri.getHost();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Uses the same scheme and path test as extractHost, adds the KNOWN_HOSTS check, and turns any
     * parse exception into false.
     */
    public static boolean isDeepLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(link);
            if (SCHEME.equals(uri.getScheme()) && PATH_ANDROID.equals(uri.getPath())) {
                return isKnownHost(uri.getHost());
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returns true once the host matches a case, even when that case opens nothing: login without
     * an Activity, an empty wish-list path or an unparsable questionId. It returns false when the
     * scheme or path test fails, the host is missing, the host has no case, or an exception is
     * thrown while reading parameters or starting a screen.
     */
    public static boolean open(Context context, Uri uri) {
        if (context == null || uri == null ||
                !SCHEME.equals(uri.getScheme()) ||
                !PATH_ANDROID.equals(uri.getPath())) {
            return false;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        try {
            // sourceFrom and isFromTaskList are read once for all hosts; cases that don't need
            // them ignore them.
            String sourceFrom = uri.getQueryParameter("sourceFrom");
            String paramIsFromTaskList = uri.getQueryParameter("isFromTaskList");
            boolean isFromTaskList = DEFAULT_VALUE_ONE.equals(paramIsFromTaskList);

            // host is non-empty at this point, so the string switch cannot fail on null.
            switch (host) {
                case HOST_MAIN: {
                    String dateStr = uri.getQueryParameter("date");
                    String indicatorIndex = uri.getQueryParameter("indicator");
                    String scrollTo = uri.getQueryParameter("scrollTo");
                    String from = uri.getQueryParameter("from");
                    String newsChannelIndex = uri.getQueryParameter("newsChannel");

                    // The branch is chosen by the exact text of indicator. If it is missing or
                    // empty, HomeActivity opens at index 0 with every option. "2" passes index 2
                    // with every option, and "6" opens TabShellActivity at pos. Any other value
                    // opens HomeActivity with the parsed index only, dropping date, scrollTo,
                    // from, newsChannel and isFromTaskList. Example: indicator=02 is not the text
                    // "2", so it takes that last branch.
                    if (TextUtils.isEmpty(indicatorIndex)) {
                        HomeActivity.startWithFrom(context, 0, dateStr, scrollTo, from, isFromTaskList, newsChannelIndex);
                    } else if (String.valueOf(2).equals(indicatorIndex)) {
                        HomeActivity.startWithFrom(context, SafeParser.parseIntegerBoxedWithDefault(indicatorIndex, 0), dateStr, scrollTo, from, isFromTaskList, newsChannelIndex);
                    } else if (String.valueOf(6).equals(indicatorIndex)) {
                        // For indicator 6, date, scrollTo, from and newsChannel are ignored, and
                        // pos is parsed with 0 given as the default.
                        String posStr = uri.getQueryParameter("pos");
                        int pos = SafeParser.parseIntegerBoxedWithDefault(posStr, 0);
                        TabShellActivity.Companion.startWithPosition(context, pos, sourceFrom);
                    } else {
                        HomeActivity.start(context, SafeParser.parseIntegerBoxedWithDefault(indicatorIndex, 0));
                    }
                    return true;
                }

                // openHuangLiDate substitutes today's date when date is missing or CalendarUtils
                // cannot parse it.
                case HOST_HUANG: {
                    String dateStr = uri.getQueryParameter("date");
                    String scrollTo = uri.getQueryParameter("scrollTo");
                    openHuangLiDate(context, dateStr, scrollTo);
                    return true;
                }

                case HOST_FEEDBACK:
                    FeedbackHelper.submitFeedback(context, "", "");
                    return true;

                case HOST_ABOUT:
                    AboutUsActivity.Companion.start(context);
                    return true;

                // getQueryParameter returns url already decoded. The share button is hidden only
                // when showShare is exactly "false"; a missing value, "0" or "FALSE" all show it.
                case HOST_WEB: {
                    String url = uri.getQueryParameter("url");
                    String showShare = uri.getQueryParameter("showShare");
                    boolean displayShareButton = !"false".equals(showShare);
                    UrlOpener.openWebPage(context, "", url, displayShareButton, "", "", "", false, sourceFrom);
                    return true;
                }

                // Opens the festival list with type 0, while allfestival passes 1 as its default
                // type.
                case HOST_HOLIDAY:
                    FestivalHelper.openFestivalList(context, 0);
                    return true;

                case HOST_LUCKY:
                    LuckyDayInquiryActivity.launch(context);
                    return true;

                // The detail screen always receives the current date alongside the parsed
                // festivalId.
                case HOST_FES_DETAIL: {
                    String festivalIdStr = uri.getQueryParameter("festivalId");
                    int festivalId = SafeParser.parseInt(festivalIdStr);
                    FestivalDetailActivity.FestivalDetailLauncher.start(context, Calendar.getInstance(), festivalId);
                    return true;
                }

                case HOST_DREAM:
                    DreamMainActivity.launch(context, isFromTaskList);
                    return true;

                case HOST_CITY:
                    ChooseCityActivity.launch(context);
                    return true;

                case HOST_USERINFO:
                    UserInformationActivity.launch(context);
                    return true;

                case HOST_WEATHER:
                    TabShellActivity.Companion.startWeather(context);
                    return true;

                case HOST_SHICHEN:
                    HuangLiTimeDetailActivity.start(context, Calendar.getInstance());
                    return true;

                case HOST_FORTUNE:
                    TabShellActivity.Companion.startFortune(context);
                    return true;

                // This case has no block, so videoScrollTo is in scope for the rest of the switch;
                // later unbraced cases must not declare a variable with the same name.
                case HOST_VIDEO:
                    String videoScrollTo = uri.getQueryParameter("scrollTo");
                    HomeActivity.startWithScrollTo(context, videoScrollTo);
                    return true;

                case HOST_BLESS: {
                    String godId = uri.getQueryParameter("godid");
                    NewBlessActivity.companion.startActivity(context, SafeParser.parseIntegerBoxed(godId), sourceFrom);
                    return true;
                }


                case HOST_TASK: {
                    String scrollTo = uri.getQueryParameter("scrollTo");
                    String from = uri.getQueryParameter("from");
                    TaskCenterActivity.launchWithScroll(context, scrollTo, from);
                    return true;
                }

                // When WishCache.isGodIdValid accepts godid, the god detail screen opens.
                // Otherwise the same id is parsed and handed to NewBlessActivity, just as the
                // bless host does.
                case HOST_WISH: {
                    String godId = uri.getQueryParameter("godid");
                    if (WishCache.isGodIdValid(godId)) {
                        WishGodDetailActivity.start(context, godId, true, sourceFrom);
                    } else {
                        NewBlessActivity.companion.startActivity(context, SafeParser.parseIntegerBoxed(godId), sourceFrom);
                    }
                    return true;
                }

                case HOST_GOD_DETAIL: {
                    String godId = uri.getQueryParameter("godid");
                    WishGodDetailActivity.start(context, godId, true, sourceFrom);
                    return true;
                }

                case HOST_GOD_INVITE: {
                    String selectTab = uri.getQueryParameter("tab");
                    WishPrayGodActivity.start(sourceFrom, context, selectTab);
                    return true;
                }

                // Login is requested only when context is an Activity; with any other Context
                // nothing happens, yet the link still counts as handled.
                case HOST_LOGIN:
                    if (context instanceof Activity) {
                        CalendarUserCenterHelper.requireLogin((Activity) context, null);
                    }
                    return true;

                case HOST_WRITE_WISH: {
                    String godId = uri.getQueryParameter("godid");
                    WriteWishActivity.start(context, godId, sourceFrom);
                    return true;
                }

                case HOST_DREAM_DETAIL: {
                    String dreamIdStr = uri.getQueryParameter("dreamId");
                    String backToDreamMainStr = uri.getQueryParameter("backToDreamMain");
                    int dreamId = SafeParser.parseInt(dreamIdStr);
                    int backToDreamMain = SafeParser.parseInt(backToDreamMainStr);
                    DreamDetailActivity.launchDetail(context, dreamId, backToDreamMain);
                    return true;
                }

                // The page address is the API base URL followed by a path stored in
                // AppSwitchStore. With no stored path nothing opens, but true is still returned.
                case HOST_WISH_LIST: {
                    String path = AppSwitchStore.INSTANCE.getWishListPath();
                    if (!TextUtils.isEmpty(path)) {
                        String api = ApiList.Companion.getBaseUrl() + path;
                        UrlOpener.openUrl(context, api, sourceFrom);
                    }
                    return true;
                }

                case HOST_EVENT_ALL:
                    AllEventsActivity.start(context);
                    return true;

                case HOST_EVENT_DETAIL: {
                    // Unlike the other ids, event_id is parsed as a long.
                    String eventIdStr = uri.getQueryParameter("event_id");
                    long eventId = SafeParser.parseLong(eventIdStr);
                    EditEventInfoActivity.start(context, eventId);
                    return true;
                }

                case HOST_FREE_TOOLS:
                    FreeToolsActivity.start(context);
                    return true;

                case HOST_SETTING:
                    SettingsActivity.SettingsLauncher.start(context);
                    return true;

                // type is parsed with 1 given as the default, so a bare allfestival link differs
                // from holiday, which passes 0.
                case HOST_ALL_FESTIVAL: {
                    String festivalTypeStr = uri.getQueryParameter("type");
                    int festivalType = SafeParser.parseIntegerBoxedWithDefault(festivalTypeStr, 1);
                    FestivalHelper.openFestivalList(context, festivalType);
                    return true;
                }

                case HOST_NOTE:
                    // Opens the editor for the current moment, in milliseconds since the epoch;
                    // the link carries no date.
                    EditEventMainActivity.start(context, Calendar.getInstance().getTimeInMillis());
                    return true;

                case HOST_NEWS:
                    TabShellActivity.Companion.startNews(context, isFromTaskList, sourceFrom);
                    return true;

                case HOST_MEMBER_CENTER:
                    MemberCenterActivity.Companion.start(context);
                    return true;

                case HOST_FIFTEEN_DAYS_WEATHER:
                    WeatherTrendActivity.Companion.start(context);
                    return true;
                // Integer.parseInt throws for a missing or non-numeric questionId; the inner catch
                // swallows that, so nothing opens and true is still returned.
                case HOST_QUESTION_AND_ANSWER:
                    String questionId = uri.getQueryParameter("questionId");
                    try {
                        MyQuestionDetailActivity.Companion.start(context, Integer.parseInt(questionId));
                    } catch (Exception e) {

                    }
                    return true;
                case HOST_QUESTION_LIST:
                    QuestionAndAnswerActivity.Companion.start(context);
                    return true;

                // Any host without a case returns false, whether or not isDeepLink accepts it.
                default:
                    return false;
            }
        } catch (Exception e) {
            // Parsing or launch failures from any case end here, so a bad link reports false
            // instead of propagating to the caller.
            return false;
        }
    }

    /**
     * Does nothing when context is null. When CalendarUtils.parseDate yields null for dateStr,
     * today's date is used; scrollTo is passed through unchanged, null included.
     */
    public static void openHuangLiDate(Context context, String dateStr, String scrollTo) {
        if (context == null) return;

        Calendar date = CalendarUtils.parseDate(dateStr);
        if (date == null) {
            date = Calendar.getInstance();
        }
        HuangLiTabFragment.start(context, date, scrollTo);
    }
}
