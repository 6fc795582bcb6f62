/*
 * Serializable holder for one feed or ad item whose public fields are filled directly and read
 * back through plain getters and a few setters. The view, show, click and listener hooks do
 * nothing here, and getView and getAppIcon return null, so any real display or tracking behavior
 * must come from a class that overrides them. Boolean fields such as isSendShow, isSendSsp,
 * isInitView, isClicked and isListenerIng are public, so any caller can flip them without going
 * through a method. getClientAdLogoResId and isCsjAd are the only methods that derive a value
 * instead of returning a field.
 */
package com.we.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galdetix.ads.R;
import com.we.sdk.bean.AdClickListener;
import com.we.sdk.bean.AppDownloadListener;
import com.we.sdk.bean.DownloadListener;
import com.we.sdk.bean.VideoAdListener;

import java.io.Serializable;
import java.util.List;

/**
 * 数据实体基类
 */
@Deprecated
public class DataEntity implements Serializable {

    /**
     * 标题
     */
    public String title;

    /**
     * 广告位id
     */
    public String adSenseId;

    /**
     * 广告来源
     */
    public String source;

    /**
     * 漫点类型
     */
    public int adType;

    public int ggid;

    /**
     * 流量来源方图片
     */
    public List<String> lbimg;

    /**
     * 缩略图组
     */
    public List<String> minnimg;

    /**
     * 漫点链接
     */
    public String url;

    /**
     * 是否接广告
     */
    public int isAd;

    /**
     * 流量来源
     */
    public int adChannel;

    /**
     * 是否热点新闻
     */
    public int isHot;

    /**
     * 广告黑名单
     */
    public String blacklistAdchannelid;

    /**
     * 跳转方式-deeplink地址
     */
    public String deepLink;

    /**
     * 下载地址
     */
    public String downloadUrl;

    /**
     * 是否是下载广告
     */
    public int isdialing;

    /**
     * 链接的日期
     */
    public String date;

    /**
     * 浏览量
     */
    public long readNum = -1;

    /**
     * 评论量
     */
    public long commentNum;

    /**
     * 第几页
     */
    public int page;

    /**
     * 位置
     */
    public int position;

    /**
     * 子广告位id
     */
    public int mid;

    /**
     * Logo 图片
     */
    public String logoUrl;

    /**
     * 视频链接
     */
    public String videoUrl;

    /**
     * 视频时长
     */
    public String videoTime;

    /**
     * 流量类型
     */
    public int channelId;

    /**
     * 是否新闻资讯流
     */
    public int isNewsVideo;

    /**
     * 是否显示了
     */
    public boolean isSendShow = false;

    /**
     * 是不是增加了曝光ssp统计
     */
    public boolean isSendSsp = false;

    /**
     * 是否下载
     */
    public boolean isDownload;

    /**
     * 是否正在监听下载广告
     */
    public boolean isListenerIng = false;

    /**
     * 请求id
     */
    public String reqId;

    /**
     * 是否已经初始化过view
     */
    public boolean isInitView = false;

    /**
     * 用户是否已经点击了
     */
    public boolean isClicked;

    /**
     * 激励视频是否有效
     */
    public int isreward;

    /**
     * 创意素材类型
     */
    public String type;

    public int itemType;

    /**
     * 激励广告奖励视频时长
     */
    public String rewardreadtime;

    /**
     * 激励视频数量
     */
    @Deprecated
    public String rewardquantity;

    /**
     * 激励视频显示概率
     */
    public int rewardprobability;

    /**
     * 是否为热门文章
     */
    public int isRecommend;

    /**
     * 是否支持下载广告的显示控制
     */
    @Deprecated
    public int isSupportDownload;

    /**
     * Read back unchanged through getImpUrls; no code in this class fills or sends these
     * addresses.
     */
    public List<String> impUrls;

    public List<String> clickUrls;

    public String packageName;

    /**
     * 点击开始下载
     */
    public List<String> dStartUrls;

    /**
     * 下载完成
     */
    public List<String> dCompleteUrls;

    /**
     * 开始安装
     */
    public List<String> dInstallUrls;

    /**
     * 安装后点击打开按钮
     */
    public List<String> dClickUrls;

    public String appName;//应用名称

    public String adatabox;//ab实验数据

    public List<String> actUrls;//激励上报用的

