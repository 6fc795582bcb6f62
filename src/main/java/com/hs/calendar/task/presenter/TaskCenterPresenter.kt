/*
 * Loads task center data from the remote API, saves it to local caches and groups the tasks into
 * cards for the view. Remote loading lives in the companion. createRemoteObservable turns the
 * callback-based request into an Observable on io threads. Each entity it emits is written to
 * HomeCache and TaskPreferences before any subscriber sees it. fetchNormalTask then switches to
 * the main thread and hands the view either buildViewData's result or a failure. onDestroyView
 * drops the view reference, and the companion helpers read the cached merit amount and task list
 * without a network call.
 */
package com.hs.calendar.task.presenter

import com.hs.calendar.utils.sizeOf
import android.annotation.SuppressLint
import android.text.TextUtils
import com.hs.calendar.event2.RefreshXQInfoEvent
import com.hs.calendar.home.HomeCache
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.task.RewardMeritInfo
import com.hs.calendar.http.entity.task.TaskCardInfo
import com.hs.calendar.http.entity.task.TaskCenterEntity
import com.hs.calendar.http.entity.task.TaskItem
import com.hs.calendar.http.entity.task.UserMeritInfo
import com.hs.calendar.task.model.TaskMeritData
import com.hs.calendar.task.view.ITaskCenterView
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.prefs.LocationServiceChecker
import com.hs.calendar.utils.prefs.TaskPreferences
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TaskCenterPresenter(private var taskCenterView: ITaskCenterView?) : ITaskCenterPresenter {

    /**
     * Any upstream error is swapped for a bare Throwable, so the subscriber learns only that
     * loading failed, not why.
     */
    private fun createTaskCenterObservable2(): Observable<TaskCenterEntity> {
        return createRemoteObservable()
            .onErrorResumeNext(ObservableSource<TaskCenterEntity> {
                it.onError(Throwable())
            })
    }

    /**
     * For a null entity this returns a TaskMeritData with an empty card list and no merit or
     * reward data.
     */
    private fun buildViewData(entity: TaskCenterEntity?): TaskMeritData {
        val data = TaskMeritData()
        val taskCards = arrayListOf<TaskCardInfo>()
        val dailyTasks = mutableListOf<TaskItem>()
        val advancedTasks = mutableListOf<TaskItem>()
        val growthTasks = mutableListOf<TaskItem>()
        data.taskCards = taskCards

        if (entity != null) {
            data.userMerit = entity.userMeritInfo
            entity.rewardMeritConfig
                ?.data
                ?.let {
                    data.rewardList = it
                } ?: run {
                    // When the response carries no reward data, the cached config is loaded and
                    // also written back into the entity, so later readers of the entity see the
                    // same rewards.
                    entity.rewardMeritConfig = HomeCache.getVerListCache(
                        TaskCenterCacheKeys.rewardMeritKey,
                        RewardMeritInfo::class.java
                    )
                    data.rewardList = entity.rewardMeritConfig?.data
                }

            // Declared once for the whole list and never reset, so at most one task in the entire
            // list gets showFinger, not one per type.
            var firstOfTaskType = false
            entity.taskList?.forEach {
                if (it == null) return@forEach

                // LocationServiceChecker is queried again for every task; tasks "15" and "16" are
                // skipped only while it reports disabled.
                val isNotSupportGps = !LocationServiceChecker.isEnabled()
                // Tasks 15 and 16 are dropped entirely while the incense switch is off, before they
                // can take the finger hint.
                val isGpsTask = TextUtils.equals("15", it.taskId) || TextUtils.equals("16", it.taskId)
                if (isNotSupportGps && isGpsTask) {
                    return@forEach
                }
                // Example: tasks [A finished, B unfinished with guide done, C unfinished with
                // guide not done, D unfinished with guide not done] give the finger to C only.
                if (!it.hasFinished() && !firstOfTaskType && !TaskPreferences.isGuideDone(it.taskId)) {
                    it.showFinger = true
                    firstOfTaskType = true
                }

                // Tasks whose type is not 1, 2 or 3 appear in no card.
                when (it.type) {
                    1 -> dailyTasks.add(it)
                    2 -> advancedTasks.add(it)
                    3 -> growthTasks.add(it)
                    else -> {

                    }
                }
            }

            // Cards are always added in the order daily, advanced, growth, whatever the server's
            // list order; the card type is the shared type of its tasks.
            if (dailyTasks.size > 0) {
                val taskType = dailyTasks[0].type
                taskCards.add(TaskCardInfo(taskType, "日常积德", dailyTasks))
            }
            if (advancedTasks.size > 0) {
                val taskType = advancedTasks[0].type
                taskCards.add(TaskCardInfo(taskType, "进阶积德", advancedTasks))
            }
            if (growthTasks.size > 0) {
                val taskType = growthTasks[0].type
                taskCards.add(TaskCardInfo(taskType, "成长积德", growthTasks))
            }
        }
        return data
    }

    @SuppressLint("CheckResult")
    override fun fetchNormalTask() {
        // The returned Disposable is not kept, so the request runs to the end even after
        // onDestroyView; the null-safe view calls stop results from reaching a destroyed view.
        createTaskCenterObservable2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                taskCenterView?.onFetchSuccess(buildViewData(it))
            }, {
                taskCenterView?.onFetchFailed()
            })
    }

    @SuppressLint("CheckResult")
    override fun fetchTaskCenterData() {
        // Delegates entirely; there is no separate path for full task center data.
        fetchNormalTask()
    }

    override fun onDestroyView() {
        // After this, pending results and errors are dropped silently.
        taskCenterView = null
    }

    companion object {
        private fun createRemoteObservable(): Observable<TaskCenterEntity> {
            return Observable.create<TaskCenterEntity> {
                // A missing pass id is sent as an empty string rather than aborting the request.
                val passId = CalendarUserCenterHelper.getPassId(BaseApplication.ctx()) ?: ""
                ApiProvider.apiList.fetchTaskCenterData(passId, buildRequestParams())
                    .enqueue(object : Callback<Response<TaskCenterEntity>> {
                        override fun onResponse(call: Call<Response<TaskCenterEntity>>?, response: Response<TaskCenterEntity>?) {
                            // A response that is not successful, or successful with null data,
                            // ends in onError with a bare Exception.
                            val entity = response?.takeIf(HttpUtils::isSuccess)?.data
                            if (entity != null) {
                                it.onNext(entity)
                                it.onComplete()
                            } else {
                                it.onError(Exception())
                            }
                        }

                        override fun onFailure(call: Call<Response<TaskCenterEntity>>?, t: Throwable?) {
                            it.onError(t ?: Exception())
                        }
                    })
            }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext {
                    // Runs on an io thread before the entity reaches downstream operators, so
                    // caches and task statuses are already updated when buildViewData reads the
                    // reward cache.
                    cacheTaskCenterData(it)
                    updateTaskStatus2(it)
                }
        }

        /**
         * The reward config's cached version is sent as a string with every request.
         */
        private fun buildRequestParams(): Map<String, String> {
            return mapOf(
                "verTaskCenterRewardMerit" to HomeCache.getVerFromVerCache(TaskCenterCacheKeys.rewardMeritKey).toString()
            )
        }

        @SuppressLint("CheckResult")
        fun loadTaskCenter() {
            // No main-thread switch here, so the event is posted from an io thread, and failures
            // are ignored without any event.
            createRemoteObservable()
                .subscribe({
                    EventBus.getDefault().post(RefreshXQInfoEvent())
                }, { })
        }

        fun getUserMeritAmount(): String {
            // Returns "0" when nothing is cached or the cached amount is null.
            return HomeCache.getDataFromCache(TaskCenterCacheKeys.userMeritKey, UserMeritInfo::class.java)?.exchangeAmount ?: "0"
        }

        /**
         * Linear scan of the cached list; returns the first match, or null for a blank id, an
         * empty cache or no match.
         */
        fun findTaskById(taskId: String?): TaskItem? {
            if (taskId.isNullOrBlank()) {
                return null
            }
            val dataList: List<TaskItem?>? = HomeCache.getDataListFromCache(TaskCenterCacheKeys.taskListKey, TaskItem::class.java)
            dataList?.forEach { item ->
                if (TextUtils.equals(taskId, item?.taskId)) {
                    return item
                }
            }
            return null
        }

        private fun cacheTaskCenterData(entity: TaskCenterEntity?) {
            if (null != entity) {
                // An empty or null list leaves the earlier cached list in place, so findTaskById
                // keeps working from old data.
                if (null != entity.taskList && entity.taskList.sizeOf() > 0) {
                    HomeCache.putCache(TaskCenterCacheKeys.taskListKey, entity.taskList)
                }
                if (null != entity.userMeritInfo) {
                    HomeCache.putCache(TaskCenterCacheKeys.userMeritKey, entity.userMeritInfo)
                }
                entity.rewardMeritConfig
                    ?.takeIf { it.data != null }
                    ?.let {
                        // A config without data is not cached, so an older cached config is kept.
                        HomeCache.putCache(TaskCenterCacheKeys.rewardMeritKey, entity.rewardMeritConfig)
                    }
                // Falls back to 1 when no extra config is delivered
                TaskPreferences.setMobVideoFrom(entity.extraConfig?.adMobVideoFrom ?: 1)
            }
        }

        private fun updateTaskStatus2(entity: TaskCenterEntity?) {
            if (null != entity) {
                entity.taskList?.forEach { it ->
                    it?.let {
                        // Status is saved for every non-null task, including ones buildViewData
                        // later drops from the view.
                        TaskPreferences.setTaskStatus(it.taskId, it.status)
                    }
                }
            }
        }
    }
}
