/*
 * Fetches three remote configuration payloads (a startup switch, a common switch and a
 * hijack-report switch) and writes their contents into local preference and cache stores. The
 * startup and common loads wrap an asynchronous HTTP enqueue in an RxJava Single. The HTTP
 * callback resolves the Single's emitter with success or an error, and a private observer then
 * applies the result. A failed startup load is retried once against a fixed URL, and the
 * fromFixUrl flag stops any further retry. The two public timestamps record when each load last
 * succeeded.
 */
package com.bellerio.home

import android.content.Intent
import com.bellerio.database.ResultObserver
import com.bellerio.home.tab.MainTabManager
import com.hs.calendar.http.api.ApiList
import com.bellerio.http.api.ApiLoader
import com.hs.calendar.http.entity.CommonSwitch
import com.hs.calendar.http.entity.ReportHijackSwitch
import com.hs.calendar.http.entity.StartupSwitch
import com.hs.calendar.http.entity.base.OldVerData
import com.bellerio.model.AdHasFetchedEvent
import com.bellerio.update.AppUpdateManager
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.ListUtils
import com.bellerio.utils.codec.Strings
import com.bellerio.utils.preferences.AppSwitchStore
import com.bellerio.utils.preferences.HijackReportPreferences
import com.bellerio.utils.preferences.SwitchPreferences
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.statistic.StatisticHelper
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

object AppConfigManager {
    /**
     * Wall-clock milliseconds of the last successful startup-switch apply. It is written only in
     * StartupSwitchObserver.onSuccess and stays 0 until then.
     */
    var startupSwitchTime: Long = 0
    /**
     * Wall-clock milliseconds of the last successful common-switch apply. It is written only in
     * CommonSwitchObserver.onSuccess and stays 0 until then.
     */
    var commonSwitchTime: Long = 0

    /**
     * Every branch of the callback ends in exactly one onSuccess or onError call on the emitter,
     * after reporting its own statistics event. fromFixUrl chooses the fixed fallback URL instead
     * of the one built from ApiList.GET_INSTANCE.
     */
    private fun requestStartupSwitch(
        fromFixUrl: Boolean,
        emitter: SingleEmitter<StartupSwitch>
    ) {
        val passportId: String? =
            CalendarUserCenterHelper.getLoginPassId(BaseApplication.getContext())
        ApiLoader.get()
            .fetchStartSwitchSwitch(
                passportId,
                null,
                if (fromFixUrl) "http://203.0.113.10:8000/api/v2/index?c=StartSwitch&m=StartSwitch" else ApiList.GET_INSTANCE + "?c=StartSwitch&m=StartSwitch"
            ).enqueue(object : HttpCallback<Response<StartupSwitch?>?>() {
                override fun onResponse(
                    call: Call<Response<StartupSwitch?>?>?,
                    response: Response<StartupSwitch?>?
                ) {
                    // Three cases become errors, each tagged with its own event name: a null
                    // response, a non-success status, and a success whose data is null.
                    if (response != null) {
                        if (HttpUtils.isSuccess(response)) {
                            response.data?.let {
                                StatisticHelper.reportEvent("event_startup_config_success")
                                emitter.onSuccess(it)
                            } ?: run {
                                StatisticHelper.reportEvent("event_startup_config_request_data_null")
                                emitter.onError(Exception())
                            }
                        } else {
                            // The event name carries the response code. For example, code 500
                            // yields "event_startup_config_request_server_error_500".
                            StatisticHelper.reportEvent(
                                "event_startup_config_request_server_error_##".replace(
                                    "##",
                                    response.code.toString()
                                )
                            )
                            emitter.onError(Exception())
                        }
                    } else {
                        StatisticHelper.reportEvent("event_startup_config_request_response_null")
                        emitter.onError(Exception())
                    }
                }

                override fun onFailure(
                    call: Call<Response<StartupSwitch?>?>?,
                    e: Throwable?
                ) {
                    StatisticHelper.reportEvent("event_startup_config_request_net_error")
                    // A null throwable is replaced with a plain Exception, because RxJava's
                    // emitter rejects null errors.
                    emitter.onError(e ?: Exception())
                }
            })
    }

