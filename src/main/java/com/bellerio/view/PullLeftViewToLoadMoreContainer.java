/*
 * Lets the user drag a horizontal RecyclerView, plus any views registered through setMoveViews, to
 * the left once its last item is fully shown, and slides them back on request. onFinishInflate
 * finds the single RecyclerView child, and onLayout records the resting rectangles of that child
 * and the extra views. While a leftward drag continues, dispatchTouchEvent shifts these views by
 * laying them out again, offset from those rectangles. The listener gets onStartToUpload on each
 * pulled move and onReleaseFingerToUpload when the finger lifts while pulled. The views stay
 * shifted until resetDelayed or a move that does not pull runs animateBack.
 */
package com.bellerio.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 详述：RecyclerView滑动到底部时，左拉刷新 控件
 **/
public class PullLeftViewToLoadMoreContainer extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    // 拉动过程中，View 视觉拉动距离是手指移动距离乘以一定比例。
    private static final float DRAG_RATIO = 0.60f;
    // View 弹回初始化位置的动画时长
    private static final long ANIMATION_DURATION = 500;

    // 内部的 RecyclerView
    private View recyclerView;
    // 加载更多View
    private List<View> moveViews = new ArrayList<>();

    /**
     * Where the gesture started. downX moves to the current finger position on every move that
     * does not pull, so a pull is measured from where the leftward drag begins.
     */
    private float downX, downY;

    /**
     * Resting bounds of the RecyclerView from the last onLayout. Pulls are offset from it,
     * animateBack returns the view to it, and touches outside its left-to-right span are
     * swallowed.
     */
    private Rect initialRect = new Rect();
    /**
     * Resting bounds of moveViews, matched by index and rebuilt on every onLayout.
     */
    private List<Rect> moveViewRects = new ArrayList<>();
    /**
     * True from the first pulled move until animateBack runs; lifting the finger does not clear
     * it.
     */
    private boolean isPulled = false;
    /**
     * Whether the latest DOWN or MOVE was handed to children. It decides whether the final UP
     * reaches them as UP or as CANCEL.
     */
    private boolean touchPassedThrough = false;
    OnPullToLeftListener pullListener;

    public PullLeftViewToLoadMoreContainer(Context context) {
        super(context);
    }

    public PullLeftViewToLoadMoreContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullLeftViewToLoadMoreContainer(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires a LinearLayoutManager and returns true when there is no adapter. Once the last
     * visible position reaches the last adapter index, it checks the child at max(last minus first
     * visible, childCount - 1). That child's right edge must fit within the RecyclerView's width.
     * With an empty adapter the last index is -1 and there is no child 0, so the result is false.
     */
    private boolean isLastItemVisible(){
        boolean result = false;
        RecyclerView.Adapter adapter = ((RecyclerView) recyclerView).getAdapter();
        if(adapter == null){return true;}
        int itemCount = adapter.getItemCount() - 1;
        int lastVisibleItemPosition = ((LinearLayoutManager)((RecyclerView) recyclerView).getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisibleItemPosition >= itemCount) {
            int lastVisiblePosition = Math.max(lastVisibleItemPosition - ((LinearLayoutManager)((RecyclerView) recyclerView).getLayoutManager()).findFirstVisibleItemPosition(), ((RecyclerView) recyclerView).getChildCount() - 1);
            View lastChildView = ((RecyclerView) recyclerView).getChildAt(lastVisiblePosition);
            if (lastChildView != null) {
                result = lastChildView.getRight() <= recyclerView.getRight() - recyclerView.getLeft();
            }
        }
        return result;
    }

    // 以动画将各View移回初始位置
    private void animateBack() {
        if (!isPulled) return;
        int offset = 0;
        for (int i = 0; i < moveViews.size(); i++){
            if (i < moveViewRects.size() && moveViewRects.get(i) != null){
                // The animation starts at the view's current offset from its resting left edge and
                // ends at zero. The layout call below already puts the view back, so it is drawn
                // sliding from the dragged spot to its resting place.
                TranslateAnimation translateAnimation = new TranslateAnimation(moveViews.get(i).getLeft() - moveViewRects.get(i).left, offset, offset, offset);
                translateAnimation.setDuration(ANIMATION_DURATION);

                moveViews.get(i).startAnimation(translateAnimation);
                moveViews.get(i).layout(moveViewRects.get(i).left, moveViewRects.get(i).top, moveViewRects.get(i).right, moveViewRects.get(i).bottom);
            }
        }
        // The RecyclerView springs back the same way, with its offset measured on the right edge.
        TranslateAnimation translateAnimation = new TranslateAnimation(recyclerView.getRight() - initialRect.right, offset, offset, offset);
        translateAnimation.setDuration(ANIMATION_DURATION);

        recyclerView.startAnimation(translateAnimation);
        recyclerView.layout(initialRect.left, initialRect.top, initialRect.right, initialRect.bottom);

        isPulled = false;
    }

    //使刷新loading延时消失
    public void resetDelayed() {
        // Defers animateBack by 100 ms through this view's message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                 animateBack();
            }
        }, 100);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(recyclerView == null ){ return super.dispatchTouchEvent(ev); }
        // Touches at or beyond the RecyclerView's laid-out left or right edge are consumed and
        // never reach children. If a pull is showing when the finger lifts here, that counts as a release.
        if(ev.getX() >= initialRect.right || ev.getX() <= initialRect.left){
            //已拉出，则通知松手加载
            if(isPulled && pullListener != null && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)){
                pullListener.onReleaseFingerToUpload();
            }
            return true;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchPassedThrough = true;
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Horizontal travel since downX; a negative value means the finger moved left.
                int offset = (int) (ev.getX() - downX);
                if (Math.abs(downY-ev.getY()) < Math.abs(offset)) {
                    // When horizontal movement outweighs vertical movement, ancestors are asked
                    // not to intercept the rest of the gesture.
                    requestDisallowInterceptTouchEvent(true);
                }
                // Only a leftward drag with the last item fully shown pulls. The views are moved
                // by layout rather than by translation, and this move never reaches children.
                if(isLastItemVisible() && offset < 0){
                    // 计算拉动距离 * 比例
                    int distance = (int) (offset * DRAG_RATIO); // 缩放尺寸
                    // Example: a 100 px drag gives a distance of -60. A 300 px drag gives -180,
                    // which is clamped to -160 if dpToPx(80) returns 160.
                    if (-distance > DensityUtils.dpToPx(80)) {
                        distance = -DensityUtils.dpToPx(80);
                    }
                    recyclerView.layout(initialRect.left + distance, initialRect.top, initialRect.right + distance, initialRect.bottom);
                    for (int i = 0; i < moveViews.size(); i++) {
                        if (i < moveViewRects.size() && moveViews.get(i) != null && moveViewRects.get(i) != null) {
                            moveViews.get(i).layout(moveViewRects.get(i).left + distance, moveViewRects.get(i).top, moveViewRects.get(i).right + distance, moveViewRects.get(i).bottom);
                        }
                    }
                    isPulled = true;
                    touchPassedThrough = false;
                    // Fires on every pulled move, not once per gesture.
                    if (pullListener != null) {
                        pullListener.onStartToUpload();
                    }
                }else{
                    // Any other move restarts the measurement here, springs back any pull and lets
                    // children scroll normally.
                    downX = ev.getX(); //重置起点
                    //回复view位置
                    animateBack();
                    isPulled = false;
                    touchPassedThrough = true;
                    return super.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //已拉出，则通知松手加载
                if(isPulled && pullListener != null){
                    pullListener.onReleaseFingerToUpload();
                }
                // UP reaches children only when the last move was passed through;
                // otherwise children receive a CANCEL instead.
                if(!touchPassedThrough){
                    // After a pull, the children last received an event well before this one, so
                    // the UP is rewritten as CANCEL and they abort the gesture instead of
                    // completing it.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                return super.dispatchTouchEvent(ev);
        }
        // Pulled moves end here and are consumed without reaching children.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts; all pull handling happens in dispatchTouchEvent before children see
        // the event.
        return false;
    }

    @Override
    protected void onFinishInflate() {
        // Exactly one RecyclerView child is required: a second one throws, and so does none.
        if (getChildCount() > 0) {
            for (int index = 0; index < getChildCount(); index++) {
                if (getChildAt(index) instanceof RecyclerView) {
                    if (recyclerView != null) {
                        throw new RuntimeException("只能存在一个RecyclerView");
                    }
                    recyclerView = getChildAt(index);
                }
            }
        }
        if (recyclerView == null) {
            throw new RuntimeException("子容器中必须有一个RecyclerView");
        }

        // Registered here so that onGlobalLayout runs after the first layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        super.onFinishInflate();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // Asks for one more layout after the first global layout, then unregisters so this happens
        // only once. removeOnGlobalLayoutListener needs API 16, hence the annotation.
        requestLayout();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read after super.onLayout has placed the children at their normal LinearLayout
        // positions, so these are resting bounds.
        initialRect.set(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
        moveViewRects.clear();
        for (int i = 0; i < moveViews.size(); i++){
            // Rects are read after the children have been laid out; the pull code pairs entry i
            // with moveViews i.
            View v = moveViews.get(i);
            moveViewRects.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
    }

    public interface OnPullToLeftListener {
        void onStartToUpload();
        void onReleaseFingerToUpload();
    }

    public void setMoveViews(View v) {
        // Appends rather than replaces. requestLayout makes onLayout record the new view's resting
        // bounds before it can be pulled.
        moveViews.add(v);
        requestLayout();
    }

    public void setOnPullToLeftListener(OnPullToLeftListener listener) {
        pullListener = listener;
    }

}
