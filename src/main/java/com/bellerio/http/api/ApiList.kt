/*
 * Declares the app's HTTP endpoints as an annotated interface, and each method returns a Call for
 * one request. Its companion object picks the server from the project environment that EnvSwitcher
 * reports. getHost() gives the bare host for path-style endpoints. getApiV2Url() gives the host
 * plus the shared API v2 index path for controller/action endpoints. Most methods have a default
 * url built by appending a path or a "?c=...&m=..." constant to one of these two functions, so
 * Kotlin evaluates the environment again on every call that leaves url out.
 */
package com.bellerio.http.api

import com.bellerio.bean.PersonInfo
import com.bellerio.bean.UserInformation
import com.bellerio.http.entity.AdvancedInquiryEntity
import com.bellerio.http.entity.CommonSwitch
import com.bellerio.http.entity.CompassEntity
import com.bellerio.http.entity.DreamEntity
import com.bellerio.http.entity.FestivalDetailInfo
import com.bellerio.http.entity.HandleWeatherCityResponse
import com.bellerio.http.entity.LocalPushConfig
import com.bellerio.http.entity.LocalPushData
import com.bellerio.http.entity.LuckDayInquiryEntity
import com.bellerio.http.entity.ReportHijackSwitch
import com.bellerio.http.entity.ShareActivatedEntity
import com.bellerio.http.entity.StartupSwitch
import com.bellerio.http.entity.VideoEntity
import com.bellerio.http.entity.WeatherCityMgrEntity
import com.bellerio.http.entity.WeatherListEntity
import com.bellerio.http.entity.ad.AdFestivalDetail
import com.bellerio.http.entity.ad.AdNewsInfo
import com.bellerio.http.entity.base.OldVerData
import com.bellerio.http.entity.dream.DreamResponse
import com.bellerio.http.entity.fortune.FortuneDeleteInfo
import com.bellerio.http.entity.freeTools.FreeToolCategoryData
import com.bellerio.http.entity.healthy.HealthyCardEntity
import com.bellerio.http.entity.membercenter.MemberCenterEntity
import com.bellerio.http.entity.messagecenter.MessageEntity
import com.bellerio.http.entity.motto.MottoEntity
import com.bellerio.http.entity.motto.MottoLoveEntity
import com.bellerio.http.entity.motto.MottoWidgetEntity
import com.bellerio.http.entity.pay.OrderEntity
import com.bellerio.http.entity.questionandanswer.CoinEntity
import com.bellerio.http.entity.questionandanswer.MyQuestionEntity
import com.bellerio.http.entity.questionandanswer.QuestionEntity
import com.bellerio.http.entity.questionandanswer.QuestionPageEntity
import com.bellerio.http.entity.tab.CalendarTabEntity
import com.bellerio.http.entity.tab.FortuneEntity
import com.bellerio.http.entity.tab.FortuneTabEntity
import com.bellerio.http.entity.tab.GeneralBlessEntity
import com.bellerio.http.entity.tab.HuangLiTabEntity
import com.bellerio.http.entity.tab.MineTabEntity
import com.bellerio.http.entity.tab.fortune.FortunePage
import com.bellerio.http.entity.task.TaskCenterEntity
import com.bellerio.http.entity.task.TaskReportResponse
import com.bellerio.http.entity.user.UploadInfoResponse
import com.bellerio.http.entity.user.UserGrowthInfo
import com.bellerio.http.entity.user.UserUpgradeInfo
import com.bellerio.http.entity.weather.WeatherDetailEntity
import com.bellerio.http.entity.wish.BlessOrderEntity
import com.bellerio.http.entity.wish.GodInviteState
import com.bellerio.http.entity.wish.NewBlessTabEntity
import com.bellerio.http.entity.wish.PrayOrderEntity
import com.bellerio.http.entity.wish.UserWish
import com.bellerio.http.entity.wish.Wish
import com.bellerio.http.entity.wish.WishPopularList
import com.galdetix.env.EnvSwitcher
import com.rj.http.Call
import com.rj.http.annotation.Action
import com.rj.http.annotation.ApiV2
import com.rj.http.annotation.CommonParamMap
import com.rj.http.annotation.Controller
import com.rj.http.annotation.GET
import com.rj.http.annotation.POST
import com.rj.http.annotation.Param
import com.rj.http.annotation.ParamMap
import com.rj.http.annotation.RawResponse
import com.rj.http.annotation.Url
import com.rj.http.bean.Response

import java.util.Objects

interface ApiList {

