/*
 * Loads the fortune tab's cards from the server, caches them, and hands the view a ready-to-render
 * item list. fetchTabData wraps the asynchronous API call in an Observable and sends the cached
 * version of each card. A successful response is written to CacheStore on an IO thread. On the
 * main thread, both success and failure rebuild the entity from cache through fillFromCache and
 * flatten it through buildItemList, so the view always renders cached data. The four cache keys
 * are shared by buildVersionParams, saveToCache and fillFromCache and must stay identical across
 * them.
 */
package com.bellerio.home.fortune.presenter

import android.annotation.SuppressLint

import com.bellerio.R
import com.bellerio.home.CacheStore
import com.bellerio.home.base.ad.MobAdInfo
import com.bellerio.home.fortune.view.IFortuneTabView
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.card.CardCommon
import com.bellerio.http.entity.questionandanswer.CardQuestion
import com.hs.calendar.http.entity.tab.FortuneTabEntity
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.ListUtils
import com.bellerio.utils.preferences.FortuneTabPreferences
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.Pair

class FortuneTabPresenter(var view: IFortuneTabView) : IFortuneTabPresenter {
    @SuppressLint("CheckResult")
    override fun fetchTabData() {
        // The callback-based request runs inside Observable.create, which turns its result into a
        // single emission or a single error; the chain below then moves that result between
        // threads.
        Observable.create<FortuneTabEntity> { emitter ->
            //obtainFortuneTabData 是 ApiList 中声明的扩展函数
            with(ApiList) {
                ApiProvider
                        .apiList
                        .fetchFortuneTabData(CalendarUserCenterHelper.getPassId(BaseApplication.getContext()), null, buildVersionParams(), null)
                        .enqueue(object : Callback<Response<FortuneTabEntity?>?> {
                            override fun onResponse(call: Call<Response<FortuneTabEntity?>?>?, response: Response<FortuneTabEntity?>?) {
                                // An unsuccessful response, or one without data, is passed on as an
                                // error, so the error callback renders from cache.
                                response
                                        ?.takeIf(HttpUtils::isSuccess)
                                        ?.data
                                        ?.also {
                                            // onNext is followed immediately by onComplete, so
                                            // each request emits at most one entity.
                                            emitter.onNext(it)
                                            emitter.onComplete()
                                        }
                                        ?: emitter.onError(Exception())
                            }

                            override fun onFailure(call: Call<Response<FortuneTabEntity?>?>?, e: Throwable?) {
                                // A missing throwable is replaced with a new Exception, so onError
                                // always receives a non-null error.
                                emitter.onError(e ?: Exception())
                            }
                        })
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext {
                    //存入缓存
                    saveToCache(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //数据请求成功
                    view.onFetchSuccess(buildItemList(fillFromCache(FortuneTabEntity())))
                }, {
                    // The error path renders the same way as the success path. After a failed or
                    // empty response, the view still gets an item list, built only from cards
                    // cached earlier.
                    view.onFetchSuccess(buildItemList(fillFromCache(FortuneTabEntity())))
                })

    }

    /**
     * Builds the list in a fixed order: calculate card, tools card, optional ad, questions card,
     * then the info-flow header, its flows and a trailing flow of type -1. It returns the list
     * paired with the entity, and any card missing from the entity is skipped.
     */
    private fun buildItemList(data: FortuneTabEntity): Pair<FortuneTabEntity, List<Any>> {
        val itemList = mutableListOf<Any?>()
        val minQuantity = 5

        // The calculate card appears only when it has at least 4 valid items. With 3 items,
        // take(4) yields 3 and the card is skipped; with 7 items, it yields 4 and the card is
        // added.
        data.cardCalculate?.data?.validItems?.take(4)
                .takeIf { ListUtils.sizeOf(it) == 4 }
                ?.also {
                    data.cardCalculate?.data
                            ?.also {
                                // cardType 10 is written onto the card object itself, not onto a
                                // copy.
                                it.cardType = 10
                                itemList.add(it)
                            }
                }

        // The same rule applies here with minQuantity: the tools card needs at least 5 valid items
        // and is tagged with cardType 11.
        data.cardTools?.data?.validItems?.take(minQuantity)
                .takeIf { ListUtils.sizeOf(it) == minQuantity }
                ?.also {
                    data.cardTools?.data
                            ?.also {
                                it.cardType = 11
                                itemList.add(it)
                            }
                }

        //开关控制运势tab页大图广告是否展示
        if (FortuneTabPreferences.isAdMobBigImgSwitchOn) {
            itemList.add(MobAdInfo().apply {
                placementId = "YOUR_AD_PLACEMENT_ID"
                adName = "运势tab页-大图广告"
                backgroundRes = R.drawable.calendar_main_round_bg
            })
        }

        // The questions card is added only when its item list has at least one entry; an empty or
        // missing list drops the card.
        data.cardQuestions?.data?.items?.takeIf(Collection<*>::isNotEmpty)
                ?.also {
                    itemList.add(data.cardQuestions?.data)
                }

        // The header and the individual flows are added only when there is at least one flow item.
        data.cardInfoFlow?.data?.items
                ?.toList()
                ?.takeIf(List<*>::isNotEmpty)
                ?.also {
                    itemList.add(data.cardInfoFlow?.data)
                    itemList.addAll(markAlternateFlows(it))
                    //用于占位
                    itemList.add(FortuneInfoFlow().also { it.type = -1 })
                }

        return data to itemList.mapNotNull { it }       //过滤空值
    }

    /**
     * Returns the list untouched when it has fewer than 2 items or the image-text ad switch is
     * off. Otherwise it sets type 1 on the same objects in place. For example, with 5 items,
     * indices 1 and 3 change, while 0, 2 and 4 keep their type.
     */
    private fun markAlternateFlows(itemList: List<FortuneInfoFlow>): List<FortuneInfoFlow> {
        if (itemList.size < 2 || !FortuneTabPreferences.isAdMobImgTextSwitchOn) {
            return itemList
        }

        //开关打开时，偶数位的信息流类型置为1
        return itemList.mapIndexed { i, data ->
            if ((i + 1) % 2 == 0)
                data.also {
                    it.type = 1
                }
            else data
        }
    }

    /**
     * Keeps every card already set on data and reads only the missing ones from CacheStore, using
     * the same keys that saveToCache writes.
     */
    private fun fillFromCache(data: FortuneTabEntity): FortuneTabEntity {
        data.cardCalculate = data.cardCalculate
                ?: CacheStore.getVerDataCache("cache_key_fortune_card_calculate", CardCommon::class.java)

        data.cardTools = data.cardTools
                ?: CacheStore.getVerDataCache("cache_key_fortune_card_tools", CardCommon::class.java)

        data.cardQuestions = data.cardQuestions
                ?: CacheStore.getVerDataCache("cache_key_fortune_card_question", CardQuestion::class.java)

        data.cardInfoFlow = data.cardInfoFlow
                ?: CacheStore.getVerDataCache("cache_key_fortune_card_info_flow", FortuneTabEntity.CardInfoFlow::class.java)

        return data
    }

    /**
     * Sends each card's cached version as a string parameter, looked up under the same four keys
     * that saveToCache fills.
     */
    private fun buildVersionParams() = hashMapOf(
            "verCardCalculate" to CacheStore.getVerCache("cache_key_fortune_card_calculate").toString(),
            "verCardTools" to CacheStore.getVerCache("cache_key_fortune_card_tools").toString(),
            "verCardQuestion" to CacheStore.getVerCache("cache_key_fortune_card_question").toString(),
            "verCardInfoFlow" to CacheStore.getVerCache("cache_key_fortune_card_info_flow").toString()
    )

    /**
     * Writes all four cards under their keys, passing along any the response left null, and stores
     * the extra config in FortuneTabPreferences. This runs on an IO thread before the view is
     * refreshed.
     */
    private fun saveToCache(data: FortuneTabEntity) {
        CacheStore.putCache("cache_key_fortune_card_calculate", data.cardCalculate)
        CacheStore.putCache("cache_key_fortune_card_tools", data.cardTools)
        CacheStore.putCache("cache_key_fortune_card_question", data.cardQuestions)
        CacheStore.putCache("cache_key_fortune_card_info_flow", data.cardInfoFlow)
        FortuneTabPreferences.saveExtraConfig(data.extraConfig)
    }
}
