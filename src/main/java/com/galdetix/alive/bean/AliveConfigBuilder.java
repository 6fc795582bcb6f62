package com.galdetix.alive.bean;

import com.galdetix.alive.util.AliveUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The types are held in a CopyOnWriteArraySet, so each key is stored once and insertion order is
 * kept. Repeating a support call never duplicates a type.
 */
public class AliveConfigBuilder implements Serializable {
    public String accountType;
    public String accountName;
    public String accountPassword;
    public CopyOnWriteArraySet<String> aliveTypes = new CopyOnWriteArraySet<>();
    public boolean isNeedStatistics;
    public boolean supportCloudControl = true;
    public String appId;
    public String appChannel;

    /**
     * Only the statistics flag and the types reach the config. Account, app info and the
     * cloud-control flag stay on the builder. With no types, the config's aliveTypes stays null;
     * otherwise it gets a fresh ArrayList, so later builder changes do not affect it and
     * AliveConfig.getAliveTypes can append to it.
     */
    public AliveConfig build() {
        AliveConfig config = new AliveConfig();
        config.setNeedStatistics(isNeedStatistics);

        if (!aliveTypes.isEmpty()){
            List<String> list = new ArrayList<>();
            for (String type : aliveTypes){
                list.add(type);
            }

            config.setAliveTypes(list);
        }

        return config;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountPassword() {
        return accountPassword;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSupportCloudControl(){
        return supportCloudControl;
    }

    /**
     * Validity depends only on appId and appChannel; accounts and types play no part.
     */
    public boolean isValid() {
        return AliveUtil.isAppInfoValid(appId, appChannel);
    }

    /**
     * 设置账户
     * @param accountType 账户类型
     * @param accountName 账户名称
     * @param accountPassword 账户密码
     */
    public AliveConfigBuilder setAccount(String accountType,
                                         String accountName, String accountPassword){
        this.accountType = accountType;
        this.accountName = accountName;
        this.accountPassword = accountPassword;
        return this;
    }

    /**
     * 设置appId 和 appChannel
     * @param appId 获取appId sdk管理后台
     * @param appChannel 获取appChannel sdk管理后台
     */
    public AliveConfigBuilder setAppInfo(String appId, String appChannel){
        this.appId = appId;
        this.appChannel = appChannel;
        return this;
    }

    /**
     * 设置保活统计开关
     *
     * @param isNeedStatistics true 开启
     *                         false 关闭
     */
    public AliveConfigBuilder setNeedStatistics(boolean isNeedStatistics){
        this.isNeedStatistics = isNeedStatistics;
        return this;
    }

    /**
     * 设置是否使用云端配置能力
     *
     * @param supportCloudControl true 使用
     *                         false 不使用
     */
    public AliveConfigBuilder setSupportCloudControl(boolean supportCloudControl){
        this.supportCloudControl = supportCloudControl;
        return this;
    }

    /**
     * 设置是否支持账户同步拉活
     *
     * @param supported true 支持
     *                         false 不支持
     */
    public AliveConfigBuilder supportAccountSync(boolean supported){
        if (supported){
            aliveTypes.add("ActivateAccountSync");
        }else {
            aliveTypes.remove("ActivateAccountSync");
        }

        return this;
    }

    public AliveConfigBuilder supportAlarmManager(boolean supported){
        if (supported){
            aliveTypes.add("ActivateAlarmManager");
        }else {
            aliveTypes.remove("ActivateAlarmManager");
        }

        return this;
    }

    public AliveConfigBuilder supportDaemon(boolean supported){
        if (supported){
            aliveTypes.add("ActivateDaemon");
        }else {
            aliveTypes.remove("ActivateDaemon");
        }

        return this;
    }

    public AliveConfigBuilder supportForegroundService(boolean supported){
        if (supported){
            aliveTypes.add("KeepForegroundService");
        }else {
            aliveTypes.remove("KeepForegroundService");
        }

        return this;
    }

    public AliveConfigBuilder supportGetuiPush(boolean supported){
        if (supported){
            aliveTypes.add("ActivateGetuiPush");
        }else {
            aliveTypes.remove("ActivateGetuiPush");
        }

        return this;
    }

    public AliveConfigBuilder supportJPush(boolean supported){
        if (supported){
            aliveTypes.add("ActivateJiGuangPush");
        }else {
            aliveTypes.remove("ActivateJiGuangPush");
        }

        return this;
    }

    public AliveConfigBuilder supportSystemNotification(boolean supported){
        if (supported){
            aliveTypes.add("ActivateNotification");
        }else {
            aliveTypes.remove("ActivateNotification");
        }

        return this;
    }

    public AliveConfigBuilder supportSystemReceiver(boolean supported){
        if (supported){
            aliveTypes.add("ActivateSystemReceivers");
        }else {
            aliveTypes.remove("ActivateSystemReceivers");
        }

        return this;
    }

    public AliveConfigBuilder supportWorkManager(boolean supported){
        if (supported){
            aliveTypes.add("ActivateWorkManager");
        }else {
            aliveTypes.remove("ActivateWorkManager");
        }

        return this;
    }
}
