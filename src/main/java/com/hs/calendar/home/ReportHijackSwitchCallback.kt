/*
 * Handles the report-hijack switch response: only a successful response with a payload is used,
 * storing the switch flag in preferences and caching the payload under the key whose version
 * StartupConfig sends with the next request.
 */
package com.hs.calendar.home

import com.hs.calendar.http.entity.ReportHijackSwitch
import com.hs.calendar.http.entity.base.OldVerData
import com.hs.calendar.utils.prefs.HijackReportPrefs
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response

class ReportHijackSwitchCallback : HttpCallback<Response<OldVerData<ReportHijackSwitch>>>() {
    override fun onResponse(
        call: Call<Response<OldVerData<ReportHijackSwitch>>>?,
        response: Response<OldVerData<ReportHijackSwitch>>?
    ) {
        response?.run {
            takeIf {
                HttpUtils.isSuccess(it)
            }
        }?.data?.run {
            // When the inner payload is null the switch is stored as -1.
            HijackReportPrefs.setReportSwitch(data?.switch ?: -1)
            HomeCache.putCache("cache_key_report_hijack_switch", this)
        }
    }
}
