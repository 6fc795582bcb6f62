package com.bellerio.home.calendar.view;

import android.util.Pair;

import com.hs.calendar.http.entity.healthy.HealthyCardEntity;
import com.hs.calendar.http.entity.tab.CalendarTabEntity;

import java.util.List;

public interface ICalendarTabView {

    void onFetchSuccess(Pair<CalendarTabEntity, List<?>> result);

    void onFetchChangeNes(List<? extends HealthyCardEntity.CardItem> data);
}
