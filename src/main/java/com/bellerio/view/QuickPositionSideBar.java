/*
 * Builds a vertical column of tappable tabs, one per string passed to setSections, and highlights
 * the current tab. Each setSections call with a non-empty array rebuilds every tab from
 * view_quick_pos_side_tab. A tab's click handler compares its index with currentPosition and
 * reports either onTabSelected or onTabReselected. It then stores that index and repaints the
 * backgrounds. setCurrentPosition changes the highlight without notifying the listener.
 */
package com.bellerio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bellerio.R;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.OnLimitClickListener;

public class QuickPositionSideBar extends LinearLayout {
    private OnTabActionListener listener;
    //各个标签的文字
    private String[] sections = new String[0];
    /**
     * Index of the highlighted tab. It survives rebuildTabs, so if the new sections are fewer, no
     * tab shows the selected background until it is set again.
     */
    private int currentPosition = 0;
    private int tabTextSize ; //标签字体大小
    private int normalBackground;//正常状态下的背景
    private int selectedBackground;//选中状态下的背景

    private LinearLayout.LayoutParams itemParams;


    public QuickPositionSideBar(Context context) {
        this(context, null);
    }

    public QuickPositionSideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickPositionSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Style attributes are read by index. Index 2 is the text size in pixels, and 0 and 1 are
        // the normal and selected background resources. Each falls back to the default set just
        // before it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickPositionSideBar);
        tabTextSize = DensityUtils.spToPx(14);
        normalBackground = R.drawable.festival_bg_tab;
        selectedBackground = R.drawable.festival_bg_tab_selected;
        tabTextSize = typedArray.getDimensionPixelSize(2, tabTextSize);
        normalBackground = typedArray.getResourceId(0,normalBackground);
        selectedBackground = typedArray.getResourceId(1,selectedBackground);
        typedArray.recycle();
        initLayout();
    }



    private void initLayout(){
        setOrientation(VERTICAL);
        // One LayoutParams object is shared by every tab. Each tab wraps its content and gets top
        // and bottom margins from dpToPixels(5).
        itemParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.topMargin = DensityUtils.dpToPixels(getContext(), 5);
        itemParams.bottomMargin =  DensityUtils.dpToPixels(getContext(), 5);
    }

    private void addTab(final int position, CharSequence charSequence, View view){
        // A tab without a title TextView, or with null text, keeps the layout's own text. The size
        // is applied in pixel units because tabTextSize holds pixels.
        if(view == null) return;

        TextView textView = view.findViewById(R.id.common_tab_title_view);
        if(textView != null && charSequence != null){
            textView.setText(charSequence);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        }
        view.setFocusable(true);
        view.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison uses the position from before this click, so tapping the current
                // tab again reports a reselect. The listener may be null.
                if(currentPosition != position){
                    if(listener != null){
                        listener.onTabSelected(position);
                    }
                }else{
                    if(listener != null){
                        listener.onTabReselected(position);
                    }
                }
                currentPosition = position;
                updateBackgrounds();
            }
        }));
        // Inserted at its own index, which matches child order because rebuildTabs clears all
        // children and adds tabs in ascending order.
        addView(view, position,itemParams);
    }

    private void updateBackgrounds(){
        for(int i=0;i<getChildCount(); i++){
            View view = getChildAt(i);
            // Every child gets the normal background first, and then the current one is
            // overridden.
            view.setBackgroundResource(normalBackground);
            if(i == currentPosition){
                view.setBackgroundResource(selectedBackground);
            }
        }
    }

    public void rebuildTabs(){
        removeAllViews();
        for (int i = 0; i < sections.length ; i++) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_quick_pos_side_tab,this, false);
            addTab(i,sections[i],view);
        }
        updateBackgrounds();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int newPosition){
        // Out-of-range values are ignored, and unlike a tap, this does not call the listener.
        if(newPosition >= 0 && newPosition < sections.length){
            this.currentPosition = newPosition;
            updateBackgrounds();
        }
    }

    public void setListener(OnTabActionListener listener) {
        this.listener = listener;
    }

    //接口回调
    public interface OnTabActionListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }


    public void setSections(String[] sections) {
        // Null or empty input is ignored, and the existing tabs stay.
        if(sections != null && sections.length > 0){
            this.sections = sections;
            rebuildTabs();
        }
    }

}
