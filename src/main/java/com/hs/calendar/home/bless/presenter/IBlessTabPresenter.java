/*
 * Presenter contract for the bless tab: fetching its feed, plus teardown from IBasePresenter.
 */
package com.hs.calendar.home.bless.presenter;

import com.hs.calendar.home.base.IBasePresenter;

public interface IBlessTabPresenter extends IBasePresenter {


    /**
     * 拉取feed数据
     *
     * @param retry 是否重试
     */
    void fetchBlessTabData(boolean retry);
}
