/*
 * A floating view the user can drag anywhere inside the screen, below the status bar. After its
 * first layout it is placed at the bottom-right corner. During a drag it is moved directly with
 * layout() and clamped to the screen width and the available height. On release the top position
 * is written into the margins. A release that has barely moved is passed on as a click, which
 * fires onDragViewClick. Otherwise a margin animation slides the view to the nearer side. The
 * parent must use MarginLayoutParams.
 */
package com.hs.calendar.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DragView extends FrameLayout implements View.OnTouchListener {
    private Context context;

    private MarginLayoutParams layoutParams;
    private boolean dragged = false;
    private int lastX;
    private int lastY;
    /**
     * 屏幕高度
     */
    private int availableHeight;
    /**
     * 屏幕宽度
     */
    private int screenWidth;

    private int left;
    private int top;

    private int downX;
    private int downY;
    private int upX;

    private ValueAnimator edgeAnimator;

    public DragView(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     */
    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The available height leaves out the status bar, and it is both the bottom clamp during a
        // drag and the basis of the starting topMargin.
        availableHeight = dm.heightPixels - getStatusBarHeight();
        initMargins();
    }

    /**
     * 动画返回到边缘
     *
     * @param left   起始坐标 左距离
     * @param dest   目标x值
     * @param toLeft 是否移动到左侧
     */
    public void animateToEdge(final int left, int dest, final boolean toLeft) {
        // The margin is computed from the animated fraction only, so dest sets the animator's
        // range but not where the view ends.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(left, dest).setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (toLeft) {
                    // This moves toward 0. For example, with left 300 at fraction 0.5 the margin
                    // is 150.
                    layoutParams.leftMargin = (int) (left * (1 - valueAnimator.getAnimatedFraction()));
                } else {
                    // This moves toward screenWidth minus the view width. With left 300, width 100
                    // and screenWidth 1080, fraction 0.5 gives 300 + 680*0.5 = 640.
                    layoutParams.leftMargin = (int) (left + (screenWidth - left - getWidth()) * valueAnimator.getAnimatedFraction());
                }
                setLayoutParams(layoutParams);
            }
        });
        edgeAnimator = valueAnimator;
        valueAnimator.start();
    }

    /**
     * 移动到最边框
     */
    public void initMargins() {
        setOnTouchListener(this);
        // Posting waits until the view has been laid out, so getWidth and getHeight return
        // measured sizes rather than 0.
        post(new Runnable() {
            @Override
            public void run() {
                //获得父容器的layoutParams，父容器须支持MarginLayoutParams，不然这里强制转换会报错.
                layoutParams = (MarginLayoutParams) getLayoutParams();
                //初始时的位置
                layoutParams.topMargin = availableHeight - getHeight();
                layoutParams.leftMargin = screenWidth - getWidth();
                setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 获取通知栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // When the platform dimen cannot be found the id is 0, and the status bar height is taken
        // as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 事件触发处理
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();
                downX = lastX;
                downY = lastY;
                // Stopping a running edge slide keeps the animation's margin updates from fighting
                // the new drag.
                if (edgeAnimator != null) {
                    edgeAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // This flag tells ACTION_UP to copy the dragged top into the layout params.
                dragged = true;
                //计算手指移动了多少
                int dx = (int) motionEvent.getRawX() - lastX;
                int dy = (int) motionEvent.getRawY() - lastY;
                // The delta is measured from the previous event, not from the down point, because
                // lastX and lastY are updated after each move.
                left = view.getLeft() + dx;
                top = view.getTop() + dy;
                int right = view.getRight() + dx;
                int bottom = view.getBottom() + dy;
                // Each clamp shifts both edges to keep the width. For example, a left of -20
                // becomes 0 and right becomes the view width.
                if (left < 0) {
                    left = 0;
                    right = left + view.getWidth();
                }
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - view.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + view.getHeight();
                }
                if (bottom > availableHeight) {
                    bottom = availableHeight;
                    top = bottom - view.getHeight();
                }
                // layout() moves the view without touching its params, and the next layout pass
                // would undo the move. The margins are therefore written on release and during the
                // edge animation.
                view.layout(left, top, right, bottom);
                //将当前的位置信息进行保存
                lastX = (int) motionEvent.getRawX();
                lastY = (int) motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    layoutParams.topMargin = top;
                    setLayoutParams(layoutParams);
                }

                upX = (int) motionEvent.getRawX();
                // Less than 6 px of horizontal and vertical travel counts as a click. Returning false passes
                // this ACTION_UP on to onTouchEvent.
                if (Math.abs(downX - upX) < 6 && Math.abs(downY - (int) motionEvent.getRawY()) < 6) {//判断误差，自行设置
                    //click 事件
                    return false;//这里返回false会调用click，返回ture则不会调用click
                }
                // This compares the view's centre with the screen midpoint. With screenWidth 1080,
                // width 100 and left 400, the centre is 450, which is less than 540, so the view
                // slides left.
                if (left + view.getWidth() / 2 < screenWidth / 2) {
                    //移动到左侧
                    animateToEdge(left, screenWidth / 2, true);
                } else {
                    //移动到右侧
                    animateToEdge(left, upX, false);
                }
                break;
        }
        // Returning true consumes the event, so onTouchEvent only receives the short-travel
        // ACTION_UP that returned false.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Given the touch listener above, this runs only for a release that counts as a click.
        if (clickListener != null) {
            clickListener.onDragViewClick();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点击事件
     */
    public interface onDragViewClickListener {
        void onDragViewClick();
    }

    /**
     * The listener may be unset. Clicks are then only passed to the default handling.
     */
    private onDragViewClickListener clickListener;

    public void setOnDragViewClickListener(onDragViewClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
