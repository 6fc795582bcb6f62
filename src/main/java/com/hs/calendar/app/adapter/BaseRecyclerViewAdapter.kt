/*
 * Generic adapter in which a subclass supplies a binding factory per view type, such as a
 * generated inflate reference, and fills each row in onItemView. Holders are created with item
 * click and long-click handlers already attached. The listeners are read at click time, so they
 * may be set or replaced after rows exist. addNewData replaces the whole list.
 */
package com.hs.calendar.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter over view bindings: subclasses create the binding per view type and bind each
 * item; item, long and child clicks go to the listeners set here.
 */
abstract class BaseRecyclerViewAdapter<T> : RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewBindHolder>() {

    /**
     * Callers that change data directly must notify the adapter themselves.
     */
    val data: MutableList<T> = ArrayList()

    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null
    private var itemChildClickListener: OnItemChildClickListener? = null

    abstract fun onCreateViewBinding(viewType: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding

    abstract fun onItemView(holder: ViewBindHolder, position: Int, info: T?)

    open fun onItemSwipe(fromPosition: Int, toPosition: Int): Boolean = false

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItem(position: Int): T? = data.getOrNull(position)

    fun addNewData(list: List<T>?) {
        // Clears the list first, so a null list empties the adapter, and then does a full refresh.
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        itemLongClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        itemChildClickListener = listener
    }

    /**
     * Sends clicks on the child view to the child click listener with the holder's position.
     */
    protected fun addChildClick(holder: ViewBindHolder, view: View) {
        // adapterPosition is read at click time, so it reflects moves made since binding. It is -1
        // (NO_POSITION) while the item is being removed.
        view.setOnClickListener { itemChildClickListener?.onItemChildClick(it, holder, holder.adapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewBindHolder {
        // The factory is called with attachToParent false, because RecyclerView attaches the view
        // itself.
        val holder = ViewBindHolder(onCreateViewBinding(viewType)(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(holder, holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            itemLongClickListener?.onItemLongClick(holder, holder.adapterPosition)
            // A long press counts as consumed only when a listener is set; otherwise the view's
            // normal handling continues.
            itemLongClickListener != null
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewBindHolder, position: Int) {
        // info comes from getItem, so it is null for a position outside data.
        onItemView(holder, position, getItem(position))
    }

    override fun getItemCount(): Int = data.size

    class ViewBindHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(holder: ViewBindHolder, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(holder: ViewBindHolder, position: Int)
    }

    interface OnItemChildClickListener {
        fun onItemChildClick(view: View, holder: ViewBindHolder, position: Int)
    }
}
