/*
 * Loads the HuangLi tab payload, caches each section under its own key, fills missing sections
 * from those caches and gives the view the entity paired with a flat item list.
 * fetchHuangLiTabData turns requestHuangLiTab into an Observable, runs prepareAndCache on an io
 * thread and delivers on the main thread. The request carries a cached version per section, built
 * by buildVersionParams from the same keys that saveCacheEntries writes. A failed fetch is not
 * reported as an error: the view still gets onFetchSuccess, built from an empty entity filled from
 * the caches. The companion getters read two cached pray lists without a presenter instance.
 */
package com.hs.calendar.home.huangli.presenter

import android.annotation.SuppressLint
import android.util.Pair
import com.hs.calendar.home.HomeCache
import com.hs.calendar.home.ad.item.PrivateAdItem
import com.hs.calendar.home.huangli.view.IHuangLiTabView
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.ad.AdBase
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.ad.AdPray
import com.hs.calendar.http.entity.card.CardCommon
import com.bellerio.http.entity.tab.HuangLiTabEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.prefs.HuangLiTabPrefs
import com.hs.calendar.utils.taskid.nullToEmpty
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HuangLiTabPresenter(private var view: IHuangLiTabView?) : IHuangLiTabPresenter {
    @SuppressLint("CheckResult")
    override fun fetchHuangLiTabData() {
        Observable.create(ObservableOnSubscribe<HuangLiTabEntity> { emitter -> requestHuangLiTab(emitter) })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { huangLiTabEntity -> prepareAndCache(huangLiTabEntity) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.onHuangLiTabLoaded(it) },
                { onHuangLiTabFailed(it) }
            )
    }

    private fun requestHuangLiTab(emitter: ObservableEmitter<HuangLiTabEntity>) {
        // The user pass id and the cached version of each section are sent with the request.
        val uid = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        ApiProvider.apiList.fetchHuangLiTabData(
            uid.nullToEmpty(), buildVersionParams()).enqueue(
            object : Callback<Response<HuangLiTabEntity>?> {
                override fun onResponse(
                    call: Call<Response<HuangLiTabEntity>?>?,
                    response: Response<HuangLiTabEntity>?
                ) {
                    // Emits and completes only when a successful response carries data; any other
                    // outcome becomes a plain Exception.
                    var data: HuangLiTabEntity? = null
                    if (response != null) {
                        if (HttpUtils.isResponseSuccess(response)) {
                            data = response.data
                            data?.let {
                                emitter.onNext(it)
                                emitter.onComplete()
                            }
                        }
                    }
                    if (data == null) {
                        emitter.onError(java.lang.Exception())
                    }
                }

                override fun onFailure(
                    call: Call<Response<HuangLiTabEntity>?>?,
                    t: Throwable?
                ) {
                    // A null throwable is replaced because the emitter needs a non-null error.
                    emitter.onError(t ?: Exception())
                }
            }
        )
    }

    /**
     * The order matters: caching first stores what the server returned, and only then are gaps
     * filled from cache; reversed, cached fallbacks would be written back under their own keys.
     */
    private fun prepareAndCache(huangLiTabEntity: HuangLiTabEntity?): HuangLiTabEntity {
        saveCacheEntries(huangLiTabEntity)
        return fillAdDefaults(huangLiTabEntity)
    }

    private fun onHuangLiTabLoaded(it: HuangLiTabEntity) {
        view?.onFetchSuccess(buildItemList(it))
    }

    /**
     * The throwable is ignored; a fresh entity made only of cached sections is shown as a success.
     */
    private fun onHuangLiTabFailed(t: Throwable) {
        view?.onFetchSuccess(buildItemList(fillAdDefaults(HuangLiTabEntity())))
    }

    /**
     * The entity must not be null (!!). If adTitleIcon exists, only its missing adCustom comes
     * from the huanglitab cache; if it is absent, a new AdMultiSource is built from the prefs
     * business flag, the value 1 and the ad cached under the calendartab key.
     */
    private fun fillAdDefaults(huangLiTabEntity: HuangLiTabEntity?): HuangLiTabEntity {
        huangLiTabEntity!!.adTitleIcon = huangLiTabEntity.adTitleIcon?.also { adMultiSource ->
            adMultiSource.adCustom = adMultiSource.adCustom ?: HomeCache.getVerCache(
                "cache_key_huanglitab_adtitleicon",
                AdBase::class.java
            )
        } ?: AdMultiSource(
            HuangLiTabPrefs.getTitleIconBusinessEnable(),
            1,
            HomeCache.getVerCache("cache_key_calendartab_adicon", AdBase::class.java)
        )
        // Each remaining section keeps the server value and falls back to its cached copy only
        // when null.
        huangLiTabEntity.adPrayList = huangLiTabEntity.adPrayList
            ?: HomeCache.getVerListCache("cache_key_huanglitab_adpraylist", AdPray::class.java)
        huangLiTabEntity.cardInfoFlow = huangLiTabEntity.cardInfoFlow
            ?: HomeCache.getVerCache("cache_key_huanglitab_cardinfoflow", CardCommon::class.java)
        huangLiTabEntity.adHuangLiPray = huangLiTabEntity.adHuangLiPray
            ?: HomeCache.getVerListCache("cache_key_huanglitab_adhuanglipray", AdPray::class.java)
        huangLiTabEntity.adPureText = huangLiTabEntity.adPureText
            ?: HomeCache.getVerCache("cache_key_huanglitab_adpuretext", HuangLiTabEntity.AdPureText::class.java)
        huangLiTabEntity.adHuangLiInterpretPray = huangLiTabEntity.adHuangLiInterpretPray
            ?: HomeCache.getVerListCache("cache_key_huanglitab_adhuangliinterpretpray", AdPray::class.java)
        return huangLiTabEntity
    }

    /**
     * Builds the list in this order: the private big-image ad item if its switch is on, then the
     * info-flow card, then that card's items.
     */
    private fun buildItemList(huangLiTabEntity: HuangLiTabEntity?): Pair<HuangLiTabEntity?, List<*>?> {
        val list: MutableList<Any?> = ArrayList<Any?>()
        try {
            if (HuangLiTabPrefs.isAdMobBigImgSwitchOn()) {
                val privateAdItem = PrivateAdItem(huangLiTabEntity!!.adPrivateBigImg)
                list.add(privateAdItem)
            }
            val cardInfoFlow = huangLiTabEntity!!.cardInfoFlow
            // items is replaced by validItems before counting; with, say, three valid items the
            // card gets cardType 1 and five entries are added only if the ad switch is also on,
            // otherwise four.
            cardInfoFlow?.data?.apply {
                items = validItems
                if (ListUtils.sizeOf(items) > 0) {
                    cardType = 1
                    list.add(this)
                    val items = this.items
                    items?.toMutableList()?.let { list.addAll(it) }
                }
            }
        } catch (_: Exception) {
        }
        return Pair(huangLiTabEntity, list)
    }

    /**
     * Each value is the version stored with one section's cache entry, turned into a string for
     * the query map.
     */
    private fun buildVersionParams(): HashMap<String, String> {
        return hashMapOf(
            "verAdTitleIcon" to HomeCache.getVerFromVerCache("cache_key_huanglitab_adtitleicon").toString(),
            "verAdPrayList" to HomeCache.getVerFromVerCache("cache_key_huanglitab_adpraylist").toString(),
            "verCardTool" to HomeCache.getVerFromVerCache("cache_key_huanglitab_cardtool").toString(),
            "verCardScene" to HomeCache.getVerFromVerCache("cache_key_huanglitab_cardscene").toString(),
            "verCardInfoFlow" to HomeCache.getVerFromVerCache("cache_key_huanglitab_cardinfoflow").toString(),
            "verAdHuangLiPray" to HomeCache.getVerFromVerCache("cache_key_huanglitab_adhuanglipray").toString(),
            "verAdPureText" to HomeCache.getVerFromVerCache("cache_key_huanglitab_adpuretext").toString(),
            "verAdHuangLiInterpretPray" to HomeCache.getVerFromVerCache("cache_key_huanglitab_adhuangliinterpretpray").toString()
        )
    }

    private fun saveCacheEntries(huangLiTabEntity: HuangLiTabEntity?) {
        // Stays 0 when adTitleIcon is absent, and that 0 is what saveTabConfig receives.
        var businessEnable = 0
        huangLiTabEntity!!.adTitleIcon?.let { adTitleIcon ->
            businessEnable = adTitleIcon.adBusinessEnable
            // Only adCustom is cached, not the wrapper, which is why fillAdDefaults rebuilds the
            // AdMultiSource around it.
            HomeCache.putCache(
                "cache_key_huanglitab_adtitleicon",
                adTitleIcon.adCustom
            )
        }
        HomeCache.putCache(
            "cache_key_huanglitab_adpraylist",
            huangLiTabEntity.adPrayList
        )
        HomeCache.putCache(
            "cache_key_huanglitab_cardinfoflow",
            huangLiTabEntity.cardInfoFlow
        )
        HomeCache.putCache(
            "cache_key_huanglitab_adhuanglipray",
            huangLiTabEntity.adHuangLiPray
        )
        HomeCache.putCache(
            "cache_key_huanglitab_adpuretext",
            huangLiTabEntity.adPureText
        )
        HomeCache.putCache(
            "cache_key_huanglitab_adhuangliinterpretpray",
            huangLiTabEntity.adHuangLiInterpretPray
        )
        // Runs after all cache writes and takes the business flag taken from adTitleIcon.
        HuangLiTabPrefs.saveTabConfig(businessEnable, huangLiTabEntity)
    }

    override fun onDestroyView() {
        view = null
    }

    /**
     * Each getter returns a new mutable copy of the cached list on every call, or null when there
     * is no cache entry or no data.
     */
    companion object {
        val huangLiPrayList: MutableList<AdPray>?
            get() {
                val verList =
                    HomeCache.getVerListCache("cache_key_huanglitab_adhuanglipray", AdPray::class.java)
                return verList?.data?.toMutableList()
            }

        val huangLiInterpretPrayList: MutableList<AdPray>?
            get() {
                val verList = HomeCache.getVerListCache(
                    "cache_key_huanglitab_adhuangliinterpretpray",
                    AdPray::class.java
                )
                return verList?.data?.toMutableList()
            }
    }
}
