/*
 * Sets up statistics, anti-cheat and content SDKs for the application. init() runs first Umeng
 * statistics, then the statistics placeholder flush, then anti-cheat, then analytics. The
 * anti-cheat callback forwards its JSON result to StatisticReporter as a custom event. Analytics
 * starts AppLog before DPSdk. createDrawWidget builds a draw widget from the DPSdk factory.
 */
package com.hs.calendar.app

import android.app.Application
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget
import com.hs.calendar.statistics.StatisticsPlaceholder
import com.hs.calendar.statistics.UmengStatistics
import com.galdetix.anticheatsdk.AntiCheatClient
import com.rj.base.BaseApplication
import com.rj.util.log.StatisticReporter
import org.json.JSONObject

/**
 * 应用初始化协调类
 * 负责各种SDK和模块的初始化
 */
object AppInitializer {

    // ==================== 防作弊 ====================
    private fun initAntiCheat(application: Application) {
        // Any exception from AntiCheatClient.init is swallowed, so a failure here still lets
        // init() go on to analytics.
        try {
            AntiCheatClient.init(false, application) { result ->
                handleAntiCheatResult(result)
            }
        } catch (e: Exception) { }
    }

    /**
     * The anti-cheat result JSON is passed on as the custom event with no changes.
     */
    private fun handleAntiCheatResult(jsonObject: JSONObject) {
        // 上报防作弊结果
        StatisticReporter.reportCustomEvent(jsonObject)
    }

    // ==================== 统计埋点 ====================
    private fun initAnalytics(application: Application) {
        // AppLog is initialized before DPSdk, whose config passes needInitAppLog(false).
        initAppLog(application)
        initDpSdk(application)
    }

    private fun initAppLog(application: Application) {
        // apply runs every setter first and then hands the configured object to AppLog.init as
        // this.
        InitConfig("YOUR_APPLOG_APP_ID", "com.example.calendar").apply {
            setUriConfig(0)
            setAbEnable(true)
            setAutoStart(true)
            AppLog.init(application, this)
        }
    }

    private fun initDpSdk(app: Application) {
        DPSdk.init(app,
            "DP_SDK_Setting_MAIN.json",
            DPSdkConfig.Builder()
                .debug(false)
                .needInitAppLog(false)
                .initListener { success ->
                    onDpInitFinished(success)
                }
                .build())

    }

    fun createDrawWidget(params: DPWidgetDrawParams?): IDPWidget? {
        // params may be null and is passed straight to the factory, which may return null.
        return DPSdk.factory().createDraw(params)
    }

    // 初始化结果不做处理
    private fun onDpInitFinished(success: Boolean){
    }

    /** 初始化 */
    fun init() {
        // Both later steps get the application from BaseApplication.getApplication().
        UmengStatistics.init()
        StatisticsPlaceholder.flush()

        // 防作弊
        initAntiCheat(BaseApplication.getApplication())
        // 埋点
        initAnalytics(BaseApplication.getApplication())
    }
}
