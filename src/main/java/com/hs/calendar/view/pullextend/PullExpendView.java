/*
 * Hosts one inflated content child plus optional header and footer views and turns vertical drags
 * at the content's edges into a pull-to-refresh or load-more gesture. dispatchTouchEvent tracks
 * the active finger and decides on each move whether to intercept; onTouchEvent then moves the
 * content and notifies the handlers. In FOLLOW mode the whole group is scrolled to reveal views
 * laid out outside its bounds; in OVERLAP mode only the content child is re-laid out over views
 * placed inside its bounds. On release the content either springs back or holds at a spring
 * distance, and the listener is told to refresh or load. refreshState, expanded and a set of
 * per-gesture flags are shared across these steps, and the flags are reset on each ACTION_DOWN.
 */
package com.hs.calendar.view.pullextend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.hs.calendar.home.ui.widget.RecyclerViewContainer;
import com.hs.calendar.home.ui.widget.ScrollViewContainer;
import com.hs.calendar.view.ScrollHelper;

/**
 * The content child must already exist when setHeader or setFooter is called, because both bring
 * contentView to the front.
 */
public class PullExpendView extends ViewGroup {
    /**
     * Lower bound in milliseconds for the spring-back duration, and the default delay before
     * finishRefreshAnim runs.
     */
    private static final int MIN_ANIM_DURATION = 250;
    /**
     * Fallback maximum drag distance, used when a handler reports zero or a negative value.
     */
    private static final int DEFAULT_DISTANCE = 600;
    /**
     * FOLLOW scrolls the whole group so that the header above the top edge slides into view;
     * OVERLAP moves only the content over a header and footer laid out inside the bounds. onLayout
     * reads this value, so it should be set before the first layout.
     */
    private RefreshDrawType drawType = RefreshDrawType.FOLLOW;
    private View contentView;
    /**
     * A handler only counts when its matching view is also set; every use checks both.
     */
    private PullExpendHandler headerHandler;
    private PullExpendHandler footerHandler;
    private View headerView;
    private View footerView;
    /**
     * 下拉刷新最大值
     **/
    private int headerMaxDistance = DEFAULT_DISTANCE;
    /**
     * 下拉加载最大值
     **/
    private int footerMaxDistance = DEFAULT_DISTANCE;
    /**
     * 下拉刷新最小值
     **/
    private int headerMinDistance;
    /**
     * 下拉刷新弹回距离
     */
    private int headerSpringDistance;
    /**
     * 下拉加载最小值
     **/
    private int footerMinDistance;
    /**
     * 下拉加载弹回距离
     */
    private int footerSpringDistance;
    /**
     * 是否处于展开状态
     */
    private boolean expanded;
    /**
     * 下拉刷新，下拉加载状态
     **/
    private int refreshState = 0;
    //触发最小滑动距离
    private int touchSlop = 8;
    //当前跟踪的手指
    private int activePointerId = -1;
    //跟踪滑动距离
    private float lastDeltaY;
    /**
     * Movement of the tracked finger since the previous move event; its sign gives the current
     * drag direction.
     */
    private float lastDeltaX;
    /**
     * Movement accumulated since ACTION_DOWN, compared against touchSlop before any interception.
     */
    private float dragDeltaY;
    private float dragDeltaX;
    //最后的触摸位置
    private float lastTouchY;
    private float lastTouchX;
    //是否是滑动操作
    private boolean intercepting;
    /**
     * True between the first move and UP or CANCEL; settle uses it so that it does not spring back
     * while a finger is down.
     */
    private boolean touchActive;
    /**
     * Makes onDragReady fire at most once per gesture.
     */
    private boolean dragReadyNotified;
    /**
     * This flag and the next act as a latch pair, so each crossing of a critical point is reported
     * once and the opposite crossing can fire again.
     */
    private boolean footerCriticalNotified;
    private boolean headerCriticalNotified;
    /**
     * Makes onDragStart and the shouldExecute check happen only on the first intercepted move of a
     * gesture.
     */
    private boolean dragStarted;
    /**
     * Set when the header's shouldExecute returns false; for the rest of the gesture this blocks
     * both interception and dragging.
     */
    private boolean skipDrag;

