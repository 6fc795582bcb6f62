/*
 * Builds the dropdown popup that chooses whose fortune is shown: the account owner or one of the
 * related people. When there is no related list, it builds a sample popup that only offers to add
 * one. The init block builds and wires everything once through initPopWindow. showAsDropDown then
 * stores the listener, shows the window and dims the activity. The dismiss listener undims and
 * reports onDismiss. Picking a different entry saves the choice through UserInfoStore and
 * FortunePreferences, reports onChanged and posts a Vacant event. deleteRelatedUser edits the
 * shown list in place and only acts while the popup is visible.
 */
package com.bellerio.home.ui.fragment.fortune.view

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bellerio.R
import com.hs.calendar.activity.OpenRelatedFortuneActivity
import com.hs.calendar.activity.UserInformationActivity
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.bean.UserInformation
import com.bellerio.data.UserInfoStore
import com.bellerio.home.ui.fragment.fortune.adapter.SelectRelatedUserAdapter
import com.bellerio.model.Vacant
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.preferences.FortunePreferences
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rj.base.BaseApplication
import com.rj.util.statistic.StatisticHelper

import org.greenrobot.eventbus.EventBus

class FortuneUserPopBuilder(
    var mActivity: CalendarBaseActivity?,
    relatedListCache: List<UserInformation?>?
) {

    private lateinit var rootView: View

    private var popupWindow: PopupWindow? = null
    private var popupRecyclerView: RecyclerView? = null

    private var enoughHintView: TextView? = null

    private var addNewFortuneLayout: LinearLayout? = null

    private var relatedUserAdapter: SelectRelatedUserAdapter? = null

    private var popupListener: OnFortuneUserPopListener? = null
    /**
     * Id of the entry currently shown; 0 stands for the account owner's own fortune, and it stays
     * 0 when no list entry matches the stored related info.
     */
    private var currentRelatedId = 0

    private fun initPopWindow(relatedList: List<UserInformation?>?) {
        var relatedListTemp = relatedList
        // An empty list is treated like null, so it gets the sample layout; in that branch the
        // adapter, recycler view and hint view stay null.
        if (relatedListTemp == null || relatedListTemp.isEmpty()) {
            relatedListTemp = null
        }
        // 无关联运势时展示示例弹窗
        if (relatedListTemp == null) {
            rootView = LayoutInflater.from(mActivity)
                .inflate(R.layout.view_fortune_switch_owner_pop_up_sample, null, false)
            rootView.findViewById<View>(R.id.iv_close).setOnClickListener(DebouncedClickListener(OnLimitClickListener { v: View? ->
                popupWindow?.dismiss()
            }))
            // Measures with zero specs, which are UNSPECIFIED, so the content reports its natural
            // size before the popup is shown.
            rootView.measure(0, 0)
            // A tap anywhere on the sample content closes it, not only the close icon.
            rootView.setOnClickListener(DebouncedClickListener(OnLimitClickListener { v: View? ->
                popupWindow?.dismiss()
            }))
            val tvName = rootView.findViewById<ImageView>(R.id.iv_edit_info)
            tvName.visibility = View.GONE
            val tvExample = rootView.findViewById<TextView>(R.id.exampleTv)
            // Shown through post, so the change runs on a later pass of the UI message queue
            // rather than during inflation.
            tvExample.post {
                tvExample.visibility = View.VISIBLE
            }
            addNewFortuneLayout = rootView.findViewById(R.id.ll_add_new_fortune)
            addNewFortuneLayout?.setOnClickListener(DebouncedClickListener(OnLimitClickListener { v: View? ->
                if (CalendarUserCenterHelper.isLoggedIn(mActivity)) {
                    UserInformationActivity.openFillInfo(mActivity)
                } else {
                    OpenRelatedFortuneActivity.startActivity(mActivity, 0)
                }
                popupWindow?.dismiss()
            }))
            // Full width, height wrapping the content, and focusable.
            popupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow?.isTouchable = true
            // Returning false lets every touch go on to the popup's normal handling.
            popupWindow?.setTouchInterceptor { _, _ -> false }
            popupWindow?.setBackgroundDrawable(ColorDrawable(0x00000000))
            // Shared dismiss path for both layouts: restores full window alpha, then notifies the
            // listener if one was given to showAsDropDown.
            popupWindow?.setOnDismissListener {
                setDarkenBackground(1.0f)
                if (popupListener != null) {
                    popupListener!!.onDismiss()
                }
            }
            return
        }
        rootView =
            LayoutInflater.from(mActivity).inflate(R.layout.view_fortune_switch_owner_pop_up, null, false)
        rootView.findViewById<View>(R.id.iv_close).setOnClickListener(DebouncedClickListener(OnLimitClickListener { v: View? ->
            popupWindow?.dismiss()
        }))
        popupRecyclerView = rootView.findViewById(R.id.rv)
        addNewFortuneLayout = rootView.findViewById(R.id.ll_add_new_fortune)
        // In this layout the add row is a plain listener: it opens the related-fortune screen and
        // reports a statistic, but leaves the popup open.
        addNewFortuneLayout?.setOnClickListener { v: View? ->
            OpenRelatedFortuneActivity.startActivity(
                mActivity,
                0
            )
            StatisticHelper.reportEvent("运势tab页-下拉框-关联运势添加-点击")
        }
        enoughHintView = rootView.findViewById(R.id.tv_enough_hint)
        popupWindow = PopupWindow(
            rootView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        popupWindow?.isTouchable = true
        popupWindow?.setTouchInterceptor { _, _ -> false }
        popupWindow?.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow?.setOnDismissListener {
            setDarkenBackground(1.0f)
            if (popupListener != null) {
                popupListener!!.onDismiss()
            }
        }
        rootView.measure(0, 0)
        popupRecyclerView?.layoutManager = LinearLayoutManager(mActivity)
        // Works out the highlighted entry. A logged-in user with showFortuneOrRelated == 0 gets 0.
        // Otherwise the entry whose relatedId equals the stored related info wins. Example: ids
        // [0, 12, 30] with stored id 30 give 30.
        if (CalendarUserCenterHelper.isLoggedIn(mActivity)) {
            if (FortunePreferences.showFortuneOrRelated == 0) {
                currentRelatedId = 0
            } else {
                for (information in relatedListTemp) {
                    // Read again on each pass; if several entries match, the last one wins.
                    val currentOwnerInformation = UserInfoStore.getLoginRelatedInfo(mActivity)
                    if (currentOwnerInformation == null || information == null) {
                        continue
                    }
                    if (information.relatedId == currentOwnerInformation.relatedId) {
                        currentRelatedId = information.relatedId
                    }
                }
            }
        } else {
            // Guests match against the locally stored related info instead of the login one.
            for (information in relatedListTemp!!) {
                val currentOwnerInformation = UserInfoStore.getLocalRelatedInfo(mActivity)
                if (currentOwnerInformation == null || information == null) {
                    continue
                }
                if (information.relatedId == currentOwnerInformation.relatedId) {
                    currentRelatedId = information.relatedId
                }
            }
        }
        // The adapter gets currentRelatedId only at construction; it is not recomputed while this
        // popup lives.
        relatedUserAdapter = SelectRelatedUserAdapter(
            R.layout.include_fortune_user_info, relatedListTemp, currentRelatedId
        )
        popupRecyclerView?.adapter = relatedUserAdapter
        relatedUserAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            popupWindow?.dismiss()
            val information = ListUtils.getItem(relatedListTemp, position)
            if (information != null) {
                if (currentRelatedId == information.relatedId) {
                    return@setOnItemClickListener
                }
                val loadingText = BaseApplication.getInstance().getString(R.string.switching_fortune_owner)
                // Shows a loading indicator; nothing in this class hides it.
                mActivity?.showLoading(loadingText, true)
                var name = ""
                // Logged in with id 0 switches back to the user's own fortune, named from the
                // login info or "". Any other id is saved as the login related info with flag 1. A
                // guest always saves the entry locally, even id 0.
                if (CalendarUserCenterHelper.isLoggedIn(mActivity)) {
                    if (information.relatedId == 0) {
                        FortunePreferences.showFortuneOrRelated = 0
                        name = UserInfoStore.getLoginUserInfo(mActivity)?.name ?: ""
                    } else {
                        UserInfoStore.saveLoginRelatedInfo(mActivity, information)
                        FortunePreferences.showFortuneOrRelated = 1
                        name = information.name
                    }
                } else {
                    UserInfoStore.saveLocalRelatedInfo(mActivity, information)
                    name = information.name
                }
                // onChanged reaches a listener only after showAsDropDown has stored one.
                popupListener?.onChanged(name)
                // Posted after the preferences and store are written, so subscribers see the new
                // selection.
                EventBus.getDefault().post(Vacant())
            }
        }
        relatedUserAdapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view: View, position: Int ->
            if (view.id == R.id.iv_edit_info && mActivity != null) {
                val information = ListUtils.getItem(
                    relatedListTemp, position
                )
                if (information != null) {
                    if (information.relatedId == 0) {
                        StatisticHelper.reportEvent("运势tab页-已开启-修改信息-点击")
                        UserInformationActivity.openPersonal(mActivity)
                    } else {
                        OpenRelatedFortuneActivity.startActivity(
                            mActivity,
                            1
                        )
                    }
                }
            }
        }
        // Six entries is treated as full: the add row hides and the limit hint shows. With 5
        // entries the add row shows and the hint hides.
        if (ListUtils.sizeOf(relatedListTemp) == 6) {
            addNewFortuneLayout?.visibility = View.GONE
        } else {
            addNewFortuneLayout?.visibility = View.VISIBLE
        }
        if (ListUtils.sizeOf(relatedListTemp) == 6) {
            enoughHintView?.visibility = View.VISIBLE
        } else {
            enoughHintView?.visibility = View.GONE
        }
    }

    // 在popupWindow下方，背景变暗
    private fun setDarkenBackground(alpha: Float) {
        val params = mActivity?.window?.attributes
        params?.alpha = alpha
        mActivity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * 删除关联运势
     *
     * @param relatedId 关联id
     */
    fun deleteRelatedUser(relatedId: Int) {
        // Does nothing unless the popup is currently showing; the sample layout has no adapter, so
        // it is also skipped there.
        if (popupWindow == null || !popupWindow!!.isShowing) {
            return
        }
        if (relatedUserAdapter != null) {
            // removeRelatedUser reports whether the removed entry was the current one.
            val isDeleteCurrentRelated = relatedUserAdapter!!.removeRelatedUser(relatedId)
            // Removing the last entry closes the popup, which runs the dismiss listener; the
            // visibility updates below still run.
            if (ListUtils.sizeOf(relatedUserAdapter!!.data) == 0) {
                dismiss()
            }
            // Applies the same six-entry rule as initPopWindow, this time using the adapter's item
            // count after removal.
            if (relatedUserAdapter!!.itemCount == 6) {
                addNewFortuneLayout?.visibility = View.GONE
            } else {
                addNewFortuneLayout?.visibility = View.VISIBLE
            }
            if (relatedUserAdapter!!.itemCount == 6) {
                enoughHintView?.visibility = View.VISIBLE
            } else {
                enoughHintView?.visibility = View.GONE
            }
            // Only deleting the current owner posts Vacant, so subscribers reload the shown
            // fortune.
            if (isDeleteCurrentRelated) {
                EventBus.getDefault().post(Vacant())
            }
        }
    }

    fun dismiss() {
        // Only a showing window is dismissed, so calling this twice fires the dismiss listener
        // once.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * 展示pop
     *
     * @param dropDownView 需要依赖view
     * @param listener     监听回调（切换用户 + 消失
     */
    fun showAsDropDown(dropDownView: View, listener: OnFortuneUserPopListener?) {
        // Stored before showing, so both onChanged and the dismiss callback reach this listener.
        popupListener = listener
        popupWindow?.showAsDropDown(dropDownView)
        setDarkenBackground(0.4f)
    }

    /**
     * 监听关联运势切换
     */
    interface OnFortuneUserPopListener {
        /**
         * 切换
         *
         * @param userName 切换后返回名称
         */
        fun onChanged(userName: String?)

        /**
         * 消失
         */
        fun onDismiss()
    }

    /**
     * Declared after every property, and Kotlin runs initializers in declaration order, so the
     * fields above are set to their defaults before initPopWindow fills them. Placed earlier,
     * popupWindow = null and the others would overwrite what it built.
     */
    init {

        initPopWindow(relatedListCache)
    }
}
