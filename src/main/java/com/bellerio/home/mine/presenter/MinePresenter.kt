/*
 * Builds the item list for the mine tab from a local cache, and refreshes that cache from the
 * network. Companion functions fetch the tab config, write each part to the cache on an io thread,
 * then record the refresh time and post CardsPlaceholder on EventBus on the main thread. loadData
 * reads the cache on an io thread, turns it into list items on the main thread and passes them to
 * the view. The companion holds lastRefreshTime and commonConfig, and every instance shares them;
 * getPrivilegeUrl and getLoginTips return null until buildItems has stored a config.
 */
package com.bellerio.home.mine.presenter

import android.annotation.SuppressLint
import com.hs.calendar.home.base.IBasePresenter
import com.hs.calendar.home.base.IBaseView
import com.bellerio.home.getCache
import com.bellerio.home.getVerCache
import com.bellerio.home.getVerDataCache
import com.bellerio.home.getVerDataListCache
import com.bellerio.home.card.model.CardGroupItem
import com.bellerio.home.card.model.CardListItem
import com.bellerio.home.card.model.CardListSimpleItem
import com.bellerio.home.card.model.ListItemBase
import com.bellerio.home.card.model.MeritItem
import com.bellerio.home.card.model.UserPropertyItem
import com.bellerio.home.cards.placeholder.CardsPlaceholder
import com.bellerio.home.putCache
import com.bellerio.home.removeCache
import com.bellerio.home.tab.MainTabManager
import com.bellerio.http.api.ApiLoader
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.tab.MineTabEntity
import com.hs.calendar.http.entity.task.UserMeritInfo
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.ListUtils
import com.bellerio.utils.codec.Strings
import com.bellerio.utils.preferences.MineTabPrefs
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * The view is nullable so that onDestroyView can detach it; results that arrive after that are
 * dropped by the safe calls on view.
 */
class MinePresenter(var view: IBaseView<List<Any>>?) : IBasePresenter {

    companion object {
        /**
         * Starts at 0 and changes only through updateLastRefreshTime, which the tab config refresh
         * calls after a successful cache write.
         */
        private var lastRefreshTime: Long = 0
        /**
         * Set by buildItems on the main thread from the cached entity; it stays null if the cache
         * holds no common config.
         */
        private var commonConfig: MineTabEntity.CommonConfig? = null

        @SuppressLint("CheckResult")
        fun refreshFromNetwork() {
            // Unlike the tab config, user property info is not cached here; UserPropertyCallback
            // posts the response data on EventBus.
            Strings.nullToEmpty(CalendarUserCenterHelper.getLoginPassId(BaseApplication.getApp()))
                .let { passId ->
                    ApiLoader.getApiList().getUserPropertyInfo(passId)
                        .enqueue(UserPropertyCallback())
                }
        }

        @SuppressLint("CheckResult")
        fun refreshWhenTabPresent() {
            // The request runs only if the tab list is non-null, not empty and holds a non-null
            // tab whose specificType is 7. For example, tabs of types [1, 7] pass, while [1, 3] or
            // an empty list do nothing.
            MainTabManager.getTabs()?.takeIf { it.size > 0 }
                ?.any { tab -> tab?.takeIf { it.specificType == 7 } != null }
                ?.takeIf { it }
                ?.also {
                    // Wraps the callback-based request in an Observable so that the cache write
                    // and the follow-up can be chained on set threads.
                    Observable.create<MineTabEntity> { emitter ->
                        Strings.nullToEmpty(
                            CalendarUserCenterHelper.getLoginPassId(
                                BaseApplication.getApp()
                            )
                        ).let { passId ->
                            ApiLoader.getApiList().getMineTabConfig(passId, buildVersionParams())
                                .enqueue(object : Callback<Response<MineTabEntity>> {
                                    override fun onResponse(
                                        call: Call<Response<MineTabEntity>>?,
                                        response: Response<MineTabEntity>?
                                    ) {
                                        response?.also {
                                            // Success needs a non-null response that
                                            // HttpUtils.isSuccess accepts and non-null data; the
                                            // return then skips the onError below.
                                            it.takeIf { cur -> HttpUtils.isSuccess(cur) }?.also { cur ->
                                                cur.data?.also { entity ->
                                                    emitter.onNext(entity)
                                                    emitter.onComplete()
                                                    return
                                                }
                                            }
                                        }

                                        // Reached for a null response, a failed status or success
                                        // with null data. The error consumer is empty, so the
                                        // cache and refresh time stay unchanged.
                                        emitter.onError(Exception())
                                    }

                                    // A null Throwable is replaced with a new Exception, so
                                    // onError always receives a non-null error.
                                    override fun onFailure(
                                        call: Call<Response<MineTabEntity>>?,
                                        error: Throwable?
                                    ) = emitter.onError(error ?: Exception())
                                })
                        }
                    }.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .doOnNext {
                            // Writes the cache on the io thread before the switch to main, so the
                            // event below fires only after the cache holds the new data.
                            writeCache(it)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Runs only after a successful fetch and write. The posted
                            // CardsPlaceholder lets subscribers react to the refreshed cache.
                            updateLastRefreshTime(System.currentTimeMillis())
                            EventBus.getDefault().post(CardsPlaceholder())
                        }, {})
                }
        }

