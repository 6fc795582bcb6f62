/*
 * Shows four prayer steps as a row of labels joined by dividers and marks progress through each
 * view's selected state. The constructor inflates the layout into this LinearLayout and caches
 * each label and divider. setCurrentStep then selects every label up to the given step, along with
 * the divider leading into each one, and clears the rest.
 */
package com.bellerio.incense.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bellerio.R

/**
 * 祈福流程执行进度
 */
class PrayStepProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val stepView1: TextView
    private val stepView2: TextView
    private val divideView2: View
    private val stepView3: TextView
    private val divideView3: View
    private val stepView4: TextView
    private val divideView4: View

    /**
     * The views are looked up once here and reused by every setCurrentStep call.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.pray_step_progress_layout, this)
        stepView1 = findViewById(R.id.tv_pray_step_1)
        stepView2 = findViewById(R.id.tv_pray_step_2)
        divideView2 = findViewById(R.id.v_pray_step_divide_2)
        stepView3 = findViewById(R.id.tv_pray_step_3)
        divideView3 = findViewById(R.id.v_pray_step_divide_3)
        stepView4 = findViewById(R.id.tv_pray_step_4)
        divideView4 = findViewById(R.id.v_pray_step_divide_4)
    }

    /**
     * 设置当前步骤
     *
     * @param step [Int]
     */
    fun setCurrentStep(step: Int) {
        // For example, step 2 selects labels 1 to 3 and dividers 2 and 3, leaving label 4 and its
        // divider cleared, while step 3 selects everything. A value outside 0 to 3 matches no
        // branch and leaves the current selection unchanged.
        when (step) {
            0 -> {
                // Step 0 selects only the first label, which has no divider before it.
                stepView1.isSelected = true
                stepView2.isSelected = false
                divideView2.isSelected = false
                stepView3.isSelected = false
                divideView3.isSelected = false
                stepView4.isSelected = false
                divideView4.isSelected = false
            }
            1 -> {
                stepView1.isSelected = true
                stepView2.isSelected = true
                divideView2.isSelected = true
                stepView3.isSelected = false
                divideView3.isSelected = false
                stepView4.isSelected = false
                divideView4.isSelected = false
            }
            2, 3 -> {
                stepView1.isSelected = true
                stepView2.isSelected = true
                divideView2.isSelected = true
                stepView3.isSelected = true
                divideView3.isSelected = true
                // Steps 2 and 3 share this branch; only the fourth label and its divider depend on
                // whether the step equals 3.
                stepView4.isSelected = step == 3
                divideView4.isSelected = step == 3
            }
        }
    }
}
