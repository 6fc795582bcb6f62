/*
 * Shows a dismissible picker dialog listing constellations from the bundled constellation.json
 * asset in a four-column grid. The constructor builds the dialog, loads the data and attaches the
 * adapter once, so each later showWithSelection call reuses them. The select flag on each loaded
 * entry is the shared state: showWithSelection sets it before showing, onBindViewHolder reads it
 * for styling, and the item click handler moves it. Choosing a new item saves the name through
 * UserInfoManager, posts it as a StringHolder on the default EventBus and closes the dialog.
 */
package com.hs.calendar.view

import com.hs.calendar.utils.sizeOf
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.hs.calendar.R
import com.hs.calendar.bean.ConstellationInfo
import com.hs.calendar.data.AssetJsonLoader
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.event2.StringHolder
import com.hs.calendar.home.fortune.resource.IconResolver

import org.greenrobot.eventbus.EventBus

class ConstellationDialog(private val context: Context) : View.OnClickListener {

    /**
     * Loaded once when the dialog is built; while it or its list is null, showWithSelection flags
     * nothing and rows bind no data.
     */
    private var info: ConstellationInfo? = null
    private lateinit var dialog: Dialog
    private lateinit var recyclerView: RecyclerView
    private var adapter: ConstellationAdapter? = null
    /**
     * Set by showWithSelection; the click handler compares tapped names against it to decide
     * between just closing and moving the selection.
     */
    private var selectedName: String? = null

    /**
     * Runs before any public method, so the lateinit dialog and recyclerView are always assigned
     * when dismiss or showWithSelection is called.
     */
    init {
        initDialog()
    }

    private fun initDialog() {
        dialog = Dialog(context, R.style.PopupDialogNormal)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_constellation_layout, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window?.setWindowAnimations(0)
        view.findViewById<View>(R.id.iv_close).setOnClickListener(this)
        initRecyclerView(view)
    }

    private fun initRecyclerView(view: View) {
        info = AssetJsonLoader.loadJson(context, ConstellationInfo::class.java, "constellation.json")
        recyclerView = view.findViewById(R.id.recycler_view)
        // Four spans per row, so positions 0 to 3 fill the first row, 4 to 7 the second, and so
        // on.
        val layoutManager = GridLayoutManager(context, 4)
        recyclerView.layoutManager = layoutManager
        adapter = ConstellationAdapter()
        recyclerView.adapter = adapter
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Makes the entry whose name matches selectedName the only flagged one, notifying only rows
     * whose flag changes; a name matching no entry clears every flag.
     */
    fun showWithSelection(selectedName: String?) {
        this.selectedName = selectedName
        info?.constellationList?.let {
            for (constellation in it) {
                if (constellation == null) {
                    continue
                }
                // TextUtils.equals treats two nulls as equal, so a null selectedName flags any
                // entry whose name is null.
                if (TextUtils.equals(constellation.name, selectedName)) {
                    constellation.select = true
                    adapter?.notifyItemChanged(it.indexOf(constellation))
                } else if (constellation.select) {
                    constellation.select = false
                    adapter?.notifyItemChanged(it.indexOf(constellation))
                }
            }
        }
        // Flags are updated before showing, so rows bound when the dialog appears already use the
        // new selection.
        dialog.show()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            dialog.dismiss()
        }
    }

    private inner class ConstellationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.iv_icon)
        var date: TextView = itemView.findViewById(R.id.tv_date)
        var name: TextView = itemView.findViewById(R.id.tv_name)
    }

    private inner class ConstellationAdapter : RecyclerView.Adapter<ConstellationViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstellationViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_choose_constellation_layout, parent, false)
            return ConstellationViewHolder(view)
        }

        /**
         * Both styling branches set background and both text colours because a recycled holder
         * keeps the look of the row it showed before.
         */
        override fun onBindViewHolder(holder: ConstellationViewHolder, position: Int) {
            val constellationList = info?.constellationList
            if (constellationList != null) {
                val constellation = constellationList[position]
                if (constellation != null) {
                    val iconId = IconResolver.resolveIconId(constellation.iconTag)
                    Glide.with(context).load(iconId).into(holder.icon)
                    holder.date.text = constellation.date
                    holder.name.text = constellation.name

                    if (constellation.select) {
                        holder.icon.background = AppCompatResources.getDrawable(context, R.drawable.layer_constellation_selected)
                        holder.name.setTextColor(Color.parseColor("#5a51cb"))
                        holder.date.setTextColor(Color.parseColor("#5a51cb"))
                    } else {
                        holder.icon.background = AppCompatResources.getDrawable(context, R.drawable.layer_constellation_normal)
                        holder.name.setTextColor(Color.parseColor("#222222"))
                        holder.date.setTextColor(Color.parseColor("#222222"))
                    }

                    // The tag carries this row's name to the click listener, which reads it from
                    // the clicked view at click time.
                    holder.itemView.tag = constellation.name
                    // Tapping the current selection just closes the dialog; otherwise the selection
                    // moves to the tapped item, is saved and broadcast.
                    holder.itemView.setOnClickListener { view ->
                        val name = view.tag as String
                        // A row with an empty name does nothing when tapped.
                        if (TextUtils.isEmpty(name)) {
                            return@setOnClickListener
                        }
                        // Example with selectedName "A": tapping "B" clears the flag on entry A,
                        // then flags B, saves "B", posts it and dismisses; tapping "A" takes the
                        // first branch for each non-null entry and only dismisses.
                        info?.constellationList?.let {
                            for (constellation2 in it) {
                                if (constellation2 == null) {
                                    continue
                                }
                                if (TextUtils.equals(selectedName, name)) {
                                    dismiss()
                                } else if (TextUtils.equals(selectedName, constellation2.name)) {
                                    constellation2.select = false
                                    notifyItemChanged(constellationList.indexOf(constellation2))
                                } else if (TextUtils.equals(name, constellation2.name)) {
                                    constellation2.select = true
                                    UserInfoManager.saveSelectedConstellation(context, name)
                                    val holder2 = StringHolder(name)
                                    EventBus.getDefault().post(holder2)
                                    dismiss()
                                    notifyItemChanged(constellationList.indexOf(constellation2))
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // Uses the sizeOf extension on a possibly null list, so the item count tracks the
            // loaded constellation list.
            return (info?.constellationList).sizeOf()
        }
    }
}
