/*
 * Fetches remote configuration: the startup switch, the common switch and the report-hijack
 * switch. The first two wrap a callback-based HTTP call in an RxJava Single. The load functions
 * settle the emitter from the HTTP callback, and a subscriber then stores the result. Startup
 * results go to StartupSwitchCallback on the main thread, which retries once through the fixed
 * address. Common-switch results are saved into several stores and caches on an io thread. Later
 * common-switch requests send back the versions of those cached entries. checkHost applies the
 * server host saved from the startup switch to ApiList.
 */
package com.hs.calendar.home

import com.hs.calendar.database.EmptySingleObserver as OnSingleCallback
import com.bellerio.utils.preferences.AppSwitchStore
import com.bellerio.update.AppUpdateManager
import com.hs.calendar.event.CommonSwitchConfigEvent
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.CommonSwitch
import com.hs.calendar.http.entity.StartupSwitch
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.prefs.AdLockPrefs
import com.hs.calendar.utils.prefs.CommonSwitchStore
import com.hs.calendar.utils.prefs.SwitchPrefs
import com.hs.calendar.utils.taskid.nullToEmpty
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.AppInfo
import com.rj.util.EventTracker
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

object StartupConfig {
    /**
     * Milliseconds of the last successful startup-switch fetch, set by StartupSwitchCallback; 0
     * until one succeeds.
     */
    var mStartSwitchFetchSuccessTime: Long = 0
    /**
     * Milliseconds of the last successful common-switch fetch; 0 until one succeeds.
     */
    var mNormalSwitchFetchSuccessTime: Long = 0

    fun checkHost() {
        SwitchPrefs.LocationServiceChecker.getServerHost()?.let { serverHost ->
            if ((serverHost.startsWith("http://", true) || serverHost.startsWith("https://", true)) && !AppInfo.isDebugEnabled()
            ) {
                serverHost
            } else null
        }?.let { serverHost ->
            ApiList.overrideHost = "$serverHost/mjb/v1/index"
            ApiList.overridePath = serverHost
        }
    }

    /**
     * Each path reports one tracking event and then settles the emitter once, with success only
     * when the response succeeded and carries data.
     */
    private fun loadStartSwitch(fixedIp: Boolean, emitter: SingleEmitter<StartupSwitch>) {
        ApiProvider.apiList.fetchStartSwitchSwitch(
            CalendarUserCenterHelper.getPassId(BaseApplication.getContext()), null,
            // A retry goes to the fixed fallback address instead of the configured host.
            if (fixedIp) {
                "http://203.0.113.8:8000/mjb/v1/index?c=StartSwitch&m=StartSwitch"
            } else {
                "${ApiList.getIndexUrl()}?c=StartSwitch&m=StartSwitch"
            }
        ).enqueue(object : HttpCallback<Response<StartupSwitch>>() {
            override fun onResponse(call: Call<Response<StartupSwitch>>?, response: Response<StartupSwitch>?) {
                response?.let { result ->
                    result.takeIf { HttpUtils.isSuccess(it) }?.also {
                        // A successful response without data is still treated as an error.
                        it.data?.let {
                            EventTracker.reportEvent("event_startup_config_success")
                            emitter.onSuccess(it)
                        } ?: let {
                            EventTracker.reportEvent("event_startup_config_request_data_null")
                            emitter.onError(Exception())
                        }
                    } ?: let {
                        // The placeholder is replaced with the response code, so code 500 gives
                        // "event_startup_config_request_server_error_500".
                        EventTracker.reportEvent("event_startup_config_request_server_error_##".replace("##", result.code.toString()))
                        emitter.onError(Exception())
                    }
                } ?: let {
                    EventTracker.reportEvent("event_startup_config_request_response_null")
                    emitter.onError(Exception())
                }
            }

            override fun onFailure(call: Call<Response<StartupSwitch>>?, t: Throwable?) {
                EventTracker.reportEvent("event_startup_config_request_net_error")
                // A null throwable becomes a plain Exception, so onError always receives a value.
                emitter.onError(t ?: Exception())
            }
        })
    }

    /**
     * The request carries the versions of the cached cookie whitelist and lucky-day interstitial,
     * plus the stored interstitial versions.
     */
    private fun loadCommonSwitch(emitter: SingleEmitter<CommonSwitch>) {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())

        val verCookieWhiteList = HomeCache.getVerFromVerCache("cache_key_cookie_white_list").toString()
        val verMap = hashMapOf<String, String>("verCookieWhiteList" to verCookieWhiteList,
            "verLuckyDayAdInterstitial" to HomeCache.getVerFromVerCache("cache_key_interstitial_lucky_day").toString())

