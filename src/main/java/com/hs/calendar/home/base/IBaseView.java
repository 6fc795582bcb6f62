package com.hs.calendar.home.base;

/**
 * View callback contract; T is the type delivered on a successful fetch.
 */
public interface IBaseView<T> {

    /**
     * 拉取数据成功
     *
     * @param allFeedBean 全部数据
     */
    void onFetchSuccess(T allFeedBean);


}
