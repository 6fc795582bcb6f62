/*
 * An ImageView that clips its drawn content to a rounded rectangle or a circle, and can draw a
 * stroke ring just inside the edge. onLayout builds an outer and an inner RoundRectShape and the
 * stroke and mask bitmaps. onDraw composites them: a stroke layer with the inner shape punched out
 * by DST_OUT, an optional PathExtension path erased with DST_OUT, and finally a DST_IN mask.
 * Bitmaps are also created lazily in onDraw and recycled on detach.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hs.calendar.R;

import java.util.Arrays;

public class ShapedImageView extends AppCompatImageView {

    public static final int SHAPE_ROUND_RECT = 1;
    public static final int SHAPE_CIRCLE = 2;

    /**
     * Shape mode 0, the default, draws no mask, so the content stays rectangular. Only
     * SHAPE_ROUND_RECT and SHAPE_CIRCLE are clipped in onDraw.
     */
    private int shapeMode = 0;
    private Shape shape;
    private Shape innerShape;
    private float shapeRadius = 0;
    private int strokeColor = 0x26000000;
    private float strokeWidth = 0;
    private boolean shapeChanged;

    private Bitmap strokeBitmap;
    private PorterDuffXfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private Paint bitmapPaint;
    private Paint strokePaint;

    private Paint maskPaint;
    private Bitmap maskBitmap;
    private PathExtension extension;
    private Path  path;

    public ShapedImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // A hardware layer gives the view its own surface, so the DST_IN and DST_OUT modes
        // composite against this view's pixels only.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
            // The attributes are read by index, so the indices 0 to 3 must follow the order in
            // which the attributes are declared in the ShapedImageView styleable.
            shapeMode = typedArray.getInt(0, shapeMode);
            shapeRadius = typedArray.getDimension(1, shapeRadius);
            strokeWidth = typedArray.getDimension(3, strokeWidth);
            strokeColor = typedArray.getColor(2, strokeColor);

            typedArray.recycle();
        }

        // The DST_IN paint keeps destination pixels only where the mask bitmap is opaque, which
        // cuts the content to the shape.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setXfermode(dstInMode);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setColor(Color.BLACK);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setFilterBitmap(true);
        strokePaint.setColor(Color.BLACK);
        // The DST_OUT paint erases the destination wherever it draws. It is used for the extension
        // path.
        strokePaint.setXfermode(dstOutMode);

        path = new Path();
    }

    private void createMaskBitmap() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Before the first measure the size is 0, so no bitmap is made.
        if (width == 0 || height == 0) {
            return;
        }

        recycleBitmap(maskBitmap);
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(maskBitmap);
        // A plain opaque paint, not the DST_IN field, because here the shape is painted into the
        // mask bitmap itself.
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.BLACK);

        shape.draw(bitmapCanvas, maskPaint);
    }

    private void createStrokeBitmap() {
        if (strokeWidth <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }

        recycleBitmap(strokeBitmap);
        strokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(strokeBitmap);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(strokeColor);

        RectF rect = new RectF(0, 0, width, height);
        // The stroke bitmap is a fully filled rectangle of the stroke color. The ring appears only
        // after onDraw punches the inner shape out of it.
        bitmapCanvas.drawRect(rect, strokePaint);
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public void updateStroke(int color, float width) {
        // Nothing to do when the stroke is off both before and after the call.
        if (strokeWidth <= 0 && width <= 0) {
            return;
        }

        if (strokeWidth != width) {
            strokeWidth = width;

            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            if (null != innerShape) {
                // Only the inner shape depends on the width. Example: a 100x100 view with width 4
                // gives a 92x92 inner shape, which onDraw offsets to (4,4), leaving a 4px ring.
                innerShape.resize(measuredWidth - strokeWidth * 2, measuredHeight - strokeWidth * 2);
            }
            postInvalidate();
        }

        if (strokeColor != color) {
            strokeColor = color;
            // A color change needs a new bitmap, because the color is baked into the stroke
            // bitmap's pixels.
            createStrokeBitmap();
            postInvalidate();
        }
    }

    public void updateShape(int mode, float radius) {
        boolean changed = false;

        if (shapeMode != mode) {
            changed = true;
        } else if (shapeRadius != radius) {
            changed = true;
        }

        if (changed) {
            // Setting shapeChanged and nulling the shapes makes the next onLayout rebuild them
            // even when the bounds did not change.
            shapeChanged = true;
            shapeMode = mode;
            shapeRadius = radius;
            shape = null;
            innerShape = null;

            requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        recycleBitmap(maskBitmap);
        // Both bitmaps are recreated lazily in onDraw if the view is attached and drawn again.
        recycleBitmap(strokeBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw stroke with shape out stroke width
        if (strokeWidth > 0 && null != innerShape) {
            if (null == strokeBitmap || strokeBitmap.isRecycled()) {
                createStrokeBitmap();
            }
            // The stroke is composited in its own layer, so the DST_OUT punch removes only stroke
            // pixels and not the image beneath. The translate is undone by restoreToCount.
            int saveCount = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);

            bitmapPaint.setXfermode(null);
            canvas.drawBitmap(strokeBitmap, 0, 0, bitmapPaint);

            canvas.translate(strokeWidth, strokeWidth);
            bitmapPaint.setXfermode(dstOutMode);
            innerShape.draw(canvas, bitmapPaint);

            canvas.restoreToCount(saveCount);
        }

        if (null != extension) {
            // Paint defaults to fill style, so the area enclosed by the extension's path is erased
            // from the content.
            canvas.drawPath(path, strokePaint);
        }

        // clip draw content as shape
        if ((shapeMode == SHAPE_ROUND_RECT) || (shapeMode == SHAPE_CIRCLE)) {
            if (null == maskBitmap || maskBitmap.isRecycled()) {
                createMaskBitmap();
            }

            // Drawn last, so the mask also clips the stroke's outer corners to the shape.
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || shapeChanged) {
            shapeChanged = false;

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // If using circle, assign radius with half of the smaller side
            if (shapeMode == SHAPE_CIRCLE) {
                // Example: a 120x80 view gets radius 40.
                shapeRadius = Math.min(width, height) / 2f;
            }

            // With a radius of 0 and existing shapes, the old shapes are kept and only resized.
            // Otherwise both are rebuilt with the same radius on all eight corner values.
            if (null == shape || shapeRadius != 0) {
                float[] radiusArray = new float[8];
                Arrays.fill(radiusArray, shapeRadius);
                shape = new RoundRectShape(radiusArray, null, null);
                innerShape = new RoundRectShape(radiusArray, null, null);
            }
            shape.resize(width, height);
            innerShape.resize(width - strokeWidth * 2, height - strokeWidth * 2);

            createStrokeBitmap();
            createMaskBitmap();

            if (null != extension) {
                // The extension fills the shared path for the current size. onDraw then erases
                // along that path.
                extension.onLayout(path, width, height);
            }
        }
    }

    public void setExtension(PathExtension extension) {
        this.extension = extension;
        requestLayout();
    }

    public interface PathExtension {

        void onLayout(Path path, int width, int height);

    }

    // setters ////////////////////////////

    public void setShapeMode(int shapeMode) {
        // Each setter keeps the other value and goes through updateShape or updateStroke, so
        // change detection and the rebuild logic stay in one place.
        updateShape(shapeMode, shapeRadius);
    }

    public void setShapeRadius(float shapeRadius) {
        updateShape(shapeMode, shapeRadius);
    }

    public void setStrokeColor(int strokeColor) {
        updateStroke(strokeColor, strokeWidth);
    }

    public void setStrokeWidth(float strokeWidth) {
        updateStroke(strokeColor, strokeWidth);
    }

}
