/*
 * Draws a line chart: a column of fixed row labels on the left, one x label per value along the
 * bottom, a smooth curve through one point per value, and optional marker and bubble bitmaps with
 * the value over the selected point. setData stores the lists and reruns initPaints, which
 * measures labels and derives the plot origin, plotLeft and plotBottom. On the first draw with
 * data, onDraw fixes columnWidth from the measured width. Each draw then recomputes every point
 * with computePoints and draws the labels, the curves and the selection, in that order. Each value
 * is snapped to one of five row levels instead of being plotted continuously.
 */
package com.bellerio.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.bellerio.R;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ListUtils;

import java.util.ArrayList;

public class LineChartView extends android.view.View {
    private android.content.Context context;
    private java.util.List<Integer> values = new ArrayList<Integer>();
    private java.util.List<String> yLabels = new ArrayList<>();
    private java.util.List<String> xLabels = new ArrayList<>();
    private int minValue = 60;
    private int rowHeight = DensityUtils.dpToPx(20.0F);
    /**
     * This is zero until the first onDraw with data sets it, and it stays fixed after that.
     */
    private int columnWidth = 0;
    private int pointRadius;
    private int pointStrokeWidth;
    private int labelGap = 20;
    private int labelMargin = 10;
    private int valueTextSize;
    private int labelWidth;
    private int labelHeight;
    private int plotWidth;
    private int plotHeight;
    private int plotBottom;
    private int plotLeft;
    /**
     * These are value units per row: computePoints divides the level offset by this, so a step of
     * 10 moves a point one rowHeight.
     */
    private int valueSpan = 10;
    private android.graphics.Paint linePaint;
    private android.graphics.Paint pointPaint;
    private android.graphics.Paint axisTextPaint;
    private android.graphics.Paint axisPaint;
    private android.graphics.Paint valueTextPaint;
    private android.graphics.Point[] points;
    /**
     * The drawing methods reuse this as a scratch reference for the point being drawn, so it
     * carries nothing between calls.
     */
    private android.graphics.Point selectedPoint;
    private Bitmap selectedPointBitmap;
    private android.graphics.Rect pointBitmapRect;
    private android.graphics.RectF pointRectF;
    private Bitmap selectedPointTextBg;
    private android.graphics.RectF labelBgRectF;
    private android.graphics.Point nextPoint;
    private int lineColor;
    private int pointColor;
    private int axisTextColor;
    private int axisTextColorSelected;
    private int axisLineColor;
    private int whiteColor;
    private android.graphics.Rect yLabelBounds;
    private android.graphics.Rect xLabelBounds;
    private android.graphics.Rect labelBgRect;
    private android.graphics.Rect textBounds = new android.graphics.Rect();
    private float axisTextSize = DensityUtils.dpToPx(11.0F);
    /**
     * Index of the highlighted value; it starts at 0, and setSelectedPosition only accepts indices
     * of existing x labels.
     */
    private int selectedPosition;


    public LineChartView(android.content.Context context) {
        this(context, null);
    }

