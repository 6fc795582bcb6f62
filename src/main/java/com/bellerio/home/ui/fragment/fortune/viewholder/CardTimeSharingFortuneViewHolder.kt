/*
 * Binds a fortune chart card. Each bind first finds which of twelve two-hour clock ranges holds
 * the current time. If the item is a FortuneTimeSharing, it then turns its entries into
 * index/label pairs, fills the title and the strongest and weakest period texts, styles the chart
 * and passes it the data. Finally it marks the current range's index as the chart's selected
 * point.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bellerio.R
import com.bellerio.home.ui.fragment.fortune.view.TimeSharingLineChartView
import com.bellerio.http.entity.tab.fortune.FortuneTimeSharing

import java.text.SimpleDateFormat
import java.util.ArrayList

class CardTimeSharingFortuneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mTitleView: TextView = itemView.findViewById(R.id.tv_title)
    private val mTslcv: TimeSharingLineChartView = itemView.findViewById(R.id.tslcv)
    private val mTvFortuneStrongestPeriod:TextView = itemView.findViewById(R.id.tv_fortune_strongest_period)
    private val mTvFortuneWeakestPeriod:TextView = itemView.findViewById(R.id.tv_fortune_weakest_period)

    /**
     * Gives zero-padded 24-hour text, so plain string comparison orders times the same way the
     * clock does.
     */
    private val mTimeFormat = SimpleDateFormat("HH:mm")
    /**
     * Index 0 wraps past midnight, so its start sorts after its end.
     */
    private val mPeriodArray = arrayOf("23:00" to "00:59","01:00" to "02:59","03:00" to "04:59","05:00" to "06:59","07:00" to "08:59","09:00" to "10:59","11:00" to "12:59","13:00" to "14:59","15:00" to "16:59","17:00" to "18:59","19:00" to "20:59","21:00" to "22:59")
    /**
     * Rewritten by the range scan on each bind; the chart uses it as the selected point.
     */
    private var mCurrentShichenPosition:Int = 0

    /**
     * Splits on a space, then splits the second part on "-". For example, "A 01:00-02:59" becomes
     * "A\n01:00\n-\n02:59". Null input, or input with too few parts, yields "".
     */
    private fun generateShichenString(period:String?):String{
        var shichenStr:String? = ""
        if(period != null){
            try {
                val splits = period.split(" ".toRegex())
                val zodiacCn = splits.get(0)
                var time = splits.get(1)
                val times = time.split("-".toRegex())
                shichenStr = "${zodiacCn}\n${times.get(0)}\n-\n${times.get(1)}"
            }catch (e:Exception){}
        } else {
            shichenStr = null
        }
        return shichenStr ?: ""
    }

    /**
     * If the data is null or another type, only the range scan runs, and the views keep what they
     * showed before.
     */
    fun onBindViewHolder(data: Any?) {
        val curTime = mTimeFormat.format(System.currentTimeMillis())
        mPeriodArray.forEachIndexed { index, pair ->
            //子时跨越零点，起始时间晚于结束时间
            val inPeriod = if (pair.first <= pair.second) {
                // For example, "14:30" falls in index 7 ("13:00" to "14:59").
                curTime >= pair.first && curTime <= pair.second
            } else {
                // Both "23:40" and "00:15" match index 0.
                curTime >= pair.first || curTime <= pair.second
            }
            if(inPeriod){
                mCurrentShichenPosition = index
                return@forEachIndexed
            }
        }
        val xData = ArrayList<Int>()
        val yData = ArrayList<String>()
        val fortuneTimeSharing = data as? FortuneTimeSharing
        fortuneTimeSharing?.let {
            mTitleView.text = it.title

            // Entries with a null period are dropped, and each kept entry adds one item to both
            // lists, so their lengths match.
            it.datas?.filter { it?.period != null }?.let {
                it.forEach { timeSharingData ->
                    timeSharingData?.period?.let { period ->
                        xData.add(timeSharingData.index)
                        yData.add(generateShichenString(period))
                    }
                }
            }
            mTvFortuneStrongestPeriod.text = it.strongestPeriod;
            mTvFortuneWeakestPeriod.text = it.weakestPeriod;
            //设置主图折线颜色
            mTslcv.setLineColor(Color.parseColor("#FFEBCA"))
            //设置主图X、Y轴文字颜色
            mTslcv.setAxisTextColors(Color.parseColor("#666666"),Color.parseColor("#fea65a"))
            mTslcv.setSelectedPointResId(R.drawable.fortune_curve_rich)
            mTslcv.setSelectedPointTextBgId(R.drawable.fortune_bubble_rich)
            mTslcv.setPointColor(Color.parseColor("#FEA65A"))
            mTslcv.setData(xData,yData)
            mTslcv.setSelectedPosition(mCurrentShichenPosition)
        }
    }
}