    private PullExpendListener refreshListener;
    /**
     * Drives the FOLLOW animations, which are advanced frame by frame in computeScroll.
     */
    private ScrollHelper scroller;

    /**
     * Both constructors route through init so that the scroller and the touch slop are always set
     * up.
     */
    public PullExpendView(Context context) {
        super(context);
        init(context, null);
    }

    public PullExpendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * onDragStart comes on the first intercepted move; the refresh and load events arrive after
     * the hold animation delay, chosen by refreshState.
     */
    public interface PullExpendListener {
        void onRefreshEvent();

        void onLoadMoreEvent();

        void onDragStart();
    }

    /**
     * initHandlerView is expected to add its view to the parent as the last child, since setHeader
     * and setFooter take the last child as the view. Distance getters that return zero or a
     * negative value fall back to defaults in onMeasure.
     */
    public interface PullExpendHandler {
        View initHandlerView(ViewGroup parent);

        void onExpendState(boolean expanded);

        void onDragStartAnim();

        void onDragFinishAnim();

        void onDragReady();

        void onDragEvent(int distance);

        void onDragCriticalPoint(boolean arrive);

        boolean shouldExecute();

        boolean isEmpty();

        int getSpringDistance();

        int getDragMaxDistance();

        int getDragMinDistance();
    }

    public enum RefreshDrawType {
        OVERLAP,
        FOLLOW
    }

    /**
     * Does not request a layout; the new mode takes effect at the next layout and the next drag.
     */
    public void setDrawType(RefreshDrawType type) {
        this.drawType = type;
    }

    public void setHeader(@NonNull PullExpendHandler header) {
        // Only takes effect while no header pair is set, so a second call is ignored. bringToFront
        // moves the content to the end of the child list, which draws it above the header and
        // gives it touches first.
        if (headerHandler == null || headerView == null) {
            header.initHandlerView(this);
            headerView = getChildAt(getChildCount() - 1);
            headerView.setVisibility(VISIBLE);
            headerHandler = header;
            this.contentView.bringToFront();
            this.requestLayout();
        }
    }

    public void setFooter(@NonNull PullExpendHandler footer) {
        // Same flow as setHeader; if both are set, the header stays at the index just before the
        // footer and the content stays last.
        if (footerHandler == null || footerView == null) {
            footer.initHandlerView(this);
            footerView = getChildAt(getChildCount() - 1);
            footerView.setVisibility(VISIBLE);
            footerHandler = footer;
            this.contentView.bringToFront();
            this.requestLayout();
        }
    }

    public PullExpendHandler getHeader() {
        return headerHandler;
    }