    public LineChartView(android.content.Context context, @Nullable android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(android.content.Context context, @Nullable android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initResources();
        initPaints();
    }

    private void drawSelectedGuides(android.graphics.Canvas canvas) {
        if (points != null && selectedPosition >= 0 && selectedPosition < points.length) {
            selectedPoint = points[selectedPosition];

            //绘制y轴参考线
            canvas.drawLine(plotLeft, selectedPoint.y, plotLeft + values.size() * columnWidth, selectedPoint.y, axisPaint);

            //绘制x轴参考线
            canvas.drawLine(selectedPoint.x, plotBottom, selectedPoint.x, plotBottom - yLabels.size() * rowHeight, axisPaint);
        }
    }

    private void drawCurves(android.graphics.Canvas canvas) {
        if (points == null) {
            return;
        }
        // Each pass draws the segment and its start point; the last point, the only one when there
        // is a single value, is drawn after the loop.
        for (int i = 0; i < points.length - 1; i++) {
            selectedPoint = points[i];
            nextPoint = points[i + 1];

            // Both control points share the x midway between the ends and keep the y of their own
            // end, so the curve leaves and enters each point horizontally. From (100, 200) to
            // (160, 140), the controls are (130, 200) and (130, 140).
            int midX = (selectedPoint.x + nextPoint.x) / 2;
            Point point1 = new Point(), point2 = new Point();
            point1.y = selectedPoint.y;
            point1.x = midX;

            point2.y = nextPoint.y;
            point2.x = midX;

            Path path = new Path();
            path.moveTo(selectedPoint.x, selectedPoint.y);
            // 三次贝塞尔曲线

            path.cubicTo(point1.x, point1.y, point2.x, point2.y, nextPoint.x, nextPoint.y);
            canvas.drawPath(path, linePaint);

            // The start point is drawn after its segment, so the dot covers the line's end.
            drawPoint(canvas, selectedPoint);

        }
        if (points.length > 0) {
            drawPoint(canvas, points[points.length - 1]);
        }
    }

    private void drawPoint(android.graphics.Canvas canvas, Point point) {
        // Each point gets a filled dot in pointColor, then a white ring of the same radius. Colour
        // and style are set on each call because both passes change the shared paint.
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point.x, point.y, pointRadius, pointPaint);

        pointPaint.setColor(Color.WHITE);
        pointPaint.setStrokeWidth(pointStrokeWidth);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(point.x, point.y, pointRadius, pointPaint);
    }

    private void drawSelectedPoint(android.graphics.Canvas canvas) {
        if (points != null && selectedPosition >= 0 && selectedPosition < points.length) {
            selectedPoint = points[selectedPosition];

            //绘制点在曲线上面的点
            if (selectedPointBitmap != null) {
                // The marker bitmap is scaled into a rectangle of pointBitmapRect's size, centred
                // on the point.
                int width = pointBitmapRect.width();
                int height = pointBitmapRect.height();
                pointRectF.set(selectedPoint.x - width / 2, selectedPoint.y - height / 2, selectedPoint.x + width / 2, selectedPoint.y + height / 2);
                canvas.drawBitmap(selectedPointBitmap, null, pointRectF, pointPaint);
            }

            //绘制点上面显示文字值的背景
            if (selectedPointTextBg != null) {
                int width = labelBgRect.width();
                int height = labelBgRect.height();
                // The bubble keeps labelBgRect's size, with three quarters of it above the point's
                // y and one quarter below. The whole bubble is then raised by the marker height.
                labelBgRectF.set(selectedPoint.x - width / 2, selectedPoint.y - height * 3 / 4 - pointBitmapRect.height(), selectedPoint.x + width / 2, selectedPoint.y + height / 4 - pointBitmapRect.height());
                canvas.drawBitmap(selectedPointTextBg, null, labelBgRectF, valueTextPaint);
            }

            //绘制点上背景上面显示文字值
            if (selectedPosition < values.size()) {
                String text = String.valueOf(values.get(selectedPosition)) + "分";
                valueTextPaint.getTextBounds(text, 0, text.length(), textBounds);
                // The text is centred horizontally in the bubble using its measured bounds. Its
                // baseline is half the text height below the bubble's middle, lifted by 8 pixels.
                float x_text_pos = labelBgRectF.left + (labelBgRectF.width() - textBounds.width()) / 2;
                float y_text_pos = labelBgRectF.top + labelBgRectF.height() / 2 + textBounds.height() / 2 - 8;
                canvas.drawText(text, x_text_pos, y_text_pos, valueTextPaint);
            }

            //重置字体和颜色
            axisTextPaint.setTextSize(axisTextSize);
            axisTextPaint.setColor(axisTextColor);
        }
    }