    /**
     * Always null here, so a caller must handle a missing view unless an overriding class returns
     * one.
     */
    public View getView() {
        return null;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * No icon field exists in this class, so the base result is always null whatever was parsed.
     */
    public String getAppIcon() {
        return null;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getAdType() {
        return adType;
    }


    public String getTitle() {
        return title;
    }

    public int getRewardprobability() {
        return rewardprobability;
    }

    public void setRewardprobability(int rewardprobability) {
        this.rewardprobability = rewardprobability;
    }

    public long getReadNum() {
        return readNum;
    }

    /**
     * Empty hook: calling it on a plain instance records nothing and leaves isSendShow unchanged.
     */
    public void postAdShow(View view) {
    }

    /**
     * Empty hook: the listener is never stored or called unless an overriding class does so.
     */
    public void registerAdClickListener(ViewGroup mediaView, List<View> outsideExcludes,
                                        FrameLayout.LayoutParams lpStart, AdClickListener listener) {

    }

    /**
     * Empty hook: the listener passed in is dropped.
     */
    public void setCsjDownloadListener(AppDownloadListener listener) {

    }

    /**
     * Empty hook: neither the button nor the listener is kept.
     */
    public void setApiDownloadListener(View oDetailButton, DownloadListener listener) {

    }

    /**
     * Empty, like handleNativeShow below.
     */
    @Deprecated
    public void handleShow(View view) {
    }

    public void handleNativeShow(View view) {
    }

    /**
     * Empty, and it does not forward to the three-argument overload, so overriding only that one
     * leaves this call doing nothing.
     */
    @Deprecated
    public void handleClick(Activity context, View view) {
    }

    public void handleClick(Activity context, View view, String reqId) {
    }

    /**
     * Empty hook: the video listener is dropped.
     */
    public void setVideoAdListener(VideoAdListener listener) {
    }

    public String getAdSenseId() {
        return adSenseId;
    }

    public boolean isSendShow() {
        return isSendShow;
    }

    public boolean isDownload() {
        return isDownload;
    }

    /**
     * True only when adChannel is 10009, the same value getClientAdLogoResId tests first, so the
     * two stay consistent as long as they compare the same number.
     */
    public boolean isCsjAd() {
        return getAdChannel() == 10009;
    }

    public int getIsAd() {
        return isAd;
    }

    public int getAdChannel() {
        return adChannel;
    }

    public int getGgid() {
        return ggid;
    }

    public boolean isSendSsp() {
        return isSendSsp;
    }

    public int getPosition() {
        return position;
    }

    public int getPage() {
        return page;
    }

    public int getMid() {
        return mid;
    }

    public String getSource() {
        return source;
    }

    public String getDate() {
        return date;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getIsNewsVideo() {
        return isNewsVideo;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsSupportDownload() {
        return isSupportDownload;
    }

    public void setIsSupportDownload(int isSupportDownload) {
        this.isSupportDownload = isSupportDownload;
    }

    public int getIsdialing() {
        return isdialing;
    }

    /**
     * Returns the field's own list, so a caller that edits it changes this entity's data, and the
     * result is null if nothing was assigned.
     */
    public List<String> getLbimg() {
        return lbimg;
    }

    public List<String> getMinnimg() {
        return minnimg;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public List<String> getImpUrls() {
        return impUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public String getReqId() {
        return reqId;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getIsreward() {
        return isreward;
    }

    public void setIsreward(int isreward) {
        this.isreward = isreward;
    }

    public int getItemType() {
        return itemType;
    }

    public String getRewardreadtime() {
        return rewardreadtime;
    }

    public void setRewardreadtime(String rewardreadtime) {
        this.rewardreadtime = rewardreadtime;
    }

    public String getRewardquantity() {
        return rewardquantity;
    }

    public void setRewardquantity(String rewardquantity) {
        this.rewardquantity = rewardquantity;
    }

    public boolean isInitView() {
        return isInitView;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * 按流量来源返回广告角标图标，无匹配时为-1
     */
    public int getClientAdLogoResId() {
        // Stays -1 unless adChannel matches one of the five values below.
        int res = -1;
        // For example, adChannel 10002 selects the gdt drawable, while 0 or any unlisted value
        // falls through every branch and returns -1.
        if (getAdChannel() == 10009) {
            res = R.drawable.mobads_ad_ic_10_chuanshanjia_white;
        } else if (getAdChannel() == 10002) {
            res = R.drawable.mobads_ad_ic_10_gdt_white;
        } else if (getAdChannel() == 10001) {
            res = R.drawable.mobads_ad_ic_10_baidu_white;
        } else if (getAdChannel() == 10012) {
            res = R.drawable.mobads_ad_ic_10_guangdiantong_white;
        } else if (getAdChannel() == 10016) {
            res = R.drawable.mobads_ad_ic_10_kuaishou_white;
        }
        return res;
    }

    public List<String> getdStartUrls() {
        return dStartUrls;
    }

    public List<String> getdCompleteUrls() {
        return dCompleteUrls;
    }

    public List<String> getdInstallUrls() {
        return dInstallUrls;
    }

    public List<String> getdClickUrls() {
        return dClickUrls;
    }

    public String getAdatabox() {
        return adatabox;
    }

    public void setAdatabox(String adatabox) {
        this.adatabox = adatabox;
    }

    public String getBlacklistAdchannelid() {
        return blacklistAdchannelid;
    }

    public void setBlacklistAdchannelid(String blacklistAdchannelid) {
        this.blacklistAdchannelid = blacklistAdchannelid;
    }

    public List<String> getActUrls() {
        return actUrls;
    }


    public boolean isListenerIng() {
        return isListenerIng;
    }

}
