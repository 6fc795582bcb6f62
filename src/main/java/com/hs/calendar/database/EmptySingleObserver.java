/*
 * A SingleObserver that ignores subscription, result and error, for subscribing when the outcome
 * is not used.
 */
package com.hs.calendar.database;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class EmptySingleObserver<T> implements SingleObserver<T> {

  @Override
  public void onSubscribe(Disposable d) {}

  @Override
  public void onSuccess(T data) {}

  @Override
  public void onError(Throwable throwable) {}
}
