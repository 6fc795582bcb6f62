/*
 * Offers a three-column grid of head pictures, read from the asset file head_picture_config.json,
 * for the user to pick one and confirm it. The constructor builds the dialog and adapter once, and
 * every show(tag) marks the entry whose iconTag equals the current tag. Item clicks move the
 * selection flag inside the loaded config objects and record the pick in selected, an
 * UpdateHeadPictureEvent. Only the confirm button posts that event on the default EventBus, so
 * closing the dialog or touching outside it discards the pick. The adapter redraws only rows whose
 * select flag may have changed.
 */
package com.hs.calendar.view

import com.hs.calendar.utils.sizeOf
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hs.calendar.R
import com.hs.calendar.bean.HeadPictureInfo
import com.hs.calendar.data.AssetJsonLoader
import com.hs.calendar.event2.UpdateHeadPictureEvent
import com.hs.calendar.home.fortune.resource.IconResolver
import com.rj.util.EventTracker
import org.greenrobot.eventbus.EventBus

class HeadPictureDialog(private val context: Context): View.OnClickListener {
    private lateinit var dialog: Dialog

    /**
     * Holds the pending pick; it is reset on each show and posted only on confirm.
     */
    private var selected: UpdateHeadPictureEvent? = null
    private lateinit var recyclerView: RecyclerView
    private var adapter: HeadPictureAdapter? = null
    /**
     * The loaded config is the single source of truth: the adapter draws the select flags stored
     * in it, and the click handlers change them.
     */
    private var headPictureInfo: HeadPictureInfo? = null

    private inner class HeadPictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var name: TextView = itemView.findViewById(R.id.tv_name)
    }

    private inner class HeadPictureAdapter: RecyclerView.Adapter<HeadPictureViewHolder>() {

        private fun onItemClick(
            headPictureDialog: HeadPictureDialog,
            pictureAdapter: HeadPictureAdapter,
            view: View
        ) {
            // The row tag is the entry's iconTag, set in onBindViewHolder.
            val tag = view.tag as String
            if (!TextUtils.isEmpty(tag)) {
                // With entries A, B and C, clicking B sets B.select true and A and C false, and
                // notifies indices 0, 1 and 2, so the old highlight is cleared wherever it was.
                headPictureInfo?.headPictureConfig?.forEachIndexed { index, headPictureConfig ->
                    if (headPictureConfig != null) {
                        if (TextUtils.equals(tag, headPictureConfig.iconTag)) {
                            headPictureConfig.select = true
                            headPictureDialog.selected = UpdateHeadPictureEvent(tag, headPictureConfig.name)
                            EventTracker.StatisticReporter.reportEvent("${headPictureConfig.name}")
                        } else {
                            headPictureConfig.select = false
                        }
                        pictureAdapter.notifyItemChanged(index)
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: HeadPictureViewHolder, position: Int) {
            // A missing config yields an unbound row rather than a crash.
            val config = headPictureInfo?.headPictureConfig?.get(position) ?: return
            val resolveIconId = IconResolver.resolveIconId(config.iconTag)
            holder.icon.setImageResource(resolveIconId)
            holder.name.text = config.name
            // The selected or normal layer drawable behind the icon is the only visual sign of the
            // selection.
            if (config.select) {
                holder.icon.background =
                    AppCompatResources.getDrawable(context, R.drawable.layer_head_picture_selected)
            } else {
                holder.icon.background =
                    AppCompatResources.getDrawable(context, R.drawable.layer_head_picture_normal)
            }

            holder.itemView.tag = config.iconTag

            // Rebinding replaces the listener, so each row keeps only one click handler.
            holder.itemView.setOnClickListener {
                onItemClick(this@HeadPictureDialog, this@HeadPictureAdapter, it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadPictureViewHolder {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_choose_head_picture_layout, parent, false)
            return HeadPictureViewHolder(view)
        }

        override fun getItemCount(): Int {
            return (headPictureInfo?.headPictureConfig).sizeOf()
        }
    }

    init {
        initDialog()
    }

    private fun initDialog() {
        // Cancelable and cancel-on-touch-outside both end the dialog without posting, the same as
        // the close icon.
        dialog = Dialog(context, R.style.PopupDialogNormal)
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_choose_head_picture_layout, null)
        dialog.setContentView(dialogView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // Zero turns off the window's enter and exit animations.
        dialog.window?.setWindowAnimations(0)

        dialogView.findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
        dialogView.findViewById<View>(R.id.iv_close).setOnClickListener(this)

        initRecyclerView(dialogView)
    }

    private fun initRecyclerView(dialogView: View) {
        // The config is loaded once per dialog instance, so selection flags changed by clicks
        // persist between shows until show resets them.
        headPictureInfo = AssetJsonLoader.loadJson(
            context,
            HeadPictureInfo::class.java,
            "head_picture_config.json"
        )

        recyclerView = dialogView.findViewById(R.id.recycler_view)
        val layoutManager = GridLayoutManager(context, 3)
        recyclerView.layoutManager = layoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = HeadPictureAdapter()
        recyclerView.adapter = adapter
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show(tag: String?) {
        // Mark the entry matching the current tag as selected before showing
        selected = null
        // If tag matches index 2 while index 0 was selected earlier, only indices 0 and 2 are
        // notified; when nothing matches, selected stays null and confirm posts nothing.
        headPictureInfo?.headPictureConfig?.forEachIndexed { index, headPictureConfig ->
            if (headPictureConfig != null) {
                if (TextUtils.equals(headPictureConfig.iconTag, tag)) {
                    headPictureConfig.select = true
                    adapter?.notifyItemChanged(index)
                    selected = UpdateHeadPictureEvent(headPictureConfig.iconTag, headPictureConfig.name)
                } else if (headPictureConfig.select) {
                    headPictureConfig.select = false
                    adapter?.notifyItemChanged(index)
                }
            }
        }
        dialog.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                // The event is posted before the dialog is dismissed, and only if an entry was
                // selected.
                selected?.let { EventBus.getDefault().post(it) }
                dismiss()
                EventTracker.StatisticReporter.reportEvent("")
            }

            // Closing dismisses without posting, so a pick made by clicking is dropped.
            R.id.iv_close -> {
                dismiss()
                EventTracker.StatisticReporter.reportEvent("")
            }

            else -> {}
        }
    }
}
