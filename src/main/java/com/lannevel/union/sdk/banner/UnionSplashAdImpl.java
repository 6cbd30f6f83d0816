/*
 * Wraps one loaded splash ad from one of several ad sources behind the UnionSplashAd interface,
 * choosing behaviour by the adSource tag. The typed constructors store a tt, ks or adx ad
 * directly. The String constructor leaves adInfo null, so the setters or the public smbSplashAd
 * field supply the ad and its AdInfo afterwards. Callers check isValid and then call render with a
 * container; render attaches source listeners that report events through AdEventReporter and
 * forward them to the interaction listener set beforehand.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.SmbAdLoader;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

/**
 * The type Union splash ad.
 */
public final class UnionSplashAdImpl implements UnionSplashAd {

    /**
     * isValid and render read only the field that matches adSource.
     */
    private CSJSplashAd ttSplashAd;
    private KsSplashScreenAd ksSplashAd;
    private SplashAD gdtSplashAd;
    private SplashAd bdSplashAd;
    private com.noah.api.SplashAd noahSplashAd;
    private View vivoSplashView;
    private LiquidSplashAd adxSplashAd;

    /**
     * Package-private so the listener classes in this package can report with it. May be null:
     * source, getId, getWfSort, getPkgName and getCpm substitute defaults, but render passes it on
     * unchecked.
     */
    AdInfo adInfo;
    /**
     * Stamped in every constructor, so the ad's age counts from construction; setAdInfo does not
     * reset it.
     */
    private long createTime = 0;
    /**
     * isValid matches this tag exactly, while render ignores case. With a tag render does not
     * know, render returns false.
     */
    private String adSource;
    /**
     * The adx and tt forwarders copy this value when render runs. The ks callbacks read the field
     * at each event, so a later setInteractionListener reaches them.
     */
    private InteractionListener interactionListener;
    /**
     * Public and without a setter here; it is read only when adSource is "smb".
     */
    public WindSplashAD smbSplashAd;

    /**
     * Sets interaction listener.
     *
     * @param interactionListener the interaction listener
     */
    @Override
    public final void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Gets interaction listener.
     *
     * @return the interaction listener
     */
    @Override
    public final InteractionListener getInteractionListener() {
        return interactionListener;
    }

    /**
     * Instantiates a new Union splash ad.
     *
     * @param tt the tt
     * @param info the info
     */
    public UnionSplashAdImpl(CSJSplashAd tt, AdInfo info) {
        this.createTime = System.currentTimeMillis();
        this.adSource = "tt";
        this.ttSplashAd = tt;
        this.adInfo = info;
    }

    /**
     * Instantiates a new Union splash ad.
     *
     * @param ks the ks
     * @param info the info
     */
    public UnionSplashAdImpl(KsSplashScreenAd ks, AdInfo info) {
        this.createTime = System.currentTimeMillis();
        this.adSource = "ks";

        this.ksSplashAd = ks;
        this.adInfo = info;
    }

    /**
     * Instantiates a new Union splash ad.
     *
     * @param adx the adx
     * @param info the info
     */
    public UnionSplashAdImpl(LiquidSplashAd adx, AdInfo info) {
        this.createTime = System.currentTimeMillis();
        this.adSource = "adx";
        this.adxSplashAd = adx;
        this.adInfo = info;
    }

    /**
     * Used for the sources without a typed constructor. Until setAdInfo runs, source() returns
     * null and getCpm returns "0".
     */
    public UnionSplashAdImpl(String source) {
        this.createTime = System.currentTimeMillis();

        this.adInfo = null;
        this.adSource = source;
    }

