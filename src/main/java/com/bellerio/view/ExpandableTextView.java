/*
 * Wraps a text child and a toggle child so long text can be shown clipped to a set number of lines
 * and animated to its full height and back. The constructor reads attributes and onFinishInflate
 * finds the children by id. setText or setTextAndState then marks the view for a two-pass measure
 * in onMeasure, which records the full and clipped heights. onClick flips the state, saves it in
 * the caller's SparseBooleanArray under the given position, and runs an ExpandAnimation that
 * resizes the container each frame. An ExpandIndicatorController chosen from attributes updates
 * the toggle child's look.
 */
package com.bellerio.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellerio.R;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.OnLimitClickListener;

public class ExpandableTextView extends RelativeLayout implements OnLimitClickListener {
    private static final String TAG = ExpandableTextView.class.getSimpleName();

    /**
     * The default number of lines
     */
    private static final int DEFAULT_MAX_LINES = 8;
    /**
     * Animation length in milliseconds, the unit Animation.setDuration takes, used when the
     * duration attribute is absent.
     */
    private static final int DEFAULT_DURATION = 300;
    /**
     * Alpha the text starts at when an animation begins; applyTransformation raises it linearly to
     * 1.
     */
    private static final float DEFAULT_ALPHA = 0.7f;
    /**
     * Indices into the styled attribute array; ATTR_INDEX_TOGGLE_TYPE is used only as the default
     * toggle type value, where 0 picks the image indicator.
     */
    private static final int ATTR_INDEX_ALPHA = 0;
    private static final int ATTR_INDEX_DURATION = 1;
    private static final int ATTR_INDEX_TOGGLE_TYPE = 0;

    protected TextView textView;
    protected View toggleView;


    /**
     * Owned by the caller and kept by reference, keyed by position; onClick writes the new flag
     * into it so a later setTextAndState for the same position restores it.
     */
    private SparseBooleanArray expandStates;

    private int position;

    /**
     * When true, onMeasure and the last animation frame clip the text to maxLinesCollapsed lines;
     * the listener is told isExpanded as the opposite of this flag.
     */
    private boolean expanded = true;
    private int maxLinesCollapsed;

    /**
     * Set by setText so the next onMeasure does the two-pass measure once and then clears it.
     */
    private boolean needsMeasure;

    /**
     * Height of all lines plus compound padding, recorded in onMeasure only when the text has more
     * than maxLinesCollapsed lines.
     */
    private int fullTextHeight;
    /**
     * Container height minus text view height, taken after layout; subtracted from each animated
     * container height to get the text view's max height.
     */
    private int heightOffset;

    private int animDuration;
    private float startAlpha;
    /**
     * True while an animation runs; onInterceptTouchEvent returns it, so children receive no
     * touches during that time.
     */
    private boolean animating;
    private OnExpandStateChangeListener expandListener;
    private ExpandIndicatorController indicatorController;

    private boolean toggleEnabled;
    /**
     * Measured container height with clipped text, the target when onClick switches the flag back
     * to true.
     */
    private int expandedHeight;

    @IdRes
    private int textViewId = R.id.expandable_text;
    @IdRes
    private int toggleViewId = R.id.expand_collapse;


    public ExpandableTextView(Context context) {
        this(context, null);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View v, float alpha) {
        if (v == null) {
            return;
        }

        v.setAlpha(alpha);
    }

    /**
     * Must run after inflation, because the children are looked up by the ids read in
     * readAttributes. indicatorController must already exist; it receives the toggle view even
     * when that is null and is synced to the current flag. Clicks go through a
     * DebouncedClickListener to onClick, and with toggling disabled only the toggle child stays
     * clickable.
     */
    private void bindViews() {
        textView = findViewById(textViewId);
        if (textView != null) {
            if (toggleEnabled) {
                textView.setOnClickListener(new DebouncedClickListener(this));
            } else {
                textView.setOnClickListener(null);
                textView.setClickable(false);
            }
        }


        toggleView = findViewById(toggleViewId);
        indicatorController.setView(toggleView);
        indicatorController.changeState(expanded);

        if (toggleView != null) {
            toggleView.setOnClickListener(new DebouncedClickListener(this));
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int drawableRes) {
        if (null == context) {
            return null;
        }
        return context.getResources().getDrawable(drawableRes, context.getTheme());
    }


    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }


