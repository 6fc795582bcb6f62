/*
 * Binds membership price options in a BaseQuickAdapter list and marks one of them as selected.
 * convert fills each row's texts and then applies either setSelectStyle or setNormalStyle, chosen
 * from selectPosition and the row's layout position; setSelectedIndex changes that state and
 * redraws every row. Both style methods set the same attributes with different values, so a
 * recycled row always ends up fully in one look. Highlight and plain colors are resolved once in
 * init from the application context.
 */
package com.hs.calendar.home.mine.view.adapter

import android.graphics.Paint
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hs.calendar.R
import com.hs.calendar.http.entity.membercenter.MonthlyPriceList
import com.rj.base.BaseApplication

class MemberPriceAdapter(layoutResId: Int, data: List<MonthlyPriceList?>?) :
    BaseQuickAdapter<MonthlyPriceList, BaseViewHolder>(layoutResId, data) {
    /**
     * Nullable: passing null to setSelectedIndex makes the checks in convert see null != -1 and
     * null != any position, so every row, the first one included, is drawn plain.
     */
    private var selectPosition: Int? = -1
    private val normalColor: Int
    private val selectColor: Int

    /**
     * Every parameter is null-checked, so a layout without one of these views only skips that
     * view's styling.
     */
    private fun setNormalStyle(
        llMemberBg: LinearLayout?, tvMemberNmae: TextView?, tvMemberPrice: TextView?,
        tvRealPrice: TextView?, tvDailyPrice: TextView?, tvDiscountMark: TextView?,
    ) {
        if (llMemberBg != null) llMemberBg.setBackground(
            BaseApplication.getAppContext().getDrawable(
                R.drawable.bg_price_item
            )
        )
        if (tvMemberNmae != null) tvMemberNmae.setTextSize(14f)
        if (tvMemberPrice != null) tvMemberPrice.setTextSize(24f)
        if (tvRealPrice != null) tvRealPrice.setTextSize(10f)
        if (tvDailyPrice != null) tvDailyPrice.setTextSize(12f)
        if (tvDiscountMark != null) tvDiscountMark.setTextSize(9f)
        if (tvRealPrice != null) tvRealPrice.setTextColor(normalColor)
    }

    /**
     * Mirrors setNormalStyle with larger text (name 16 vs 14, price 26 vs 24, discount mark 10 vs
     * 9), the selected background and selectColor on the struck-through price.
     */
    private fun setSelectStyle(
        llMemberBg: LinearLayout?, tvMemberNmae: TextView?, tvMemberPrice: TextView?,
        tvRealPrice: TextView?, tvDailyPrice: TextView?, tvDiscountMark: TextView?,
    ) {
        if (llMemberBg != null) llMemberBg.setBackground(
            BaseApplication.getAppContext().getDrawable(
                R.drawable.bg_select_price_item
            )
        )
        if (tvMemberNmae != null) tvMemberNmae.setTextSize(16f)
        if (tvMemberPrice != null) tvMemberPrice.setTextSize(26f)
        if (tvRealPrice != null) tvRealPrice.setTextSize(12f)
        if (tvDailyPrice != null) tvDailyPrice.setTextSize(14f)
        if (tvDiscountMark != null) tvDiscountMark.setTextSize(10f)
        if (tvRealPrice != null) tvRealPrice.setTextColor(selectColor)
    }

    override fun convert(helper: BaseViewHolder, item: MonthlyPriceList) {
        val llMemberBg = helper.getView<LinearLayout>(R.id.ll_member_bg)
        val tvMemberName = helper.getView<TextView>(R.id.tv_member_name)
        val tvMemberPrice = helper.getView<TextView>(R.id.tv_member_price)
        val tvRealPrice = helper.getView<TextView>(R.id.tv_real_price)
        val tvDailyPrice = helper.getView<TextView>(R.id.tv_daily_price)
        val tvDiscountMark = helper.getView<TextView>(R.id.tv_discount_mark)

        // Assigning flags replaces the paint's whole flag set, which clears anti-aliasing as well,
        // so the next line has to turn it back on afterwards.
        tvRealPrice?.paint?.flags =
            Paint.STRIKE_THRU_TEXT_FLAG //中划线
        tvRealPrice?.paint?.isAntiAlias =
            true //抗锯齿

        // Discount type 3 gets its own mark background; every other type shares the second one.
        if (item.discountType == 3) {
            tvDiscountMark.background = BaseApplication.getAppContext().getDrawable(R.drawable.bg_member_month_disconnect)
        } else {
            tvDiscountMark.background = BaseApplication.getAppContext().getDrawable(R.drawable.bg_member_disconnect)
        }
        tvMemberName?.text = item.memberName
        tvMemberPrice?.text = item.memberPrice
        tvRealPrice?.text = item.realPrice
        tvDailyPrice?.text = item.dailyPrice
        tvDiscountMark?.text = item.discountMark
        // -1 means nothing chosen yet: the first item is shown as selected
        if (selectPosition != -1) {
            // Example: after setSelectedIndex(2), row 2 takes the select style and rows 0, 1 and 3
            // take the normal one, including row 0, which was highlighted while nothing had been
            // chosen.
            if (selectPosition != helper.layoutPosition) {
                setNormalStyle(
                    llMemberBg,
                    tvMemberName,
                    tvMemberPrice,
                    tvRealPrice,
                    tvDailyPrice,
                    tvDiscountMark
                )
            } else {
                setSelectStyle(
                    llMemberBg,
                    tvMemberName,
                    tvMemberPrice,
                    tvRealPrice,
                    tvDailyPrice,
                    tvDiscountMark
                )
            }
        } else if (helper.layoutPosition == 0) {
            setSelectStyle(
                llMemberBg,
                tvMemberName,
                tvMemberPrice,
                tvRealPrice,
                tvDailyPrice,
                tvDiscountMark
            )
        } else {
            setNormalStyle(
                llMemberBg,
                tvMemberName,
                tvMemberPrice,
                tvRealPrice,
                tvDailyPrice,
                tvDiscountMark
            )
        }
    }

    /**
     * Stores the index without a range check and refreshes the whole list so both the old and the
     * new row restyle; an index past the end leaves every row plain.
     */
    fun setSelectedIndex(position: Int?) {
        selectPosition = position
        notifyDataSetChanged()
    }

    /**
     * selectColor goes on the selected row's original price and normalColor on all other rows.
     */
    init {
        selectColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.c41403E)
        normalColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_gray2)
    }
}
