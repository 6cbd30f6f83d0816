/*
 * Full-screen video ad exposing only its AdInfo; LoadSupport sends errors to ErrorListener as the
 * slot type plus a code:msg string.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * 全屏视频广告
 */
public interface UnionRewardVideoAd {

    AdInfo getAdInfo();

    interface AdListener {
        void onLoad(UnionRewardVideoAd ad);
    }

    interface ErrorListener {
        void onError(int slotType, String error);
    }
}