        fun updateLastRefreshTime(timeMillis: Long) {
            this.lastRefreshTime = timeMillis
        }

        fun getLastRefreshTimeValue() = lastRefreshTime

        fun getPrivilegeUrl() = commonConfig?.privilegeUrl

        fun getLoginTips() = commonConfig?.loginTips

        private fun readCacheEntity(): MineTabEntity {
            // Locks the companion object, the same lock that @Synchronized takes on writeCache, so
            // a read never sees a write that is only half done.
            return synchronized(this@Companion) {
                MineTabEntity().apply {
                    iconTools =
                        "cache_key_minetab_icontools".getVerDataListCache(MineTabEntity.MineAdsItem::class.java)
                    commonConfig =
                        "cache_key_minetab_commonconfig".getVerDataCache(MineTabEntity.CommonConfig::class.java)
                    cardOperation =
                        "cache_key_minetab_card_operation".getVerDataListCache(CardCommon.CardItem::class.java)
                    cardMeritCenter =
                        "cache_key_minetab_card_meritcenter".getVerDataListCache(CardCommon.CardItem::class.java)
                    // Unlike the other blocks, user property and merit info are read without
                    // versioning, and writeCache removes them when the response lacks them.
                    cardUserProperty =
                        "cache_key_minetab_card_user_property".getCache(MineTabEntity.UserPropertyInfo::class.java)
                    userMeritInfo =
                        "cache_key_minetab_user_merit_info".getCache(UserMeritInfo::class.java)
                    cardBoxTools = "cache_key_minetab_box".getVerDataCache(CardCommon::class.java)
                    this@apply.cardMemberInfo =
                        "cache_key_member_card_info".getVerDataCache(MineTabEntity.CardMemberInfo::class.java)
                }
            }
        }

        /**
         * Sends the cached version of each of five versioned blocks. The box, user property and
         * merit info keys have no entry.
         */
        private fun buildVersionParams() = hashMapOf(
            Pair("verIconTools", "cache_key_minetab_icontools".getVerCache().toString()),
            Pair("verCommonConfig", "cache_key_minetab_commonconfig".getVerCache().toString()),
            Pair("verCardOperation", "cache_key_minetab_card_operation".getVerCache().toString()),
            Pair(
                "verCardMeritCenter",
                "cache_key_minetab_card_meritcenter".getVerCache().toString()
            ),
            Pair("verMemberCard", "cache_key_member_card_info".getVerCache().toString())
        )

