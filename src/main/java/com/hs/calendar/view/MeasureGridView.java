package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MeasureGridView extends GridView {
    public MeasureGridView(Context context) {
        super(context);
    }

    public MeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports the full height of all rows so the grid can sit inside the ScrollView. Any measuring
     * failure is logged and rethrown.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so every row is laid out
        int headHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // A MeasureSpec keeps the mode in its top two bits, so the size must fit the low 30.
        // MAX_VALUE >> 2 is 536,870,911.
        try {
            super.onMeasure(widthMeasureSpec, headHeightSpec);
        } catch (Exception | Error e) {
            e.printStackTrace();
            throw e;
        }
    }
}
