/*
 * Binds a FortuneTips.Lottery entry to a card that shows seven lottery numbers and copies them on
 * tap. The card is hidden when the lottery switch in FortunePreferences is off. The lottery type
 * selects the title, the label that starts the copied text, the sixth ball's color and which
 * divider is shown. A tap copies the label plus the space-separated, zero-padded numbers to the
 * clipboard, then shows a confirmation dialog. Data that is not a Lottery leaves the view
 * unchanged.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bellerio.R
import com.hs.calendar.http.entity.tab.fortune.FortuneTips
import com.bellerio.utils.AppUtils
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.utils.ListUtils
import com.bellerio.utils.preferences.FortunePreferences
import com.hs.calendar.view.CommonDialog
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.statistic.StatisticHelper

class CardLotteryFortuneViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val lotteryLayout: LinearLayout = itemView.findViewById(R.id.ll_lottery)
    private val lotteryNameText: TextView = itemView.findViewById(R.id.tv_lottery_name)
    private val copyNumsText: TextView = itemView.findViewById(R.id.tv_copy_lottery_nums)
    private val num1Text: TextView = itemView.findViewById(R.id.tv_num_1)
    private val num2Text: TextView = itemView.findViewById(R.id.tv_num_2)
    private val num3Text: TextView = itemView.findViewById(R.id.tv_num_3)
    private val num4Text: TextView = itemView.findViewById(R.id.tv_num_4)
    private val num5Text: TextView = itemView.findViewById(R.id.tv_num_5)
    private val num6Text: TextView = itemView.findViewById(R.id.tv_num_6)
    private val num7Text: TextView = itemView.findViewById(R.id.tv_num_7)
    private val vVerticalDivider1: View = itemView.findViewById(R.id.v_vertical_divider1)
    private val vVerticalDivider2: View = itemView.findViewById(R.id.v_vertical_divider2)

    /**
     * index is 1-based; if the list has fewer than index entries, the TextView keeps its current
     * text.
     */
    private fun setNumText(tv: TextView, index: Int, nums: List<Int>){
        if (nums.size < index) {
            return
        }
        val num = nums[index-1]
        // Numbers below 10 are zero-padded: 7 becomes "07", and 23 stays "23".
        tv.text = if (num < 10) "0$num" else num.toString()
    }

    override fun onBindViewHolder(data: Any?) {
        val lottery = data as? FortuneTips.Lottery

        if (lottery != null) {
            // The preference switch is read on every bind, so turning it off hides the card the
            // next time it is bound.
            if (!FortunePreferences.isLotteryNumsCardSwitchOn()) {
                setVisible(false)
                return
            }

            setVisible(true)
            lotteryLayout.visibility = View.VISIBLE
            val context = lotteryLayout.context
            // The copied text starts with the type-specific label, and the numbers are appended
            // after it.
            val tempNums = StringBuilder()
            copyNumsText.text = lottery.buttonText

            // type 1 is Daletou, anything else is Shuangseqiu
            if (lottery.type == 1) {
                tempNums.append(context.getString(R.string.today_daletou_nums))
                // Type 1 gives the sixth ball a blue background and shows the first divider; any
                // other type gives it a red background and shows the second divider.
                num6Text.setBackgroundResource(R.drawable.bg_lottery_blue)
                vVerticalDivider1.visibility = View.VISIBLE
                vVerticalDivider2.visibility = View.GONE
                lotteryNameText.text = lotteryNameText.context.getString(R.string.today_daletou_title)
            } else {
                tempNums.append(context.getString(R.string.today_shuangseqiu_nums))
                num6Text.setBackgroundResource(R.drawable.bg_lottery_red)
                vVerticalDivider1.visibility = View.GONE
                vVerticalDivider2.visibility = View.VISIBLE
                lotteryNameText.text = lotteryNameText.context.getString(R.string.today_shuangseqiu_title)
            }

            // filterNotNull drops null entries, so later numbers move forward and fill the earlier
            // ball slots.
            val nums = lottery.nums?.filterNotNull()
            if (nums != null) {
                val size = ListUtils.sizeOf(nums)
                // With fewer than seven numbers, none of the seven balls is updated, and they keep
                // the text from the layout or from an earlier bind.
                if (size >= 7) {
                    setNumText(num1Text, 1, nums)
                    setNumText(num2Text, 2, nums)
                    setNumText(num3Text, 3, nums)
                    setNumText(num4Text, 4, nums)
                    setNumText(num5Text, 5, nums)
                    setNumText(num6Text, 6, nums)
                    setNumText(num7Text, 7, nums)
                }

                // Every number except the last is followed by a space. For example, [5, 12, 20]
                // appends "05 12 20" with no trailing space.
                for ((index, num) in nums.withIndex()) {
                    if (index == size - 1) {
                        tempNums.append(if (num < 10) "0$num" else num.toString())
                    } else {
                        tempNums.append("${if (num < 10) "0$num" else num.toString()} ")
                    }
                }
            }

            // The text is fixed at bind time, so a tap copies what was bound last.
            val clipText = tempNums.toString()
            // Each debounced tap copies the text, shows a dialog with only a message and a confirm
            // button, and reports a statistics event.
            lotteryLayout.setOnClickListener(DebouncedClickListener {
                AppUtils.copyToClipboard(clipText)
                val dialog = CommonDialog(context, 1)
                dialog.setContent(context.getString(R.string.lottery_clip_dialog_message))
                dialog.hideTitle()
                dialog.setConfirmText(context.getString(R.string.calendar_confirm))
                dialog.showDialog()

                StatisticHelper.reportEvent("运势-运势详情页-双色球卡片-复制弹窗-曝光")
            })
        }
    }
}