        @Synchronized
        private fun writeCache(entity: MineTabEntity) {
            "cache_key_minetab_icontools".putCache(entity.iconTools)
            "cache_key_minetab_commonconfig".putCache(entity.commonConfig)
            "cache_key_minetab_card_operation".putCache(entity.cardOperation)
            "cache_key_minetab_card_meritcenter".putCache(entity.cardMeritCenter)
            // A present value is stored and an absent one removes the key, so an old property card
            // does not survive a response without one. The other blocks are passed to putCache
            // even when null.
            if (entity.cardUserProperty?.also {
                    "cache_key_minetab_card_user_property".putCache(
                        it
                    )
                } == null) "cache_key_minetab_card_user_property".removeCache()
            if (entity.userMeritInfo?.also { "cache_key_minetab_user_merit_info".putCache(it) } == null)
                "cache_key_minetab_user_merit_info".removeCache()
            "cache_key_minetab_box".putCache(entity.cardBoxTools)
            "cache_key_member_card_info".putCache(entity.cardMemberInfo)
            // Task count and extra config go to MineTabPrefs rather than the cache, so
            // readCacheEntity does not return them.
            MineTabPrefs.putMineTaskNum(entity.taskNum)
            MineTabPrefs.putExtraConfig(entity.extraConfig)
        }
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        // Reads the cache off the main thread; any error is ignored by the empty error consumer.
        Observable.create<MineTabEntity> {
            it.onNext(readCacheEntity())
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Nothing is delivered if onDestroyView has already cleared the view.
                view?.onFetchSuccess(buildItems(it))
            }, {})
    }

    /**
     * Items are added in a fixed order: merit, user property, member card, operation list, merit
     * center, icon tool groups, box tools.
     */
    private fun buildItems(entity: MineTabEntity): List<Any> = mutableListOf<Any>().also {
        // Side effect: this updates the shared companion config that getPrivilegeUrl and
        // getLoginTips read.
        commonConfig = entity.commonConfig?.data
        val loggedIn = CalendarUserCenterHelper.isLoggedIn(BaseApplication.getApp())
        entity.userMeritInfo?.also { additem -> it.add(MeritItem(additem)) }
        entity.cardUserProperty?.also { additem -> it.add(UserPropertyItem(additem)) }
        entity.cardMemberInfo?.data?.also { cardMemberInfo -> it.add(cardMemberInfo) }
        // The operation list is added only with more than one card. For example, one card adds
        // nothing, and two cards add one CardListSimpleItem.
        entity.cardOperation?.data?.toMutableList()?.takeIf { listItems ->
            listItems.size > 1
        }?.let { listItems ->
            it.add(CardListSimpleItem(listItems))
        }
        // The merit center needs at least one card to appear.
        entity.cardMeritCenter?.data?.also { additem ->
            additem.takeIf { data -> data.isNotEmpty() }
                ?.let { data ->
                    it.add(CardListItem(data.toMutableList()))
                }
        }
        // Icon tools appear only while the prefs switch is on and at least one group survives the
        // visibility filter.
        if (MineTabPrefs.isIconToolsSwitchOn()) {
            buildAdsGroups(entity.iconTools?.data, loggedIn).takeIf { groups -> groups.isNotEmpty() }
                ?.also { listItems -> it.addAll(listItems) }
        }
        // The box tools entity itself is added, and only when its items list is non-empty.
        entity.cardBoxTools?.data?.also { additem ->
            additem.items?.takeIf { list -> ListUtils.sizeOf(list) > 0 }
                ?.let { _ ->
                    it.add(additem)
                }
        }
        (ListUtils.getItem(it, 0) as? ListItemBase<*>)?.withDivider = true
    }

    /**
     * Logged-in users do not see showCondition 2, and logged-out users do not see 1; other values
     * show in both states. In every case controlByXQ must be -1. For example, showCondition 1 with
     * controlByXQ -1 shows only when logged in.
     */
    private fun isAdsItemVisible(item: MineTabEntity.MineAdsItem, loggedIn: Boolean) =
        (if (loggedIn)
            item.showCondition != 2
        else
            item.showCondition != 1) && item.controlByXQ == -1

    // Packs the visible items into groups of four and marks the first and last group
    private fun buildAdsGroups(
        source: List<CardCommon.CardItem>?,
        loggedIn: Boolean
    ): List<CardGroupItem> {
        // Groups are built with type 2 and then retyped: a single group becomes 0, otherwise the
        // first becomes 1, the last 3 and the middle ones stay 2. For example, 10 visible items
        // give groups of 4, 4 and 2 with types 1, 2 and 3. Null items are skipped, and items that
        // are not MineAdsItem always pass the filter.
        return mutableListOf<CardGroupItem>().also { cardGroups ->
            var tmp: MutableList<CardCommon.CardItem>? = null
            var groupTail: CardGroupItem? = null
            var groupHead: CardGroupItem? = null
            source?.takeIf { it.isNotEmpty() }?.also { listItems ->
                listItems.forEach { item ->
                    item?.takeIf {
                        if (it is MineTabEntity.MineAdsItem) {
                            it.isValid && isAdsItemVisible(it, loggedIn)
                        } else true
                    }?.also {
                        (tmp ?: mutableListOf<CardCommon.CardItem>().also { nt -> tmp = nt }).add(
                            it
                        )
                        (tmp?.takeIf { it.size == 4 })?.let { tmpItem ->
                            groupTail = CardGroupItem(tmpItem, 2)
                            cardGroups.add(groupTail!!)
                            if (groupHead == null) groupHead = groupTail
                            // Clearing the buffer makes the next visible item start a new group of
                            // four.
                            tmp = null
                        }
                    }
                }
                (tmp?.takeIf { it.isNotEmpty() })?.let {
                    // Leftover items, one to three of them, form a short final group.
                    groupTail = CardGroupItem(it, 2)
                    cardGroups.add(groupTail!!)
                    if (groupHead == null) groupHead = groupTail
                }
                // If no group was built, both references are null and no type is changed.
                if (groupHead == groupTail) groupHead?.type = 0
                else {
                    groupHead?.type = 1
                    groupTail?.type = 3
                }
            }
        }
    }

    override fun onDestroyView() {
        // Releases the view; pending loads still finish but deliver nothing.
        this.view = null
    }

    class UserPropertyCallback : HttpCallback<Response<MineTabEntity.UserPropertyInfo>>() {
        override fun onResponse(
            call: Call<Response<MineTabEntity.UserPropertyInfo>>?,
            response: Response<MineTabEntity.UserPropertyInfo>?
        ) {
            // Non-success responses are dropped silently; on success a non-null body is posted as
            // a UserPropertyInfo event.
            if (!HttpUtils.isSuccess(response)) {
                return
            }
            response?.data?.also { entity ->
                EventBus.getDefault().post(entity)
            }
        }
    }

}
