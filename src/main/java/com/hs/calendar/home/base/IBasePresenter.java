/*
 * Common presenter contract that lets the view layer release presenter state on teardown.
 */
package com.hs.calendar.home.base;

public interface IBasePresenter {


    /**
     * 清理P层
     */
    void onDestroyView();
}
