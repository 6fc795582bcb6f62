package com.bellerio.database;

import com.hs.calendar.database.EmptySingleObserver;

/**
 * The bellerio tree's name for {@link EmptySingleObserver}.
 */
public class ResultObserver<T> extends EmptySingleObserver<T> {
}
