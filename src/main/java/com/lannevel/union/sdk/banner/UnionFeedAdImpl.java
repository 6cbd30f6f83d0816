/*
 * Pairs a network's feed ad with its AdInfo; LoadSupport.loadFeed makes one per returned ad, and
 * both fields are set once in the constructor.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionFeedAd;

public final class UnionFeedAdImpl implements UnionFeedAd {

    /**
     * The network's own feed ad object.
     */
    final Object feedAd;
    private final AdInfo adInfo;

    public UnionFeedAdImpl(Object feedAd, AdInfo adInfo) {
        this.feedAd = feedAd;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