    /**
     * 请求通用开关配置（广告、Cookie 白名单、H5 地址等）
     */
    private fun requestCommonSwitch(emitter: SingleEmitter<CommonSwitch>) {
        // Each version value read from CacheStore or AppSwitchStore goes into the request as a
        // query parameter, stored as a string.
        val params = hashMapOf(
            "verCookieWhiteList" to CacheStore.getVerCache("cache_key_cookie_white_list")
                .toString(),
            "verH5RelativeUrls" to AppSwitchStore.getVerH5RelativeUrls(),
            "verAdInterstitial" to AppSwitchStore.getAdInterstitialVer(),
            "verHuangLiAdInterstitial" to CacheStore.getVerCache(
                "cache_key_interstitial_huang_li"
            ).toString(),
            "verLuckyDayAdInterstitial" to CacheStore.getVerCache(
                "cache_key_interstitial_lucky_day"
            ).toString(),
            "verExitConfirmCustomAd" to CacheStore.getVerCache(
                "cache_key_exit_confirm_custom_ad"
            ).toString()
        )

        val passportId: String? =
            CalendarUserCenterHelper.getLoginPassId(BaseApplication.getContext())
        ApiLoader.get()
            .fetchCommonSwitch(passportId, params)
            .enqueue(object : HttpCallback<Response<CommonSwitch?>?>() {
                override fun onResponse(
                    call: Call<Response<CommonSwitch?>?>?,
                    response: Response<CommonSwitch?>?
                ) {
                    // A null response, a failed status and null data all collapse into result ==
                    // null, and that becomes an error.
                    var result: CommonSwitch? = null
                    if (response != null && HttpUtils.isSuccess(response)) {
                        result = response.data
                    }
                    if (result != null) {
                        // Only a positive server time is pushed into UsageTimer. The
                        // stop-then-start pair restarts the timer after its total has been
                        // replaced.
                        val time = result.serverTime.toLong()
                        if (time > 0) {
                            UsageTimer.setTotalSeconds(time)
                            UsageTimer.notifyTick()
                            UsageTimer.stopTimer()
                            UsageTimer.startTimer()
                        }
                        emitter.onSuccess(result)
                    } else {
                        emitter.onError(Exception())
                    }
                }

                override fun onFailure(call: Call<Response<CommonSwitch?>?>?, e: Throwable?) {
                    emitter.onError(e ?: Exception())
                }
            })
    }

    fun updateApiHost() {
        val hostFromDebug: String? = SwitchPreferences.getServerDomain()
        val host = if (hostFromDebug != null
            && (hostFromDebug.startsWith("http://", true) || hostFromDebug.startsWith("https://", true))
        ) hostFromDebug else null
        if (host != null) {
            ApiList.setInstanceUrl("$host/api/v2/index")
            ApiList.setHostUrl(host)
        }
    }

