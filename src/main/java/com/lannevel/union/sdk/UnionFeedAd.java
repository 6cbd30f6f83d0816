/*
 * Loaded feed ad exposing only its AdInfo; a load hands back one wrapper per network ad, each with
 * its own AdInfo and request id.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * 信息流广告：加载到的广告与其信息，没有渲染
 */
public interface UnionFeedAd {

    AdInfo getAdInfo();

    /**
     * 信息流广告加载回调：加载到的广告，或瀑布流用尽后的错误
     */
    interface UnionFeedAdListener {
        void onLoad(List<UnionFeedAd> ads);

        void onError(int code, String msg);
    }
}
