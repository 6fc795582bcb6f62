/*
 * Loads task-center data from the network, caches parts of it, and turns it into grouped cards for
 * an ITaskCenterView. requestTaskCenter wraps an enqueued HTTP callback in an Observable. Its
 * doOnNext step stores the task list, user merit, reward config, video setting and per-task
 * statuses before any subscriber sees the entity. fetchNormalTask delivers the result on the main
 * thread, where buildTaskCenterCards filters the tasks and sorts them by type into at most three
 * cards. The companion's refreshTaskCenter runs the same request but only posts an EventBus event,
 * while its other public members read the cached copies. onDestroyView clears the view, so results
 * that arrive later are dropped.
 */
package com.bellerio.task.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.bellerio.model.Blank
import com.bellerio.home.CacheStore
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.task.RewardMeritInfo
import com.hs.calendar.http.entity.task.TaskCardInfo
import com.hs.calendar.http.entity.task.TaskCenterEntity
import com.hs.calendar.http.entity.task.TaskItem
import com.hs.calendar.http.entity.task.UserMeritInfo
import com.bellerio.task.merit.TaskMeritData
import com.hs.calendar.task.view.ITaskCenterView
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.ListUtils
import com.bellerio.utils.preferences.SwitchPreferences
import com.bellerio.utils.preferences.TaskPreferences
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TaskCenterPresenterImpl(view: ITaskCenterView?) : ITaskCenterPresenter {

  private var view: ITaskCenterView? = view

  /**
   * The subscription is not stored, so a request still runs after onDestroyView; its result then
   * reaches a null view and nothing happens.
   */
  @SuppressLint("CheckResult")
  override fun fetchNormalTask() {
    createTaskCenterObservable()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ t -> deliverSuccess(t) }, { e -> deliverFailure(e) })
  }

  /**
   * Any upstream error is replaced by a bare Throwable, so deliverFailure never sees the original
   * cause.
   */
  private fun createTaskCenterObservable(): Observable<TaskCenterEntity> {
    return requestTaskCenter()
      .onErrorResumeNext(ObservableSource { observer ->
        observer.onError(Throwable())
      })
  }

  private fun deliverSuccess(entity: TaskCenterEntity) {
    view?.onFetchSuccess(buildTaskCenterCards(entity))
  }

  private fun deliverFailure(e: Throwable) {
    view?.onFetchFailed()
  }

  /**
   * A null entity yields data with an empty card list and no merit or rewards. For example, tasks
   * of types 1, 1 and 3 produce two cards: the type-1 card with two items and the type-3 card with
   * one.
   */
  private fun buildTaskCenterCards(entity: TaskCenterEntity?): TaskMeritData {
    val data = TaskMeritData()
    val itemList = ArrayList<TaskCardInfo>()
    val toBeGangstarList = ArrayList<TaskItem>()
    val doneList = ArrayList<TaskItem>()
    val longTermList = ArrayList<TaskItem>()

    data.cardList = itemList

    if (entity != null) {
      data.userMerit = entity.userMeritInfo
      // When the response has no reward list, the cached config is used and written back onto the
      // entity, so later readers of the entity see the same fallback.
      data.rewardList = entity.rewardMeritConfig?.data
        ?: run {
          val cache = CacheStore.getVerDataListCache(
            TaskCenterCacheKeys.REWARD_MERIT_CACHE_KEY,
            RewardMeritInfo::class.java
          )
          entity.rewardMeritConfig = cache
          cache?.data
        }

      var hasGuideShown = false
      entity.taskList?.let { taskList ->
        taskList.forEach { item ->
          if (item == null) return@forEach
          
          // Tasks "15" and "16" are skipped unless the switch is on
          if (!SwitchPreferences.isIncenseStatusOn() && (TextUtils.equals("15", item.taskId) || TextUtils.equals("16", item.taskId))) {
            return@forEach
          }
          
          // Only the first unfinished task whose guide was not shown gets the finger hint
          if (!item.hasFinished() && !hasGuideShown && !TaskPreferences.isGuideShown(item.taskId)) {
            item.showFinger = true
            hasGuideShown = true
          }
          
          // Items whose type is not 1, 2 or 3 are left out of every card, although they may still
          // carry the finger flag.
          when (item.type) {
            1 -> toBeGangstarList.add(item)
            2 -> doneList.add(item)
            3 -> longTermList.add(item)
          }
        }
      }
      
      // Each card takes its type from its first item; all items in a list share that type because
      // of the when above.
      toBeGangstarList.let { if (it.size > 0) itemList.add(TaskCardInfo(it[0].type, "日常积德", it)) }
      doneList.let { if (it.size > 0) itemList.add(TaskCardInfo(it[0].type, "进阶积德", it)) }
      longTermList.let { if (it.size > 0) itemList.add(TaskCardInfo(it[0].type, "成长积德", it)) }
    }

    return data
  }

  @SuppressLint("CheckResult")
  override fun fetchTaskCenterData() {
    fetchNormalTask()
  }

  override fun onDestroyView() {
    view = null
  }

  companion object TaskCenterDataSource {
    private fun requestTaskCenter(): Observable<TaskCenterEntity> {
      return Observable.create<TaskCenterEntity> { emitter ->
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getInstance())
        // A missing passId is sent as an empty string rather than failing the request.
        ApiProvider.apiList.fetchTaskCenterData(passId ?: "", rewardMeritParams).enqueue(object : Callback<Response<TaskCenterEntity>> {
          override fun onResponse(call: Call<Response<TaskCenterEntity>>?, response: Response<TaskCenterEntity>?) {
            // The flag makes sure exactly one terminal event is emitted. An unsuccessful response
            // or a success with null data both end in onError.
            var dispatched = false
            val body = response?.takeIf { HttpUtils.isSuccess(it) }?.data
            if (body != null) {
              dispatched = true
              emitter.onNext(body)
              emitter.onComplete()
            }
            if (!dispatched) {
              emitter.onError(Exception())
            }
          }

          override fun onFailure(call: Call<Response<TaskCenterEntity>>?, e: Throwable?) {
            emitter.onError(e ?: Exception())
          }
        })
      }
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .doOnNext { entity -> persistTaskCenter(entity) }
    }

    /**
     * Runs only for an emitted entity, so failed requests leave the caches and stored statuses
     * untouched.
     */
    private fun persistTaskCenter(entity: TaskCenterEntity) {
      cacheTaskCenterData(entity)
      reportTaskStatuses(entity)
    }

    // Sends the version of the cached reward merit config
    private val rewardMeritParams: Map<String, String>
      get() = mapOf<String, String>("verTaskCenterRewardMerit" to CacheStore.getCacheVersion(TaskCenterCacheKeys.REWARD_MERIT_CACHE_KEY).toString())

    /**
     * The emitted value is not passed along; subscribers only learn that a refresh succeeded.
     */
    private fun postTaskCenterUpdate(any: Any?) {
      val event = Blank()
      EventBus.getDefault().post(event)
    }

    /**
     * Each cache entry is replaced only when the response carries it: an empty or null task list
     * keeps the previous one. adMobVideoFrom falls back to 1 when absent.
     */
    private fun cacheTaskCenterData(entity: TaskCenterEntity?) {
      entity?.let {
        if (it.taskList != null && ListUtils.sizeOf(it.taskList) > 0) {
          CacheStore.putCache(TaskCenterCacheKeys.TASK_LIST_CACHE_KEY, it.taskList)
        }
        if (it.userMeritInfo != null) {
          CacheStore.putCache(TaskCenterCacheKeys.USER_MERIT_CACHE_KEY, it.userMeritInfo)
        }
        if (it.rewardMeritConfig?.data != null) {
          CacheStore.putCache(TaskCenterCacheKeys.REWARD_MERIT_CACHE_KEY, it.rewardMeritConfig)
        }
        TaskPreferences.setMobVideoFrom(it.extraConfig?.adMobVideoFrom ?: 1)
      }
    }

    /**
     * Null items are skipped; each status is stored under its task id, so a repeated id keeps the
     * last one.
     */
    private fun reportTaskStatuses(entity: TaskCenterEntity?) {
      entity?.taskList?.forEach { item ->
        item?.let { TaskPreferences.setTaskStatus(it.taskId, it.status) }
      }
    }

    /**
     * Reads the cached merit rather than the network, giving "0" when nothing is cached or the
     * amount is null.
     */
    val userMeritExchangeAmount: String
      get() = CacheStore.getCache(TaskCenterCacheKeys.USER_MERIT_CACHE_KEY, UserMeritInfo::class.java)?.exchangeAmount ?: "0"

    /**
     * Returns the first cached task with a matching id, so the result reflects the last successful
     * fetch. A blank id or an empty cache gives null.
     */
    fun findTaskItemById(taskId: String?): TaskItem? {
      if (taskId.isNullOrBlank()) return null
      
      CacheStore.getListCache(TaskCenterCacheKeys.TASK_LIST_CACHE_KEY, TaskItem::class.java)?.forEach { item ->
        if (TextUtils.equals(taskId, item?.taskId)) {
          return item
        }
      }
      return null
    }

    /**
     * Errors are swallowed, and on success the event is posted without any presenter view being
     * updated directly.
     */
    @SuppressLint("CheckResult")
    fun refreshTaskCenter() {
      val consumer = Consumer<Any> { t -> postTaskCenterUpdate(t) }
      val consumer2 = Consumer<Throwable> { ignoreError(it) }
      requestTaskCenter().subscribe(consumer, consumer2)
    }

    private fun ignoreError(e: Throwable) {}
  }
}
