/*
 * Draws a score chart with a fixed five-band fortune scale on the y axis, one column per score, a
 * smooth curve through the points, and a marker with a score bubble on one selected column. The
 * constructor runs initConstants before initPaints because the paints and layout read the y labels
 * and the marker and bubble sizes that initConstants sets. setData stores the lists and reruns
 * initPaints to recompute label metrics, chartLeft and chartBottom. onDraw then derives the column
 * width, maps scores to points with computePoints, and draws the labels, curves and selected
 * marker, in that order.
 */
package com.bellerio.home.ui.fragment.fortune.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bellerio.R;
import com.bellerio.utils.DensityUtils;
import com.hs.calendar.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw line curve graph
 */
public class TimeSharingLineChartView extends View {

    private Paint linePaint;
    private Paint pointPaint;
    private Paint axisPaint;
    private Paint labelPaint;

    private int lineColor;
    private int pointColor;
    private int axisLineColor;
    /**
     * X origin of the plot area, derived in initPaints from the widest label plus padding and
     * margin; y labels end left of it and columns start at it.
     */
    private int chartLeft;
    /**
     * Baseline of the lowest band in pixels from the top; higher bands are drawn yLabelSpacing
     * further up each.
     */
    private int chartBottom;
    private Context context;

    private List<Integer> values = new ArrayList<Integer>();
    private List<String> yLabels = new ArrayList<String>();
    private List<String> xLabels = new ArrayList<String>();
    /**
     * Screen positions of the current values, rebuilt on every onDraw and read by the drawing
     * helpers.
     */
    private Point[] points;
    private int defaultValue = 60;
    private int yLabelSpacing = DensityUtils.dp(20);
    /**
     * Column width; zero until the first onDraw with data computes it, and kept after that.
     */
    private int xStep = 0;

    private int labelMargin = 10;
    private float axisTextSize = DensityUtils.dp(11);
    private int axisTextColor;
    private int selectedAxisTextColor;
    private int labelPadding = 10;

    /**
     * Score units per label row; computePoints divides a band level by it, so level 10 moves a
     * point up one row.
     */
    private int valuePerStep = 10;

    private int pointRadius;
    private int pointStrokeWidth;

    private Rect charBounds;
    private Rect labelBounds;
    private int textWidth;
    private int textHeight;
    /**
     * Height of the sample glyph "子", used as the line height for x labels and in the measured
     * height.
     */
    private int fontHeight = 0;
    private RectF selectedBitmapRect;
    private RectF textBgRect;
    private Point currentPoint;
    private Point nextPoint;

    /**
     * Column drawn highlighted; starts at 0 and is changed only through setSelectedPosition.
     */
    private int selectedIndex;
    private Bitmap selectedPointBitmap;
    private Paint tipPaint;
    private int tipTextColor;
    private int tipTextSize;
    private Rect tipTextBounds = new Rect();
    private Rect selectedBitmapBounds;
    private Rect textBgBounds;
    private Bitmap selectedTextBgBitmap;
    private int maxLineSpanX;
    private int maxLabelSpanY;

    public TimeSharingLineChartView(Context context) {
        this(context, null);
    }