    @Override
    public final String source() {
        // Reads the source from adInfo, not from the adSource tag used for dispatch.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    /**
     * 获取创建得到缓存时间,单位秒
     */
    @Override
    public final String getCacheTime() {
        // Integer division truncates to whole seconds. For example, an ad created 2,500 ms ago
        // reports "2".
        long cacheTime = (System.currentTimeMillis() - createTime) / 1000;
        return "" + cacheTime;
    }

    /**
     * 判断是否过期
     */
    @Override
    public final boolean isValid() {
        // Both the timeout and the age are in milliseconds. A missing adInfo or a non-positive
        // timeout falls back to 600000 ms. Example: with timeout 0 and an age of 700000 ms, the
        // method returns false before any per-source check.
        long timeout = (adInfo != null && adInfo.timeout > 0) ? adInfo.timeout
                : 600000L;
        long cacheTime = System.currentTimeMillis() - createTime;
        if (cacheTime >= timeout) {
            return false;
        }

        // 判断广告渠道是否过期了
        if ("gdt".equals(adSource)) {
            if (gdtSplashAd != null) {
                return gdtSplashAd.isValid();
            }
        } else if ("ssp".equals(adSource)) {
            if (bdSplashAd != null) {
                return bdSplashAd.isReady();
            }
        } else if ("noah".equals(adSource)) {
            if (noahSplashAd != null) {
                return noahSplashAd.isValid();
            }
        } else if ("smb".equals(adSource)) {
            if (smbSplashAd != null) {
                return smbSplashAd.isReady();
            }
        } else if ("ks".equals(adSource)) {
            if (ksSplashAd != null) {
                return ksSplashAd.isAdEnable();
            }
        }

        return true;
    }

    /**
     * 渲染广告
     */
    @Override
    public final boolean render(ViewGroup container) {
        if (container == null) {
            return false;
        }

        // If the adx ad is null, the code falls through to the chain below, which has no adx
        // branch, so the call returns false.
        if ("adx".equalsIgnoreCase(adSource)) {
            if (adxSplashAd != null) {
                adxSplashAd.setInteractionListener(new AdxInteractionForwarder(this, interactionListener));
                // Each branch clears the container before adding, so only the new ad view is left
                // and rendering again does not stack views.
                container.removeAllViews();
                container.addView(adxSplashAd.getView());
                return true;
            }
        }
        if ("tt".equalsIgnoreCase(adSource)) {
            if (ttSplashAd != null) {
                // Each non-adx branch reports a render event before attaching the view. tt then
                // gets a fresh TtSplashListener, so show, click and close are reported and
                // forwarded.
                AdEventReporter.reportRender(adInfo);
                ttSplashAd.setSplashAdListener(new TtSplashListener(this, interactionListener));
                // A download listener is attached only when the interaction type is 4.
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TtDownloadListener(this));
                }
                container.removeAllViews();
                container.addView(ttSplashAd.getSplashView());
                return true;
            }
        } else if ("gdt".equalsIgnoreCase(adSource)) {
            if (gdtSplashAd != null) {
                AdEventReporter.reportRender(adInfo);
                container.removeAllViews();
                GdtAdLoader.show(container, gdtSplashAd, adInfo);
                return true;
            }
        } else if ("ssp".equalsIgnoreCase(adSource)) {
            if (bdSplashAd != null) {
                AdEventReporter.reportRender(adInfo);
                container.removeAllViews();
                bdSplashAd.show(container);
                return true;
            }
        } else if ("smb".equalsIgnoreCase(adSource)) {
            if (smbSplashAd != null) {
                AdEventReporter.reportRender(adInfo);
                container.removeAllViews();
                SmbAdLoader.show(smbSplashAd, container);
                return true;
            }
        } else if ("ks".equalsIgnoreCase(adSource)) {
            if (ksSplashAd != null) {
                AdEventReporter.reportRender(adInfo);
                container.removeAllViews();
                View ksSplashAdView =
                        ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                            @Override
                            public void onAdShowError(int code, String msg) {
                                // A show error is reported with the position id and then forwarded
                                // as onAdSkip, the same call that a real skip makes below.
                                AdEventReporter.reportShowError(adInfo.posId, "ks", code, msg);
                                if (interactionListener != null) {
                                    interactionListener.onAdSkip();
                                }
                            }

                            @Override
                            public void onAdShowStart() {
                                AdEventReporter.reportShow(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(null);
                                }
                            }

                            @Override
                            public void onAdShowEnd() {
                                // The end of the ad is reported as a close and forwarded as
                                // onAdTimeOver, the same way the tt close is forwarded.
                                AdEventReporter.reportClose(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdTimeOver();
                                }
                            }

                            @Override
                            public void onSkippedAd() {
                                AdEventReporter.reportSkip(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdSkip();
                                }
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {

                            }

                            @Override
                            public void onDownloadTipsDialogCancel() {

                            }

                            @Override
                            public void onAdClicked() {
                                AdEventReporter.reportClick(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(null);
                                }
                            }
                        });
                ksSplashAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(ksSplashAdView);
                return true;
            }
        } else if ("noah".equalsIgnoreCase(adSource)) {
            if (noahSplashAd != null) {
                AdEventReporter.reportRender(adInfo);
                container.removeAllViews();
                if (noahSplashAd != null) {
                    noahSplashAd.showSplashAd(container);
                }
                return true;
            }
        }

        // Reached for an unknown tag, or when the matching ad object is null.
        return false;
    }

    /**
     * 获取渠道索引
     */
    @Override
    public final String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * 获取广告id
     */
    @Override
    public final String getId() {
        if (adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    /**
     * 获取apk包名
     */
    @Override
    public final String getPkgName() {
        // A package name is returned only when adInfo exists and PkgInstallUtils accepts it for
        // the recorded source; otherwise the result is null.
        if (adInfo != null
                && PkgInstallUtils.isMatchPkgName(adInfo.pkgName, adInfo.source)) {
            return adInfo.pkgName;
        }

        return null;
    }

    @Override
    public final String getCpm() {
        // Returns "0" when adInfo is missing, whereas getId and getWfSort return the empty string.
        return adInfo != null ? adInfo.cpm : "0";
    }

    /**
     * Gets splash ad.
     *
     * @return the splash ad
     */
    @Override
    public final SplashAD getSplashAD() {
        return gdtSplashAd;
    }

    /**
     * 设置广告信息
     */
    @Override
    public final void setAdInfo(AdInfo adInfo) {
        // Replaces the info used by every later report and accessor. createTime is left unchanged,
        // so the ad's age is not reset.
        this.adInfo = adInfo;
    }

    /**
     * 获取广告信息
     */
    @Override
    public final AdInfo getAdInfo() {
        return this.adInfo;
    }

    /**
     * Sets the GDT splash ad.
     *
     * @param splashAD the splash ad
     */
    @Override
    public final void setSplashAd(SplashAD splashAD) {
        // Read by render and isValid only when adSource is "gdt".
        this.gdtSplashAd = splashAD;
    }

    /**
     * 获取头条开屏Ad
     */
    @Override
    public final CSJSplashAd getTTSplashAd() {
        return this.ttSplashAd;
    }

    @Override
    public final SplashAd getBdSplashAd() {
        return this.bdSplashAd;
    }

    @Override
    public final void setBdSplashAd(SplashAd bdSplashAd) {
        // Read by render and isValid only when adSource is "ssp".
        this.bdSplashAd = bdSplashAd;
    }

    @Override
    public final KsSplashScreenAd getKsSplashAd() {
        return this.ksSplashAd;
    }

    @Override
    public final void setVivoSplashAdView(View splashAdView) {
        this.vivoSplashView = splashAdView;
    }

    @Override
    public final View getVivoSplashView() {
        return vivoSplashView;
    }

    @Override
    public final void setNoahSplashAd(com.noah.api.SplashAd ad) {
        // Read by render and isValid only when adSource is "noah".
        this.noahSplashAd = ad;
    }

    @Override
    public final com.noah.api.SplashAd getNoahSplashAd() {
        return this.noahSplashAd;
    }
}
