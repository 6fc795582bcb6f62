/*
 * Single callback a caller implements to hear that a page has finished.
 */
package com.common.interactive.api;

public interface INewsDetailPageFinishListener {

  void onPageFinish();
}
