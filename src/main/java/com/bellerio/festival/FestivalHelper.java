package com.bellerio.festival;

import com.hs.calendar.database.entity.FestivalEntity;
import com.hs.calendar.festival.FestivalRepository;

import java.util.Calendar;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Looks up the festivals of a date off the calling thread and reports them to the observer.
 */
public class FestivalHelper {

    public static void queryFestivals(final Calendar calendar, SingleObserver<List<FestivalEntity>> observer) {
        Single.fromCallable(() -> FestivalRepository.getFestivalsOnDate(calendar))
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public static boolean isStaticImage() {
        return false;
    }
}
