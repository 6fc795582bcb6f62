/*
 * Single callback receiving a fetched HuangLiTabEntity paired with a list of untyped items.
 */
package com.hs.calendar.home.huangli.view;

import android.util.Pair;

import com.bellerio.http.entity.tab.HuangLiTabEntity;

import java.util.List;

public interface IHuangLiTabView {
    void onFetchSuccess(Pair<HuangLiTabEntity, List<?>> pair);
}