    /**
     * Shared by both attribute-taking constructors; missing attributes fall back to the defaults
     * and default ids. The TypedArray goes to createIndicatorController before recycle, because it
     * cannot be read afterwards. The view starts GONE and becomes visible only when setText
     * receives non-empty text.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxLinesCollapsed = a.getInt(8, DEFAULT_MAX_LINES);
        animDuration = a.getInt(ATTR_INDEX_DURATION, DEFAULT_DURATION);
        startAlpha = a.getFloat(ATTR_INDEX_ALPHA, DEFAULT_ALPHA);
        textViewId = a.getResourceId(7, R.id.expandable_text);
        toggleViewId = a.getResourceId(3, R.id.expand_collapse);
        toggleEnabled = a.getBoolean(5, true);

        indicatorController = createIndicatorController(getContext(), a);

        a.recycle();

        setVisibility(GONE);
    }

    /**
     * Takes the top of the line after the last one, which is the bottom of the text, and adds top
     * and bottom compound padding. The text view needs a layout, so this runs only after a measure
     * pass. Example: 10 lines of 30 px with 8 px padding on each side give 316.
     */
    private static int getTextHeight(@NonNull TextView textView) {
        if (null == textView) {
            return 0;
        }
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() +
                textView.getCompoundPaddingBottom();
    }