    /**
     * Resolves base URLs from the current environment without caching. Each call to getHost or
     * getApiV2Url asks EnvSwitcher again, so a switched environment applies to the next request
     * whose default url is built.
     */
    companion object {
        var hostOverride: String = ""
        var pathOverride: String = ""

        /**
         * Staging hosts for the environment names "st1" to "st9", mapped one to one by both
         * getHost and getApiV2Url; they use plain http, while DEFAULT_HOST uses https.
         */
        const val DEBUG_HOST_ST1 = "http://st1-www.api-host.example"
        const val DEBUG_HOST_ST2 = "http://st2-www.api-host.example"
        const val DEBUG_HOST_ST3 = "http://st3-www.api-host.example"
        const val DEBUG_HOST_ST4 = "http://st4-www.api-host.example"
        const val DEBUG_HOST_ST5 = "http://st5-www.api-host.example"
        const val DEBUG_HOST_ST6 = "http://st6-www.api-host.example"
        const val DEBUG_HOST_ST7 = "http://st7-www.api-host.example"
        const val DEBUG_HOST_ST8 = "http://st8-www.api-host.example"
        const val DEBUG_HOST_ST9 = "http://st9-www.api-host.example"

        /**
         * Host for the "online" environment and the fallback for any environment name that neither
         * getHost nor getApiV2Url lists.
         */
        const val DEFAULT_HOST = "https://www.api-host.example"

        const val URGENT_HOST = "http://203.0.113.8:8000"

        /**
         * Inserted between the host and the query by getApiV2Url, so an API v2 request in the
         * online environment is DEFAULT_HOST + PATH_API_V2 + a query constant, for example
         * URL_SEND_USER_WISH for sendUserWish.
         */
        const val PATH_API_V2 = "/api/v2/index"

        /**
         * Appended to getHost(), not to the API v2 URL, as the default url of updateLampSync.
         */
        const val SYNC_LAMP_DATA_URL = "/api/lamp/sync"

        /**
         * Appended to getHost() to form the default url of the raw POST getAdInfoNew.
         */
        const val URL_INFO_UPDATE = "/api/getAdverNew"

        const val URL_CITY_DB_CHECK = "/api/getCityFile"

        /**
         * Appended to getHost() by getCalendarDayNew; URL_WEEK_UPDATE plays the same role for
         * getCalendarWeek.
         */
        const val URL_DAY_UPDATE = "/api/GetCalendarDayNew"

        /**
         * Default path for checkSensitiveWord, a GET on the bare host; URL_CHECK_WORD is the API
         * v2 query that checkWord uses for the same word parameter.
         */
        const val URL_CHECK_SENSITIVE_WORD = "/api/checkWord"

        const val URL_WEEK_UPDATE = "/api/GetCalendarWeek"

        const val URL_DREAM_DETAIL = "/api/getDream"

        const val URL_HOLIDAY_OFFICIAL_DATA = "/api/getHoliday"

        /**
         * Appended to getHost() as the default url of getNaviTools.
         */
        const val URL_GET_FREE_TOOL = "/api/getNaviTools"

        /**
         * 获取用户信息
         */
        const val URL_XQ_LM_USER_INFO = "/api/user/info"

        /**
         * 发送用户心愿
         */
        const val URL_SEND_USER_WISH = "?c=Bless&m=wish"

        /**
         * 拉取心愿列表
         */
        const val URL_FETCH_WISH_LIST = "?c=Bless&m=GetWishes"

        /**
         * 获取心愿--支付配置
         */
        const val URL_GET_PRAY_ORDER_CONFIG = "?c=Bless&m=PrayOrderConfig"

        /**
         * 生成祈福订单
         */
        const val URL_CREATE_BLESS_ORDER = "?c=Bless&m=CreateOrder"

        /**
         * 获取所有心愿上香神明
         */
        const val URL_WISH_GOD_QUERY = "/frame/api/wish/godQuery"

        /**
         * 邀请神明上香
         */
        const val URL_WISH_GOD_INVITE = "/api/wish/inviteGod"

        /**
         * 获取心愿上香逐条轮播榜单数据
         */
        const val URL_WISH_GOD_POPULAR = "/api/wish/popular"

        /**
         * 手动打包下香接口
         */
        const val URL_PACK_OFF_GOD = "/api/wish/packoffGod"

        /**
         * 启动开关
         */
        const val URL_QUERY_STARTSWITCH = "?c=StartSwitch&m=StartSwitch"

        /**
         * H5分享
         */
        const val URL_QUERY_H5SHARE = "?c=WebShare&m=WebShare"

        /**
         * 关联用户信息
         */
        const val URL_SAVE_PERSON_INFO = "?c=savePersonInfo&m=savePersonInfo"

        /**
         * 查询关联用户
         */
        const val URL_QUERY_RELATED_USER = "?c=QueryRelatedUser&m=QueryRelatedUser"

        /**
         * 删除关联用户
         */
        const val URL_DELETED_RELATED_USER = "?c=RemoveRelatedUser&m=RemoveRelatedUser"

        /**
         * Query for checkWord. Like every "?c=...&m=..." constant, it has no path of its own and
         * only forms a valid URL after getApiV2Url().
         */
        const val URL_CHECK_WORD = "?c=checkWord&m=checkWord"

        /**
         * Query used by reportMobPushTag, which sends passid and a registrationId.
         */
        const val URL_UPLOAD_MOB_PUSH_TAG = "?c=UploadMobPushTag&m=UploadMobPushTag"

        /**
         * Used only by addCity as a constant; editCity, getCity, fetchWeather and getWeatherList
         * write their Weather queries inline instead.
         */
        const val URL_POST_ADD_CITY = "?c=Weather&m=AddCity"

        /**
         * These three OneSentenceDay queries match the controller and action annotations of
         * fetchMottoLove, fetchOneSentenceDay and fetchMottoWidget. Those methods have no default
         * url, so the caller passes the full URL.
         */
        const val URL_PUT_MOTTO_PRAISE = "?c=OneSentenceDay&m=Praise"

        const val URL_QUERY_MOTTO_INDEX = "?c=OneSentenceDay&m=index"

        const val URL_QUERY_MOTTO_OTHER = "?c=OneSentenceDay&m=Other"

        /**
         * The MemberCenter queries: this one is the default for getMemberCenterInfo, and the next
         * one is the default for submitMemberOrder.
         */
        const val URL_GET_MEMBER_CENTER = "?c=MemberCenter&m=MemberCenter"

        const val URL_SUBMIT_MEMBER_ORDER = "?c=MemberCenter&m=SubmitMemberOrder"

        /**
         * Default for createOrder, on the CreateOrder controller; it is separate from
         * URL_CREATE_BLESS_ORDER, the Bless controller's order action.
         */
        const val URL_CREATE_ORDER = "?c=CreateOrder&m=Index"

        /**
         * 打开关联用户的运势
         */
        const val URL_OPEN_RELATED_FORTUNE = "?c=OpenRelatedFortune&m=OpenRelatedFortune"

        /**
         * 查询运势信息
         */
        const val URL_QUERY_FORTUNE = "?c=Fortune&m=Fortune"

        /**
         * 查询运势tab信息
         */
        const val URL_QUERY_FORTUNE_TAB = "?c=Fortune&m=FortuneTab"

        /**
         * 查询运势特定类型的信息
         */
        const val URL_QUERY_SPECIFIC_FORTUNE = "?c=Fortune&m=GetFortune"

        /**
         * 分享激活
         */
        const val URL_SHARE_ACTIVATED = "?c=Share&m=Activated"

        /**
         * 查询节假日详情
         */
        const val URL_QUERY_FESTIVAL_DETAIL = "?c=festivalDetail&m=festivalDetail"

        /**
         * 汇报运势解锁日期以及解锁方式
         */
        const val URL_REPORT_FORTUNE_DATE = "?c=Fortune&m=ReportUnlockedDate"

        /**
         * Maps the environment name for the project key to a host. "online" and any unlisted name
         * give DEFAULT_HOST, and "st1" to "st9" give the matching staging host; for example "st4"
         * yields DEBUG_HOST_ST4. The host has no trailing slash, so every path appended to it
         * starts with one.
         */
        fun getHost(): String {
            // The "online" branch and the else branch return the same value, so only the nine
            // staging names change the result.
            return when (EnvSwitcher.getProjectEnv("calendar2345")) {
                "online" -> DEFAULT_HOST
                "st1" -> DEBUG_HOST_ST1
                "st2" -> DEBUG_HOST_ST2
                "st3" -> DEBUG_HOST_ST3
                "st4" -> DEBUG_HOST_ST4
                "st5" -> DEBUG_HOST_ST5
                "st6" -> DEBUG_HOST_ST6
                "st7" -> DEBUG_HOST_ST7
                "st8" -> DEBUG_HOST_ST8
                "st9" -> DEBUG_HOST_ST9
                else -> DEFAULT_HOST
            }
        }

        /**
         * Uses the same environment mapping as getHost, with PATH_API_V2 appended; for example
         * "st2" yields DEBUG_HOST_ST2 followed by "/api/v2/index". Callers then append a
         * "?c=...&m=..." query, so this result must not contain a query of its own.
         */
        fun getApiV2Url(): String {
            // This list repeats the one in getHost instead of calling it. A new environment must
            // be added to both lists, or the plain and API v2 endpoints will point at different
            // servers.
            return when (EnvSwitcher.getProjectEnv("calendar2345")) {
                "online" -> "$DEFAULT_HOST$PATH_API_V2"
                "st1" -> "$DEBUG_HOST_ST1$PATH_API_V2"
                "st2" -> "$DEBUG_HOST_ST2$PATH_API_V2"
                "st3" -> "$DEBUG_HOST_ST3$PATH_API_V2"
                "st4" -> "$DEBUG_HOST_ST4$PATH_API_V2"
                "st5" -> "$DEBUG_HOST_ST5$PATH_API_V2"
                "st6" -> "$DEBUG_HOST_ST6$PATH_API_V2"
                "st7" -> "$DEBUG_HOST_ST7$PATH_API_V2"
                "st8" -> "$DEBUG_HOST_ST8$PATH_API_V2"
                "st9" -> "$DEBUG_HOST_ST9$PATH_API_V2"
                else -> "$DEFAULT_HOST$PATH_API_V2"
            }
        }
    }

