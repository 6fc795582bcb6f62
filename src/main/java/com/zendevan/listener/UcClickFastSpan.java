/*
 * Applies the same click filter to a clickable text span: onClick drops the click if the one-shot
 * lock (forceEnable and forceClickable) is set or if it falls inside the time window, and
 * otherwise calls onFastClick. The window defaults to 600 ms. lastClickTime is a static declared
 * in this class, so all spans share one timestamp among themselves, separate from
 * UcClickFastListener's.
 */
package com.zendevan.listener;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span 快速点击
 */
public abstract class UcClickFastSpan extends ClickableSpan {

    /**
     * 快速点击的时间间隔
     */
    public long DELAY_TIME = 600L;

    /**
     * 上次单击时间
     */
    public static long lastClickTime = 0;

    /**
     * 是否在点击过一次后禁止再次点击
     */
    public boolean forceEnable = false;

    /**
     * 是否已经响应过点击
     */
    public boolean forceClickable = false;

    public UcClickFastSpan() {
    }

    /**
     * @param capacity 限制点击间隔的时间
     */
    public UcClickFastSpan(long capacity) {
        DELAY_TIME = capacity;
    }

    /**
     * @param enable 如果传入true，响应一次点击后禁止再次点击，直到调用setForceClickable(false)
     */
    public UcClickFastSpan(boolean enable) {
        this.forceEnable = enable;
    }

    /**
     * @param enable   如果传入true，响应一次点击后禁止再次点击，直到调用setForceClickable(false)
     * @param capacity 限制点击间隔的时间
     */
    public UcClickFastSpan(boolean enable, long capacity) {
        this.forceEnable = enable;
        DELAY_TIME = capacity;
    }

    /**
     * 过滤快速点击后回调onFastClick
     *
     * @param widget widget
     */
    @Override
    public void onClick(View widget) {
        //此处判断连续点击
        if (isForceEnable() || isFastDoubleClick()) {
            return;
        } else {
            onFastClick(widget);
        }
    }

    /**
     * 子类重写此方法，就能实现快速点击过滤功能
     *
     * @param v v
     */
    public abstract void onFastClick(View v);

    /**
     * 设置是否已经响应过点击
     *
     * @param forceClickable false时恢复可点击
     */
    public void setForceClickable(boolean forceClickable) {
        this.forceClickable = forceClickable;
    }

    /**
     * @return 是否已经响应过点击
     */
    public boolean isForceClickable() {
        return this.forceClickable;
    }

    /**
     * @return 判断是否是快速点击
     */
    private boolean isFastDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long diffValue = currentTimeMillis - lastClickTime;
        // Same rule as the listener: with last accepted at 2000 ms and DELAY_TIME 600, a tap at
        // 2400 is ignored and the window still ends at 2600; a gap of 0 or less counts as a new
        // accepted click.
        if (0 < diffValue && diffValue < DELAY_TIME) {
            return true;
        } else {
            lastClickTime = currentTimeMillis;
            // Every accepted click arms the lock, but it only takes effect when forceEnable is
            // true; setForceClickable(false) releases it.
            forceClickable = true;
            return false;
        }
    }

    /**
     * @return 是否禁止再次点击
     */
    private boolean isForceEnable() {
        return forceEnable && forceClickable;
    }

}
