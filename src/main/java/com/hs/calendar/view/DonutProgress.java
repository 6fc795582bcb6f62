/*
 * Renders a ring-shaped progress indicator. Its layers are a filled inner circle, an unfinished
 * arc, a round-capped finished arc sweeping progress/max of 360 degrees from startingDegree,
 * optional centred text with a second line under it, and an optional bitmap after the text. The
 * constructor sets density-based defaults, reads the DonutProgress styleable through
 * initByAttributes, then builds every Paint in initPainters. invalidate() is overridden to rebuild
 * the paints each time, so every setter only stores its field and calls invalidate(). onMeasure
 * uses minSize when the parent gives no exact size.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hs.calendar.R;
import com.hs.calendar.utils.DisplayUtils;

public class DonutProgress extends View {
    private final int defaultMin = 0;

    private final int defaultMax = 100;

    private final int defaultStartingDegree = 0;

    /**
     * Defaults that depend on screen density, so they are set in the constructor from the Context
     * rather than as constants.
     */
    private final float defaultTextSize;

    /**
     * Preferred side length in pixels, used by measureSize unless the parent demands an exact
     * size.
     */
    private final int minSize;

    private final float defaultStrokeWidth;

    private final float defaultInnerBottomTextSize;

    private final int defaultFinishedStrokeColor = Color.rgb(66, 145, 241);

    private final int defaultUnfinishedStrokeColor = Color.rgb(204, 204, 204);

    private final int defaultTextColor = Color.rgb(66, 145, 241);

    private final int defaultInnerBottomTextColor = Color.rgb(66, 145, 241);

    private int finishedStrokeColor;

    private int unfinishedStrokeColor;

    /**
     * Divisor of the progress angle; setMax only accepts positive values.
     */
    private int max;

    /**
     * Start angle of the finished arc in Canvas.drawArc degrees, where 0 points right and angles
     * grow clockwise.
     */
    private int startingDegree;

    private int innerBackgroundColor;

    private int textColor;

    private int innerBottomTextColor;


    private float finishedStrokeWidth;

    private float unfinishedStrokeWidth;

    private float textSize;

    private float innerBottomTextSize;

    private float textOffset;

    private boolean showText;

    /**
     * setProgress wraps values above max back into range with a modulo.
     */
    private float progress = 0;

    private String prefixText = "";

    private String suffixText = "%";

    /**
     * When non-null this text replaces the prefix + whole progress + suffix label.
     */
    private String text = null;

    private String innerBottomText;

    private Paint finishedStrokePaint;

    /**
     * Drawable resource drawn just after the main text; 0 means none, and a non-zero id also
     * shifts the text 4dp left.
     */
    private int attributeResourceId = 0;

    /**
     * Decoded from attributeResourceId on the first draw that needs it and reused on later draws.
     */
    private Bitmap bitmap;

    private Paint unfinishedStrokePaint;

    private Paint innerBackgroundPaint;

    /**
     * Created only in initPainters while showText is true; onDraw reads it only in its showText
     * branch.
     */
    protected Paint textPaint;

    protected Paint innerBottomTextPaint;

    private Typeface typeface;

    /**
     * Kept as fields and refilled with set() in onDraw, so drawing allocates no rectangles.
     */
    private RectF finishedOval = new RectF();

    private RectF unfinishedOval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the defaults must exist before initByAttributes falls back on them, and
     * initPainters must run after, because the paints copy the field values.
     */
    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        defaultTextSize = DisplayUtils.spToPx(context, 18);
        minSize = DisplayUtils.dip2px(context, 100);
        defaultStrokeWidth = DisplayUtils.dip2px(context, 10);
        defaultInnerBottomTextSize = DisplayUtils.spToPx(context, 18);

        // Going through the theme with defStyleAttr lets theme and style values fill in attributes
        // the layout leaves out.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DonutProgress, defStyleAttr, 0);

        initByAttributes(attributes);

        attributes.recycle();

        initPainters();
    }

    /**
     * Example with minSize 300px: EXACTLY 500 gives 500, AT_MOST 200 gives min(300,200) = 200, and
     * UNSPECIFIED gives 300.
     */
    private int measureSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = minSize;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    private float getProgressAngle() {
        // Example: progress 25 with max 100 gives 25/100 × 360 = 90 degrees.
        return getProgress() / (float) max * 360f;
    }

    public int dpToPx(float dp) {
        // Rounds to the nearest pixel using the system density, e.g. 1dp at density 1.5 gives
        // (int)(1.5 + 0.5) = 2.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Attributes are read by index into the DonutProgress styleable. setMax runs before
     * setProgress so the wrap uses the attribute max. The paints those setters rebuild through
     * invalidate() copy fields not read yet, which is why the constructor calls initPainters()
     * again afterwards.
     */
    protected void initByAttributes(TypedArray attributes) {
        finishedStrokeColor = attributes.getColor(2, defaultFinishedStrokeColor);
        unfinishedStrokeColor = attributes.getColor(16, defaultUnfinishedStrokeColor);
        showText = attributes.getBoolean(11, true);
        attributeResourceId = attributes.getResourceId(7, 0);
        setMax(attributes.getInt(8, 100));
        setProgress(attributes.getFloat(10, 0));
        finishedStrokeWidth = attributes.getDimension(3, defaultStrokeWidth);
        unfinishedStrokeWidth = attributes.getDimension(17, defaultStrokeWidth);
        // Prefix, suffix and text keep their field defaults ("", "%" and null) when the attribute
        // is absent.
        if (showText) {
            if (attributes.getString(9) != null) {
                prefixText = attributes.getString(9);
            }
            if (attributes.getString(12) != null) {
                suffixText = attributes.getString(12);
            }
            if (attributes.getString(13) != null) {
                text = attributes.getString(13);
            }
            textColor = attributes.getColor(14, defaultTextColor);
            textSize = attributes.getDimension(15, defaultTextSize);
            innerBottomTextSize = attributes.getDimension(6, defaultInnerBottomTextSize);
            innerBottomTextColor = attributes.getColor(5, defaultInnerBottomTextColor);
            innerBottomText = attributes.getString(4);
        }
        // These three reads run whether showText is on or not, so the bottom-text fields are
        // always set from the attributes.
        innerBottomTextSize = attributes.getDimension(6, defaultInnerBottomTextSize);
        innerBottomTextColor = attributes.getColor(5, defaultInnerBottomTextColor);
        innerBottomText = attributes.getString(4);
        startingDegree = attributes.getInt(1, defaultStartingDegree);
        // Default 0 is a fully transparent color, so no inner circle shows unless a color is
        // given.
        innerBackgroundColor = attributes.getColor(0, 0);
    }

    /**
     * Makes new Paint objects from the current fields on each call; the text paints are made only
     * while showText is true.
     */
    protected void initPainters() {
        if (showText) {
            textPaint = new TextPaint();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);

            // Any failure to load the asset font is swallowed, and the text then keeps the default
            // typeface.
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN_Bold.otf");
                if (typeface != null) {
                    textPaint.setTypeface(typeface);
                }
            } catch (Exception e) {
            }

            innerBottomTextPaint = new TextPaint();
            innerBottomTextPaint.setColor(innerBottomTextColor);
            innerBottomTextPaint.setTextSize(innerBottomTextSize);
            innerBottomTextPaint.setAntiAlias(true);
        }
        finishedStrokePaint = new Paint();
        finishedStrokePaint.setColor(finishedStrokeColor);
        finishedStrokePaint.setStyle(Paint.Style.STROKE);
        finishedStrokePaint.setAntiAlias(true);
        finishedStrokePaint.setStrokeWidth(finishedStrokeWidth);
        // Only the finished arc gets a round cap, so the ends of the progress are rounded while
        // the rest of the ring ends flat.
        finishedStrokePaint.setStrokeCap(Paint.Cap.ROUND);

        unfinishedStrokePaint = new Paint();
        unfinishedStrokePaint.setColor(unfinishedStrokeColor);
        unfinishedStrokePaint.setStyle(Paint.Style.STROKE);
        unfinishedStrokePaint.setAntiAlias(true);
        unfinishedStrokePaint.setStrokeWidth(unfinishedStrokeWidth);

        innerBackgroundPaint = new Paint();
        innerBackgroundPaint.setColor(innerBackgroundColor);
        innerBackgroundPaint.setAntiAlias(true);
    }

    public boolean isShowText() {
        return showText;
    }

    public int getAttributeResourceId() {
        return attributeResourceId;
    }

    public int getFinishedStrokeColor() {
        return finishedStrokeColor;
    }

    public float getFinishedStrokeWidth() {
        return finishedStrokeWidth;
    }

    public int getInnerBackgroundColor() {
        return innerBackgroundColor;
    }

    public String getInnerBottomText() {
        return innerBottomText;
    }

    public int getInnerBottomTextColor() {
        return innerBottomTextColor;
    }

    public float getInnerBottomTextSize() {
        return innerBottomTextSize;
    }

    public int getMax() {
        return max;
    }

    public String getPrefixText() {
        return prefixText;
    }

    public float getProgress() {
        return progress;
    }

    public int getStartingDegree() {
        return startingDegree;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getUnfinishedStrokeColor() {
        return unfinishedStrokeColor;
    }

    public float getUnfinishedStrokeWidth() {
        return unfinishedStrokeWidth;
    }

    @Override
    public void invalidate() {
        // Rebuilding the paints here is what makes a new color, width or text size visible on the
        // next draw.
        initPainters();
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A stroke is centred on the oval edge, so insetting by the wider stroke keeps both arcs
        // inside the view. Example: width 300 with strokes 10 and 20 gives delta 20 and an oval
        // from 20 to 280.
        float delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        finishedOval.set(delta, delta, getWidth() - delta, getHeight() - delta);
        unfinishedOval.set(delta, delta, getWidth() - delta, getHeight() - delta);

        // Example: width 300 with strokes 10 and 20 gives (300 − 10 + 10) / 2 = 150.
        float innerCircleRadius = (getWidth() - Math.min(finishedStrokeWidth, unfinishedStrokeWidth) + Math.abs(
                finishedStrokeWidth - unfinishedStrokeWidth)) / 2f;
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, innerCircleRadius, innerBackgroundPaint);
        // The unfinished arc starts where the finished one ends and covers the rest of the circle.
        // With startingDegree 0 at 25% it sweeps from 90 through 270 degrees, and the finished
        // arc, drawn next, sits on top.
        canvas.drawArc(unfinishedOval, getStartingDegree() + getProgressAngle(), 360 - getProgressAngle(), false, unfinishedStrokePaint);
        canvas.drawArc(finishedOval, getStartingDegree(), getProgressAngle(), false, finishedStrokePaint);

        float textHeight = 0;
        float progressTextWidth = 0;
        float innerBottomTextHeight = 0;
        float text_y = 0;
        float text_x = 0;
        if (showText) {
            // The cast truncates, so progress 42.7 shows as prefix + "42" + suffix.
            String text = this.text != null ? this.text : this.prefixText + (int) progress + this.suffixText;

            if (!TextUtils.isEmpty(text)) {
                textHeight = textPaint.descent() - textPaint.ascent();
                progressTextWidth = textPaint.measureText(text);
            }

            if (!TextUtils.isEmpty(getInnerBottomText())) {
                innerBottomTextHeight = innerBottomTextPaint.descent() - innerBottomTextPaint.ascent();
            }

            if (!TextUtils.isEmpty(text)) {
                if (attributeResourceId != 0) {
                    // Moving the text 4dp left leaves room for the bitmap drawn after it.
                    text_x = (getWidth() - textPaint.measureText(text)) / 2.0f - DisplayUtils.dp2px(4);
                } else {
                    text_x = (getWidth() - textPaint.measureText(text)) / 2.0f;
                }
                // Centres the block of main text plus bottom text vertically, using the width as
                // the extent. Subtracting ascent, which is negative, turns the block's top into
                // the baseline.
                text_y = (getWidth() - textHeight - innerBottomTextHeight) / 2.0f - textPaint.ascent();
                canvas.drawText(text, text_x, text_y, textPaint);
            }

            if (!TextUtils.isEmpty(getInnerBottomText())) {
                innerBottomTextPaint.setTextSize(innerBottomTextSize);
                // The bottom line's top sits textHeight below the block's top, directly under the
                // main text.
                canvas.drawText(getInnerBottomText(), (getWidth() - innerBottomTextPaint.measureText(getInnerBottomText())) / 2.0f,
                        (getWidth() + textHeight - innerBottomTextHeight) / 2.0f - innerBottomTextPaint.ascent(),innerBottomTextPaint);
            }
        }

        if (attributeResourceId != 0) {
            if (bitmap == null)
                bitmap = BitmapFactory.decodeResource(getResources(), attributeResourceId);
            if (bitmap != null) {
                // The bitmap goes 1dp right of the measured text. With showText off, text_x, the
                // text width and the heights stay 0, so it lands at 1dp from the left and its own
                // height plus 2dp from the top.
                final float bitLeft = text_x + progressTextWidth + dpToPx(1);
                final float bitTop = text_y - textHeight + bitmap.getHeight() + dpToPx(2);

                canvas.drawBitmap(bitmap, bitLeft, bitTop, null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are resolved independently by the same rule, so the view is square only
        // when both specs allow it.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));

        textOffset = (float) getHeight() - (getHeight() * 3 / 4);
    }

    public void setAttributeResourceId(int attributeResourceId) {
        this.attributeResourceId = attributeResourceId;
    }

    /**
     * Like the setters after it, this stores the value and relies on the overridden invalidate()
     * to rebuild the paints from it.
     */
    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setFinishedStrokeWidth(float finishedStrokeWidth) {
        this.finishedStrokeWidth = finishedStrokeWidth;
        this.invalidate();
    }

    public void setInnerBackgroundColor(int innerBackgroundColor) {
        this.innerBackgroundColor = innerBackgroundColor;
        invalidate();
    }

    public void setInnerBottomText(String innerBottomText) {
        this.innerBottomText = innerBottomText;
        invalidate();
    }

    public void setInnerBottomTextColor(int innerBottomTextColor) {
        this.innerBottomTextColor = innerBottomTextColor;
        invalidate();
    }

    public void setInnerBottomTextSize(float innerBottomTextSize) {
        this.innerBottomTextSize = innerBottomTextSize;
        invalidate();
    }

    public void setMax(int max) {
        // Zero or negative values are ignored and the previous max is kept.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Example with max 100: 130 becomes 130 % 100 = 30, while exactly 100 stays 100 and draws
        // a full ring.
        if (this.progress > getMax()) {
            this.progress %= getMax();
        }
        invalidate();
    }

    /**
     * Calls invalidate(), so the text paints are created as soon as text is turned on.
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        this.invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float unfinishedStrokeWidth) {
        this.unfinishedStrokeWidth = unfinishedStrokeWidth;
        this.invalidate();
    }
}