    /**
     * A raw POST with a parameter map. Its body model is AdNewsInfo itself, not wrapped in
     * Response as in the non-raw methods. The default url is getHost() + URL_INFO_UPDATE.
     */
    @RawResponse
    @POST
    fun getAdInfoNew(
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getHost() + URL_INFO_UPDATE
    ): Call<AdNewsInfo?>

    /**
     * getWord, getCityInfo and getHolidayInfo are raw GETs typed as String, so the caller parses
     * the body. Their url parameter, named ur, has no default and must be supplied.
     */
    @RawResponse
    @GET
    fun getWord(
        @Url ur: String?
    ): Call<String?>

    @RawResponse
    @GET
    fun getCityInfo(
        @Url ur: String?
    ): Call<String?>

    @RawResponse
    @GET
    fun getHolidayInfo(
        @Url ur: String?
    ): Call<String?>

    /**
     * A raw GET like getWord, except the body type is DreamResponse rather than String; the caller
     * supplies the url.
     */
    @RawResponse
    @GET
    fun getDreamDetail(
        @Url ur: String?
    ): Call<DreamResponse?>

    /**
     * A raw POST whose body is typed String, so the caller parses the day payload; getCalendarWeek
     * below has the same shape for the week path.
     */
    @RawResponse
    @POST
    fun getCalendarDayNew(
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getHost() + URL_DAY_UPDATE
    ): Call<String?>

    /**
     * The raw body model is OldVerData wrapping a list of tool categories, and both the list and
     * each entry may be null.
     */
    @RawResponse
    @POST
    fun getNaviTools(
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getHost() + URL_GET_FREE_TOOL
    ): Call<OldVerData<List<FreeToolCategoryData?>?>?>

    /**
     * A GET on the bare host with one word parameter. Unlike the raw methods above, its reply is
     * typed inside the Response wrapper.
     */
    @GET
    fun checkSensitiveWord(
        @Param("word") word: String?,
        @Url url: String? = getHost() + URL_CHECK_SENSITIVE_WORD
    ): Call<Response<Objects?>?>

    @RawResponse
    @POST
    fun getCalendarWeek(
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getHost() + URL_WEEK_UPDATE
    ): Call<String?>

    @POST
    fun getUserInfo(
        @Param("passid") passId: String?,
        @Param("phoneNumber") phoneNumber: String?,
        @Param("suggestUpdate") suggestUpdate: Boolean?,
        @Param("loginSuccess") loginSuccess: Boolean?,
        @ParamMap userParams: Map<String, String>?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHost() + URL_XQ_LM_USER_INFO
    ): Call<Response<PersonInfo?>?>

    /**
     * godId defaults to null, so a Kotlin call may pass only passId and commonParams. The default
     * url uses the /frame/api path, while the other wish endpoints use /api/wish.
     */
    @POST
    fun getGodQuery(
        @Param("passid") passId: String?,
        @Param("godId") godId: List<String>? = null,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHost() + URL_WISH_GOD_QUERY
    ): Call<Response<List<GodInviteState?>?>?>

    /**
     * The god-id key differs per endpoint: inviteGod sends a list under godIdList, getGodQuery
     * sends a list under godId, and packOffGod sends one string under godId.
     */
    @POST
    fun inviteGod(
        @Param("passid") passId: String?,
        @Param("godIdList") godIdList: List<String>? = null,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHost() + URL_WISH_GOD_INVITE
    ): Call<Response<Objects?>?>

