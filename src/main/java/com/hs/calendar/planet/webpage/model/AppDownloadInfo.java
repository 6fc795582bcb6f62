/*
 * Parses a JSON description of an app download into a plain holder of eight string fields, read
 * and written through getters and setters. fromJson builds a JSONObject from the text, then copies
 * each key into its field through JsonUtils.getString and the matching setter. Callers may also
 * use the setters to fill or change an instance by hand. Parsing failures are not thrown to the
 * caller: the stack trace is printed and null comes back, so callers must check for null before
 * reading any field.
 */
package com.hs.calendar.planet.webpage.model;

import com.hs.calendar.utils.JsonUtils;

import org.json.JSONObject;

public class AppDownloadInfo {
  private String action;
  private String appId;
  private String appName;
  private String btnId;
  private String downloadPage;
  private String packageName;
  private String packageSize;
  private String url;

  /**
   * Each key is read under the same name as its field. packageSize is kept as text rather than a
   * number, so no size arithmetic happens here.
   */
  public static AppDownloadInfo fromJson(String jsonString) {
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      AppDownloadInfo appDownloadInfo = new AppDownloadInfo();
      appDownloadInfo.setBtnId(JsonUtils.getString(jsonObject, "btnId"));
      appDownloadInfo.setPackageName(JsonUtils.getString(jsonObject, "packageName"));
      appDownloadInfo.setAppId(JsonUtils.getString(jsonObject, "appId"));
      appDownloadInfo.setAction(JsonUtils.getString(jsonObject, "action"));
      appDownloadInfo.setDownloadPage(JsonUtils.getString(jsonObject, "downloadPage"));
      appDownloadInfo.setAppName(JsonUtils.getString(jsonObject, "appName"));
      appDownloadInfo.setUrl(JsonUtils.getString(jsonObject, "url"));
      appDownloadInfo.setPackageSize(JsonUtils.getString(jsonObject, "packageSize"));
      return appDownloadInfo;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public String getAction() {
    return action;
  }

  public String getAppId() {
    return appId;
  }


  public String getAppName() {
    return appName;
  }

  public String getBtnId() {
    return btnId;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getDownloadPage() {
    return downloadPage;
  }


  public String getPackageSize() {
    return packageSize;
  }

  public String getUrl() {
    return url;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setDownloadPage(String downloadPage) {
    this.downloadPage = downloadPage;
  }

  public void setBtnId(String btnId) {
    this.btnId = btnId;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setPackageSize(String packageSize) {
    this.packageSize = packageSize;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
