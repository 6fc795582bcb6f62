/*
 * Shows a list of tags as clickable, optionally deletable labels laid out left to right and
 * wrapped into rows, with an optional cap on the number of rows. Tags are kept in a list.
 * layoutTags discards all child views and rebuilds one inflated view per tag, chaining them with
 * RelativeLayout rules: same top as the row's first tag, right of the previous tag, and each new
 * row below a chosen tag of the row before. Rebuilding waits until the first global layout has set
 * laidOut. After that it runs after addTag, addTags, setTags and removeTag, and whenever onDraw
 * runs. Row breaks rely on availableWidth taken from measurement.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.bean.CustomTag;
import com.hs.calendar.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomTagView extends RelativeLayout {


    /**
     * Defaults in dp, converted to pixels in init when the matching attribute is missing.
     */
    public static final float DEFAULT_LINE_MARGIN = 10;
    public static final float DEFAULT_TEXT_PADDING_LEFT = 8;
    public static final float DEFAULT_TAG_MARGIN = 10;
    public static final float DEFAULT_TEXT_PADDING_BOTTOM = 5;
    public static final float DEFAULT_TEXT_PADDING_TOP = 5;
    public static final float DEFAULT_TEXT_PADDING_RIGHT = 8;
    public static final float DEFAULT_DELETE_PADDING = 2;
    private List<CustomTag> tags = new ArrayList<CustomTag>();
    private LayoutInflater inflater;
    private ViewTreeObserver layoutObserver;
    /**
     * Stays false until the first global layout; until then layoutTags returns at once and added
     * tags are only stored.
     */
    private boolean laidOut = false;
    /**
     * Width in pixels from onMeasure or onSizeChanged, used to decide where rows break.
     */
    private int availableWidth;
    private int lineMargin;
    private int tagMargin;
    private int textPaddingLeft;
    private int textPaddingRight;
    private int textPaddingBottom;
    private int textPaddingTop;
    /**
     * Zero or a negative value means no row limit.
     */
    private int maxLine;
    private OnTagClickListener tagClickListener;
    private OnTagDeleteListener tagDeleteListener;
    private OnTagLongClickListener tagLongClickListener;

    public CustomTagView(Context context) {
        super(context, null);
        init(context, null, 0);
    }

    public CustomTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void layoutTags() {
        if (!laidOut) {
            return;
        }
        removeAllViews();
        // View IDs start at 1 and follow list order, so tag i gets ID i + 1 and the previous tag
        // is always tagId - 1, which the RIGHT_OF rule depends on.
        int tagId = 1;
        int rowStartTagId = 1;
        int belowHighestTagId = 1;
        // The row width starts with the view's own horizontal padding so that the fit test
        // compares against the full measured width.
        float rowWidth = getPaddingLeft() + getPaddingRight();
        int line = 1;
        CustomTag lastTag = null;
        for (final CustomTag tag : tags) {
            // Captured per tag so the listeners report the index the tag had in tags when this
            // layout ran.
            final int position = tagId - 1;
            // 引入tag到布局
            View tagView = inflater.inflate(R.layout.item_tag, null);
            tagView.setId(tagId);
            tagView.setBackground(createTagBackground(tag));

            TextView tvLayout = (TextView) tagView.findViewById(R.id.tv_tag_item_contain);
            tvLayout.setText(tag.text);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvLayout.getLayoutParams();
            params.setMargins(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            tvLayout.setLayoutParams(params);
            tvLayout.setTextColor(tag.tagTextColor);
            tvLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(tag, position);
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (tagLongClickListener != null) {
                        tagLongClickListener.onTagLongClick(tag, position);
                    }
                    return true;
                }
            });

            Paint paint = tvLayout.getPaint();
            // The width is computed from the text paint rather than from the view, which has not
            // been measured yet, plus the text padding on both sides.
            float tagWidth = paint.measureText(tag.text) + (float) textPaddingLeft + (float) textPaddingRight;

            TextView textViewDelete = tagView.findViewById(R.id.tv_tag_item_delete);
            if (tag.isDeletable) {
                textViewDelete.setVisibility(View.VISIBLE);
                textViewDelete.setText(tag.deleteIcon);
                int deletePadding = DisplayUtils.dp2px(getContext(), DEFAULT_DELETE_PADDING);
                // Left padding is the 2-dp delete padding, and right padding adds it to
                // textPaddingRight; top and bottom match the text.
                textViewDelete.setPadding(deletePadding, textPaddingTop, deletePadding + textPaddingRight, textPaddingBottom);
                textViewDelete.setTextColor(tag.deleteIndicatorColor);
                textViewDelete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.deleteIndicatorSize);
                textViewDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagDeleteListener != null) {
                            tagDeleteListener.onTagDeleted(CustomTagView.this, tag, position);
                        }
                    }
                });
                // A deletable tag grows by the icon's text width plus the left and right text
                // padding once more.
                tagWidth += textViewDelete.getPaint().measureText(tag.deleteIcon) + (float) textPaddingLeft + (float) textPaddingRight;
            } else {
                textViewDelete.setVisibility(View.GONE);
            }

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = lineMargin;
            // A tag fits when the row width so far, plus its own width, plus a 2-dp allowance, is
            // less than availableWidth; the tag margin is added only after this test. Example with
            // availableWidth 500, no view padding, 200-px tags, tagMargin 20 and 2 dp as 4 px: tag
            // one fits (204), tag two fits (404) and brings the row to 420, and tag three would
            // need 624, so it starts row two.
            if (availableWidth > rowWidth + tagWidth + DisplayUtils.dp2px(getContext(), 2)) {
                // fits into the current row
                layoutParams.addRule(ALIGN_TOP, rowStartTagId);
                if (tagId != rowStartTagId) {
                    layoutParams.addRule(RIGHT_OF, tagId - 1);
                    rowWidth += (float) (layoutParams.leftMargin = tagMargin);
                    // belowHighestTagId moves only when a tag's text is larger than that of the
                    // tag just before it. For sizes 12, 16, 14, the next row goes below the second
                    // tag.
                    if (lastTag.tagTextSize < tag.tagTextSize) {
                        belowHighestTagId = tagId;
                    }
                }
            } else {
                // start a new row, stop once the line limit is exceeded
                line++;
                // Returning stops the loop, so this tag and all later ones are not added. If the
                // first tag is already too wide, line becomes 2 on it, so a maxLine of 1 then adds
                // nothing.
                if (maxLine > 0 && line > maxLine) {
                    return;
                }
                // The very first tag gets no BELOW rule and sits at the top; each later row hangs
                // below the chosen tag of the row before.
                if (lastTag != null) {
                    layoutParams.addRule(BELOW, belowHighestTagId);
                }
                rowWidth = getPaddingLeft() + getPaddingRight();
                rowStartTagId = tagId;
                belowHighestTagId = rowStartTagId;
            }
            rowWidth += tagWidth;
            addView(tagView, layoutParams);
            tagId++;
            lastTag = tag;
        }
    }

    private Drawable createTagBackground(CustomTag tag) {

        if (tag == null) {
            return null;
        }
        if (tag.background != null) {
            return tag.background;
        }

        // Without a custom background, the tag gets a rounded pressed colour and a rounded normal
        // colour. The pressed state is added first because a StateListDrawable uses the first
        // matching entry, and the empty state set matches every state.
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable coloredDrawable = new GradientDrawable();
        coloredDrawable.setColor(tag.layoutColor);
        coloredDrawable.setCornerRadius(tag.radius);
        if (tag.layoutBorderSize > 0) {
            // The border width is given in dp and converted; the pressed drawable gets no border.
            // The radius is used as given.
            coloredDrawable.setStroke(DisplayUtils.dp2px(getContext(), tag.layoutBorderSize), tag.layoutBorderColor);
        }
        GradientDrawable coloredDrawable2 = new GradientDrawable();
        coloredDrawable2.setColor(tag.layoutColorPress);
        coloredDrawable2.setCornerRadius(tag.radius);

        drawable.addState(new int[]{android.R.attr.state_pressed}, coloredDrawable2);
        drawable.addState(new int[]{}, coloredDrawable);
        return drawable;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutObserver = getViewTreeObserver();
        // The listener stays registered, but the flag lets it call layoutTags only on the first
        // global layout, by which time availableWidth has been set.
        layoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!laidOut) {
                    laidOut = true;
                    layoutTags();
                }
            }
        });
        // getDimension returns pixels, so attribute values and the converted dp defaults end up in
        // the same unit.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyle, defStyle);
        lineMargin = (int) a.getDimension(R.styleable.TagView_lineMargin, DisplayUtils.dp2px(getContext(), DEFAULT_LINE_MARGIN));
        tagMargin = (int) a.getDimension(R.styleable.TagView_tagMargin, DisplayUtils.dp2px(getContext(), DEFAULT_TAG_MARGIN));
        textPaddingLeft = (int) a.getDimension(R.styleable.TagView_textPaddingLeft, DisplayUtils.dp2px(getContext(), DEFAULT_TEXT_PADDING_LEFT));
        textPaddingRight = (int) a.getDimension(R.styleable.TagView_textPaddingRight, DisplayUtils.dp2px(getContext(), DEFAULT_TEXT_PADDING_RIGHT));
        textPaddingTop = (int) a.getDimension(R.styleable.TagView_textPaddingTop, DisplayUtils.dp2px(getContext(), DEFAULT_TEXT_PADDING_TOP));
        textPaddingBottom = (int) a.getDimension(R.styleable.TagView_textPaddingBottom, DisplayUtils.dp2px(getContext(), DEFAULT_TEXT_PADDING_BOTTOM));
        a.recycle();
    }

    public void addTags(String[] tags) {
        // A null array is ignored; each string becomes a CustomTag built from the text alone.
        if (tags == null) return;

        for (String item : tags) {
            CustomTag tag = new CustomTag(item);
            this.tags.add(tag);
        }

        layoutTags();
    }

    public void addTag(CustomTag tag) {
        tags.add(tag);
        layoutTags();
    }

    /**
     * The tags are copied into a new list, so later changes to the caller's list do not show here;
     * a null argument leaves the current tags in place.
     */
    public void setTags(List<CustomTag> tags) {
        if (tags == null) return;
        this.tags = new ArrayList<>();
        if (tags.isEmpty()) {
            layoutTags();
        }
        this.tags.addAll(tags);
        layoutTags();
    }

    /**
     * Clears both the list and the child views without running a layout pass.
     */
    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    public void removeTag(int index) {
        // Indexes at or past the size are ignored. Later tags shift down one position, so the
        // positions they report change after the rebuild.
        if (index < tags.size()) {
            tags.remove(index);
            layoutTags();
        }
    }

    /**
     * @return the margin between lines, in pixels
     */
    public int getLineMargin() {
        return lineMargin;
    }

    /**
     * @return the margin between tags, in pixels
     */
    public int getTagMargin() {
        return tagMargin;
    }

    /**
     * Returns the live list; changes made through it appear at the next layoutTags call, such as
     * the next draw.
     */
    public List<CustomTag> getTags() {
        return tags;
    }

    /**
     * @return the number of tags
     */
    public int getTagsCount() {
        if (tags != null) {
            return tags.size();
        } else {
            return 0;
        }
    }

    /**
     * @return the left padding of tag
     */
    public int getTextPaddingLeft() {
        return textPaddingLeft;
    }

    /**
     * @return the right padding of tag
     */
    public int getTextPaddingRight() {
        return textPaddingRight;
    }

    /**
     * @return the top padding of tag
     */
    public int getTextPaddingTop() {
        return textPaddingTop;
    }

    /**
     * @return the bottom padding of tag
     */
    public int gettextPaddingBottom() {
        return textPaddingBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw pass rebuilds every child view from tags, which also picks up values from
        // setters that do not relayout on their own.
        layoutTags();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero measured width is ignored so that an earlier width is kept.
        if (getMeasuredWidth() <= 0) {
            return;
        }
        availableWidth = getMeasuredWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        availableWidth = w;
    }

    /**
     * Takes dp and stores pixels, like the padding and margin setters below. None of them
     * relayout, so new values apply at the next layoutTags.
     */
    public void setLineMargin(float lineMargin) {
        this.lineMargin = DisplayUtils.dp2px(getContext(), lineMargin);
    }

    /**
     * Applies at the next layoutTags; zero or less removes the limit.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setOnTagClickListener(
            OnTagClickListener onTagClickListener) {
        tagClickListener = onTagClickListener;
    }

    public void setOnTagDeleteListener(
            OnTagDeleteListener onTagDeleteListener) {
        tagDeleteListener = onTagDeleteListener;
    }

    public void setOnTagLongClickListener(
            OnTagLongClickListener longClickListener) {
        tagLongClickListener = longClickListener;
    }

    /**
     * @param tagMargin the margin between tags, unit is dp
     */
    public void setTagMargin(float tagMargin) {
        this.tagMargin = DisplayUtils.dp2px(getContext(), tagMargin);
    }

    /**
     * @param textPaddingLeft the left padding of tag, unit is dp
     */
    public void setTextPaddingLeft(float textPaddingLeft) {
        this.textPaddingLeft = DisplayUtils.dp2px(getContext(), textPaddingLeft);
    }

    /**
     * @param textPaddingRight the right padding of tag, unit is dp
     */
    public void setTextPaddingRight(float textPaddingRight) {
        this.textPaddingRight = DisplayUtils.dp2px(getContext(), textPaddingRight);
    }

    /**
     * @param textPaddingTop the top padding of tag ,default = 5 ,unit is dp
     */
    public void setTextPaddingTop(float textPaddingTop) {
        this.textPaddingTop = DisplayUtils.dp2px(getContext(), textPaddingTop);
    }

    /**
     * @param textPaddingBottom the bottom padding of tag ,default = 5 ,unit is dp
     */
    public void settextPaddingBottom(float textPaddingBottom) {
        this.textPaddingBottom = DisplayUtils.dp2px(getContext(), textPaddingBottom);
    }


    /**
     * Position is the tag's index in tags at the time of the last layout.
     */
    public interface OnTagClickListener {
        void onTagClick(CustomTag tag, int position);
    }

    public interface OnTagDeleteListener {
        void onTagDeleted(CustomTagView view, CustomTag tag, int position);
    }

    public interface OnTagLongClickListener {
        void onTagLongClick(CustomTag tag, int position);
    }


}
