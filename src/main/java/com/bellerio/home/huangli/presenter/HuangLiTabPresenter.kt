/*
 * Loads the HuangLi tab from the network, stores its parts locally and turns the result into a
 * list of items for the view. fetchHuangLiTabData wraps the callback request in an Observable on
 * the io scheduler. The map step stores each part with clearCaches, then fills missing parts from
 * CacheStore. On the main thread the item list is built and handed to the view with the entity.
 * Any error still ends in onFetchSuccess, with items built from cached parts only. Once
 * onDestroyView clears the view, results are dropped.
 */
package com.bellerio.home.huangli.presenter

import android.annotation.SuppressLint
import android.util.Pair
import com.bellerio.home.CacheStore
import com.hs.calendar.home.ad.item.PrivateAdItem
import com.hs.calendar.home.huangli.view.IHuangLiTabView
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.ad.AdPray
import com.hs.calendar.http.entity.card.CardCommon
import com.bellerio.http.entity.tab.HuangLiTabEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.codec.Strings
import com.bellerio.utils.ListUtils
import com.bellerio.utils.preferences.HuangLiTabPreferences
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.contracts.ExperimentalContracts

class HuangLiTabPresenter(private var view: IHuangLiTabView?) : IHuangLiTabPresenter {

    companion object {
        /**
         * Reads the same cache key that clearCaches writes and fillCacheDefaults reads. Returns
         * null when nothing is cached, otherwise a new list.
         */
        fun getCachedPrays(): List<AdPray>? {
            return CacheStore.getVerDataListCache(
                "cache_key_huanglitab_adhuangliinterpretpray",
                AdPray::class.java
            )?.data?.toList()
        }
    }

