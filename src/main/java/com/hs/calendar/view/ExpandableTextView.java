package com.hs.calendar.view;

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
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

/**
 * Shows a TextView under a line limit, with a toggle view that removes or restores the limit and
 * animates this view's height. Both child views are found by id after inflation. While `expanded`
 * is true the limit of maxCollapsedLines lines is applied; while false every line is shown.
 */
public class ExpandableTextView extends RelativeLayout implements OnLimitClickListener {

  private static final String TAG = ExpandableTextView.class.getSimpleName();

  /* The default number of lines */
  private static final int DEFAULT_MAX_LINES = 8;
  private static final int DEFAULT_TOP = 0;
  /* The default duration of the expand and collapse animations in milliseconds */
  private static final int DEFAULT_DURATION = 300;
  /* The default alpha value when the animation starts */
  private static final float DEFAULT_ALPHA = 0.7f;

  private static final int TOGGLE_TYPE_IMAGE = 0;
  private static final int TOGGLE_TYPE_TEXT = 1;

  /* The TextView that displays the text */
  protected TextView textView;
  /* The view that expands and collapses the TextView */
  protected View toggleView;
  /**
   * Starts true, so the first measurement of text longer than the limit applies the limit.
   */
  private boolean expanded = true;
  /**
   * The height offset
   */
  private int heightOffset;
  /* Switches the toggle indicator between its two states */
  private ExpandIndicatorController indicatorController;

  /* The number of lines shown while the line limit is applied */
  private int maxCollapsedLines;

  private int animationDuration;

  private float alphaStart;

  /**
   * While true, onInterceptTouchEvent takes every touch, so child views get no clicks
   * mid-animation.
   */
  private boolean animating;

  /* Listener for callbacks */
  private OnExpandStateChangeListener expandStateListener;

  /* For saving collapsed status when used in ListView */
  private SparseBooleanArray expandStates;
  private int position; // Saved for ListView
  @IdRes
  private int textViewId = R.id.expandable_text;
  @IdRes
  private int toggleViewId = R.id.expand_collapse;
  //是否设置监听
  private boolean toggleEnabled;
  /**
   * We need to remeasure if text changes or view is hidden. We do not need to remeasure if view
   * is visible and was already remeasured.
   */
  private boolean needsRemeasure;
  /**
   * The original height of the contents in the TextView
   */
  private int textFullHeight;
  /**
   * The measured height of this view with the line limit applied. This gets set after the
   * TextView is measured and is used as the target height when the line limit is restored.
   */
  private int expandedHeight;

  public ExpandableTextView(Context context) {
    this(context, null);
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }


