package com.hs.calendar.home.huangli.view;

import android.util.Pair;

import com.hs.calendar.http.entity.tab.HuangLiTabEntity;

import java.util.List;

public interface IHuangLiTabView {
    void onFetchSuccess(Pair<HuangLiTabEntity, List<?>> pair);
}
