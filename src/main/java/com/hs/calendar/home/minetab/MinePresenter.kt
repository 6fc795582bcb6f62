/*
 * Supplies the data for the mine tab. loadData reads the cached tool-box card on an io thread, or
 * parses a bundled raw JSON default when the cache is invalid, and hands the view a list of at
 * most one card. The companion object holds state shared by all instances: the link config and the
 * last fetch time, set when fetchIfEnabled downloads the tab data, saves its box card for later
 * loadData calls and posts an EmptyPlaceholder. The other fetch methods call the API
 * asynchronously and report only through EventBus posts, so callers must subscribe to the matching
 * event types.
 */
package com.hs.calendar.home.minetab

import android.annotation.SuppressLint
import com.hs.calendar.R
import com.hs.calendar.event2.MemberCenterEvent
import com.hs.calendar.home.HomeCache
import com.hs.calendar.home.base.IBasePresenter
import com.hs.calendar.home.base.IBaseView
import com.hs.calendar.home.list.empty.EmptyPlaceholder
import com.hs.calendar.home.policy.MainTabManager
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.hs.calendar.http.entity.membercenter.MemberCenterEntity
import com.hs.calendar.http.entity.tab.MineTabEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.FileUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.taskid.nullToEmpty
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.GsonUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class MinePresenter(var view: IBaseView<List<Any>>?) : IBasePresenter {

    override fun onDestroyView() {
        // loadData delivers through view?.onFetchSuccess, so once this is null a late result is
        // dropped instead of reaching a destroyed view.
        view = null
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        // The cache read and the raw-file parse run on Schedulers.io, and the result is delivered
        // on the main thread.
        Observable.create<MineTabEntity> { emitter ->
            val entity = createEntityFromCache().let {
                // When the cached entity reports invalid data, the bundled default in
                // R.raw.minetab_default_data is parsed in its place.
                if (it.isInvalidData()) {
                    GsonUtils.fromJsonSafe(
                        FileUtils.readRawString(BaseApplication.application, R.raw.minetab_default_data),
                        MineTabEntity::class.java
                    )
                } else {
                    it
                }
            }
            emitter.onNext(entity)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ entity ->
                view?.onFetchSuccess(buildItems(entity))
            }, {

            })
    }

    /**
     * Returns a list holding only the box card's data, and only when that data has at least one
     * item; a null entity, null data, or null or empty items all give an empty list.
     */
    private fun buildItems(entity: MineTabEntity?): List<Any> {
        val items = mutableListOf<Any>()
        // The inner let yields null when items is null, so comparing with true treats a missing
        // list the same as an empty one.
        entity?.cardBoxTools?.data?.takeIf { data -> data.items?.let { ListUtils.size(it) > 0 } == true }?.let(items::add)
        return items
    }

    /**
     * 单例构建 tab 接口数据表现层
     */
    companion object {

        //各种跳转链接
        private var config: MineTabEntity.CommonConfig? = null

        /**
         * Written only by notifyRefresh after a successful fetch; 0 means no fetch has succeeded
         * in this process.
         */
        var lastFetchTime: Long = 0L

        /**
         * Stays null until a fetch succeeds, and again after a response without commonConfig,
         * because notifyRefresh overwrites config each time.
         */
        val privilegeUrl: String?
            get() = config?.privilegeUrl

        val loginTips: String?
            get() = config?.loginTips

        /**
         * Synchronized on the companion, so this read and saveEntity's write, both run on io
         * threads, cannot interleave.
         */
        @Synchronized
        private fun createEntityFromCache(): MineTabEntity {
            return MineTabEntity().apply {
                cardBoxTools = HomeCache.getVerCache("cache_key_minetab_box", CardCommon::class.java)
            }
        }

        @Synchronized
        private fun saveEntity(entity: MineTabEntity) {
            // Only the box card is persisted under the key createEntityFromCache reads;
            // commonConfig is not cached, so after a restart privilegeUrl and loginTips are null
            // until fetchIfEnabled succeeds.
            HomeCache.putCache("cache_key_minetab_box", entity.cardBoxTools)
        }

        private fun buildParams(): Map<String, String> {
            return HashMap<String, String>().apply {
                // The version values come from the same cache keys that fetchMemberCenter writes,
                // so each request carries the versions of the member data stored last.
                put("verMonthlyPriceList", HomeCache.getVerFromVerCache("cache_key_member_monthly_price").toString())
                put("verMemberInfo", HomeCache.getVerFromVerCache("cache_key_member_info").toString())
            }
        }

        private fun emptyParams(): HashMap<String, String> {
            return hashMapOf()
        }

        @SuppressLint("CheckResult")
        fun fetchOpenBoxInfo() {
            // A null pass id becomes an empty string; a non-successful response or null data posts
            // nothing, and there is no failure override here.
            ApiProvider.apiList
                .fetchCardOpenBoxInfo(CalendarUserCenterHelper.getPassId(BaseApplication.application).nullToEmpty()).enqueue(object : HttpCallback<Response<MineTabEntity.OpenBoxInfo?>?>() {
                    override fun onResponse(call: Call<Response<MineTabEntity.OpenBoxInfo?>?>?, response: Response<MineTabEntity.OpenBoxInfo?>?) {
                        if (!HttpUtils.isSuccess(response)) {
                            return
                        }
                        response?.data?.let {
                            EventBus.getDefault().post(it)
                        }
                    }
                })
        }

        @SuppressLint("CheckResult")
        fun fetchUserProperty() {
            // Same flow as fetchOpenBoxInfo: only a successful response with non-null data is
            // posted, as the UserPropertyInfo object itself.
            ApiProvider.apiList
                .fetchUserPropertyInfo(CalendarUserCenterHelper.getPassId(BaseApplication.application).nullToEmpty()).enqueue(object : HttpCallback<Response<MineTabEntity.UserPropertyInfo?>?>() {
                    override fun onResponse(call: Call<Response<MineTabEntity.UserPropertyInfo?>?>?, response: Response<MineTabEntity.UserPropertyInfo?>?) {
                        if (!HttpUtils.isSuccess(response)) {
                            return
                        }
                        response?.data?.let {
                            EventBus.getDefault().post(it)
                        }
                    }
                })
        }

        @SuppressLint("CheckResult")
        fun fetchMemberCenter() {
            ApiProvider.apiList
                .getMemberCenterInfo(CalendarUserCenterHelper.getPassId(BaseApplication.application), buildParams()).enqueue(object : HttpCallback<Response<MemberCenterEntity?>?>() {
                    override fun onResponse(call: Call<Response<MemberCenterEntity?>?>?, response: Response<MemberCenterEntity?>?) {
                        // There is no isSuccess check: any response with non-null data is cached
                        // and announced, while a response with null data posts no event.
                        response?.data?.apply {
                            //会员服务信息返回另外更新，缓存起来
                            HomeCache.putCache("cache_key_member_monthly_price", monthlyPriceList)
                            HomeCache.putCache("cache_key_member_info", memberInfo)
                            EventBus.getDefault().post(MemberCenterEvent())
                        }
                    }

                    override fun onFailure(call: Call<Response<MemberCenterEntity?>?>?, e: Throwable?) {
                        // On network failure the same MemberCenterEvent is posted, so subscribers
                        // cannot tell failure from success by the event.
                        EventBus.getDefault().post(MemberCenterEvent())
                    }
                })
        }


        @SuppressLint("CheckResult")
        fun fetchMessages(page: Int, pageSize: Int) {
            ApiProvider.apiList
                .getMessageDataByPage(
                    CalendarUserCenterHelper.getPassId(BaseApplication.application),
                    page,
                    pageSize
                ).enqueue(object : HttpCallback<Response<MessageEntity?>?>() {
                    override fun onResponse(call: Call<Response<MessageEntity?>?>?, response: Response<MessageEntity?>?) {
                        if (HttpUtils.isSuccess(response)) {
                            // The elvis branch runs only when data is null, since post returns
                            // Unit; any success without data also posts MessageEntity(-1).
                            response?.data?.let { EventBus.getDefault().post(it) } ?: EventBus.getDefault()
                                .post(MessageEntity(-1))
                        } else {
                            // MessageEntity(-1) is the single value posted for every failure path,
                            // so subscribers always get a MessageEntity.
                            EventBus.getDefault().post(MessageEntity(-1))
                        }
                    }

                    override fun onFailure(call: Call<Response<MessageEntity?>?>?, t: Throwable?) {
                        EventBus.getDefault().post(MessageEntity(-1))
                    }
                })
        }

        @SuppressLint("CheckResult")
        fun fetchSwitchAndUnread() {
            ApiProvider.apiList
                .getUnreadMessageNum(
                    CalendarUserCenterHelper.getPassId(BaseApplication.application).nullToEmpty())
                .enqueue(object : HttpCallback<Response<MessageEntity.SwitchAndUnreadNum>>() {
                    override fun onResponse(call: Call<Response<MessageEntity.SwitchAndUnreadNum>>?, response: Response<MessageEntity.SwitchAndUnreadNum>?) {
                        if (!HttpUtils.isSuccess(response)) {
                            return
                        }
                        // Only a successful response with non-null data posts the
                        // SwitchAndUnreadNum object; anything else stays silent.
                        response?.data?.apply {
                            EventBus.getDefault().post(this)
                        }
                    }
                })
        }

        /**
         * 判断是否开启我，决定是否请求
         */
        @SuppressLint("CheckResult")
        fun fetchIfEnabled() {
            // A null tab list makes the check false, so no request is sent unless a tab with
            // specificType 7 is configured.
            if (MainTabManager.getTabs()?.any { it?.specificType == 7 } == true) {
                Observable.create<MineTabEntity> { emitter -> fetchEntity(emitter) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext { saveEntity(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        notifyRefresh(it)
                    }, {
                        // Errors are swallowed, so a failed fetch leaves lastFetchTime, config and
                        // the cache unchanged and posts no event.
                        ignoreError(it)
                    })
            }
        }

        private fun fetchEntity(emitter: ObservableEmitter<MineTabEntity>) {
            ApiProvider.apiList
                .fetchMineTabData(CalendarUserCenterHelper.getPassId(BaseApplication.application).nullToEmpty(), emptyParams()).enqueue(object : Callback<Response<MineTabEntity?>?> {
                    override fun onResponse(call: Call<Response<MineTabEntity?>?>?, response: Response<MineTabEntity?>?) {
                        // apply returns the data, so the let below returns only after data was
                        // emitted; an unsuccessful response or null data falls through to onError
                        // with a plain Exception.
                        response?.takeIf { HttpUtils.isSuccess(it) }?.data?.apply {
                            emitter.onNext(this)
                            emitter.onComplete()
                        }?.let {
                            return
                        }
                        emitter.onError(Exception())
                    }

                    override fun onFailure(call: Call<Response<MineTabEntity?>?>?, e: Throwable?) {
                        // A null throwable is replaced so that onError always receives a non-null
                        // value.
                        emitter.onError(e ?: Exception())
                    }
                })
        }

        private fun notifyRefresh(entity: MineTabEntity?) {
            // Updated only on the success path, so readers of lastFetchTime see when data was last
            // fetched successfully.
            lastFetchTime = System.currentTimeMillis()
            config = entity?.commonConfig?.data
            // Subscribers receive an EmptyPlaceholder as the signal to refresh; the new cache and
            // config are already in place when it is posted.
            EventBus.getDefault().post(EmptyPlaceholder())
        }

        private fun ignoreError(throwable: Throwable) { //ignore error
        }
    }
}
