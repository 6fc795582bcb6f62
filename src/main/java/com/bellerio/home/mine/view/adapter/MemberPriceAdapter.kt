/*
 * Binds membership price options into a BaseQuickAdapter list and highlights one of them as
 * selected. convert fills each row from a MonthlyPriceList: it adds a left margin to the first
 * row, strikes through the real price, picks the discount badge background by discountType, and
 * then applies either the selected or the normal style. setSelectedIndex stores the chosen
 * position and rebinds every row. The default value -1 makes the first row look selected until a
 * choice is made.
 */
package com.bellerio.home.mine.view.adapter

import android.graphics.Paint
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bellerio.R
import com.bellerio.http.entity.membercenter.MonthlyPriceList
import com.bellerio.utils.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rj.base.BaseApplication

class MemberPriceAdapter(layoutResId: Int, data: MutableList<MonthlyPriceList>?) :
    BaseQuickAdapter<MonthlyPriceList, BaseViewHolder>(layoutResId, data) {

    /**
     * -1 means nothing has been chosen yet, and convert treats that as position 0 being selected.
     * null matches no branch, so every row gets the normal style.
     */
    private var selectedIndex: Int? = -1

    /**
     * Both colours are resolved once from the application context when the adapter is built, not
     * on each bind.
     */
    private val selectTextColor: Int = ContextCompat.getColor(BaseApplication.getContext(),R.color.c41403E)
    private val normalTextColor: Int = ContextCompat.getColor(BaseApplication.getContext(),R.color.text_gray2)

    override fun convert(baseViewHolder: BaseViewHolder, item: MonthlyPriceList) {
        val rlRoot = baseViewHolder.getView<RelativeLayout>(R.id.rl_root)
        val rlParams = rlRoot.layoutParams as ViewGroup.MarginLayoutParams

        // Only the first item gets a 10dp left margin. The else branch sets 0 so that a recycled
        // view that once held position 0 does not keep the margin.
        rlParams.leftMargin = when (baseViewHolder.absoluteAdapterPosition) {
            0 -> DensityUtils.dp2px(10f)
            else -> DensityUtils.dp2px(0f)
        }

        val llMemberBg = baseViewHolder.getView<LinearLayout>(R.id.ll_member_bg)

        val tvMemberName = baseViewHolder.getView<TextView>(R.id.tv_member_name)
        val tvMemberPrice = baseViewHolder.getView<TextView>(R.id.tv_member_price)
        val tvRealPrice = baseViewHolder.getView<TextView>(R.id.tv_real_price)
        val tvDailyPrice = baseViewHolder.getView<TextView>(R.id.tv_daily_price)
        val tvDiscountMark = baseViewHolder.getView<TextView>(R.id.tv_discount_mark)

        // 设置原价删除线
        if (tvRealPrice != null){
            // Assigning flags replaces every paint flag, anti-aliasing included, which is why the
            // next line turns anti-aliasing back on.
            tvRealPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvRealPrice.paint.isAntiAlias = true
        }

        //折扣背景
        val discountType = item.discountType
        // discountType 3 gets its own badge background, and every other value uses the shared one.
        if (discountType == 3) {//折扣标签颜色
            tvDiscountMark.background =
                BaseApplication.getContext().getDrawable(R.drawable.bg_member_month_disconnect)
        } else {
            tvDiscountMark.background =
                BaseApplication.getContext().getDrawable(R.drawable.bg_member_disconnect)
        }

        // 数值赋值
        tvMemberName?.text = item.memberName
        tvMemberPrice?.text = item.memberPrice
        tvRealPrice?.text = item.realPrice
        tvDailyPrice?.text = item.dailyPrice
        tvDiscountMark?.text = item.discountMark

        // 设置选中样式
        if(selectedIndex != null && selectedIndex== -1){
            if(baseViewHolder.layoutPosition==0){
                setSelectStyle(llMemberBg, tvMemberName, tvMemberPrice, tvRealPrice, tvDailyPrice, tvDiscountMark)
            }else{
                setNormalStyle(llMemberBg, tvMemberName, tvMemberPrice, tvRealPrice, tvDailyPrice, tvDiscountMark)
            }
        }else if (selectedIndex != null && selectedIndex == baseViewHolder.layoutPosition) {
            setSelectStyle(llMemberBg, tvMemberName, tvMemberPrice, tvRealPrice, tvDailyPrice, tvDiscountMark)
        } else {
            setNormalStyle(llMemberBg, tvMemberName, tvMemberPrice, tvRealPrice, tvDailyPrice, tvDiscountMark)
        }
    }

    // 设置选中样式
    private fun setSelectStyle(mLlMemberBg: LinearLayout?,
                               mTvMemberName: TextView?,
                               mtvMemberPrice: TextView?,
                               mTvRealPrice: TextView?,
                               mTvDailyPrice: TextView?,
                               mTvDiscountMark: TextView?){
        // Each field is set here and again in setNormalStyle, so a recycled view never keeps the
        // other style's values. Sizes go through TextView.setTextSize and are in sp. They are
        // larger than the normal style: 2sp larger for name, price, real price and daily price,
        // and 1sp larger for the discount mark.
        mLlMemberBg?.background = BaseApplication.getContext().getDrawable(R.drawable.bg_select_price_item)
        mTvMemberName?.textSize = 16f
        mtvMemberPrice?.textSize = 26f
        mTvRealPrice?.textSize = 12f
        mTvDailyPrice?.textSize = 14f
        mTvDiscountMark?.textSize = 10f
        mTvDailyPrice?.setTextColor(selectTextColor)

    }

    // 设置默认样式
    private fun setNormalStyle(mLlMemberBg: LinearLayout?,
                               mTvMemberName: TextView?,
                               mtvMemberPrice: TextView?,
                               mTvRealPrice: TextView?,
                               mTvDailyPrice: TextView?,
                               mTvDiscountMark: TextView?){
        // Mirrors setSelectStyle with smaller sizes, for example price 24 instead of 26 and
        // discount mark 9 instead of 10. It also applies the gray colour to the daily price.
        mLlMemberBg?.background = BaseApplication.getContext().getDrawable(R.drawable.bg_price_item)
        mTvMemberName?.textSize = 14f
        mtvMemberPrice?.textSize = 24f
        mTvRealPrice?.textSize = 10f
        mTvDailyPrice?.textSize = 12f
        mTvDiscountMark?.textSize = 9f
        mTvDailyPrice?.setTextColor(normalTextColor)
    }

    fun setSelectedIndex(position: Int?) {
        // notifyDataSetChanged rebinds every row, so the previously selected row also returns to
        // the normal style.
        this.selectedIndex = position
        notifyDataSetChanged()
    }
}
