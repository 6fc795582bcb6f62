/*
 * Callbacks for a view that receives the fetched ItemEntry list and can be asked to scroll to an
 * index.
 */
package com.hs.calendar.huangliyiji.view

import com.hs.calendar.entry.ItemEntry

interface IHuangLiYiJiView {
    fun onFetchSuccess(list: List<ItemEntry>)

    fun scrollToPos(index: Int)
}