    private void initResources() {
        yLabels.add("低迷");
        yLabels.add("起运");
        yLabels.add("幸运");
        yLabels.add("吉运");
        yLabels.add("鸿运");

        // The value bubble and point marker have fixed sizes, and layout and drawing use these
        // instead of the decoded bitmaps' own sizes.
        labelBgRect = new android.graphics.Rect(0, 0, DensityUtils.dpToPx(34.0F), DensityUtils.dpToPx(21.0F));
        pointBitmapRect = new android.graphics.Rect(0, 0, DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(20.0F));
        labelBgRectF = new android.graphics.RectF();
        pointRectF = new android.graphics.RectF();
        lineColor = getResources().getColor(R.color.linechart_line_color);
        axisTextColor = getResources().getColor(R.color.linechart_axis_text_color);
        axisTextColorSelected = getResources().getColor(R.color.linechart_axis_text_color_selceted);
        axisLineColor = getResources().getColor(R.color.linechart_axis_line_color);
        pointColor = getResources().getColor(R.color.linechart_point_color);
        whiteColor = getResources().getColor(android.R.color.white);
        // The radius is half of 5 dp, rounded down after conversion to pixels.
        pointRadius = DensityUtils.dpToPx(5.0F) / 2;
        pointStrokeWidth = DensityUtils.dpToPx(1.0F);
        valueTextSize = DensityUtils.dpToPx(12.0F);
    }

    private void initPaints() {
        linePaint = new android.graphics.Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2.0f);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(android.graphics.Paint.Style.STROKE);

        axisPaint = new android.graphics.Paint();
        axisPaint.setColor(axisLineColor);
        axisPaint.setStrokeWidth(2.0f);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(android.graphics.Paint.Style.STROKE);

        axisTextPaint = new android.graphics.Paint();
        axisTextPaint.setTextSize(axisTextSize);
        axisTextPaint.setColor(axisTextColor);
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setStrokeWidth(1.0f);

        pointPaint = new android.graphics.Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setStrokeWidth(2.0f);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(android.graphics.Paint.Style.STROKE);


        valueTextPaint = new android.graphics.Paint();
        valueTextPaint.setColor(whiteColor);
        valueTextPaint.setTextSize(valueTextSize);
        valueTextPaint.setAntiAlias(true);

        yLabelBounds = new android.graphics.Rect();
        xLabelBounds = new android.graphics.Rect();
        if (yLabels.size() > 0) {
            // Only the last label of each list is measured; labelWidth and labelHeight take the
            // larger of the two measures.
            axisTextPaint.getTextBounds(yLabels.get(yLabels.size() - 1), 0, yLabels.get(yLabels.size() - 1).length(), yLabelBounds);
        }

        if (xLabels != null && xLabels.size() > 0) {
            axisTextPaint.getTextBounds(xLabels.get(xLabels.size() - 1), 0, xLabels.get(xLabels.size() - 1).length(), xLabelBounds);
        }

        labelWidth = (yLabelBounds.width() > xLabelBounds.width() ? yLabelBounds : xLabelBounds).width();
        labelHeight = (yLabelBounds.height() > xLabelBounds.height() ? yLabelBounds : xLabelBounds).height();

        // plotLeft leaves room for the widest measured label plus labelMargin and labelGap.
        plotLeft = labelWidth + labelMargin + labelGap;
        // plotBottom is the baseline of the lowest row. The top row ends up at labelHeight +
        // bubble height + half the marker height from the top.
        plotBottom = rowHeight * (yLabels.size() - 1) + labelHeight + labelBgRect.height() + (pointBitmapRect.height() / 2);
        plotWidth = (ListUtils.sizeOf(values) - 1) * columnWidth;
        plotHeight = (ListUtils.sizeOf(yLabels) - 1) * rowHeight;