    public PullExpendHandler getFooter() {
        return footerHandler;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setRefreshListener(PullExpendListener listener) {
        refreshListener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        scroller = new ScrollHelper(context);
        // Replaces the initial slop of 8 with the device's scaled slop.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        // Only one child may be inflated; the header and footer are added later by their handlers.
        if (getChildCount() > 1) {
            throw new RuntimeException("RefreshLayout can host only one child");
        }
        // Zeroes the top and bottom padding of this view, and below of the content, so the offsets
        // used for pulling start from the real edge.
        ViewCompat.setPaddingRelative(this, getPaddingLeft(), 0, getPaddingBottom(), 0);
        contentView = getChildAt(0);
        // Without a child, this returns before super.onFinishInflate, and onLayout and the drag
        // code have nothing to move.
        if (this.contentView == null) {
            return;
        }
        ViewCompat.setPaddingRelative(contentView, contentView.getPaddingLeft(), 0, contentView.getPaddingBottom(), 0);
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The handler distances are read again on every measure, after the children are measured,
        // so the fallbacks can use measured heights. Example: with a min of 0 and a spring of 0
        // from the handler and a header measured at 150, both headerMinDistance and
        // headerSpringDistance become 150.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (headerHandler != null && headerView != null) {
            headerMaxDistance = headerHandler.getDragMaxDistance();
            if (headerMaxDistance <= 0) {
                headerMaxDistance = DEFAULT_DISTANCE;
            }
            headerMinDistance = headerHandler.getDragMinDistance();
            if (headerMinDistance <= 0) {
                headerMinDistance = headerView.getMeasuredHeight();
            }
            headerSpringDistance = headerHandler.getSpringDistance();
            if (headerSpringDistance <= 0) {
                headerSpringDistance = headerMinDistance;
            }
        }
        //下拉加载可见才初始化
        if (footerHandler != null && footerView != null) {
            footerMaxDistance = footerHandler.getDragMaxDistance();
            if (footerMaxDistance <= 0) {
                footerMaxDistance = DEFAULT_DISTANCE;
            }
            footerMinDistance = footerHandler.getDragMinDistance();
            if (footerMinDistance <= 0) {
                footerMinDistance = footerView.getMeasuredHeight();
            }
            footerSpringDistance = footerHandler.getSpringDistance();
            if (footerSpringDistance <= 0) {
                footerSpringDistance = footerMinDistance;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content is always placed at 0,0 at its measured size, so any OVERLAP offset made by
        // contentView.layout during a drag is reset whenever a full layout runs.
        if (contentView == null) {
            return;
        }
        int width = r - l;
        int height = b - t;
        if (headerHandler != null && headerView != null) {
            // OVERLAP keeps the header inside the top of the bounds, beneath the content; FOLLOW
            // puts it just above the top edge, where a negative scrollY reveals it.
            switch (drawType) {
                case OVERLAP:
                    headerView.layout(0, 0, width, headerView.getMeasuredHeight());
                    break;
                default:
                    headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
            }
        }
        if (footerHandler != null && footerView != null) {
            // Mirrors the header: OVERLAP sits inside the bottom edge, FOLLOW just below it.
            switch (drawType) {
                case OVERLAP:
                    footerView.layout(0, height - footerView.getMeasuredHeight(), width, height);
                    break;
                default:
                    footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
            }
        }
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    private boolean isAtTop() {
        return !ViewCompat.canScrollVertically(contentView, -1);
    }

    private boolean isAtBottom() {
        return !ViewCompat.canScrollVertically(contentView, 1);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A child's request to disallow interception is swallowed, so this view can still take
        // over a pull while a scrolling child is handling touches.
        if (!disallowIntercept) {
            super.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The decision was already made in dispatchTouchEvent, which runs before this method for
        // the same event.
        return this.intercepting;
    }

    /**
     * 更新手指追踪状态
     */
    private void trackPointer(MotionEvent event) {
        // The masked action and the action index let the secondary pointer down and up events for
        // any finger be recognized.
        int action = MotionEventCompat.getActionMasked(event);
        int actionIndex = MotionEventCompat.getActionIndex(event);
        if (actionIndex == -1) {
            return;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //记录按下的手指
                activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                //清空偏移
                dragDeltaX = 0;
                dragDeltaY = 0;
                lastDeltaX = 0;
                lastDeltaY = 0;
                //录入第一次触点
                lastTouchX = MotionEventCompat.getX(event, actionIndex);
                lastTouchY = MotionEventCompat.getY(event, actionIndex);
                break;

            //跟踪位移
            case MotionEvent.ACTION_MOVE:
                // Looks up the tracked finger by id, so the deltas follow only that finger.
                // Example: lastTouchY 100 and y 112 give lastDeltaY 12, and dragDeltaY grows by
                // 12.
                final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                final float x = MotionEventCompat.getX(event, pointerIndex);
                final float y = MotionEventCompat.getY(event, pointerIndex);
                lastDeltaX = x - lastTouchX;
                lastDeltaY = y - lastTouchY;
                dragDeltaX += lastDeltaX;
                dragDeltaY += lastDeltaY;
                lastTouchX = x;
                lastTouchY = y;
                break;

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                int byIndex = MotionEventCompat.getPointerId(event, actionIndex);
                //切换到新按下的手指
                if (byIndex != activePointerId) {
                    lastTouchX = MotionEventCompat.getX(event, actionIndex);
                    lastTouchY = MotionEventCompat.getY(event, actionIndex);
                    activePointerId = byIndex;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;

            case MotionEventCompat.ACTION_POINTER_UP: {
                // A lifting finger that is not tracked changes nothing.
                if (MotionEventCompat.getPointerId(event, actionIndex) != activePointerId) {
                    return;
                }
                //选一个存活的替代
                actionIndex = findOtherPointer(event, actionIndex);
                lastTouchX = MotionEventCompat.getX(event, actionIndex);
                lastTouchY = MotionEventCompat.getY(event, actionIndex);
                activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Tracking runs first so that shouldIntercept sees this event's deltas. The switch
            // uses the unmasked action, so secondary pointer events fall through it.
            trackPointer(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Per-gesture flags are cleared here on down, before children see the event.
                    skipDrag = false;
                    intercepting = false;
                    dragStarted = false;
                    dragReadyNotified = false;
                    footerCriticalNotified = false;
                    headerCriticalNotified = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchActive = true;
                    // Interception is re-evaluated on every move; once it returns true, the
                    // standard ViewGroup flow steals the remaining events from the child.
                    intercepting = shouldIntercept();
                    break;
                case MotionEvent.ACTION_UP:
                    touchActive = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchActive = false;
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否支持触摸手势
     */
    private boolean shouldIntercept() {
        // The checks run in order: a skipped gesture, an empty header, movement still inside the
        // slop, then mostly horizontal movement. Example: with a slop of 16, dragDeltaX 3 and
        // dragDeltaY 20 pass both the slop and the direction tests.
        if (skipDrag) {
            return false;
        }
        if (headerHandler != null && headerHandler.isEmpty()) {
            return false;
        }
        //初始移动不超过touchSlop的值则视为无效操作
        if (Math.abs(dragDeltaX) < touchSlop && Math.abs(dragDeltaY) < touchSlop) {
            return false;
        }

        //只监测纵轴坐标，不支持横向滑动
        if (Math.abs(dragDeltaX) > Math.abs(dragDeltaY)) {
            return false;
        }
        //下拉操作
        if (lastDeltaY > 0) {
            //当前页面形态支持
            if (contentView != null && contentView instanceof ScrollViewContainer) {
                // A downward pull is only taken when the content is one of the two container types
                // and is scrolled to its top; any other content never intercepts a downward pull.
                return ((ScrollViewContainer) contentView).getRealScrollY() <= 0;
            } else if (contentView instanceof RecyclerViewContainer) {
                return ((RecyclerViewContainer) contentView).isScrolledToTop();
            }
            return false;
        }
        //上推时仅在头部已展开时拦截
        return getScrollY() < 0;
    }

    private int findOtherPointer(MotionEvent event, int ptrIndex) {
        // Returns the first pointer index that differs from the lifting one, or 0 when there is
        // only one pointer.
        int totalCount = MotionEventCompat.getPointerCount(event);
        for (int i = 0; i < totalCount; i++) {
            if (i != ptrIndex) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view keeps getting the rest of the stream once it handles a
        // touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP or CANCEL decides between hold and spring-back, then drops interception for
                // the next gesture.
                onDragRelease();
                intercepting = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!intercepting) {
                    return true;
                }
                // notifyDragStart runs before the skipDrag test because it is the call that sets
                // skipDrag on the first move.
                notifyDragStart();
                if (skipDrag) {
                    return true;
                }
                // The offset is applied first, so the following notifications read the new
                // position.
                applyDragOffset();
                notifyDragEvent();
                notifyDragReady();
                checkCriticalPoint();
            }
            return true;
        }
        return true;
    }

    private void applyDragOffset() {
        // A move is halved and scaled down by how much room is left. OVERLAP example:
        // headerMaxDistance 600, top 300, lastDeltaY 20 gives a ratio of (600-300)/600 = 0.5, then
        // 10, then 5, so the new top is 305.
        switch (drawType) {
            case OVERLAP:
                float radioOrigin;
                float radio;
                float transDistance;
                if (lastDeltaY > 0) {
                    radioOrigin = (float) (headerMaxDistance - contentView.getTop()) / headerMaxDistance;
                    radio = radioOrigin * lastDeltaY;
                } else {
                    radioOrigin = (float) (footerMaxDistance - getHeight() + contentView.getBottom()) / footerMaxDistance;
                    radio = radioOrigin * lastDeltaY;
                }
                transDistance = radio / 2;
                int currentTop = (int) (contentView.getTop() + transDistance);
                contentView.layout(contentView.getLeft(), currentTop, contentView.getRight(), currentTop + contentView.getMeasuredHeight());
                break;
            case FOLLOW:
                //下拉时按剩余距离比例衰减滚动量
                float currentY;
                int targetY = getScrollY();
                if (lastDeltaY > 0) {
                    // FOLLOW example: scrollY -300, max 600, lastDeltaY 20 gives 300/600*20/2 = 5,
                    // so targetY becomes -305.
                    currentY = (float) (headerMaxDistance + getScrollY()) / headerMaxDistance * lastDeltaY / 2;
                    if (currentY < 0) {
                        targetY = getScrollY();
                    } else if (currentY > headerMaxDistance + getScrollY()) {
                        //超过最大偏移量时停在头部最大位置
                        targetY = -headerMaxDistance;
                    } else {
                        targetY -= currentY;
                    }
                } else {
                    // Pushing up moves scrollY back toward 0 at half speed. Example: scrollY -4
                    // and lastDeltaY -20 give currentY -10, and 10 + (-4) > 0, so targetY is 0.
                    currentY = lastDeltaY / 2;
                    if (currentY > 0) {
                        targetY = getScrollY();
                    } else if (-currentY + getScrollY() > 0) {
                        //不超过原始位置
                        targetY = 0;
                    } else {
                        targetY -= currentY;
                    }
                    // scrollY is never raised above 0 on this path.
                    if (targetY > 0) {
                        targetY = 0;
                    }
                }
                scrollTo(0, targetY);
                break;
        }
    }


    private void onDragRelease() {
        // The direction comes from the last move event only, not from the whole drag.
        boolean release_footer = lastDeltaY < 0;
        // tryStartRefresh is only called when a listener is set, and it sets refreshState and
        // starts the handler animation as a side effect.
        if (refreshListener != null
                && tryStartRefresh()) {
            //这里当已经在刷新状态时不支持再次上拉加载
            if (expanded && release_footer) {
                animateBack();
            } else {
                animateToHold();
            }
        } else {
            animateBack();
        }
    }

    private boolean isHeaderPulled() {
        // OVERLAP measures the content's top offset; FOLLOW measures scrollY, where a negative
        // value means the header is revealed.
        switch (drawType) {
            case OVERLAP:
                return contentView.getTop() > 0;
            case FOLLOW:
                return getScrollY() < 0;
        }
        return false;
    }

    private boolean isHeaderReached() {
        // The test is strictly greater than the minimum. Example: with a min of 150, an offset of
        // 150 is not reached and 151 is.
        switch (drawType) {
            case OVERLAP:
                return contentView.getTop() > headerMinDistance;
            case FOLLOW:
                return -getScrollY() > headerMinDistance;
        }
        return false;
    }

    private boolean isFooterPulled() {
        switch (drawType) {
            case OVERLAP:
                return contentView.getTop() < 0;
            case FOLLOW:
                return getScrollY() > 0;
        }
        return false;
    }

    private boolean isFooterReached() {
        // OVERLAP measures the gap between the container's bottom and the content's bottom; FOLLOW
        // measures a positive scrollY.
        switch (drawType) {
            case OVERLAP:
                return (getHeight() - contentView.getBottom()) > footerMinDistance;
            case FOLLOW:
                return getScrollY() > footerMinDistance;
        }
        return false;
    }

    /**
     * 上拉或者下拉的距离
     */
    private void notifyDragEvent() {
        // The header receives positive distances and the footer negative ones; at exactly 0
        // neither is told.
        switch (drawType) {
            case OVERLAP:
                int distance = contentView.getTop();
                if (distance > 0) {
                    if (headerHandler != null) {
                        headerHandler.onDragEvent(distance);
                    }
                }
                if (distance < 0) {
                    if (footerHandler != null) {
                        footerHandler.onDragEvent(distance);
                    }
                }
                break;
            case FOLLOW:
                int distance0 = -getScrollY();
                if (distance0 > 0) {
                    if (headerHandler != null) {
                        headerHandler.onDragEvent(distance0);
                    }
                }
                if (distance0 < 0) {
                    if (footerHandler != null) {
                        footerHandler.onDragEvent(distance0);
                    }
                }
                break;
        }
    }

    /**
     * 松手可以刷新或下拉的临界点处理
     */
    private void checkCriticalPoint() {
        // A move with no vertical change cannot cross a threshold.
        if (lastDeltaY == 0) {
            return;
        }
        boolean isPullingUp = lastDeltaY < 0;
        // Only a crossing in the current direction fires. Example: with a min of 150, pulling down
        // to 151 sends true once; pushing back under 151 sends false once, latched by the footer
        // flag, which also re-arms the header flag.
        if (isHeaderPulled()) {
            if (!isPullingUp) {
                if (isHeaderReached() && !headerCriticalNotified) {
                    headerCriticalNotified = true;
                    footerCriticalNotified = false;
                    if (headerHandler != null) {
                        headerHandler.onDragCriticalPoint(true);
                    }
                }
            } else {
                if (!isHeaderReached() && !footerCriticalNotified) {
                    //回退到临界点以内
                    footerCriticalNotified = true;
                    headerCriticalNotified = false;
                    if (headerHandler != null) {
                        headerHandler.onDragCriticalPoint(false);
                    }
                }
            }
        } else {
            // When the header is not pulled, the footer side uses the same latch pair, with the
            // roles swapped.
            if (isPullingUp) {
                if (isFooterReached() && !footerCriticalNotified) {
                    footerCriticalNotified = true;
                    headerCriticalNotified = false;
                    if (footerHandler != null) {
                        footerHandler.onDragCriticalPoint(true);
                    }
                }
            } else {
                if (!isFooterReached() && !headerCriticalNotified) {
                    //回退到临界点以内
                    headerCriticalNotified = true;
                    footerCriticalNotified = false;
                    if (footerHandler != null) {
                        footerHandler.onDragCriticalPoint(false);
                    }
                }
            }
        }
    }

    private void notifyExpendState() {
        // Both handlers receive the same expanded value.
        if (headerHandler != null) {
            headerHandler.onExpendState(expanded);
        }
        if (footerHandler != null) {
            footerHandler.onExpendState(expanded);
        }
    }

    private boolean tryStartRefresh() {
        // The header is checked first, so it wins if both thresholds were somehow met. When
        // neither is reached, refreshState is left unchanged.
        if (isHeaderReached()) {
            refreshState = 1;
            if (headerHandler != null) {
                headerHandler.onDragStartAnim();
            }
            return true;
        }
        if (isFooterReached()) {
            refreshState = 2;
            if (footerHandler != null) {
                footerHandler.onDragStartAnim();
            }
            return true;
        }
        return false;
    }

    private void finishRefreshAnim() {
        // Runs after spring-back, ends the animation on the side that started and returns to idle;
        // it does nothing when already idle.
        if (refreshState != 0) {
            if (refreshState == 1) {
                if (headerHandler != null) {
                    headerHandler.onDragFinishAnim();
                }
            }
            if (refreshState == 2) {
                if (footerHandler != null) {
                    footerHandler.onDragFinishAnim();
                }
            }
            refreshState = 0;
        }
    }

    private void notifyRefreshOrLoad() {
        if (refreshListener != null) {
            // Nothing is sent when the state is idle or no listener is set.
            if (refreshState == 1) {
                refreshListener.onRefreshEvent();
            } else if (refreshState == 2) {
                refreshListener.onLoadMoreEvent();
            }
        }
    }

    private void notifyDragReady() {
        // If neither side is pulled yet, the flag stays false and the check repeats on the next
        // move.
        if (!dragReadyNotified) {
            if (isHeaderPulled()) {
                if (headerHandler != null) {
                    headerHandler.onDragReady();
                }
                dragReadyNotified = true;
            } else if (isFooterPulled()) {
                if (footerHandler != null) {
                    footerHandler.onDragReady();
                }
                dragReadyNotified = true;
            }
        }
    }

    private void notifyDragStart() {
        // skipDrag is only set when a header handler exists; the listener is told about the start
        // even when the drag is then skipped.
        if (!dragStarted) {
            if (headerHandler != null) {
                skipDrag = !headerHandler.shouldExecute();
            }
            if (refreshListener != null) {
                refreshListener.onDragStart();
            }
            dragStarted = true;
        }
    }

    private void animateBack() {
        // expanded is cleared first so that notifyExpendState below reports collapsed.
        this.expanded = false;
        int delay = MIN_ANIM_DURATION;
        if (drawType == RefreshDrawType.OVERLAP) {
            // When already at 0, this returns early, so neither the expend state nor
            // finishRefreshAnim is triggered.
            if (contentView.getTop() == 0) {
                return;
            }
            //运行弹回动画
            delay = (contentView.getMeasuredHeight() > 0) ?
                    Math.abs(400 * contentView.getTop() / contentView.getMeasuredHeight()) : MIN_ANIM_DURATION;

            // Example: top 300 and height 1200 give 400*300/1200 = 100, which is raised to 250.
            if (delay < MIN_ANIM_DURATION) {
                delay = MIN_ANIM_DURATION;
            }
            // The content is laid out at 0 at once, and the animation translates from the old top
            // to 0, so it still appears to start where the finger left it; fillAfter keeps the end
            // state.
            TranslateAnimation translate = new TranslateAnimation(0, 0,
                    contentView.getTop(), 0);
            translate.setDuration(delay);
            translate.setFillAfter(true);
            contentView.startAnimation(translate);
            //弹回动画后定位留存布局边界
            contentView.layout(contentView.getLeft(), 0,
                    contentView.getLeft() + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        } else if (drawType == RefreshDrawType.FOLLOW) {
            //运行弹回动画
            delay = (contentView.getMeasuredHeight() > 0) ?
                    Math.abs(400 * getScrollY() / contentView.getMeasuredHeight()) : MIN_ANIM_DURATION;
            // The same formula is used with scrollY in place of the top offset, floored at 250 ms.
            if (delay < MIN_ANIM_DURATION) {
                delay = MIN_ANIM_DURATION;
            }
            //基于当前位置滚动回原始位置
            scroller.startScroll(0, getScrollY(),
                    0, -getScrollY(), delay);
            invalidate();
        }

        notifyExpendState();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the same delay as the animation, so the finish animation follows the
                // spring-back.
                finishRefreshAnim();
            }
        }, delay);
    }

    private void animateToHold() {
        // Set before notifyExpendState so the handlers see the expanded state.
        this.expanded = true;
        int transTop = 0, transBottom = 0, transLeft = 0, transRight = 0;
        if (drawType == RefreshDrawType.OVERLAP) {
            int from = 0;
            int to = 0;
            if (isHeaderPulled()) {
                // Example: top 300 and spring 150 lay the content out at 150 and animate from 150
                // to 0 relative to it, so the motion runs from 300 down to 150.
                from = contentView.getTop() - headerSpringDistance;
                to = 0;
                transTop = headerSpringDistance;
                transBottom = headerSpringDistance + contentView.getMeasuredHeight();
                transLeft = contentView.getLeft();
                transRight = contentView.getLeft() + contentView.getMeasuredWidth();
            } else {
                from = contentView.getTop() + footerSpringDistance;
                to = 0;
                transTop = -footerSpringDistance;
                transBottom = -footerSpringDistance + contentView.getMeasuredHeight();
                transLeft = contentView.getLeft();
                transRight = contentView.getLeft() + contentView.getMeasuredWidth();
            }
            TranslateAnimation translate = new TranslateAnimation(0, 0,
                    from, to);
            translate.setDuration(200);
            translate.setFillAfter(true);
            contentView.startAnimation(translate);
            contentView.layout(transLeft, transTop, transRight, transBottom);
        } else if (drawType == RefreshDrawType.FOLLOW) {

            // The scroll delta is chosen so that scrollY ends at -headerSpringDistance or at
            // +footerSpringDistance.
            if (isHeaderPulled()) {
                //基于当前位置滚动到头部贴边的位置
                scroller.startScroll(0, getScrollY(),
                        0, -getScrollY() - headerSpringDistance, 200);
                invalidate();
            } else {
                //基于当前位置滚动到底部贴边的位置
                scroller.startScroll(0, getScrollY(),
                        0, -getScrollY() + footerSpringDistance, 200);
                invalidate();
            }
        }

        notifyExpendState();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener fires once the 200 ms hold animation has had time to finish.
                notifyRefreshOrLoad();
            }
        }, 200);
    }

    @Override
    public void computeScroll() {
        // Called during drawing; each frame moves to the scroller's current y and asks for another
        // frame until the scroller reports it is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    public void settle() {
        // Springs back only when no finger is down and something is displaced; posting defers it
        // to after the current message.
        if (!touchActive && (isHeaderPulled() || isFooterPulled())) {
            post(new Runnable() {
                @Override
                public void run() {
                    animateBack();
                }
            });
        }
    }


    public void startRefresh() {
        // Starts a header refresh from code after a 50 ms delay, with the same end position as a
        // pulled hold but a 500 ms animation.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set before the animation so that a later spring-back calls the header's finish
                // animation.
                refreshState = 1;
                int ANIMATION_DURATION = 500;
                if (drawType == RefreshDrawType.OVERLAP) {
                    TranslateAnimation translate = new TranslateAnimation(0, 0,
                            contentView.getTop() - headerSpringDistance, 0);
                    translate.setDuration(ANIMATION_DURATION);
                    translate.setFillAfter(true);
                    contentView.startAnimation(translate);
                    contentView.layout(contentView.getLeft(), headerSpringDistance,
                            contentView.getLeft() + contentView.getMeasuredWidth(), headerSpringDistance + contentView.getMeasuredHeight());
                } else if (drawType == RefreshDrawType.FOLLOW) {
                    //滚动到头部弹回位置
                    scroller.startScroll(0, getScrollY(),
                            0, -getScrollY() - headerSpringDistance, 500);
                    invalidate();
                }
                if (headerHandler != null) {
                    headerHandler.onDragStartAnim();
                }
                // After 700 ms, which is the animation plus a 200 ms margin, the content is marked
                // expanded and the refresh event and expend state are sent.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expanded = true;
                        notifyRefreshOrLoad();
                        notifyExpendState();
                    }
                }, ANIMATION_DURATION + 200);
            }
        }, 50);
    }
}