    /**
     * Toggle type 1 builds a text indicator from two string attributes. Type 0, also the default,
     * builds an image indicator and falls back to the built-in arrow drawables when either
     * drawable attribute is absent. Any other value throws IllegalStateException during
     * construction.
     */
    private static ExpandIndicatorController createIndicatorController(@NonNull Context context,
            @NonNull TypedArray typedArray) {
        int toggleType = typedArray.getInt(6, ATTR_INDEX_TOGGLE_TYPE);
        switch (toggleType) {
            case 1: // text toggle
                String expandContent = typedArray.getString(4);
                String collapseContent = typedArray.getString(2);
                return new TextExpandIndicator(expandContent, collapseContent);
            case 0: // image button toggle
                Drawable expandDrawable = typedArray.getDrawable(4);
                Drawable collapseDrawable = typedArray.getDrawable(2);
                if (null == expandDrawable) {
                    expandDrawable = getDrawableCompat(context, R.drawable.arrow_on);
                }
                if (null == collapseDrawable) {
                    collapseDrawable = getDrawableCompat(context, R.drawable.arrow_off);
                }

                return new ImageExpandIndicator(expandDrawable, collapseDrawable);
            default:
                throw new IllegalStateException(
                        "Must be of enum: ExpandableTextView_expandToggleType," +
                                " one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
    }

    /**
     * Reads the flag from expandState at position, defaulting to true (clipped) for positions
     * never stored, and keeps the array for onClick to write back into. Stops any running
     * animation, then calls setText, which triggers a fresh measure with the restored state.
     */
    public void setTextAndState(@Nullable CharSequence text,
            @NonNull SparseBooleanArray expandState, int position) {

        this.expandStates = expandState;
        this.position = position;

        boolean currentState = expandState.get(position, true);
        clearAnimation();
        expanded = currentState;
        indicatorController.changeState(expanded);
        setText(text);
    }

    /**
     * Returns the text associated with this.
     */
    @Nullable
    public CharSequence getText() {
        // Returns an empty string rather than null when the text child was not found.
        return null == textView ? "" : textView.getText();
    }


    /**
     * Ignored unless both children exist and the toggle is visible, which onMeasure allows only
     * when the text has more lines than maxLinesCollapsed.
     */
    @Override
    public void onClick(final View view) {
        //check view status
        if (toggleView == null || textView == null || toggleView.getVisibility() != VISIBLE) {
            return;
        }

        expanded = !expanded;
        indicatorController.changeState(expanded);
        if (expandStates != null) {
            expandStates.put(position, expanded);
        }

        Animation animation;
        animating = true;
        if (expanded) {
            // Returning to the clipped state targets the height recorded in onMeasure.
            animation = new ExpandAnimation(this, textView, getHeight(), expandedHeight);
        } else {
            // Growing adds the hidden part of the text to the current height: with a 300 px
            // container, a 240 px text view and 600 px of full text, the target is 660 px.
            animation = new ExpandAnimation(this, textView, getHeight(),
                    getHeight() + fullTextHeight - textView.getHeight()
            );
        }

        // Keeps the final frame's transformation after the animation ends.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(textView, startAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;

                if (expandListener != null) {
                    // Reports the displayed state, which is the inverse of the flag.
                    expandListener.onExpandStateChanged(textView, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Stops any animation still running before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no change, measure and return
        if (toggleView == null || textView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        } else if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;

        // Measure for obtain the full size of textView
        toggleView.setVisibility(GONE);
        // With unlimited lines and the toggle hidden, this first pass measures the whole text.
        textView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Short text leaves the toggle GONE and all lines shown, and fullTextHeight keeps its
        // previous value.
        if (textView.getLineCount() <= maxLinesCollapsed) {
            return;
        }

        // Saves the text height to re-use
        fullTextHeight = getTextHeight(textView);

        // Clipping applies only when the flag is set; otherwise the second pass measures the full
        // text with the toggle shown.
        if (expanded) {
            textView.setMaxLines(maxLinesCollapsed);
        }
        toggleView.setVisibility(VISIBLE);

        // Measure again with the shrunk text
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expanded) {
            // Posted because getHeight returns laid-out sizes, which are not yet available during
            // measure.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    heightOffset = getHeight() - textView.getHeight();
                }
            });
            // Recorded only in the clipped state, where the second pass measured the shortened
            // text.
            expandedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.expandListener = listener;
    }

    /**
     * Does nothing when the text child is missing. Empty or null text hides the whole view. The
     * height is reset to WRAP_CONTENT to undo the fixed height the animation leaves in the layout
     * params, so the view must already have layout params.
     */
    public void setText(@Nullable CharSequence text) {
        if (null == textView) {
            return;
        }
        needsMeasure = true;
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        clearAnimation();
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Called at the end of each toggle animation with the text child and whether it now shows its
     * full text.
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Resizes the container between two heights by writing its layout params height each frame. It
     * reads animDuration, startAlpha, heightOffset, expanded and maxLinesCollapsed from the
     * enclosing view.
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View containerView;
        private final TextView textView;

        public ExpandAnimation(View containerView, TextView textView, int startHeight, int endHeight) {
            this.containerView = containerView;
            this.textView = textView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;

            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (containerView == null || textView == null) {
                return;
            }
            // Linear in the interpolated time: from 200 to 500 px at time 0.5 gives 350 px, and
            // the text view gets that value minus heightOffset as its max height.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            textView.setMaxHeight(newHeight - heightOffset);

            // Fading is skipped when the start alpha is exactly 1.
            if (Float.compare(startAlpha, 1f) != 0) {
                setViewAlpha(textView, startAlpha + (interpolatedTime * (1f - startAlpha)));
            }
            containerView.getLayoutParams().height = newHeight;

            // Applied on the last frame so a collapse ends clipped to maxLinesCollapsed.
            if (expanded && interpolatedTime >= 1f) {
                textView.setMaxLines(maxLinesCollapsed);
            }
            // Needed because changing the layout params height does not trigger a relayout by
            // itself.
            containerView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Lets the toggle child show its expanded or collapsed look whatever its widget type;
     * changeState has no effect until setView has received a view.
     */
    interface ExpandIndicatorController {
        void changeState(boolean expanded);

        void setView(View toggleView);

    }

    /**
     * Swaps the toggle's text. setView casts the toggle child to TextView, so that child must be a
     * TextView or null.
     */
    static class TextExpandIndicator implements ExpandIndicatorController {
        private final String expandText;
        private final String collapseText;

        private TextView textView;


        public TextExpandIndicator(String expandText, String collapseText) {
            this.expandText = expandText;
            this.collapseText = collapseText;
        }

        @Override
        public void changeState(boolean expanded) {
            if (textView != null) {
                textView.setText(expanded ? expandText : collapseText);
            }
        }

        @Override
        public void setView(View toggleView) {
            textView = (TextView) toggleView;
        }
    }

    /**
     * Swaps the toggle's image. setView casts the toggle child to ImageButton, so that child must
     * be an ImageButton or null.
     */
    static class ImageExpandIndicator implements ExpandIndicatorController {
        private final Drawable expandDrawable;
        private final Drawable collapseDrawable;

        private ImageButton imageButton;


        public ImageExpandIndicator(Drawable expandDrawable, Drawable collapseDrawable) {
            this.expandDrawable = expandDrawable;
            this.collapseDrawable = collapseDrawable;
        }

        @Override
        public void changeState(boolean expanded) {
            if (imageButton != null) {
                imageButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
            }
        }

        @Override
        public void setView(View toggleView) {
            this.imageButton = (ImageButton) toggleView;
        }
    }
}