        DensityUtils.applyFontScale(context, axisTextSize);
    }

    private android.graphics.Point[] computePoints() {
        if (values == null) {
            return null;
        }
        android.graphics.Point[] points = new android.graphics.Point[values.size()];
        for (int i = 0; i < values.size(); i++) {
            int v = values.get(i);
            // Values are bucketed, not scaled: below 60 is level 0, and each further band of 10
            // adds 10, up to 40 for 90 and above.
            int ds = (v < 60 ? 0 :
                    v < 70 ? 10 :
                            v < 80 ? 20 :
                                    v < 90 ? 30 : 40);

            // With valueSpan 10, each level is one row. A value of 75 falls in level 20, so y =
            // plotBottom - 2 * rowHeight, the baseline of the third y label; x is the centre of
            // column i.
            int y = (int) ((plotBottom * 1.0) - (ds * rowHeight * 1.0 / valueSpan));
            int x = plotLeft + columnWidth / 2 + columnWidth * i;
            points[i] = new android.graphics.Point(x, y);
        }
        return points;
    }

    public void setTextColors(int normal, int selected) {
        axisTextColor = normal;
        axisTextColorSelected = selected;
        invalidate();
    }

    public void setData(java.util.List<Integer> values, java.util.List<String> weekDates) {
        // Missing or empty data hides the view and keeps the previous data. Valid data sets the
        // view visible again.
        if (values == null || values.size() <= 0 || weekDates == null || weekDates.size() <= 0) {
            setVisibility(GONE);
        } else {
            this.values = values;
            this.xLabels = weekDates;
            setVisibility(VISIBLE);
            // initPaints reruns so the label measures and plot origin follow the new x labels, and
            // every paint is rebuilt from the colour fields.
            initPaints();
            invalidate();
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);

        // The width right of plotLeft is divided evenly among the values, but only once; later
        // setData calls keep the first width.
        if (columnWidth == 0 && values != null && values.size() > 0) {
            columnWidth = (int) ((getMeasuredWidth() - plotLeft) * 1.0f / values.size());
        }

        points = computePoints();

        //绘制y轴上文字左
        for (int i = 0; i < this.yLabels.size(); i++) {
            // Row i's label baseline is i rows above plotBottom, right-aligned to end labelGap
            // before the plot.
            int y = plotBottom - rowHeight * i;
            axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            axisTextPaint.setColor(axisTextColor);
            canvas.drawText(yLabels.get(i), (plotLeft - labelGap), y, axisTextPaint);
        }

        //绘制X轴上文字
        if (xLabels != null) {
            for (int i = 0; i < xLabels.size(); i++) {
                axisTextPaint.setTextAlign(Paint.Align.LEFT);
                if (i == selectedPosition) {
                    axisTextPaint.setColor(axisTextColorSelected);
                } else {
                    axisTextPaint.setColor(axisTextColor);
                }
                Rect rect = new Rect();
                axisTextPaint.getTextBounds(xLabels.get(i), 0, xLabels.get(i).length(), rect);
                // Each x label is centred under its column's centre, the same x as its point. Its
                // baseline sits below plotBottom by its own height, labelMargin and 10 dp.
                canvas.drawText(xLabels.get(i), plotLeft + columnWidth / 2 - rect.width() / 2 + columnWidth * i, plotBottom + rect.height() + labelMargin + DensityUtils.dpToPx(20.0F) / 2, axisTextPaint);
            }
        }

        //绘制曲线和点
        drawCurves(canvas);

        //绘制选中的点
        drawSelectedPoint(canvas);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasuredDimension follows, so only the sizes computed below count.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (modeH == MeasureSpec.AT_MOST) {
            // Under AT_MOST, the height is the rows plus room for two labels, two margins, the
            // bubble and the marker.
            height = (ListUtils.sizeOf(yLabels) - 1) * rowHeight + labelHeight * 2 + labelMargin * 2 + labelBgRect.height() + pointBitmapRect.height();
        }
        if (modeW == MeasureSpec.AT_MOST) {
            // Under AT_MOST, the width depends on columnWidth. Before the first draw it is still
            // 0, which gives plotLeft + labelWidth.
            width = plotLeft + (ListUtils.sizeOf(values) - 1) * columnWidth + labelWidth;
        }
        setMeasuredDimension(width, height);
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        // linePaint takes the colour at once, and initPaints reads the field when setData reruns it.
        lineColor = color;
        linePaint.setColor(color);
        invalidate();
    }

    public void setPointColor(int color) {
        // drawPoint reads this field on every draw, so no paint needs updating here.
        pointColor = color;
        invalidate();
    }

    public void setSelectedPointResId(int resId) {
        // The bitmap is decoded once here and scaled to pointBitmapRect when drawn; without it, no
        // marker is drawn.
        selectedPointBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setSelectedPointTextBgId(int resId) {
        selectedPointTextBg = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored. The range follows xLabels, which setData sets
        // together with values.
        if (position >= 0 && position < xLabels.size()) {
            this.selectedPosition = position;
            invalidate();
        }
    }
}