        val adInterstitialVer = CommonSwitchStore.getAdInterstitialVer()
        val adInterstitialHuangLiVer = CommonSwitchStore.getHuangLiAdInterstitialVer()
        ApiProvider.apiList.fetchCommonSwitch(
            passId,
            null,
            adInterstitialVer,
            adInterstitialHuangLiVer,
            verMap
        ).enqueue(object : HttpCallback<Response<CommonSwitch>>() {
            override fun onResponse(call: Call<Response<CommonSwitch>>?, response: Response<CommonSwitch>?) {
                response?.let {
                    it.takeIf { HttpUtils.isSuccess(it) }
                }?.let {
                    it.data?.let { data ->
                        data.serverTime.takeIf { it > 0 }?.let {
                            HeartbeatCounter.tickCount = data.serverTime
                            HeartbeatCounter.notifyTick()
                            HeartbeatCounter.startHeartbeat()
                        }
                        emitter.onSuccess(data)
                    }
                } ?: let {
                    emitter.onError(Exception())
                }
            }

            override fun onFailure(call: Call<Response<CommonSwitch>>?, t: Throwable?) {
                emitter.onError(t ?: Exception())
            }
        })
    }

    /**
     * failToRetry marks the call as the retry: it selects the fixed address, and
     * StartupSwitchCallback makes no further attempt. The result is delivered on the main thread.
     */
    fun initStartupSwitchConfig(failToRetry: Boolean) {
        val singleOnSubscribe = SingleOnSubscribe<StartupSwitch> {
            loadStartSwitch(failToRetry, it)
        }
        Single.create(singleOnSubscribe)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StartupSwitchCallback(failToRetry))
    }

    /**
     * Both subscription and delivery use io threads, so the saving in onSuccess runs off the main
     * thread. hotStart only stops CommonSwitchConfigEvent from being posted.
     */
    fun initCommonSwitchConfig(hotStart: Boolean = false) {
        val singleOnSubscribe = SingleOnSubscribe<CommonSwitch> {
            loadCommonSwitch(it)
        }
        Single.create(singleOnSubscribe)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : OnSingleCallback<CommonSwitch>() {
                // The success time is recorded before anything is saved.
                override fun onSuccess(entity: CommonSwitch) {
                    mNormalSwitchFetchSuccessTime = System.currentTimeMillis()
                    CommonSwitchStore.saveCommonSwitch(entity)
                    AdLockPrefs.saveAdLock(entity.adLock)
                    // Any interstitial payload resets its load count. Its version is saved further
                    // down, and only when private ads are present.
                    entity.adInterstitial?.takeIf {
                        it.data != null
                    }?.let {
                        CommonSwitchStore.resetAdInterstitialLoadCount()
                    }
                    // A HuangLi interstitial payload saves its version and resets its load count,
                    // whether or not it holds any ads.
                    entity.adHuangLiInterstitial?.takeIf {
                        it.data != null
                    }?.let {
                        CommonSwitchStore.setHuangLiAdInterstitialVer(entity.adHuangLiInterstitial?.ver.toString())
                        CommonSwitchStore.resetHuangLiAdInterstitialLoadCount()
                    }
                    // The private-interstitial cache is written only for a non-empty adPrivate
                    // list. It is removed when the payload is null or the list is empty, and left
                    // untouched when adInterstitial itself is null.
                    entity.adInterstitial?.let { adInterstitial ->
                        adInterstitial.data?.takeIf {
                            ListUtils.sizeOf(it.adPrivate) > 0
                        }?.let {
                            CommonSwitchStore.setAdInterstitialVer(entity.adInterstitial?.ver.toString())
                            HomeCache.putCache("cache_key_private_interstitial", entity.adInterstitial?.data?.adPrivate)
                        } ?: HomeCache.removeCache("cache_key_private_interstitial")
                    }
                    // Cached under the key whose version loadCommonSwitch reads for the next
                    // request; the same holds for the lucky-day entry below.
                    HomeCache.putCache("cache_key_cookie_white_list", entity.cookieWhiteList)
                    AppSwitchStore.saveCommonSwitch(entity)
                    // A new exit-confirm ad resets its shown-times counter.
                    entity.exitConfirmCustomAd?.let {
                        HomeCache.putCache("cache_key_exit_confirm_custom_ad", it)
                        AppSwitchStore.resetExitConfirmCustomAdAlreadyShowTimes()
                    }
                    HomeCache.putCache("cache_key_interstitial_lucky_day", entity.adLuckyDayInterstitial)
                    entity.adLuckyDayInterstitial?.data?.let { AppSwitchStore.resetLuckyDayAdInterstitialLoadCounts() }

                    // The event is posted on both success and error, so listeners run whatever the
                    // outcome, except on a hot start.
                    if (!hotStart) {
                        EventBus.getDefault().post(CommonSwitchConfigEvent())
                    }

                    // The update check depends on appUpdateSwitch as it is stored at this point,
                    // after the new switch was saved above.
                    if (AppSwitchStore.appUpdateSwitch) {
                        AppUpdateManager.checkUpdate(BaseApplication.getContext(), false)
                    }
                }

                // Nothing is saved on error, so values from earlier fetches stay in effect.
                override fun onError(e: Throwable) {
                    if (!hotStart) {
                        EventBus.getDefault().post(CommonSwitchConfigEvent())
                    }

                    if (AppSwitchStore.appUpdateSwitch) {
                        AppUpdateManager.checkUpdate(BaseApplication.getContext(), false)
                    }
                }
            })
    }

    /**
     * No Rx wrapper is used here. The passId and the version cached by ReportHijackSwitchCallback
     * are sent, and that callback handles the reply.
     */
    @OptIn(kotlin.contracts.ExperimentalContracts::class)
    fun initReportHijackSwitchConfig() {
        ApiProvider.apiList.fetchReportHijackSwitch(
            CalendarUserCenterHelper.getPassId(BaseApplication.getContext()).nullToEmpty(),
            HomeCache.getVerFromVerDataCache("cache_key_report_hijack_switch")
        ).enqueue(
            ReportHijackSwitchCallback()
        )
    }
}
