/*
 * Shared by the network loaders: each load calls AdNetwork.load with the slot's unit id, a count
 * and the wanted ad classes. It turns a filled result into the union ad type with a fresh AdInfo,
 * or routes the failure through passedToChain. A failure reaches the app's listener only when
 * passedToChain returns false; otherwise the chain reports the failure or loads its next network.
 */
package com.lannevel.union.sdk.loader;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.RewardVideoRequest;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionFeedAdImpl;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.chain.AdLoadChain;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import adnetwork.AdNetwork;

/**
 * What the loaders do alike: ask the network for ads of the given kinds for the slot's unit id,
 * wrap a filled ad with its AdInfo and hand it on, and on a failure follow the chains' protocol.
 */
final class LoadSupport {

    private LoadSupport() {
    }

    /**
     * Asks for one ad and wraps only the first element of the returned list.
     */
    static void loadSplash(final String sdk, final UnionAdSlot slot,
            final UnionSplashAd.UnionSplashAdListener listener, final AdLoadChain chain, Class<?> kind) {
        AdNetwork.load(sdk, slot.getUnitId(), 1, new AdNetwork.Callback() {
            @Override
            public void onLoad(List<Object> ads) {
                listener.onLoad(splashAd(ads.get(0), adInfo(sdk, slot)));
            }

            @Override
            public void onError(int code, String msg) {
                if (!passedToChain(chain, sdk, slot, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        }, kind);
    }

    /**
     * Each returned ad gets its own AdInfo, so three ads carry three different request ids while
     * sharing the slot's cpm and wf_sort.
     */
    static void loadFeed(final String sdk, final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener,
            final AdLoadChain chain, int count, Class<?> kind) {
        AdNetwork.load(sdk, slot.getUnitId(), count, new AdNetwork.Callback() {
            @Override
            public void onLoad(List<Object> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (Object ad : ads) {
                    feedAds.add(new UnionFeedAdImpl(ad, adInfo(sdk, slot)));
                }
                listener.onLoad(feedAds);
            }

            @Override
            public void onError(int code, String msg) {
                if (!passedToChain(chain, sdk, slot, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        }, kind);
    }

    /**
     * kinds may list several classes; drawAd picks the wrapper by the runtime type of the first
     * ad.
     */
    static void loadDraw(final String sdk, final UnionAdSlot slot,
            final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final AdLoadChain chain, Class<?>... kinds) {
        AdNetwork.load(sdk, slot.getUnitId(), 1, new AdNetwork.Callback() {
            @Override
            public void onLoad(List<Object> ads) {
                listener.onLoad(drawAd(ads.get(0), adInfo(sdk, slot), slot));
            }

            @Override
            public void onError(int code, String msg) {
                if (!passedToChain(chain, sdk, slot, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        }, kinds);
    }

    /**
     * A filled ad goes to the request's chain, which forwards it to adListener, or without a
     * chain straight to adListener; an error left to the app goes to errorListener.
     */
    static void loadFullScreen(final String sdk, final UnionAdSlot slot, final RewardVideoRequest request,
            Class<?> kind) {
        AdNetwork.load(sdk, slot.getUnitId(), 1, new AdNetwork.Callback() {
            @Override
            public void onLoad(List<Object> ads) {
                UnionRewardVideoAd ad = new UnionRewardVideoAdImpl(ads.get(0), adInfo(sdk, slot));
                // A set chain wins over adListener; with neither set, the filled ad reaches no
                // one.
                if (request.chain != null) {
                    request.chain.onLoaded(ad);
                } else if (request.adListener != null) {
                    request.adListener.onLoad(ad);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The error is flattened to code:msg, e.g. code 5 with msg timeout becomes
                // "5:timeout", the same string handleError received.
                if (!passedToChain(request.chain, sdk, slot, code, msg) && request.errorListener != null) {
                    request.errorListener.onError(slot.getSlotType(), code + ":" + msg);
                }
            }
        }, kind);
    }

    /**
     * True when the chain took the failure over: it reported the error itself, or went on to its
     * next network. False when the app's listener is to hear it: no chain, or a chain used up.
     */
    static boolean passedToChain(AdLoadChain chain, String sdk, UnionAdSlot slot, int code, String msg) {
        // Without a chain, the caller's own listener must hear the failure.
        if (chain == null) {
            return false;
        }
        // Checked first: when the chain reports the error itself, the loader stays silent even if
        // no network is left.
        if (chain.handleError(slot.getSlotType(), code + ":" + msg)) {
            return true;
        }
        // A used-up chain has nowhere to go, so the app's listener hears the error from the
        // loader.
        if (chain.isExhausted()) {
            return false;
        }
        // Moves the chain on to its next network; returning true keeps the app's listener quiet
        // while that load runs.
        chain.onSdkError(sdk);
        return true;
    }

    /**
     * Builds a new AdInfo on each call with a random request id; valid_time fills both timeout and
     * validMillis, and slotId 1 becomes posId "1".
     */
    static AdInfo adInfo(String sdk, UnionAdSlot slot) {
        AdInfo info = new AdInfo();
        info.source = sdk;
        info.id = slot.getUnitId();
        info.posId = String.valueOf(slot.getSlotId());
        info.requestId = UUID.randomUUID().toString();
        info.cpm = slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.timeout = slot.getValid_time();
        info.validMillis = slot.getValid_time();
        return info;
    }

    private static UnionSplashAd splashAd(Object ad, AdInfo info) {
        // CSJ and ks splashes have dedicated constructors; only the CSJ path copies a package name
        // into the AdInfo.
        if (ad instanceof CSJSplashAd) {
            info.pkgName = ((CSJSplashAd) ad).pkgName;
            return new UnionSplashAdImpl((CSJSplashAd) ad, info);
        }
        if (ad instanceof KsSplashScreenAd) {
            return new UnionSplashAdImpl((KsSplashScreenAd) ad, info);
        }
        // Other networks get a source-only wrapper, and then the AdInfo and the one matching
        // network object are set on it.
        UnionSplashAdImpl splashAd = new UnionSplashAdImpl(info.source);
        splashAd.setAdInfo(info);
        if (ad instanceof SplashAD) {
            splashAd.setSplashAd((SplashAD) ad);
        } else if (ad instanceof com.baidu.mobads.sdk.api.SplashAd) {
            splashAd.setBdSplashAd((com.baidu.mobads.sdk.api.SplashAd) ad);
        } else if (ad instanceof com.noah.api.SplashAd) {
            splashAd.setNoahSplashAd((com.noah.api.SplashAd) ad);
        } else {
            // Any type not matched above is cast to WindSplashAD, so any other type throws
            // ClassCastException here.
            splashAd.smbSplashAd = (WindSplashAD) ad;
        }
        return splashAd;
    }

    private static UnionDrawVideoAd drawAd(Object ad, AdInfo info, UnionAdSlot slot) {
        // The first matching type decides the wrapper; both tt types have their duration scaled by
        // 1000 and truncated to int before it is stored as milliseconds, e.g. 15 becomes 15000.
        if (ad instanceof TTDrawFeedAd) {
            TTDrawFeedAd ttAd = (TTDrawFeedAd) ad;
            info.title = ttAd.getTitle();
            info.videoDuration = (int) (ttAd.getVideoDuration() * 1000);
            info.pkgName = ttAd.pkgName;
            return new UnionDrawVideoAdImpl(ttAd, info, slot);
        }
        if (ad instanceof TTNativeExpressAd) {
            TTNativeExpressAd expressAd = (TTNativeExpressAd) ad;
            info.title = expressAd.title;
            info.videoDuration = (int) (expressAd.videoDuration * 1000);
            info.pkgName = expressAd.pkgName;
            return new UnionDrawVideoAdImpl(expressAd, info, slot);
        }
        // gdt and ks durations are stored as given, and their wrappers also take the slot's scene.
        if (ad instanceof NativeUnifiedADData) {
            NativeUnifiedADData gdtAd = (NativeUnifiedADData) ad;
            info.title = gdtAd.getTitle();
            info.videoDuration = gdtAd.videoDuration;
            return new UnionDrawVideoAdImpl(gdtAd, info, slot.getScene(), slot);
        }
        // Anything else is cast to KsDrawAd and throws ClassCastException if it is not one.
        KsDrawAd ksAd = (KsDrawAd) ad;
        info.title = ksAd.title;
        info.videoDuration = ksAd.videoDuration;
        return new UnionDrawVideoAdImpl(ksAd, info, slot.getScene(), slot);
    }
}
