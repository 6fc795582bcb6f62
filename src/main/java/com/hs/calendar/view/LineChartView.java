/*
 * Draws a score line chart with five fixed rows of y labels, one column per value with an x label
 * under it, and a smooth curve through one point per value. The selected column gets extra marks:
 * reference lines, a point bitmap and a bubble showing the value followed by "分". setData stores
 * the lists and reruns initPaints, which measures the labels and fixes chartLeft and chartBottom.
 * onDraw then derives the column width xStep from the measured width and rebuilds points. It draws
 * the y labels, the x labels, the guides, the curve and the selected marks in that order, so later
 * layers cover earlier ones. The drawing methods share points, currentPoint and axisTextPaint, and
 * each one overwrites the paint settings it needs before use.
 */
package com.hs.calendar.view;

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
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {
    private Paint linePaint;
    private Paint axisPaint;
    private Paint axisTextPaint;
    private Paint pointPaint;
    // 被选中的文字画笔
    private Paint selectedTextPaint;
    // 坐标文字所占用的宽
    private int labelWidth;
    // 坐标文字所占用的高
    private int labelHeight;
    // 横坐标轴距离左边的margin
    private int chartLeft;
    // 纵坐标轴距离顶部的距离
    private int chartBottom;
    // 纵坐标刻度之间的间隔
    private int yLabelSpacing = DisplayUtils.dpToPx(20);
    // 文字和轴之间的间隙
    private int labelGap = 20;
    // 横坐标轴的总长度
    private int xAxisLength;
    // 纵坐标轴的总长度
    private int yAxisLength;

    // 坐标文字大小
    private float axisTextSize = DisplayUtils.dpToPx(11);

    // 绘制坐标文字的画笔颜色值
    private int axisTextColor;
    // 被选中的坐标文字颜色
    private int axisTextColorSelected;
    // 被选中文字大小
    private int selectedTextSize;
    // 测量文字宽高的范围对象
    private Rect textBounds = new Rect();
    private Rect yLabelBounds, xLabelBounds;

    private int lineColor;
    private int axisLineColor;
    private int pointColor;

    // 当前绘制的点坐标
    private Point currentPoint;

    private int spareInt;
    private int valueScale = 10;           // 刻度数值与刻度本身间隔
    private int labelPadding = 10;         // 刻度文字和坐标轴的距离
    private List<Integer> values = new ArrayList<>();
    private List<String> yLabels = new ArrayList<>();  // 纵坐标刻度列表
    private List<String> xLabels = new ArrayList<>();  // 横坐标刻度列表
    private int xStep = 0;    // x轴两个横向刻度的间隔
    private Rect selectedTextBgRect, selectedPointRect;
    private RectF selectedTextBgRectF, selectedPointRectF;
    private Bitmap selectedPointBitmap, selectedPointTextBg;
    private int selectedPosition;         // 被高亮的位置

    private int pointRadius;              // 轴上的点的半径
    private int pointStrokeWidth;

    private int defaultValue = 60;

    private int whiteColor;
    private Context context;

    public LineChartView(Context context) {
        this(context, null);
    }

    private Point nextPoint;
    private Point[] points;

    // 绘制选中点的水平和垂直参考线
    private void drawSelectedGuides(Canvas canvas) {
        // The horizontal line runs across values.size() columns from chartLeft; the vertical one
        // rises yLabels.size() row spacings from chartBottom, one spacing above the top y label.
        if (points != null) {
            if (selectedPosition >= 0 && selectedPosition < points.length) {
                currentPoint = points[selectedPosition];
                // horizontal guide line
                canvas.drawLine(chartLeft, currentPoint.y, chartLeft + values.size() * xStep, currentPoint.y, axisPaint);
                // vertical guide line
                canvas.drawLine(currentPoint.x, chartBottom, currentPoint.x, chartBottom - yLabels.size() * yLabelSpacing, axisPaint);
            }
        }
    }

    // 贝塞尔曲线绘制自然情况下的折线
    private void drawCurves(Canvas canvas) {
        if (points == null) {
            return;
        }
        // Each pass draws a segment and its start point; the last point, the only one for a single
        // value, is drawn after the loop.
        for (int i = 0; i < points.length - 1; i++) {
            currentPoint = points[i];
            nextPoint = points[i + 1];
            // Both control points sit at the middle x, one at the start height and one at the end
            // height, so the curve leaves and arrives level; for example (100,200) to (228,160)
            // uses controls (164,200) and (164,160).
            int halfPointX = (currentPoint.x + nextPoint.x) / 2;
            Point point1 = new Point();
            Point point2 = new Point();
            point1.y = currentPoint.y;
            point1.x = halfPointX;
            point2.y = nextPoint.y;
            point2.x = halfPointX;
            //绘制折线效果
            Path path = new Path();
            path.moveTo(currentPoint.x, currentPoint.y);
            path.cubicTo(point1.x, point1.y, point2.x, point2.y, nextPoint.x, nextPoint.y);
            canvas.drawPath(path, linePaint);
            //绘制点
            drawPoint(canvas, currentPoint);
        }
        //绘制最后一个点
        if (points.length > 0) {
            drawPoint(canvas, points[points.length - 1]);
        }
    }

    private void drawPoint(Canvas canvas, Point point) {
        // Each call fills a circle in pointColor and then strokes a white ring of the same radius;
        // pointColor is read on every call, so setPointColor takes effect without touching the
        // paint.
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point.x, point.y, pointRadius, pointPaint);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStrokeWidth(pointStrokeWidth);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(point.x, point.y, pointRadius, pointPaint);
    }

    private void drawSelectedPoint(Canvas canvas) {
        if (points != null) {
            if (selectedPosition >= 0 && selectedPosition < points.length) {
                currentPoint = points[selectedPosition];

                // draw point
                if (selectedPointBitmap != null) {
                    // The bitmap is scaled into a box of selectedPointRect's size centred on the
                    // point.
                    int width = selectedPointRect.width();
                    int height = selectedPointRect.height();
                    selectedPointRectF.set(currentPoint.x - width / 2, currentPoint.y - height / 2,
                            currentPoint.x + width / 2, currentPoint.y + height / 2);
                    canvas.drawBitmap(selectedPointBitmap, null, selectedPointRectF, pointPaint);
                }

                // draw bg
                if (selectedPointTextBg != null) {
                    int width = selectedTextBgRect.width();
                    int height = selectedTextBgRect.height();
                    // The bubble starts at y = 0; chartBottom reserves its height above the top
                    // row.
                    selectedTextBgRectF.set(currentPoint.x - width / 2, 0, currentPoint.x + width / 2, height);
                    canvas.drawBitmap(selectedPointTextBg, null, selectedTextBgRectF, selectedTextPaint);
                }

                // draw selected value text
                if (selectedPosition < values.size()) {
                    String text = values.get(selectedPosition) + "分";
                    selectedTextPaint.getTextBounds(text, 0, text.length(), textBounds);
                    canvas.drawText(text,
                            selectedTextBgRectF.left + (selectedTextBgRectF.width() - textBounds.width()) / 2,
                            selectedTextBgRectF.top + selectedTextBgRectF.height() / 2 + textBounds.height() / 2 - 8,
                            selectedTextPaint);
                }
                // alter axis text paint
                axisTextPaint.setTextSize(selectedTextSize);
                // These settings last only until the next onDraw, which resets the size and sets
                // each label's colour before drawing.
                axisTextPaint.setColor(whiteColor);
            }
        }
    }

    private void initLabels() {
        // 纵坐标刻度读数
        yLabels.add("小凶");
        yLabels.add("低迷");
        yLabels.add("平淡");
        yLabels.add("小吉");
        yLabels.add("大吉");

        // Only the widths and heights of these two rects are used, as the sizes of the bubble and
        // the selected point.
        selectedTextBgRect = new Rect(0, 0, DisplayUtils.dpToPx(34), DisplayUtils.dpToPx(21));
        selectedPointRect = new Rect(0, 0, DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20));
        selectedTextBgRectF = new RectF();
        selectedPointRectF = new RectF();

        // 绘图颜色
        lineColor = getResources().getColor(R.color.linechart_line_color);
        axisTextColor = getResources().getColor(R.color.linechart_axis_text_color);
        axisTextColorSelected = getResources().getColor(R.color.linechart_axis_text_color_selceted);
        axisLineColor = getResources().getColor(R.color.linechart_axis_line_color);
        pointColor = getResources().getColor(R.color.linechart_point_color);
        whiteColor = getResources().getColor(android.R.color.white);
        // Integer division, so an odd pixel count loses half a pixel of radius.
        pointRadius = DisplayUtils.dpToPx(5) / 2;
        pointStrokeWidth = DisplayUtils.dpToPx(1);
        selectedTextSize = DisplayUtils.dpToPx(12);
    }

    private void initPaints() {
        // line paint
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        // axis line paint
        axisPaint = new Paint();
        axisPaint.setColor(axisLineColor);
        axisPaint.setStrokeWidth(2);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);

        // axis text paint
        axisTextPaint = new Paint();
        axisTextPaint.setTextSize(axisTextSize);
        axisTextPaint.setColor(axisTextColor);
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setStrokeWidth(1);

        //point paint
        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setStrokeWidth(2);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);

        selectedTextPaint = new Paint();
        selectedTextPaint.setColor(whiteColor);
        selectedTextPaint.setTextSize(selectedTextSize);
        selectedTextPaint.setAntiAlias(true);

        yLabelBounds = new Rect();
        xLabelBounds = new Rect();

        // Only the last y label and the last x label are measured to stand for their whole axis.
        if (yLabels.size() > 0) {
            axisTextPaint.getTextBounds(yLabels.get(yLabels.size() - 1), 0, yLabels.get(yLabels.size() - 1).length(), yLabelBounds);
        }
        if (xLabels != null && xLabels.size() > 0) {
            axisTextPaint.getTextBounds(xLabels.get(xLabels.size() - 1), 0, xLabels.get(xLabels.size() - 1).length(), xLabelBounds);
        }

        // The label box uses the wider of the two measured widths and the taller of the two
        // heights.
        Rect labelRect = yLabelBounds.width() > xLabelBounds.width() ? yLabelBounds : xLabelBounds;
        labelWidth = labelRect.width();

        if (yLabelBounds.height() > xLabelBounds.height()) {
            labelHeight = yLabelBounds.height();
        } else {
            labelHeight = xLabelBounds.height();
        }

        // y labels are right-aligned at chartLeft - labelGap - labelPadding, so this leaves room
        // for the widest label plus both gaps.
        chartLeft = labelWidth + labelPadding + labelGap;
        // For example labelHeight 30, spacing 60, five rows, bubble 63 and point 60 give 30 + 240
        // + 63 + 30 = 363, which puts the top row at 123, below the bubble and half the point
        // bitmap.
        chartBottom = labelHeight + yLabelSpacing * (yLabels.size() - 1) + selectedTextBgRect.height() + selectedPointRect.height() / 2;

        // xStep stays 0 until the first onDraw, so a call from the constructor gives an axis
        // length of 0.
        xAxisLength = (ListUtils.sizeOf(values) - 1) * xStep;   // 横坐标轴的总长度
        yAxisLength = (ListUtils.sizeOf(yLabels) - 1) * yLabelSpacing;

        // 应用文字大小
        DisplayUtils.spToPx(context, axisTextSize);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLabels();
        initPaints();
    }

    public void setAxisTextColors(int axisTextColor, int axisTextColorSelected) {
        this.axisTextColor = axisTextColor;
        this.axisTextColorSelected = axisTextColorSelected;
        invalidate();
    }

    public void setData(List<Integer> values, List<String> xLabels) {
        // Null or empty input hides the view with GONE and keeps the previous data; valid data
        // shows it again.
        if (values != null && values.size() > 0 && xLabels != null && xLabels.size() > 0) {
            // The caller's lists are kept by reference, not copied.
            this.values = values;
            this.xLabels = xLabels;
            setVisibility(View.VISIBLE);

            initPaints();
            invalidate();
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The column width is computed on every draw, e.g. width 1080, chartLeft
        // 180, 7 values gives 128. It follows later changes of the width or value count.
        if (values != null && values.size() > 0) {
            xStep = (int) ((getMeasuredWidth() - chartLeft) * 1.0f / values.size());   // 横坐标刻度之间的间隔
        }
        // Rebuilt on every draw, because xStep and chartLeft can change between frames.
        points = computePoints();
        axisTextPaint.setTextSize(axisTextSize);
        // 绘制纵坐标文字
        for (int i = 0; i < yLabels.size(); i++) {
            int selectedY = chartBottom - yLabelSpacing * i;
            axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            axisTextPaint.setColor(axisTextColor);
            canvas.drawText(yLabels.get(i), chartLeft - labelGap - labelPadding, selectedY, axisTextPaint);
        }
        // 绘制横坐标文字
        if (xLabels != null) {
            for (int i = 0; i < xLabels.size(); i++) {
                axisTextPaint.setTextAlign(Paint.Align.LEFT);
                // Only the x label at selectedPosition uses the selected colour.
                if (i == selectedPosition) {
                    axisTextPaint.setColor(axisTextColorSelected);
                } else {
                    axisTextPaint.setColor(axisTextColor);
                }
                Rect textBounds = new Rect();
                axisTextPaint.getTextBounds(xLabels.get(i), 0, xLabels.get(i).length(), textBounds);
                int y, x;
                // 计算横坐标文字位置
                x = chartLeft + xStep / 2 - textBounds.width() / 2 + xStep * i;
                // The baseline sits below chartBottom by the text height, labelPadding and half of
                // 20dp.
                y = chartBottom + textBounds.height() + labelPadding + DisplayUtils.dpToPx(20) / 2;

                canvas.drawText(xLabels.get(i), x, y, axisTextPaint);   // 绘制坐标轴文字
            }
        }
        // Guides go first so the curve and the selected point are drawn over them.
        drawSelectedGuides(canvas);
        drawCurves(canvas);
        drawSelectedPoint(canvas);
    }

    private Point[] computePoints() {
        if (values == null) {
            return null;
        }
        // One point per value, in list order.
        Point[] points = new Point[values.size()];
        int scoreLevel;
        for (int i = 0; i < values.size(); i++) {
            // 计算分数等级
            int itemScoreValue = values.get(i);
            // Scores map to bands of 10: under 60 gives 0, 60-69 gives 10 and so on up to 40. With
            // valueScale 10 each band rises one yLabelSpacing, so 75 gives band 20, y =
            // chartBottom - 2 * spacing, which lines up with yLabels index 2.
            if (itemScoreValue < 60) {
                scoreLevel = 0;
            } else if (itemScoreValue < 70) {
                scoreLevel = 10;
            } else if (itemScoreValue < 80) {
                scoreLevel = 20;
            } else if (itemScoreValue < 90) {
                scoreLevel = 30;
            } else {
                scoreLevel = 40;
            }
            // 根据等级计算y坐标
            int calcY = (int) (chartBottom * 1.0 - scoreLevel * yLabelSpacing * 1.0 / valueScale);
            // 根据x轴坐标计算x坐标
            int calcX = chartLeft + xStep / 2 + xStep * i;
            // x is the centre of column i, the same centre used for its x label.
            Point point = new Point(calcX, calcY);
            points[i] = point;
        }
        return points;
    }

    /**
     * Updates the field and the line paint.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        invalidate();
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
        axisPaint.setColor(axisLineColor);
        invalidate();
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
        invalidate();
    }

    public void setSelectedPointResId(int selectedPointResId) {
        selectedPointBitmap = BitmapFactory.decodeResource(getResources(), selectedPointResId);
        invalidate();
    }

    public void setSelectedPointTextBgId(int selectedPointTextBgId) {
        selectedPointTextBg = BitmapFactory.decodeResource(getResources(), selectedPointTextBgId);
        invalidate();
    }

    public void setSelectedPosition(int position) {
        // Bounded by the number of x labels; before any call selectedPosition is 0, so the first
        // column is highlighted.
        if (position >= 0 && position < xLabels.size()) {
            this.selectedPosition = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 尺寸测量
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int resultHeight, resultWidth;
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            // Fits every row spacing, two label heights, two paddings, the bubble and the full
            // point bitmap.
            resultHeight = (ListUtils.sizeOf(yLabels) - 1) * yLabelSpacing + labelHeight * 2 + labelPadding * 2 + selectedTextBgRect.height() + selectedPointRect.height();
        } else {
            resultHeight = heightSpecSize;
        }
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            // xStep is set in onDraw, so on the first measure this gives chartLeft + labelWidth.
            resultWidth = chartLeft + (ListUtils.sizeOf(values) - 1) * xStep + labelWidth;
        } else {
            resultWidth = widthSpecSize;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }
}