    /**
     * fromFixUrl reaches only the observer, and the request itself ignores it. When it is true,
     * AdHasFetchedEvent is not posted. Both subscription and observation run on the io scheduler,
     * so the observer runs off the main thread.
     */
    fun loadCommonSwitch(fromFixUrl: Boolean = false) {
        Single.create { emitter: SingleEmitter<CommonSwitch> ->
            requestCommonSwitch(
                emitter
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(CommonSwitchObserver(fromFixUrl))
    }

    /**
     * This request is enqueued directly, with no Single wrapper. A null passport id is sent as an
     * empty string, and ReportHijackCallback stores the result.
     */
    fun reportHijackSwitch() {
        val id = Strings.nullToEmpty(
            CalendarUserCenterHelper.getLoginPassId(BaseApplication.getContext())
        )
        val verReportSwitch = CacheStore.getVerFromVerDataCache(
            "cache_key_report_hijack_switch"
        )
        ApiLoader.get()
            .fetchReportHijackSwitch(id, verReportSwitch)
            .enqueue(ReportHijackCallback())
    }

    /**
     * fromDefUrl true sends the request to the fixed fallback URL. The observer runs on the main
     * thread, so the tab broadcast and preference writes happen there.
     */
    fun loadStartupSwitch(fromDefUrl: Boolean) {
        Single.create { emitter: SingleEmitter<StartupSwitch> ->
            requestStartupSwitch(
                fromDefUrl,
                emitter
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StartupSwitchObserver(fromDefUrl))
    }

    /**
     * Applies a startup switch: it stamps the time, refreshes the API host, stores the switch and
     * updates the main tabs. On error it retries once.
     */
    private class StartupSwitchObserver(private val fromFixUrl: Boolean) :
        ResultObserver<StartupSwitch>() {
        override fun onSuccess(entity: StartupSwitch) {
            startupSwitchTime = System.currentTimeMillis()
            // updateApiHost runs on every successful apply, so a debug domain override is
            // re-applied after each fetch.
            updateApiHost()
            SwitchPreferences.applyStartupSwitch(entity)
            // Cached tabs are cleared and the refresh broadcast is sent only when saveTabs returns
            // true.
            if (MainTabManager.saveTabs(entity.tabs)) {
                MainTabManager.clearCachedTabs()
                BaseApplication.getContext()
                    .sendBroadcast(Intent("action_refresh_main_tab_calendar2345"))
            }
        }

        /**
         * The first failure, from the default URL, starts a second load with the fixed URL. A
         * failure of that second load is dropped, so a single call makes at most two attempts.
         */
        override fun onError(e: Throwable) {
            if (!fromFixUrl) {
                loadStartupSwitch(true)
            }
        }
    }

    /**
     * Applies a common switch to AppSwitchStore and CacheStore, entry by entry. It then posts
     * AdHasFetchedEvent (unless fromFixUrl) and may check for an app update.
     */
    private class CommonSwitchObserver(private val fromFixUrl: Boolean) :
        ResultObserver<CommonSwitch>() {
        override fun onSuccess(entity: CommonSwitch) {
            commonSwitchTime = System.currentTimeMillis()
            AppSwitchStore.saveCommonSwitch(entity)

            // A non-null ad is cached and its shown-times counter is reset. A null ad leaves the
            // previously cached ad in place.
            val exitConfirmCustomAd = entity.exitConfirmCustomAd
            if (exitConfirmCustomAd != null) {
                CacheStore.putCache(
                    "cache_key_exit_confirm_custom_ad",
                    exitConfirmCustomAd
                )

                AppSwitchStore.resetExitConfirmCustomAdAlreadyShowTimes()
            }

            // Load counts are reset whenever data is present, even if adPrivate is empty.
            if (entity.adInterstitial?.data != null) {
                AppSwitchStore.resetAdInterstitialLoadCounts()
            }
            // If adInterstitial is null, the private cache and its version are left untouched. If
            // it is non-null, the version is saved and the list is cached only when adPrivate has
            // entries; otherwise the cached list is removed.
            if (entity.adInterstitial != null) {
                if (entity.adInterstitial!!.data != null
                    && ListUtils.sizeOf(entity.adInterstitial!!.data!!.adPrivate) > 0
                ) {
                    AppSwitchStore.setAdInterstitialVer(entity.adInterstitial?.ver.toString())
                    CacheStore.putCache(
                        "cache_key_private_interstitial",
                        entity.adInterstitial?.data?.adPrivate
                    )
                } else {
                    CacheStore.removeCache("cache_key_private_interstitial")
                }
            }

            // This entry is cached unconditionally, even when null. Its load counts are reset only
            // when data is present.
            CacheStore.putCache(
                "cache_key_interstitial_huang_li",
                entity.adHuangLiInterstitial
            )
            if (entity.adHuangLiInterstitial?.data != null) {
                AppSwitchStore.resetHuangLiAdInterstitialLoadCounts()
            }

            // Same rule as the entry above: cached unconditionally, with counts reset only when
            // data is present.
            CacheStore.putCache(
                "cache_key_interstitial_lucky_day",
                entity.adLuckyDayInterstitial
            )
            if (entity.adLuckyDayInterstitial?.data != null) {
                AppSwitchStore.resetLuckyDayAdInterstitialLoadCounts()
            }

            // The H5 version is advanced only when data arrived. Otherwise the old version is sent
            // again on the next request.
            if (entity.h5RelativeUrls != null
                && entity.h5RelativeUrls!!.data != null
            ) {
                AppSwitchStore.setVerH5RelativeUrls(entity.h5RelativeUrls?.ver.toString())
            }

            CacheStore.putCache(
                "cache_key_cookie_white_list",
                entity.cookieWhiteList
            )

            // A null launcher icon removes the cached entry instead of keeping the previous one.
            entity.launcherIcon?.let {
                CacheStore.putCache(
                    "cache_key_launcher_icon",
                    it
                )
            } ?: run {
                CacheStore.removeCache("cache_key_launcher_icon")
            }

            if (!fromFixUrl) {
                // 通知所有广告已经取到配置，可以加载了
                EventBus.getDefault().post(AdHasFetchedEvent())
            }

            // The update check runs after both success and error, so it does not depend on this
            // fetch succeeding.
            if (AppSwitchStore.getIsAppUpdateSwitchOn()) {
                AppUpdateManager.checkUpdate(BaseApplication.getContext(), false)
            }
        }

        /**
         * Nothing is stored on failure, but listeners of AdHasFetchedEvent still receive it, and
         * the update check still runs.
         */
        override fun onError(e: Throwable) {
            if (!fromFixUrl) {
                EventBus.getDefault().post(AdHasFetchedEvent())
            }

            if (AppSwitchStore.getIsAppUpdateSwitchOn()) {
                AppUpdateManager.checkUpdate(BaseApplication.getContext(), false)
            }
        }
    }

    /**
     * State changes only on a successful response with non-null data. The switch is set to -1 when
     * the inner data is null, and the whole wrapper is cached under its key. Every other response
     * leaves the stored state unchanged.
     */
    private class ReportHijackCallback :
        HttpCallback<Response<OldVerData<ReportHijackSwitch>?>?>() {
        override fun onResponse(
            call: Call<Response<OldVerData<ReportHijackSwitch>?>?>?,
            response: Response<OldVerData<ReportHijackSwitch>?>?
        ) {
            if (response != null
                && HttpUtils.isSuccess(response)
            ) {
                response.data?.let {
                    HijackReportPreferences.setHijackReportSwitch(
                        if (it.data == null) {
                            -1
                        } else {
                            it.data!!.switch
                        }
                    )
                    CacheStore.putCache("cache_key_report_hijack_switch", it)
                }
            }
        }
    }
}
