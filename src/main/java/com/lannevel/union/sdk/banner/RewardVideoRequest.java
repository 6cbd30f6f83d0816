/*
 * Groups a full-screen load's listeners and chain; LoadSupport.loadFullScreen prefers the chain
 * for a filled ad and uses errorListener only when no chain takes the failure.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.chain.AdLoadChain;

/**
 * 全屏视频请求：回调与加载器回报的链
 */
public final class RewardVideoRequest {
    public UnionRewardVideoAd.AdListener adListener;
    public UnionRewardVideoAd.ErrorListener errorListener;
    //最近一次失败的平台
    public String sdkName;
    public AdLoadChain chain;
}
