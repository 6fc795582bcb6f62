/*
 * Requests the bless tab cards with the user's pass id and the cached card versions, saves
 * whatever comes back to CacheStore on an io thread, then rebuilds the tab's module list from
 * cache on the main thread. Success and failure end in the same step: a blank GeneralBlessEntity
 * is filled from cache, turned into a flat list by buildBlessItems, and handed to
 * view.onFetchSuccess. The cardType written into each card's data during that build is what the
 * view later reads to pick a binder.
 */
package com.bellerio.home.bless.presenter

import android.annotation.SuppressLint
import android.util.Pair
import com.bellerio.home.CacheStore
import com.hs.calendar.home.bless.presenter.IGeneralBlessPresenter
import com.bellerio.home.bless.view.IGeneralBlessView
import com.bellerio.home.textholder.EmptyBlessEvent
import com.hs.calendar.http.api.ApiProvider
import com.bellerio.http.entity.tab.GeneralBlessEntity
import com.bellerio.http.entity.wish.CardBlessEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.prefs.CalendarTabPrefs
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GeneralBlessPresenter(private val view: IGeneralBlessView) : IGeneralBlessPresenter {

    @SuppressLint("CheckResult")
    override fun fetchGeneralBlessData() {
        // Observable.create adapts the callback-style enqueue, so each request ends in either
        // onNext followed by onComplete, or onError.
        Observable.create<GeneralBlessEntity> { emitter ->
            val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
            ApiProvider.apiList.fetchGeneralBlessTabData(passId, buildVersionParams())
                .enqueue(object : Callback<Response<GeneralBlessEntity?>> {
                    override fun onResponse(
                        call: Call<Response<GeneralBlessEntity?>>?,
                        response: Response<GeneralBlessEntity?>?
                    ) {
                        // On an unsuccessful response or null data, an error is emitted, so the
                        // view is still rebuilt from cache.
                        if (response != null && HttpUtils.isSuccess(response)) {
                            // A successful response whose data is null is treated as an error.
                            response.data?.let {
                                emitter.onNext(it)
                                emitter.onComplete()
                            } ?: emitter.onError(Exception())
                        } else {
                            emitter.onError(Exception())
                        }
                    }

                    override fun onFailure(call: Call<Response<GeneralBlessEntity?>>?, t: Throwable?) {
                        // RxJava 2 rejects a null throwable in onError, so a generic Exception
                        // takes its place.
                        emitter.onError(t ?: Exception())
                    }

                })
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnNext { entity -> saveToCache(entity) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                // The cache was refreshed in doOnNext, so the list is rebuilt from it
                view.onFetchSuccess(buildBlessItems(fillFromCache(GeneralBlessEntity())))
            }, {
                // On failure the list still comes from cache, so the last saved cards stay
                // visible. If nothing was ever cached, every field stays null and the list is
                // empty; not even the empty-event placeholder is added.
                view.onFetchSuccess(buildBlessItems(fillFromCache(GeneralBlessEntity())))
            })
    }

    /**
     * Each card is written under its own key, even when it is null. The wish and lamp flags change
     * only when bless items exist: tags ["wish", "x"] give saveItemFlags(true, false).
     */
    private fun saveToCache(entity: GeneralBlessEntity) {
        CacheStore.putCache("cache_key_blesstab_card_bless", entity.cardBless)
        entity.cardBless?.data?.items?.let { items ->
            CalendarTabPrefs.saveItemFlags(items.any { it?.tag == "wish" }, items.any { it?.tag == "lamp" })
        }
        CacheStore.putCache("cache_key_blesstab_card_operation", entity.cardOperation)
        CacheStore.putCache("cache_key_blesstab_card_infoflow", entity.cardInfoFlow)
    }

    private fun buildVersionParams(): HashMap<String, String> {
        // If getVerCache returns null, the string template sends the text "null".
        return hashMapOf(
            "verCardBless" to "${CacheStore.getVerCache("cache_key_blesstab_card_bless")}",
            "verCardOperation" to "${CacheStore.getVerCache("cache_key_blesstab_card_operation")}"
        )
    }

    /**
     * The elvis operator keeps any field that is already set. Only missing fields are read from
     * cache: the bless and operation cards through getVerDataCache, the info flow through
     * getCache.
     */
    private fun fillFromCache(entity: GeneralBlessEntity): GeneralBlessEntity {
        entity.cardBless = entity.cardBless
            ?: CacheStore.getVerDataCache("cache_key_blesstab_card_bless", CardBlessEntity::class.java)
        entity.cardOperation = entity.cardOperation
            ?: CacheStore.getVerDataCache("cache_key_blesstab_card_operation", CardBlessEntity::class.java)
        entity.cardInfoFlow = entity.cardInfoFlow
            ?: CacheStore.getCache("cache_key_blesstab_card_infoflow", GeneralBlessEntity.InfoFlows::class.java)
        return entity
    }

    /**
     * Modules are added in this order: the bless card, then the operation card, then the info-flow
     * title with its items or a placeholder.
     */
    private fun buildBlessItems(entity: GeneralBlessEntity): Pair<GeneralBlessEntity, List<Any>> {
        val modules = ArrayList<Any>()

        entity.cardBless?.data?.run {
            // take(3) followed by a size check of 3 means at least three valid items. With 2 the
            // bless card is left out; with 5 it is shown as type 6 and its items are not cut.
            if (ListUtils.sizeOf(validItems?.take(3)) == 3) {
                cardType = 6
                modules.add(this)
            }
        }
        // The card@ label makes modules.add receive the data object, not the validItems list.
        entity.cardOperation?.data?.run card@{
            validItems?.run {
                // 19: three-item layout, 18: layout of up to four items
                cardType = when {
                    ListUtils.sizeOf(this) == 3 -> {
                        19
                    }
                    ListUtils.sizeOf(this) > 3 -> {
                        // items are replaced with the first four valid items. For example, six
                        // valid items leave four, rendered as type 18.
                        items = take(4)
                        18
                    }
                    else -> {
                        // Fewer than three valid items, including zero, still gives type 18, and
                        // the card is still added.
                        18
                    }
                }
                modules.add(this@card)
            }
        }
        entity.cardInfoFlow?.run {
            val events = items?.toList()
            // When there are events, the InfoFlows object is added first as the title row,
            // followed by each item. With null or empty items, an EmptyBlessEvent carrying
            // cardTitle is added instead.
            if (ListUtils.sizeOf(events) > 0) {
                modules.add(this)
                events?.let { modules.addAll(it) }
            } else {
                modules.add(EmptyBlessEvent(cardTitle))
            }
        }
        return Pair(entity, modules)
    }
}
