package com.lannevel.union.sdk.manager;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.chain.DrawVideoChain;

import java.util.HashMap;
import java.util.Map;

/**
 * Draw 视频预加载：每次曝光为同一广告位再加载一条，留待取走
 */
public final class DrawAdPreloader {

    private static final DrawAdPreloader INSTANCE = new DrawAdPreloader();

    /**
     * Per slot id: the kept ad, or null while one is loading. A slot with an entry starts nothing.
     */
    private final Map<Long, UnionDrawVideoAd> preloaded = new HashMap<>();

    private DrawAdPreloader() {
    }

    public static DrawAdPreloader getInstance() {
        return INSTANCE;
    }

    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        if (adSlot == null || preloaded.containsKey(adSlot.getSlotId())) {
            return;
        }
        final long slotId = adSlot.getSlotId();
        preloaded.put(slotId, null);
        new DrawVideoChain(adSlot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(UnionDrawVideoAd ad) {
                preloaded.put(slotId, ad);
            }

            @Override
            public void onError(int code, String msg) {
                preloaded.remove(slotId);
            }
        }).loadBySdk("__sdk__tt", "");
    }

    /**
     * Takes the kept ad of that slot, or null when none is kept yet.
     */
    public UnionDrawVideoAd takeDrawAd(long slotId) {
        UnionDrawVideoAd ad = preloaded.get(slotId);
        if (ad != null) {
            preloaded.remove(slotId);
        }
        return ad;
    }
}
