/*
 * Parses a JSON payload into a small holder of btnId, packageName and url, a three-field
 * counterpart to AppDownloadInfo in the same package. fromJson reads each key through
 * JsonUtils.getString and the matching setter.
 */
package com.hs.calendar.planet.webpage.model;

import com.hs.calendar.utils.JsonUtils;

import org.json.JSONObject;

public class ButtonDownloadInfo {

  private String btnId;
  private String packageName;
  private String url;

  public static ButtonDownloadInfo fromJson(String jsonString) {
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      ButtonDownloadInfo buttonDownloadInfo = new ButtonDownloadInfo();
      buttonDownloadInfo.setBtnId(JsonUtils.getString(jsonObject, "btnId"));
      buttonDownloadInfo.setPackageName(JsonUtils.getString(jsonObject, "packageName"));
      buttonDownloadInfo.setUrl(JsonUtils.getString(jsonObject, "url"));
      return buttonDownloadInfo;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public String getBtnId() {
    return btnId;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getUrl() {
    return url;
  }


  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setBtnId(String btnId) {
    this.btnId = btnId;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
