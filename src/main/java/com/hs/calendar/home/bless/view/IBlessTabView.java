/*
 * Bless tab view: gets the feed as a List<Object>, or a failure callback.
 */
package com.hs.calendar.home.bless.view;

import com.hs.calendar.home.base.IBaseView;

import java.util.List;

public interface IBlessTabView extends IBaseView<List<Object>> {

    void onFetchFailed();
}
