/*
 * Shows four steps joined by dividers as selected or not, with the views looked up once from
 * pray_step_progress_layout. setCurrentStep(n) selects steps 1 through n+1, so progress fills in
 * order, and it clears the rest. Each divider follows the selection of the step that shares its
 * number.
 */
package com.hs.calendar.incense.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hs.calendar.R

class PrayStepProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mStepView1: TextView
    private val mStepView2: TextView
    /**
     * Dividers carry the number of the step they are selected with, so there is no divider 1.
     */
    private val mDivideView2: View
    private val mStepView3: TextView
    private val mDivideView3: View
    private val mStepView4: TextView
    private val mDivideView4: View

    init {
        LayoutInflater.from(context).inflate(R.layout.pray_step_progress_layout, this)
        mStepView1 = findViewById(R.id.tv_pray_step_1)
        mStepView2 = findViewById(R.id.tv_pray_step_2)
        mDivideView2 = findViewById(R.id.v_pray_step_divide_2)
        mStepView3 = findViewById(R.id.tv_pray_step_3)
        mDivideView3 = findViewById(R.id.v_pray_step_divide_3)
        mStepView4 = findViewById(R.id.tv_pray_step_4)
        mDivideView4 = findViewById(R.id.v_pray_step_divide_4)
    }

    /**
     * current step: 0 ~ 3
     */
    fun setCurrentStep(step: Int) {
        // For example, step 2 selects steps 1 to 3 and dividers 2 and 3, and clears step 4 and
        // divider 4. Every branch writes all seven views, so moving to a lower step also clears
        // the later ones. Values outside 0 to 3 match no branch and leave the current selection as
        // it was.
        when (step) {
            0 -> {
                mStepView1.isSelected = true

                mStepView2.isSelected = false
                mDivideView2.isSelected = false
                mStepView3.isSelected = false
                mDivideView3.isSelected = false
                mStepView4.isSelected = false
                mDivideView4.isSelected = false
            }
            1 -> {
                mStepView1.isSelected = true
                mStepView2.isSelected = true
                mDivideView2.isSelected = true

                mStepView3.isSelected = false
                mDivideView3.isSelected = false
                mStepView4.isSelected = false
                mDivideView4.isSelected = false
            }
            2 -> {
                mStepView1.isSelected = true
                mStepView2.isSelected = true
                mDivideView2.isSelected = true
                mStepView3.isSelected = true
                mDivideView3.isSelected = true

                mStepView4.isSelected = false
                mDivideView4.isSelected = false
            }
            3 -> {
                mStepView1.isSelected = true
                mStepView2.isSelected = true
                mDivideView2.isSelected = true
                mStepView3.isSelected = true
                mDivideView3.isSelected = true
                mStepView4.isSelected = true
                mDivideView4.isSelected = true
            }
        }
    }
}
