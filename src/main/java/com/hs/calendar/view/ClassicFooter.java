/*
 * Footer for a SmartRefreshLayout that shows a single text line, set to finishText whenever a load
 * finishes, whatever the outcome.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Load-more footer of a SmartRefreshLayout that shows the text set for the last load.
 */
public class ClassicFooter extends SimpleComponent implements RefreshFooter {
    private final TextView textView;
    private CharSequence finishText;

    public ClassicFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels for the vertical padding; e.g. at density 3 this is 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFinishText(CharSequence finishText) {
        this.finishText = finishText;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The text shown does not depend on success, and a null finishText empties the view; the
        // base component's result is returned unchanged.
        textView.setText(finishText);
        return super.onFinish(refreshLayout, success);
    }
}
