/*
 * Entry points for ssp: single feed, feed list, splash and full-screen loads each go through
 * LoadSupport with the matching ssp ad class.
 */
package com.lannevel.union.sdk.loader;

import com.baidu.mobads.sdk.api.FeedAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.RewardVideoRequest;
import com.lannevel.union.sdk.chain.AdLoadChain;

/**
 * ssp 广告加载
 */
public final class SspAdLoader {

    private SspAdLoader() {
    }

    /**
     * One feed ad.
     */
    public static void load(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadChain chain,
            String error, boolean cacheable) {
        LoadSupport.loadFeed("ssp", slot, listener, chain, 1, FeedAd.class);
    }

    /**
     * As many feed ads as the slot's ad count.
     */
    public static void loadFeedList(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoadChain chain,
            String error, boolean cacheable) {
        // With adCount 3 the network is asked for three ads, and the listener gets one wrapper per
        // ad returned, each with its own AdInfo.
        LoadSupport.loadFeed("ssp", slot, listener, chain, slot.getAdCount(), FeedAd.class);
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoadChain chain,
            String error, long timeoutMs, boolean firstRound) {
        // LoadSupport.splashAd matches this SplashAd by type and sets it on the wrapper through
        // setBdSplashAd.
        LoadSupport.loadSplash("ssp", slot, listener, chain, SplashAd.class);
    }

    public static void loadFullScreen(UnionAdSlot slot, RewardVideoRequest request) {
        // The result goes to request.chain when one is set, else to adListener.
        LoadSupport.loadFullScreen("ssp", slot, request, FullScreenVideoAd.class);
    }
}
