/*
 * Callback telling the caller whether the host view was shown successfully.
 */
package com.common.interactive.api;

public interface IHostImplantViewListener {
  void onShow(boolean isSuccess);
}