  @TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
  public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(attrs);
  }


  @TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
  private static void setViewAlpha(View view, float alpha) {
    if (view == null)
      return;
    view.setAlpha(alpha);
  }

  private void initViews() {
    textView = findViewById(textViewId);
    if (textView != null) {
      if (toggleEnabled) {
        // Clicking the text toggles only when toggleEnabled is set. The toggle view below gets a
        // click listener either way.
        textView.setOnClickListener(new LimitClickWrapper(this));
      } else {
        textView.setOnClickListener(null);
      }
    }
    toggleView = findViewById(toggleViewId);
    // The view may be null; both controllers then ignore changeState.
    indicatorController.setView(toggleView);
    indicatorController.changeState(expanded);
    if (toggleView != null) {
      toggleView.setOnClickListener(new LimitClickWrapper(this));
    }
  }

  @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
  private static Drawable loadDrawable(@NonNull Context context, @DrawableRes int resource) {
    if (context == null) {
      return null;
    }
    return context.getResources().getDrawable(resource, context.getTheme());
  }

  private void initAttributes(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(
            attrs, R.styleable.ExpandableTextView);

    // Each index is a position in the R.styleable.ExpandableTextView array and must follow that
    // array's declared order.
    maxCollapsedLines = typedArray.getInt(8, DEFAULT_MAX_LINES);

    animationDuration = typedArray.getInt(1, DEFAULT_DURATION);

    alphaStart = typedArray.getFloat(0, DEFAULT_ALPHA);

    textViewId = typedArray.getResourceId(7, R.id.expandable_text);

    toggleViewId = typedArray.getResourceId(3, R.id.expand_collapse);

    toggleEnabled = typedArray.getBoolean(5, true);

    indicatorController = createIndicatorController(getContext(), typedArray);

    typedArray.recycle();

    // Hidden until setText receives non-empty text.
    setVisibility(GONE);
  }

  /**
   * Bottom of the last line plus the top and bottom compound padding. It needs a laid-out
   * TextView, so it is called only after super.onMeasure.
   */
  private static int getTextHeight(@NonNull TextView textView) {
    if (textView == null) {
      return 0;
    }
    return textView.getLayout().getLineTop(textView.getLineCount())
            + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
  }

  /**
   * @return 展开收起控制器
   */
  private static ExpandIndicatorController createIndicatorController(
          @NonNull Context context,
          TypedArray typedArray) {
    // Only 0 (image) and 1 (text) are accepted; any other value throws during inflation.
    int toggleType = typedArray.getInt(6, TOGGLE_TYPE_IMAGE);
    switch (toggleType) {
      case TOGGLE_TYPE_IMAGE: {
        Drawable expandedSrc = typedArray.getDrawable(4);
        Drawable collapsedSrc = typedArray.getDrawable(2);

        if (expandedSrc == null) {
          expandedSrc = loadDrawable(context, R.drawable.arrow_on);
        }

        if (collapsedSrc == null) {
          collapsedSrc = loadDrawable(context, R.drawable.arrow_off);
        }

        return new ImageIndicatorController(expandedSrc, collapsedSrc);
      }
      case TOGGLE_TYPE_TEXT: {
        // Text mode reads the same two indices as image mode. In both modes the value at index 4
        // is shown while `expanded` is true.
        String collapseText = typedArray.getString(4);
        String expandText = typedArray.getString(2);
        return new TextIndicatorController(collapseText, expandText);
      }
    }
    throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, "
            + "one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
  }

  /**
   * Binds an ExpandableTextView.
   *
   * @param text      The text to be used with the TextView.
   * @param statesArr The SparseBooleanArray used to preserve the state of a recycled
   *                  ExpandableTextView.
   * @param position  The position of the ExpandableTextView.
   */
  public void bindExpandState(@Nullable CharSequence text,
                              @NonNull SparseBooleanArray statesArr, int position) {
    // Kept so that onClick can write the toggled state back for this position.
    this.expandStates = statesArr;
    this.position = position;
    // If the state is true set as expanded, otherwise false. Defaults to true.
    boolean isExpanded = statesArr.get(position, true);

    // Stop any animation that could be running since we will be changing the contents.
    clearAnimation();

    this.expanded = isExpanded;
    indicatorController.changeState(isExpanded);
    setText(text);
  }

  @Nullable
  public CharSequence getText() {
    if (textView == null) {
      return "";
    }
    return textView.getText();
  }

  @Override
  public void onClick(View view) {
    if (toggleView == null || textView == null) {
      return;
    }
    // If the toggle is not visible, don't handle the click event.
    if (toggleView.getVisibility() != View.VISIBLE) {
      return;
    }
    // The click is handled only when onMeasure has made the toggle visible, which happens only
    // when the text has more lines than the limit.
    expanded = !expanded;
    indicatorController.changeState(expanded);
    if (expandStates != null) {
      expandStates.put(position, expanded);
    }
    animating = true;
    Animation animation;
    if (expanded) {
      // Returns to expandedHeight, the height measured with the limit applied.
      animation = new ExpandAnimation(this, textView, getHeight(), expandedHeight);
    } else {
      // Grows by the hidden part of the text. For example, a 300px view with a 200px TextView and
      // 500px of full text ends at 300 + 500 - 200 = 600px.
      int endHeight = getHeight() + textFullHeight - textView.getHeight();
      animation = new ExpandAnimation(this, textView, getHeight(), endHeight);
    }
    // Keeps the final frame's height instead of snapping back when the animation ends.
    animation.setFillAfter(true);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        setViewAlpha(textView, alphaStart);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        clearAnimation();
        animating = false;
        // Notify the listener
        if (expandStateListener != null) {
          // Reports !expanded, so the listener gets true when the line limit was removed.
          expandStateListener.onExpandStateChanged(textView, !expanded);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    // Drops any running animation so the new one starts from the current height.
    clearAnimation();
    startAnimation(animation);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return animating;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (toggleView == null || textView == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    // If view was previously not visible or just made visible, we need to force remeasure. If
    // visibility was not GONE then it was always allowed to remeasure. This probably does not need
    // to be accurate, because if view is GONE there is no point animating to change the visibility,
    // however we have to account for two situations:
    //
    // 1) If this is first time, we need to measure and set initial visibility, otherwise text
    // will always start in expanded mode.
    //
    // 2) If view was GONE but text not empty, we must change visibility to VISIBLE anyway, because
    // this is probably first paint and we don't want setText call after onMeasure not to have the
    // text not expanded.
    if (needsRemeasure && getVisibility() != GONE) {
      // The full height is measured first, with no line cap and the toggle hidden, so the toggle's
      // height is not counted.
      needsRemeasure = false;
      // Hide any controls that could influence view height.
      toggleView.setVisibility(GONE);
      // Clear max line constraints if any may have been set during previous onMeasure
      textView.setMaxLines(Integer.MAX_VALUE);
      // Call supper to measure text height
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      // The text fits, so the toggle stays GONE, no limit is set and textFullHeight keeps its
      // previous value.
      if (textView.getLineCount() <= maxCollapsedLines) {
        return;
      }

      textFullHeight = getTextHeight(textView);
      // Apply the line limit so the limited height is always measured.
      textView.setMaxLines(maxCollapsedLines);
      toggleView.setVisibility(VISIBLE);

      // Measure again with new number of lines
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      // Posted because getHeight() is valid only after layout. heightOffset is the part of this
      // view's height outside the TextView. ExpandAnimation subtracts it from each frame's
      // height.
      textView.post(new Runnable() {
        @Override
        public void run() {
          heightOffset = getHeight() - textView.getHeight();
        }
      });
      // Remember the height with the line limit applied.
      expandedHeight = getMeasuredHeight();
      if (!expanded) {
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Set a listener that will be called when the expand state changes.
   *
   * @param listener The callback.
   */
  public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
    expandStateListener = listener;
  }

  /**
   * Sets the description text for the ExpandableTextView. Decides if the textView will be visible.
   *
   * @param text The text of the textView.
   */
  public void setText(@Nullable CharSequence text) {
    if (textView == null) {
      return;
    }
    // The toggle and the limit are decided again at the next measure pass. Null or empty text
    // hides the whole view.
    needsRemeasure = true; // Text changed, we need to remeasure when view is paint on the screen.
    textView.setText(text);
    setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    clearAnimation();
    // Undoes the fixed pixel height that ExpandAnimation wrote into the layout params.
    getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    requestLayout();
  }

  interface ExpandIndicatorController {
    void changeState(boolean expanded);

    void setView(View view);
  }

  /**
   * An expand indicator controller that displays the expanded or collapsed state
   * using two different drawables on an ImageButton.
   */
  static class ImageIndicatorController implements ExpandIndicatorController {
    private final Drawable expandedDrawable;
    private final Drawable collapsedDrawable;

    private ImageButton imageButton;

    public ImageIndicatorController(Drawable expandedDrawable, Drawable collapsedDrawable) {
      this.expandedDrawable = expandedDrawable;
      this.collapsedDrawable = collapsedDrawable;
    }

    @Override
    public void changeState(boolean expanded) {
      if (imageButton != null) {
        imageButton.setImageDrawable(expanded
                ? expandedDrawable : collapsedDrawable);
      }
    }

    @Override
    public void setView(View view) {
      // In image mode the toggle view must be an ImageButton, otherwise this cast throws.
      imageButton = (ImageButton) view;
    }
  }

  static class TextIndicatorController implements ExpandIndicatorController {
    private final String expandedText;
    private final String collapsedText;

    private TextView textView;

    public TextIndicatorController(String expandedText, String collapsedText) {
      this.expandedText = expandedText;
      this.collapsedText = collapsedText;
    }


    @Override
    public void changeState(boolean expanded) {
      if (textView != null) {
        textView.setText(expanded ? expandedText : collapsedText);
      }
    }

    @Override
    public void setView(View view) {
      // In text mode the toggle view must be a TextView, otherwise this cast throws.
      this.textView = (TextView) view;
    }
  }

  /**
   * Interface definition for a callback to be invoked when the expand state of an
   * ExpandableTextView has been changed.
   */
  public interface OnExpandStateChangeListener {
    /**
     * Called when the expand state of an ExpandableTextView has been changed.
     *
     * @param textView   The TextView whose state has been changed.
     * @param isExpanded The new expand state of the TextView.
     */
    void onExpandStateChanged(TextView textView, boolean isExpanded);
  }

  /**
   * Each frame sets this view's height and the TextView's max height. For example, going from 300
   * to 600 at time 0.5 gives 450px, and the TextView gets 450 - heightOffset.
   */
  class ExpandAnimation extends Animation {
    private final View contentView;
    private final TextView textView;
    private final int startHeight;
    private final int endHeight;

    public ExpandAnimation(View contentView, TextView textView, int startHeight, int endHeight) {
      this.contentView = contentView;
      this.textView = textView;
      this.startHeight = startHeight;
      this.endHeight = endHeight;
      setDuration(animationDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      if (contentView == null || textView == null) {
        return;
      }
      int height = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
      textView.setMaxHeight(height - heightOffset);
      // Fades the text from alphaStart up to 1. With 0.7 at time 0.5 the alpha is 0.85. It is
      // skipped when alphaStart is exactly 1.
      if (Float.compare(alphaStart, 1.0f) != 0) {
        setViewAlpha(textView, alphaStart + interpolatedTime * (1.0f - alphaStart));
      }
      contentView.getLayoutParams().height = height;
      // Keeps the line limit in place on each frame while the limit is being restored.
      if (expanded) {
        textView.setMaxLines(maxCollapsedLines);
      }
      contentView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
      return true;
    }
  }

}