    /**
     * The subscription's Disposable is not kept, so leaving the view does not cancel the request.
     * Only the null view check stops delivery.
     */
    @SuppressLint("CheckResult")
    @ExperimentalContracts
    override fun fetchHuangLiTabData() {
        // Bridges the callback API into Rx. The emitter receives either one onNext followed by
        // onComplete, or one onError.
        Observable.create<HuangLiTabEntity> {
            requestHuangLiTab(it)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { prepareEntity(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { deliverSuccess(it) },
                { deliverFailure(it) }
            )
    }

    override fun onDestroyView() {
        view = null
    }

    private fun requestHuangLiTab(emitter: ObservableEmitter<HuangLiTabEntity>) {
        // A missing pass id is sent as an empty string. The version map tells the server which
        // cached versions are held.
        ApiProvider.apiList.fetchHuangLiTabData(
            Strings.nullToEmpty(CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext())),
            buildVersionParams()
        ).enqueue(object : Callback<Response<HuangLiTabEntity>> {
            override fun onResponse(
                call: Call<Response<HuangLiTabEntity>>?,
                response: Response<HuangLiTabEntity>?
            ) {
                // Success needs a non-null response that passes HttpUtils.isSuccess and carries
                // data. Anything else raises a plain Exception, which routes to deliverFailure.
                response?.takeIf { HttpUtils.isSuccess(it) }
                    ?.data?.let {
                    emitter.onNext(it)
                    emitter.onComplete()
                } ?: emitter.onError(Exception())
            }

            override fun onFailure(call: Call<Response<HuangLiTabEntity>>?, t: Throwable?) {
                emitter.onError(t ?: Exception())
            }
        })
    }

    /**
     * Runs on the io thread. Parts are stored before the cache defaults are filled in, so only
     * what the server returned is written.
     */
    private fun prepareEntity(entity: HuangLiTabEntity): HuangLiTabEntity {
        clearCaches(entity)

        return entity.fillCacheDefaults()
    }

    private fun deliverSuccess(entity: HuangLiTabEntity) {
        view?.onFetchSuccess(entity.buildItems())
    }

    // On failure the tab is still shown, built from the cached parts only
    private fun deliverFailure(throwable: Throwable) {
        view?.onFetchSuccess(HuangLiTabEntity().fillCacheDefaults().buildItems())
    }

    /**
     * Item order is question card, tool card, private big-image ad, info-flow card with its items,
     * then the calculate URL. An exception stops further additions but keeps the items already
     * added.
     */
    private fun HuangLiTabEntity.buildItems(): Pair<HuangLiTabEntity, List<Any?>> {
        val items = mutableListOf<Any?>()
        try {
            cardQuestion?.let {
                items.add(it)
            }
            cardTool?.data?.let {
                // Keeps at most 12 valid tools. The card is added with type 15 only when at least
                // one tool remains.
                it.items = it.validItems?.take(12)
                if (ListUtils.sizeOf(it.items) > 0) {
                    it.cardType = 15
                    items.add(it)
                }
            }
            if (HuangLiTabPreferences.isAdMobBigimgSwitchOn) {
                items.add(PrivateAdItem(adPrivateBigImg))
            }
            cardInfoFlow?.data?.let {
                it.items = it.validItems
                // When no valid info-flow items remain, neither the card nor any items are added.
                it.items?.toList()?.takeIf { items -> !items.isNullOrEmpty() }
                    ?.let { itemList ->
                        it.cardType = 1
                        items.add(it)
                        items.addAll(itemList.markAdvertItems())
                    }
            }
            // The tool card may already be in the list, but it is the same object, so its urlType
            // still changes. A null or blank URL sets it to -1; otherwise the URL is added as an
            // item and urlType is 1.
            calculateUrl?.takeIf { !it.isBlank() }?.let {
                items.add(it)
                cardTool?.data?.urlType = 1
            } ?: run {
                cardTool?.data?.urlType = -1
            }
        } catch (ignored: Exception) {
        }

        return Pair(this, items)
    }

    // Every third item of a list with at least three items becomes an ad slot
    private fun List<CardCommon.CardItem>.markAdvertItems(): List<CardCommon.CardItem> {
        if (!HuangLiTabPreferences.isAdMobImgtextInfoSwitchOn) {
            return this
        }
        if (size >= 3) {
            for ((index, item) in this.withIndex()) {
                if ((index + 1) % 3 == 0) {
                    item.tag = "adver"
                }
            }
        }

        return this
    }

    // Parts missing from the response are taken from the local cache
    private fun HuangLiTabEntity.fillCacheDefaults(): HuangLiTabEntity {
        // When adTitleIcon exists, only its missing adCustom is filled from this tab's cache. When
        // it is missing, a new AdMultiSource is built from the calendar tab's icon cache key.
        adTitleIcon = adTitleIcon
            ?.let {
                it.apply {
                    adCustom = adCustom ?: CacheStore.getVerDataCache(
                        "cache_key_huanglitab_adtitleicon",
                        AdBase::class.java
                    )
                }
            } ?: AdMultiSource(
            -1,
            1,
            CacheStore.getVerDataCache("cache_key_calendartab_adicon", AdBase::class.java)
        )
        // Each remaining part falls back to its cached copy only when the response left it null.
        cardTool = cardTool ?: CacheStore.getVerDataCache(
            "cache_key_huanglitab_cardtool",
            CardCommon::class.java
        )
        cardInfoFlow = cardInfoFlow ?: CacheStore.getVerDataCache(
            "cache_key_huanglitab_cardinfoflow",
            CardCommon::class.java
        )
        adHuangLiInterpretPray = adHuangLiInterpretPray ?: CacheStore.getVerDataListCache(
            "cache_key_huanglitab_adhuangliinterpretpray",
            AdPray::class.java
        )

        return this
    }

    /**
     * Uses the same four cache keys that clearCaches writes. Each stored version is sent as a
     * string.
     */
    private fun buildVersionParams(): HashMap<String, String> {
        return hashMapOf(
            "verAdTitleIcon" to
                CacheStore.getVerCache("cache_key_huanglitab_adtitleicon").toString(),
            "verCardTool" to
                CacheStore.getVerCache("cache_key_huanglitab_cardtool").toString(),
            "verCardInfoFlow" to
                CacheStore.getVerCache("cache_key_huanglitab_cardinfoflow").toString(),
            "verAdHuangLiInterpretPray" to
                CacheStore.getVerCache("cache_key_huanglitab_adhuangliinterpretpray").toString()
        )
    }

    /**
     * Runs once per successful response. The title icon's adCustom is written only when
     * adTitleIcon is present, while the other three parts are written as they are. The whole
     * entity is also saved to HuangLiTabPreferences.
     */
    private fun clearCaches(entity: HuangLiTabEntity) {
        entity.adTitleIcon?.let {
            CacheStore.putCache(
                "cache_key_huanglitab_adtitleicon",
                it.adCustom
            )
        }

        CacheStore.putCache("cache_key_huanglitab_cardtool", entity.cardTool)
        CacheStore.putCache("cache_key_huanglitab_cardinfoflow", entity.cardInfoFlow)
        CacheStore.putCache(
            "cache_key_huanglitab_adhuangliinterpretpray",
            entity.adHuangLiInterpretPray
        )
        HuangLiTabPreferences.saveHuangLiTabEntity(entity)
    }
}