    /**
     * The reply data is a list of WishPopularList; both the list and its elements are nullable, so
     * a caller must handle a null list and null items.
     */
    @POST
    fun getWishGodPopular(
        @Param("passid") passId: String?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHost() + URL_WISH_GOD_POPULAR
    ): Call<Response<List<WishPopularList?>?>?>

    /**
     * Sends a single god id string, not a list, to the pack-off path on the bare host.
     */
    @POST
    fun packOffGod(
        @Param("passid") passId: String?,
        @Param("godId") godId: String?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHost() + URL_PACK_OFF_GOD
    ): Call<Response<Objects?>?>

    /**
     * Uses SYNC_LAMP_DATA_URL with getHost(). The reply data is typed Any?, so no model is
     * produced beyond the outer Response.
     */
    @POST
    fun updateLampSync(
        @ParamMap userParams: Map<String, String>?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHost() + SYNC_LAMP_DATA_URL
    ): Call<Response<Any?>?>

    @ApiV2
    @Controller("StartSwitch")
    @Action("StartSwitch")
    fun fetchStartSwitchSwitch(
        @Param("passid") passId: String?,
        @Param("switchKey") switchKey: List<String>? = null,
        @Url url: String? = getApiV2Url() + URL_QUERY_STARTSWITCH
    ): Call<Response<StartupSwitch?>?>

    /**
     * H5分享后，请求H5的图片分享
     */
    @ApiV2
    @Controller("WebShare")
    @Action("WebShare")
    fun fetchH5ShareImg(
        @Param("actid") actId: Int,
        @Url url: String? = getApiV2Url() + URL_QUERY_H5SHARE
    ): Call<Response<String?>?>

    /**
     * 关联用户信息
     */
    @ApiV2
    @Controller("savePersonInfo")
    @Action("savePersonInfo")
    fun saveBasicInfo(
        @Param("passid") passId: String?,
        @ParamMap userParams: Map<String, String>?,
        @Url url: String? = getApiV2Url() + URL_SAVE_PERSON_INFO
    ): Call<Response<UploadInfoResponse?>?>

    /**
     * 查询关联用户
     */
    @ApiV2
    @Controller("QueryRelatedUser")
    @Action("QueryRelatedUser")
    fun queryRelatedUser(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + URL_QUERY_RELATED_USER
    ): Call<Response<List<UserInformation?>?>?>

    /**
     * 删除关联用户
     */
    @ApiV2
    @Controller("RemoveRelatedUser")
    @Action("RemoveRelatedUser")
    fun deletedRelatedUser(
        @Param("passid") passId: String?,
        @Param("relatedId") relatedId: String?,
        @Url url: String? = getApiV2Url() + URL_DELETED_RELATED_USER
    ): Call<Response<FortuneDeleteInfo?>?>

    /**
     * 发送心愿
     */
    @ApiV2
    @Controller("Bless")
    @Action("wish")
    fun sendUserWish(
        @Param("passid") passId: String?,
        @Param("godId") godId: String,
        @Param("userName") userName: String?,
        @Param("wishContent") wishContent: String?,
        @Url url: String? = getApiV2Url() + URL_SEND_USER_WISH
    ): Call<Response<UserWish?>?>

    @ApiV2
    @Controller("Bless")
    @Action("GetWishes")
    fun fetchWishList(
        @Param("passid") passid: String?,
        @Param("godId") godId: String?,
        @Url url: String? = getApiV2Url() + URL_FETCH_WISH_LIST
    ): Call<Response<Wish?>?>

    /**
     * The reply is Response<Unit?>, so it carries no data model. checkSensitiveWord is the
     * bare-host GET that sends the same word key.
     */
    @ApiV2
    @Controller("checkWord")
    @Action("checkWord")
    fun checkWord(
        @Param("word") word: String?,
        @Url url: String? = getApiV2Url() + URL_CHECK_WORD
    ): Call<Response<Unit?>?>

    /**
     * Returns Call<Any?> with no Response wrapper, unlike most API v2 methods; reportUserAction
     * has the same return shape.
     */
    @ApiV2
    @Controller("UploadMobPushTag")
    @Action("UploadMobPushTag")
    fun reportMobPushTag(
        @Param("passid") passId: String?,
        @Param("registrationId") registrationId: String?,
        @Url url: String? = getApiV2Url() + URL_UPLOAD_MOB_PUSH_TAG
    ): Call<Any?>

