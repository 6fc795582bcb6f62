/*
 * A vertical card for one dream category: an icon, a title, a "more" button and a grid of dreams,
 * inflated from view_dream_category_main. bindCategory fills the card and chooses the column
 * count. Tapping a grid item opens DreamDetailActivity.openWithVideoUnlock with that dream's id.
 * The more button passes the bound category to the listener set through setMoreListener, so the
 * listener gets null until bindCategory has run.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.adapter.DreamAdapter;
import com.hs.calendar.database.entity.DreamCategoryEntity;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.utils.ClickGuard;

import java.util.List;

public class DreamCategoryMainView extends LinearLayout {

    private ImageView icon;
    private TextView title;
    private GridView gridView;
    private View moreButton;

    private DreamAdapter adapter;

    /**
     * Null until bindCategory succeeds; the more button hands this value to the listener as it is.
     */
    private DreamCategoryEntity category;

    private OnMoreActionListener moreListener;

    public DreamCategoryMainView(Context context) {
        super(context);
        initView(context);
    }

    public DreamCategoryMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DreamCategoryMainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with this view as the root attaches the layout's children here, which is what
        // lets the findViewById calls below find them.
        inflate(context, R.layout.view_dream_category_main, this);

        icon = findViewById(R.id.dream_category_main_icon);
        title = findViewById(R.id.dream_category_main_title);
        moreButton = findViewById(R.id.dream_category_main_more);
        gridView = findViewById(R.id.dream_category_main_gridview);

        // The adapter starts with no dreams and gets its contents later from bindCategory through
        // setDreams.
        adapter = new DreamAdapter(context, null);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // When ClickGuard.isFastClick() returns true the tap is dropped and nothing
                    // opens.
                    if (ClickGuard.isFastClick())
                        return;

                    Object data = parent.getItemAtPosition(position);
                    // Only DreamEntity items open the detail screen; the instanceof test also
                    // rejects null, and any other item is ignored.
                    if (data != null && data instanceof DreamEntity) {
                        int dreamId = ((DreamEntity)data).getId();

                        DreamDetailActivity.openWithVideoUnlock(getContext(), dreamId);
                    }
                } catch (Exception e) {
                    // Any exception from the lookup or the launch is printed and swallowed, so one
                    // bad item doesn't end the click handling.
                    e.printStackTrace();
                }
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping "more" does nothing.
                if (moreListener != null) {
                    moreListener.onMoreAction(category);
                }
            }
        });
    }

    /**
     * 绑定周公解梦分类
     * @param category 分类
     * @param dreams 梦
     */
    public void bindCategory(DreamCategoryEntity category, List<DreamEntity> dreams) {

        // A null category is ignored, leaving whatever was bound before on screen.
        if (category == null)
            return;

        this.category = category;

        // Direct categories use a two-column grid, all others three columns.
        int column = category.isDirectCategory() ? 2 : 3;
        gridView.setNumColumns(column);

        adapter.setDreams(dreams);

        icon.setImageResource(category.getIconResourceId());
        title.setText(category.getName());
    }

    /**
     * A later call replaces the previous listener, and passing null turns the more button into a
     * no-op.
     */
    public void setMoreListener(OnMoreActionListener listener) {
        this.moreListener = listener;
    }

    /**
     * Gets the category bound at the moment of the tap, or null if none was bound.
     */
    public interface OnMoreActionListener {
        void onMoreAction(DreamCategoryEntity category);
    }
}