    public TimeSharingLineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSharingLineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initConstants();
        initPaints();
    }

    /**
     * Draws a horizontal and a vertical guide through the selected point, with lengths of
     * values.size() columns and yLabels.size() rows from the chart origin.
     */
    private void drawSelectedGuide(Canvas canvas) {
        if (points == null || selectedIndex < 0 || selectedIndex >= points.length) {
            return;
        }
        currentPoint = points[selectedIndex];
        canvas.drawLine(chartLeft, currentPoint.y, chartLeft + values.size() * xStep, currentPoint.y, axisPaint);
        canvas.drawLine(currentPoint.x, chartBottom, currentPoint.x, chartBottom - yLabels.size() * yLabelSpacing, axisPaint);
    }

    /**
     * Joins each pair of neighbouring points with a cubic Bezier whose control points share the
     * midpoint x and keep each end's y. The curve therefore leaves and enters every point
     * horizontally.
     */
    private void drawCurves(Canvas canvas) {
        if (points == null) {
            return;
        }
        for (int i = 0; i < points.length - 1; i++) {
            currentPoint = points[i];
            nextPoint = points[i + 1];
            int midX = (currentPoint.x + nextPoint.x) / 2;
            Point p1 = new Point();
            Point p2 = new Point();
            p1.y = currentPoint.y;
            p1.x = midX;
            p2.y = nextPoint.y;
            p2.x = midX;

            Path path = new Path();
            path.moveTo(currentPoint.x, currentPoint.y);
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, nextPoint.x, nextPoint.y);
            canvas.drawPath(path, linePaint);
            pointPaint.setColor(pointColor);
            pointPaint.setStyle(Paint.Style.FILL);
            // Each point is a filled dot in pointColor with a white ring of pointStrokeWidth. The
            // paint's colour and style are switched each time because both draws share pointPaint.
            canvas.drawCircle(currentPoint.x, currentPoint.y, pointRadius, pointPaint);

            pointPaint.setColor(Color.WHITE);
            pointPaint.setStrokeWidth(pointStrokeWidth);
            pointPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(currentPoint.x, currentPoint.y, pointRadius, pointPaint);

            // The loop stops one short of the last point, so the last dot is drawn on the final
            // pass. With a single value the loop does not run and nothing is drawn.
            if (i == points.length - 2) {
                pointPaint.setColor(pointColor);
                pointPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(nextPoint.x, nextPoint.y, pointRadius, pointPaint);

                pointPaint.setColor(Color.WHITE);
                pointPaint.setStrokeWidth(pointStrokeWidth);
                pointPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(nextPoint.x, nextPoint.y, pointRadius, pointPaint);
            }
        }
    }

    /**
     * Draws the selected-point bitmap centred on the point, then the bubble bitmap above it, then
     * the score text centred in the bubble.
     */
    private void drawSelectedMarker(Canvas canvas) {
        if (points == null || selectedIndex < 0 || selectedIndex >= points.length) {
            return;
        }
        currentPoint = points[selectedIndex];
        if (selectedPointBitmap != null) {
            int bitmapWidth = selectedBitmapBounds.width();
            int bitmapHeight = selectedBitmapBounds.height();
            selectedBitmapRect.set(
                    currentPoint.x - bitmapWidth / 2,
                    currentPoint.y - bitmapHeight / 2,
                    currentPoint.x + bitmapWidth / 2,
                    currentPoint.y + bitmapHeight / 2
            );
            canvas.drawBitmap(
                    selectedPointBitmap, selectedBitmapBounds, selectedBitmapRect, pointPaint
            );
        }
        if (selectedTextBgBitmap != null) {
            int textBgWidth = textBgBounds.width();
            int textBgHeight = textBgBounds.height();
            // The bubble spans from three quarters of its height above to one quarter below a spot
            // one marker height above the point. For example, with a 20dp marker and a 21dp bubble
            // it covers about 35.75dp to 14.75dp above the point.
            textBgRect.set(
                    currentPoint.x - textBgWidth / 2,
                    currentPoint.y - textBgHeight * 3 / 4 - selectedBitmapBounds.height(),
                    currentPoint.x + textBgWidth / 2,
                    currentPoint.y + textBgHeight / 4 - selectedBitmapBounds.height()
            );
            canvas.drawBitmap(selectedTextBgBitmap, textBgBounds, textBgRect, tipPaint);
        }
        // The score is shown with the suffix "分". The text is centred horizontally in textBgRect
        // and placed at its vertical middle plus half the text height, then raised by 8px.
        if (selectedIndex < values.size()) {
            String text = values.get(selectedIndex) + "分";
            tipPaint.getTextBounds(text, 0, text.length(), tipTextBounds);
            canvas.drawText(
                    text,
                    textBgRect.left + (textBgRect.width() - tipTextBounds.width()) / 2F,
                    textBgRect.top + textBgRect.height() / 2F + tipTextBounds.height() / 2 - 8F,
                    tipPaint); // 绘制提示文字
        }
        // Restores the label paint's size and colour for the next frame's axis labels.
        labelPaint.setTextSize(axisTextSize);
        labelPaint.setColor(axisTextColor);
    }

    private void initConstants() {
        // Bands from bottom to top; index i is drawn i rows above chartBottom and matches the
        // level computePoints gives a score.
        yLabels.add("低迷");
        yLabels.add("起运");
        yLabels.add("幸运");
        yLabels.add("吉运");
        yLabels.add("鸿运");

        textBgBounds = new Rect(0, 0, DensityUtils.dp(34), DensityUtils.dp(21));
        selectedBitmapBounds = new Rect(0, 0, DensityUtils.dp(20), DensityUtils.dp(20));

        textBgRect = new RectF();
        selectedBitmapRect = new RectF();
        lineColor = getResources().getColor(R.color.linechart_line_color);
        axisTextColor = getResources().getColor(R.color.linechart_axis_text_color);
        selectedAxisTextColor = getResources().getColor(R.color.linechart_axis_text_color_selceted);
        axisLineColor = getResources().getColor(R.color.linechart_axis_line_color);
        pointColor = getResources().getColor(R.color.linechart_point_color);
        tipTextColor = getResources().getColor(android.R.color.white);
        // Radius is half of 5dp, so each dot is 5dp across.
        pointRadius = DensityUtils.dp(5) / 2;
        pointStrokeWidth = DensityUtils.dp(1);
        tipTextSize = DensityUtils.dp(12);
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        axisPaint = new Paint();
        axisPaint.setColor(axisLineColor);
        axisPaint.setStrokeWidth(2);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);

        labelPaint = new Paint();
        labelPaint.setTextSize(axisTextSize);
        labelPaint.setColor(axisTextColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(1);
        Rect mBounds = new Rect();
        // A single CJK glyph serves as the reference for label height and width.
        labelPaint.getTextBounds("子", 0, 1, mBounds);
        fontHeight = mBounds.height();

        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setStrokeWidth(2);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);

        tipPaint = new Paint();
        tipPaint.setColor(tipTextColor);
        tipPaint.setTextSize(tipTextSize);
        tipPaint.setAntiAlias(true);

        charBounds = new Rect();
        labelBounds = new Rect();

        // charBounds stays empty when there are no y labels. labelBounds is measured from the last
        // x label only, so textWidth and textHeight take the larger of the glyph and that label.
        if (yLabels.size() > 0) {
            labelPaint.getTextBounds("子", 0, 1, charBounds);
        }
        if (xLabels != null && xLabels.size() > 0) {
            labelPaint.getTextBounds(
                    xLabels.get(xLabels.size() - 1),
                    0,
                    xLabels.get(xLabels.size() - 1).length(),
                    labelBounds
            );
        }
        textWidth = (charBounds.width() > labelBounds.width() ? charBounds : labelBounds).width();
        textHeight = (charBounds.height() > labelBounds.height() ? charBounds : labelBounds).height();
        // chartLeft leaves half the widest label plus padding and margin for the right-aligned y
        // labels.
        chartLeft = textWidth / 2 + labelPadding + labelMargin;
        // The top band sits (n-1) rows above chartBottom, and the bubble and marker heights are
        // added so they fit above it. With five bands, chartBottom is 4 rows plus 21dp plus 20dp.
        chartBottom = yLabels.size() * yLabelSpacing - yLabelSpacing
                + textBgBounds.height() + selectedBitmapBounds.height();
        maxLineSpanX = (ListUtils.sizeOf(values) - 1) * xStep;
        maxLabelSpanY = (ListUtils.sizeOf(yLabels) - 1) * yLabelSpacing;
        DensityUtils.setScaledTextSize(context, axisTextSize);
    }

    /**
     * Maps each score to a band level of 0, 10, 20, 30 or 40, at thresholds 60, 70, 80 and 90,
     * then to a y on that band's row. For example, 75 gives level 20 and y = chartBottom - 2 *
     * yLabelSpacing, the row of "幸运". Scores between thresholds snap down to their band.
     */
    private Point[] computePoints() {
        if (values == null) {
            return null;
        }
        Point[] points = new Point[values.size()];
        for (int i = 0; i < values.size(); i++) {
            int score = values.get(i);
            int level = 0;
            if (score < 60) {
                level = 0;
            } else if (score < 70) {
                level = 10;
            } else if (score < 80) {
                level = 20;
            } else if (score < 90) {
                level = 30;
            } else {
                level = 40;
            }
            int valueY = (int) (chartBottom * 1.0 - level * yLabelSpacing * 1.0 / valuePerStep);
            // Points sit at column centres: chartLeft plus half a column plus i columns.
            int valueX = chartLeft + xStep / 2 + xStep * i;
            Point point = new Point(valueX, valueY);
            points[i] = point;
        }

        return points;
    }

    public void setAxisTextColors(int nomalColor, int selectedColor) {
        this.axisTextColor = nomalColor;
        this.selectedAxisTextColor = selectedColor;
        invalidate();
    }

    /**
     * Null or empty input only hides the view and keeps the previous lists. Valid input reruns
     * initPaints so the label metrics and chart origin follow the new x labels.
     */
    public void setData(List<Integer> values, List<String> xLabels) {
        if (values == null || values.size() <= 0 || xLabels == null || xLabels.size() <= 0) {
            setVisibility(GONE);
        } else {
            this.values = values;
            this.xLabels = xLabels;
            initPaints();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Splits the width right of chartLeft evenly among the values. For example, 700px wide
        // with chartLeft 60 and 8 values gives xStep 80.
        if (xStep == 0 && values != null && values.size() > 0) {
            xStep = (int) ((getMeasuredWidth() - chartLeft) * 1.0F / values.size());
        }
        points = computePoints();

        // Y labels are right-aligned so they end labelMargin plus labelPadding left of chartLeft,
        // each on its band's baseline.
        for (int i = 0; i < yLabels.size(); i++) {
            int startY = chartBottom - yLabelSpacing * i;
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            labelPaint.setColor(axisTextColor);
            canvas.drawText(yLabels.get(i),
                    chartLeft - labelMargin - labelPadding, startY,
                    labelPaint);
        }

        if (xLabels != null) {
            for (int i = 0; i < xLabels.size(); i++) {
                labelPaint.setTextAlign(Paint.Align.LEFT);

                if (i == selectedIndex) {
                    labelPaint.setColor(selectedAxisTextColor);
                } else {
                    labelPaint.setColor(axisTextColor);
                }
                String nameString = xLabels.get(i);
                // X labels start one font height, padding and 10dp below chartBottom; empty labels
                // are skipped.
                int startY = chartBottom + fontHeight + labelPadding + DensityUtils.dp(20) / 2;
                if (TextUtils.isEmpty(nameString)) continue;
                try {
                    // Labels may hold several lines separated by "\n". Each line is centred on its
                    // column, the second line follows 1.2 font heights down, and later lines
                    // follow one font height down.
                    String[] stringList = nameString.split("\n");
                    for (int j = 0; j < stringList.length; j++) {
                        String subStr = stringList[j];
                        canvas.drawText(subStr,
                                chartLeft + xStep / 2 + xStep * i - labelPaint.measureText(subStr) / 2.0F,
                                startY,
                                labelPaint);
                        startY += fontHeight * (j == 0 ? 1.2F : 1);
                    }
                } catch (Exception ignore) {
                }
            }
        }
        drawCurves(canvas);
        drawSelectedMarker(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        int height = heightSize;

        // For AT_MOST height, adds the band rows, room for two lines of x labels, padding, the
        // bubble and the marker.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = (ListUtils.sizeOf(yLabels) - 1) * yLabelSpacing
                    + textHeight * 2 + labelPadding * 2 + textBgBounds.height()
                    + selectedBitmapBounds.height() + fontHeight * 2;
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            // Uses xStep, which is 0 before the first draw, so the wrap width is then chartLeft
            // plus textWidth.
            width = chartLeft + (ListUtils.sizeOf(values) - 1) * xStep + textWidth;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * linePaint and axisPaint copy their colours only in initPaints, so a new line or axis colour
     * is used once setData rebuilds the paints. pointColor is read on every draw.
     */
    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        invalidate();
    }

    public void setSelectedPointResId(int resId) {
        selectedPointBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    /**
     * Stores the bubble bitmap without a redraw request; it appears on the next draw.
     */
    public void setSelectedPointTextBgId(int resId) {
        this.selectedTextBgBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * Positions outside the current x labels are ignored, so before setData every position is
     * rejected.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition >= 0 && selectedPosition < xLabels.size()) {
            this.selectedIndex = selectedPosition;
            invalidate();
        }
    }
}
