/*
 * Pairs a network's full-screen video ad with its AdInfo; LoadSupport.loadFullScreen makes one
 * from the first returned ad and hands it to the chain or to adListener.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionRewardVideoAd;

public final class UnionRewardVideoAdImpl implements UnionRewardVideoAd {

    /**
     * The network's own full-screen video ad object.
     */
    final Object videoAd;
    private final AdInfo adInfo;

    public UnionRewardVideoAdImpl(Object videoAd, AdInfo adInfo) {
        this.videoAd = videoAd;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
