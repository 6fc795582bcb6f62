/*
 * Public data carrier for one statistics event, handed to IBizWlb.postEvent or postEventNow.
 * Beyond the named fields, it carries extra properties as a string map or an object, plus five
 * generic columns.
 */
package com.galdetix.business.task.protocol.statistic;

import java.util.Map;

public class NewEvent {
    public String action;
    public String page;
    public String type;
    public String position;
    public Map<String, String> extendPropMap;
    public Object customExtendObj;
    public String material;
    public String requestType;
    public String htmlVersion;
    public String adSource;
    public String taskId;
    public String column1;
    public String column2;
    public String column3;
    public String column4;
    public String column5;
}