    @ApiV2
    @Controller("CalendarTab")
    @Action("Index")
    fun fetchCalendarTabData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=CalendarTab&m=Index"
    ): Call<Response<CalendarTabEntity?>?>

    /**
     * incenseId and offeringsPkgId are nullable Ints, and the Bless controller's PrayOrderConfig
     * action answers with a PrayOrderEntity.
     */
    @ApiV2
    @Controller("Bless")
    @Action("PrayOrderConfig")
    fun requestPrayOrderConfig(
        @Param("passid") passId: String?,
        @Param("incenseId") incenseId: Int?,
        @Param("offeringsPkgId") offeringsPkgId: Int?,
        @Url url: String? = getApiV2Url() + URL_GET_PRAY_ORDER_CONFIG
    ): Call<Response<PrayOrderEntity?>?>

    /**
     * configId and payMode are non-null Ints, so every Kotlin call must supply them, while the
     * string params may be null.
     */
    @ApiV2
    @Controller("Bless")
    @Action("CreateOrder")
    fun createBlessOrder(
        @Param("passid") passId: String?,
        @Param("godId") godId: String?,
        @Param("configId") configId: Int,
        @Param("payMode") payMode: Int,
        @Param("sourceFrom") sourceFrom: String?,
        @Url url: String? = getApiV2Url() + URL_CREATE_BLESS_ORDER
    ): Call<Response<BlessOrderEntity?>?>

    /**
     * 运势tab信息
     */
    @ApiV2
    @Controller("Fortune")
    @Action("FortuneTab")
    fun fetchFortuneTabData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + URL_QUERY_FORTUNE_TAB
    ): Call<Response<FortuneTabEntity?>?>

    /**
     * 运势信息
     */
    @ApiV2
    @Controller("Fortune")
    @Action("Fortune")
    fun fetchFortuneIndexData(
        @Param("passid") passId: String?,
        @Param("isDetail") isDetail: String?,
        @ParamMap verParam: Map<String, String>?,
        @ParamMap userParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + URL_QUERY_FORTUNE
    ): Call<Response<FortuneEntity?>?>

    /**
     * 打开关联用户的运势
     */
    @ApiV2
    @Controller("OpenRelatedFortune")
    @Action("OpenRelatedFortune")
    fun openRelatedFortune(
        @Param("passid") passId: String?,
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getApiV2Url() + URL_OPEN_RELATED_FORTUNE
    ): Call<Response<UserInformation?>?>

    /**
     * 查询运势特定类型的信息
     */
    @ApiV2
    @Controller("Fortune")
    @Action("GetFortune")
    fun fetchFortune(
        @Param("passid") passId: String?,
        @Param("type") type: Int?,
        @Param("year") year: Int?,
        @Param("month") month: Int?,
        @Param("week") week: Int?,
        @Param("day") day: Int?,
        @ParamMap userParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + URL_QUERY_SPECIFIC_FORTUNE
    ): Call<Response<FortunePage?>?>

    /**
     * 分享激活
     */
    @ApiV2
    @Controller("Share")
    @Action("Activated")
    fun reportShareActivated(
        @Param("shareKey") key: String?,
        @Url url: String? = getApiV2Url() + URL_SHARE_ACTIVATED
    ): Call<Response<ShareActivatedEntity?>?>

    /**
     * 创建订单
     */
    @ApiV2
    @Controller("CreateOrder")
    @Action("Index")
    fun createOrder(
        @Param("payMode") payMode: Int,
        @Param("orderSource") orderSource: String?,
        @Url url: String? = getApiV2Url() + URL_CREATE_ORDER
    ): Call<Response<OrderEntity?>?>

    /**
     * 查询节假日详情
     */
    @ApiV2
    @Controller("festivalDetail")
    @Action("festivalDetail")
    fun fetchFestivalDetail(
        @ParamMap verParams: Map<String, String>,
        @Param("festivalIds") festivalIds: String?,
        @Url url: String? = getApiV2Url() + URL_QUERY_FESTIVAL_DETAIL
    ): Call<Response<AdFestivalDetail?>?>

    /**
     * 获取服务端的所有节假日数据
     */
    @GET
    fun fetchAllFestivalDetail(
        @Url url: String
    ): Call<List<FestivalDetailInfo?>?>

    /**
     * 汇报运势解锁日期以及解锁方式
     */
    @ApiV2
    @Controller("Fortune")
    @Action("ReportUnlockedDate")
    fun reportUnlockedFortuneDate(
        @Param("passid") passId: String?,
        @Param("unlockMethod") unlockMethod: Int?,
        @Param("type") type: Int?,
        @Param("year") year: Int?,
        @Param("month") month: Int?,
        @Param("week") week: Int?,
        @Param("day") day: Int?,
        @Url url: String? = getApiV2Url() + URL_REPORT_FORTUNE_DATE
    ): Call<Response<Unit?>?>

    /**
     * 开通会员中心
     */
    @ApiV2
    @Controller("MemberCenter")
    @Action("SubmitMemberOrder")
    fun submitMemberOrder(
        @Param("payMode") payMode: Int,
        @Param("orderSource") orderSource: String?,
        @Param("id") id: Int?,
        @Param("passid") passid: String?,
        @Url url: String? = getApiV2Url() + URL_SUBMIT_MEMBER_ORDER
    ): Call<Response<OrderEntity?>?>

    /**
     * 会员中心
     */
    @ApiV2
    @Controller("MemberCenter")
    @Action("MemberCenter")
    fun getMemberCenterInfo(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + URL_GET_MEMBER_CENTER
    ): Call<Response<MemberCenterEntity?>?>

    /**
     * 查询莫听主页相关内容
     */
    @ApiV2
    @Controller("OneSentenceDay")
    @Action("index")
    fun fetchOneSentenceDay(
        @Url url: String,
        @ParamMap verParams: Map<String, String>
    ): Call<Response<MottoEntity?>?>

    /**
     * 点赞莫听
     */
    @ApiV2
    @Controller("OneSentenceDay")
    @Action("Praise")
    fun fetchMottoLove(
        @Url url: String,
        @Param("day") date: String,
        @Param("passid") passid: String
    ): Call<Response<MottoLoveEntity>>

    /**
     * 查询莫听的小部件的相关内容
     */
    @ApiV2
    @Controller("OneSentenceDay")
    @Action("Other")
    fun fetchMottoWidget(
        @Url url: String,
        @ParamMap params: Map<String, String>
    ): Call<Response<MottoWidgetEntity>>

    /**
     * 添加城市
     */
    @ApiV2
    @Controller("Weather")
    @Action("AddCity")
    fun addCity(
        @Param("cities") cities: String? = null,
        @Param("areaType") areaType: Int?,
        @Param("homeCityId") homeCityId: String?,
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + URL_POST_ADD_CITY
    ): Call<Response<HandleWeatherCityResponse?>>

    /**
     * 编辑城市
     */
    @ApiV2
    @Controller("Weather")
    @Action("EditCity")
    fun editCity(
        @Param("cities") cities: String?,
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=Weather&m=EditCity"
    ): Call<Response<HandleWeatherCityResponse?>>

    /**
     * 获取自定义城市列表
     */
    @ApiV2
    @Controller("Weather")
    @Action("GetCity")
    fun getCity(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=Weather&m=GetCity"
    ): Call<Response<WeatherCityMgrEntity?>>

    /**
     * cityId, areaType, longitude and latitude are all nullable, so the caller may leave any of
     * them null. verParam is sent as a map, and the inline default url matches the Weather
     * controller and its Index action.
     */
    @ApiV2
    @Controller("Weather")
    @Action("Index")
    fun fetchWeather(
        @Param("cityId") cityId: String?,
        @Param("areaType") areaType: Int?,
        @Param("longitude") longitude: Double?,
        @Param("latitude") latitude: Double?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=Weather&m=Index"
    ): Call<Response<WeatherDetailEntity?>?>

    /**
     * 获取消息记录
     */
    @ApiV2
    @Controller("MessageCenter")
    @Action("GetDataByPage")
    fun getMessageDataByPage(
        @Param("passid") passId: String?,
        @Param("pageNum") pageNum: Int,
        @Param("pageSize") pageSize: Int,
        @Url url: String? = getApiV2Url() + "?c=MessageCenter&m=GetDataByPage"
    ): Call<Response<MessageEntity?>?>

    /**
     * 关闭营销消息
     */
    @ApiV2
    @Controller("MessageCenter")
    @Action("CloseMarketingMessage")
    fun closeMarketingMessage(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=MessageCenter&m=CloseMarketingMessage"
    ): Call<Response<MessageEntity.Status?>?>

    /**
     * 更新消息的已读状态
     */
    @ApiV2
    @Controller("MessageCenter")
    @Action("ReadMessage")
    fun updateMessageReadStatus(
        @Param("id") id: String?,
        @Param("passid") passId: String?,
        @Param("type") type: Int,
        @Url url: String? = getApiV2Url() + "?c=MessageCenter&m=ReadMessage"
    ): Call<Response<MessageEntity.Status?>?>

    /**
     * 删除所有已读消息
     */
    @ApiV2
    @Controller("MessageCenter")
    @Action("delReadMsg")
    fun deleteAllReadMessage(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=MessageCenter&m=delReadMsg"
    ): Call<Response<MessageEntity?>?>

    /**
     * 获取未读消息数
     */
    @ApiV2
    @Controller("MessageCenter")
    @Action("GetUnreadMessageNum")
    fun getUnreadMessageNum(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=MessageCenter&m=GetUnreadMessageNum"
    ): Call<Response<MessageEntity.SwitchAndUnreadNum?>?>

    /**
     * 设置所有消息已读
     */
    @ApiV2
    @Controller("MessageCenter")
    @Action("readAllMsg")
    fun setAllMessageRead(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=MessageCenter&m=readAllMsg"
    ): Call<Response<MessageEntity?>?>

    /**
     * 上报用户标签
     */
    @ApiV2
    @Controller("UserTagCollect")
    @Action("UserTagCollect")
    fun reportUserAction(
        @Param("passid") passId: String?,
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=UserTagCollect&m=UserTagCollect"
    ): Call<Any?>

    /**
     * 获取天气列表
     */
    @ApiV2
    @Controller("Weather")
    @Action("WeatherList")
    fun getWeatherList(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=Weather&m=WeatherList"
    ): Call<Response<WeatherListEntity?>>

    /**
     * A paged query: pageNum and pageSize are required Ints, and the reply is a nullable list of
     * VideoEntity.
     */
    @ApiV2
    @Controller("Video")
    @Action("GetDataByPage")
    fun getVideoDataByPage(
        @Param("pageNum") pageNum: Int,
        @Param("pageSize") pageSize: Int,
        @Param("passid") passid: String?,
        @Url url: String? = getApiV2Url() + "?c=Video&m=GetDataByPage"
    ): Call<Response<List<VideoEntity?>?>?>

    /**
     * Sends passid and sourceFrom, and the reply is a nullable list of QuestionEntity, the same
     * type getQuestionDataByPage returns.
     */
    @ApiV2
    @Controller("QuestionAndAnswer")
    @Action("refresh")
    fun refreshQuestions(
        @Param("passid") passId: String?,
        @Param("sourceFrom") sourceFrom: String?,
        @Url url: String? = getApiV2Url() + "?c=QuestionAndAnswer&m=refresh"
    ): Call<Response<List<QuestionEntity?>?>?>

    /**
     * Paged by tabId plus pageNum and pageSize, all required Ints.
     */
    @ApiV2
    @Controller("QuestionAndAnswer")
    @Action("GetListByTabId")
    fun getQuestionDataByPage(
        @Param("passid") passId: String?,
        @Param("tabId") tabId: Int,
        @Param("pageNum") pageNum: Int,
        @Param("pageSize") pageSize: Int,
        @Url url: String? = getApiV2Url() + "?c=QuestionAndAnswer&m=GetListByTabId"
    ): Call<Response<List<QuestionEntity?>?>?>

    /**
     * Requires a non-null Int questionId and returns a QuestionEntity; fetchMyQuestionDetail takes
     * the same key but returns a different model.
     */
    @ApiV2
    @Controller("QuestionAndAnswer")
    @Action("GetQuestionDataById")
    fun fetchQuestionDetail(
        @Param("passid") passId: String?,
        @Param("questionId") questionId: Int,
        @Url url: String? = getApiV2Url() + "?c=QuestionAndAnswer&m=GetQuestionDataById"
    ): Call<Response<QuestionEntity?>?>

    /**
     * Returns the nested MyQuestionEntity.QuestionAndAnswer rather than QuestionEntity, from the
     * GetMyQuestionDetail action.
     */
    @ApiV2
    @Controller("QuestionAndAnswer")
    @Action("GetMyQuestionDetail")
    fun fetchMyQuestionDetail(
        @Param("passid") passId: String?,
        @Param("questionId") questionId: Int,
        @Url url: String? = getApiV2Url() + "?c=QuestionAndAnswer&m=GetMyQuestionDetail"
    ): Call<Response<MyQuestionEntity.QuestionAndAnswer?>?>

    /**
     * Sends the questioner's details as nullable strings, plus a required questionId and payMode.
     * The reply is an OrderEntity, the same model createOrder and submitMemberOrder return.
     */
    @ApiV2
    @Controller("QuestionAndAnswer")
    @Action("SubmitQuestion")
    fun submitQuestion(
        @Param("passid") passId: String?,
        @Param("questionId") questionId: Int,
        @Param("relationship") relationship: String?,
        @Param("questionerName") questionerName: String?,
        @Param("birthday") birthday: String?,
        @Param("gender") gender: String?,
        @Param("payMode") payMode: Int,
        @Url url: String? = getApiV2Url() + "?c=QuestionAndAnswer&m=SubmitQuestion"
    ): Call<Response<OrderEntity?>?>

    /**
     * A paged list of the user's questions, returned as a single MyQuestionEntity rather than a
     * list.
     */
    @ApiV2
    @Controller("QuestionAndAnswer")
    @Action("GetMyQuestionList")
    fun getMyQuestionsByPage(
        @Param("passid") passId: String?,
        @Param("pageNum") pageNum: Int,
        @Param("pageSize") pageSize: Int,
        @Url url: String? = getApiV2Url() + "?c=QuestionAndAnswer&m=GetMyQuestionList"
    ): Call<Response<MyQuestionEntity?>?>

    /**
     * url comes first and has a default, while birthday (key "bir") does not. A Kotlin caller who
     * keeps the default url must therefore pass birthday by name, as in
     * fetchLocalPushConfig(birthday = value).
     */
    @ApiV2
    @Controller("PushConfig")
    @Action("PushConfig")
    fun fetchLocalPushConfig(
        @Url url: String? = getApiV2Url() + "?c=PushConfig&m=PushConfig",
        @Param("bir") birthday: String?,
    ): Call<Response<LocalPushData?>?>

    /**
     * Returns the nested LocalPushConfig.LocalPushMsg instead of LocalPushData, and sends only
     * passid.
     */
    @ApiV2
    @Controller("PushConfig")
    @Action("PaymentService")
    fun fetchLocalPushPaymentService(
        @Param("passid") passid: String?,
        @Url url: String? = getApiV2Url() + "?c=PushConfig&m=PaymentService"
    ): Call<Response<LocalPushConfig.LocalPushMsg?>?>

    /**
     * Has the same shape as fetchCalendarTabData, fetchFortuneTabData and fetchMineTabData: passid
     * plus a verParam map, with a tab-specific entity in the reply.
     */
    @ApiV2
    @Controller("HuangLiTab")
    @Action("HuangLiTab")
    fun fetchHuangLiTabData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=HuangLiTab&m=HuangLiTab"
    ): Call<Response<HuangLiTabEntity?>?>

    /**
     * The MyTab controller's Home action; userProperty and getUserMeritInfo below are other
     * actions on the same controller.
     */
    @ApiV2
    @Controller("MyTab")
    @Action("Home")
    fun fetchMineTabData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=MyTab&m=Home"
    ): Call<Response<MineTabEntity?>?>

    /**
     * Takes only passid and returns the nested MineTabEntity.UserPropertyInfo.
     */
    @ApiV2
    @Controller("MyTab")
    @Action("userProperty")
    fun fetchUserPropertyInfo(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=MyTab&m=userProperty"
    ): Call<Response<MineTabEntity.UserPropertyInfo?>?>

    /**
     * Sends passid and a parameter map; fetchAdvancedLuckDayData is the other action on the same
     * LuckyDay controller.
     */
    @ApiV2
    @Controller("LuckyDay")
    @Action("Index")
    fun fetchLuckDayData(
        @Param("passid") passId: String?,
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=LuckyDay&m=Index"
    ): Call<Response<LuckDayInquiryEntity?>?>

    /**
     * Sends a name and four nullable Long date values, and sends no passid.
     */
    @ApiV2
    @Controller("LuckyDay")
    @Action("AdvancedInquiry")
    fun fetchAdvancedLuckDayData(
        @Param("name") name: String?,
        @Param("beginDate") beginDate: Long?,
        @Param("endDate") endDate: Long?,
        @Param("manSideDate") manSideDate: Long?,
        @Param("womanSideDate") womanSideDate: Long?,
        @Url url: String? = getApiV2Url() + "?c=LuckyDay&m=AdvancedInquiry"
    ): Call<Response<AdvancedInquiryEntity?>?>

    /**
     * Shares the passid-plus-verParam shape of the tab fetchers, and the reply is a CommonSwitch.
     */
    @ApiV2
    @Controller("NormalSwitch")
    @Action("NormalSwitch")
    fun fetchCommonSwitch(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=NormalSwitch&m=NormalSwitch"
    ): Call<Response<CommonSwitch?>?>

    /**
     * Uses the Bless controller's Bless action; fetchGeneralBlessTabData below uses the separate
     * BlessTab controller and returns a different entity.
     */
    @ApiV2
    @Controller("Bless")
    @Action("Bless")
    fun fetchNewBlessTabData(
        @Param("passid") passId: String?,
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=Bless&m=Bless"
    ): Call<Response<NewBlessTabEntity?>?>

    @ApiV2
    @Controller("BlessTab")
    @Action("BlessTab")
    fun fetchGeneralBlessTabData(
        @Param("passid") passId: String?,
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=BlessTab&m=BlessTab"
    ): Call<Response<GeneralBlessEntity?>?>

    /**
     * Here pageNum and pageSize come before passId, the reverse of getMessageDataByPage, so
     * positional calls must follow each method's own order.
     */
    @ApiV2
    @Controller("Bless")
    @Action("GetSceneByPage")
    fun fetchPraySceneList(
        @Param("pageNum") pageNum: Int,
        @Param("pageSize") pageSize: Int,
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=Bless&m=GetSceneByPage"
    ): Call<Response<List<NewBlessTabEntity.PrayScene?>?>?>

    /**
     * sceneId is a required Int, and the reply is the nested NewBlessTabEntity.UnlockPrayScene.
     */
    @ApiV2
    @Controller("Bless")
    @Action("UnlockPrayScene")
    fun unlockPrayScene(
        @Param("sceneId") sceneId: Int,
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=Bless&m=UnlockPrayScene"
    ): Call<Response<NewBlessTabEntity.UnlockPrayScene?>?>

    /**
     * Nests OldVerData inside Response; getNaviTools gets OldVerData with no Response wrapper.
     */
    @ApiV2
    @Controller("GetHijackInfo")
    @Action("GetHijackInfo")
    fun fetchReportHijackSwitch(
        @Param("passid") passId: String?,
        @Param("verHijackInfo") verHijackInfo: String?,
        @Url url: String? = getApiV2Url() + "?c=GetHijackInfo&m=GetHijackInfo"
    ): Call<Response<OldVerData<ReportHijackSwitch?>?>?>

    /**
     * Sends only passid and returns CoinEntity from the questionandanswer package.
     */
    @ApiV2
    @Controller("MyCoins")
    @Action("GetCoins")
    fun fetchUserCoins(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=MyCoins&m=GetCoins"
    ): Call<Response<CoinEntity?>?>

    /**
     * Sends passid plus a verParam map, and the reply is a TaskCenterEntity.
     */
    @ApiV2
    @Controller("TaskCenter")
    @Action("TaskCenter")
    fun fetchTaskCenterData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = getApiV2Url() + "?c=TaskCenter&m=TaskCenter"
    ): Call<Response<TaskCenterEntity?>?>

    /**
     * Sends only passid to the UserGrowthSys controller and returns UserUpgradeInfo.
     */
    @ApiV2
    @Controller("UserGrowthSys")
    @Action("GetUpgradeInfo")
    fun fetchUserUpgradeInfo(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=UserGrowthSys&m=GetUpgradeInfo"
    ): Call<Response<UserUpgradeInfo?>?>

    /**
     * operationType and videoId are required Ints, and the reply is the nested
     * VideoEntity.LikeOperation.
     */
    @ApiV2
    @Controller("Video")
    @Action("OperateLike")
    fun operateVideoLike(
        @Param("passid") passid: String?,
        @Param("operationType") operationType: Int,
        @Param("videoId") videoId: Int,
        @Url url: String? = getApiV2Url() + "?c=Video&m=OperateLike"
    ): Call<Response<VideoEntity.LikeOperation?>?>

    /**
     * Uses the MyTab controller's getUserMeritInfo action, and the reply model is UserGrowthInfo.
     */
    @ApiV2
    @Controller("MyTab")
    @Action("getUserMeritInfo")
    fun fetchUserGrowthInfo(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=MyTab&m=getUserMeritInfo"
    ): Call<Response<UserGrowthInfo?>?>

    /**
     * Returns a nullable list of HealthyCardEntity.CardItem from the infoNews controller.
     */
    @ApiV2
    @Controller("infoNews")
    @Action("changeInfoNews")
    fun fetchChangeNews(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=infoNews&m=changeInfoNews"
    ): Call<Response<List<HealthyCardEntity.CardItem?>?>?>

    /**
     * Sends a ver string instead of passid.
     */
    @ApiV2
    @Controller("Compass")
    @Action("BusinessDistribution")
    fun fetchCompassData(
        @Param("ver") ver: String?,
        @Url url: String? = getApiV2Url() + "?c=Compass&m=BusinessDistribution"
    ): Call<Response<CompassEntity?>?>

    /**
     * Sends only passid and returns a DreamEntity. The raw getDreamDetail above is a separate GET
     * with a caller-supplied url.
     */
    @ApiV2
    @Controller("Dream")
    @Action("Index")
    fun fetchDreamData(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=Dream&m=Index"
    ): Call<Response<DreamEntity?>?>

    /**
     * Sends the last and current page URLs as nullable strings, and the reply data is typed Any?.
     * fetchReportHijackSwitch uses a different controller.
     */
    @ApiV2
    @Controller("HijackInfoUp")
    @Action("HijackInfoUp")
    fun reportHijack(
        @Param("lastPageUrl") lastPageUrl: String?,
        @Param("currentPageUrl") currentPageUrl: String?,
        @Url url: String? = getApiV2Url() + "?c=HijackInfoUp&m=HijackInfoUp"
    ): Call<Response<Any?>?>

    /**
     * tabType and subIndex are required Ints, no passid is sent, and the reply data is a nullable
     * String.
     */
    @ApiV2
    @Controller("Fortune")
    @Action("teletext")
    fun reportFortuneTeletextAdClick(
        @Param("tabType") tabType: Int,
        @Param("subIndex") subIndex: Int,
        @Url url: String? = getApiV2Url() + "?c=Fortune&m=teletext"
    ): Call<Response<String?>?>

    /**
     * The controller and action share the name reportTaskMerit, and the reply is a
     * TaskReportResponse.
     */
    @ApiV2
    @Controller("reportTaskMerit")
    @Action("reportTaskMerit")
    fun reportTaskMerit(
        @Param("passid") passId: String?,
        @Param("taskId") taskId: String?,
        @Url url: String? = getApiV2Url() + "?c=reportTaskMerit&m=reportTaskMerit"
    ): Call<Response<TaskReportResponse?>?>

    /**
     * The reply is Response<Unit?>, so only the outer Response comes back, with no data model.
     */
    @ApiV2
    @Controller("QuestionAndAnswer")
    @Action("ResetAnswerStatus")
    fun resetMyQuestionsAnswerStatus(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=QuestionAndAnswer&m=ResetAnswerStatus"
    ): Call<Response<Unit?>?>

    /**
     * Returns one QuestionPageEntity rather than a list.
     */
    @ApiV2
    @Controller("QuestionAndAnswer")
    @Action("GetTabDataList")
    fun fetchQuestionTabList(
        @Param("passid") passId: String?,
        @Url url: String? = getApiV2Url() + "?c=QuestionAndAnswer&m=GetTabDataList"
    ): Call<Response<QuestionPageEntity?>?>

    /**
     * infoId is a non-null String, no passid is sent, and the reply data is a nullable String.
     */
    @ApiV2
    @Controller("Fortune")
    @Action("reportParticipant")
    fun reportFortuneWatchParticipant(
        @Param("infoId") infoId: String,
        @Url url: String? = getApiV2Url() + "?c=Fortune&m=reportParticipant"
    ): Call<Response<String?>?>
}
