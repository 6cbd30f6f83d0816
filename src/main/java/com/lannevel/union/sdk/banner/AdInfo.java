/*
 * Public, mutable fields: LoadSupport.adInfo makes a new one per ad from the slot, then splashAd
 * or drawAd add title, duration and pkgName from the network's ad.
 */
package com.lannevel.union.sdk.banner;

/**
 * 加载到的广告信息，由加载器从广告位与平台广告填入
 */
public final class AdInfo {
    public String source;
    public String id;
    public String posId;
    public String requestId;
    public String title;
    public String cpm;
    public String wfSort;
    public String pkgName;
    public String defaultAppName;
    public String iconUrl;
    //视频时长，单位毫秒
    public int videoDuration;
    //开屏有效时长，单位毫秒
    public long timeout;
    //Draw 视频有效时长，单位毫秒
    public long validMillis;
    public int proType;
}
