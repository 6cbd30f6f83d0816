/*
 * Walks a splash-ad waterfall over a server-ordered list of entries. Each onSdkError call takes
 * the head entry, writes its position, valid time and cpm onto the shared slot, and removes it
 * right away. It then posts the loader call for that entry's network to the main thread, passing
 * this chain, timeoutMs and firstRound. A loader failure calls onSdkError again and the next entry
 * is tried. loadBySdk instead looks the unit id up in the ADX config and passes no chain.
 */
package com.lannevel.union.sdk.chain;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SmbAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;

import java.util.List;

/**
 * 开屏广告瀑布流加载
 */
public final class SplashAdChain implements AdLoadChain {

  UnionSplashAd.UnionSplashAdListener listener;
  UnionAdSlot adSlot;
  /**
   * Set to true in the constructor and never changed here; it is forwarded to every loader call.
   */
  boolean firstRound;
  /**
   * Forwarded to every loader except ks, whose overloads take no timeout.
   */
  long timeoutMs;
  private List<AdSetting.Data.As.Wf.So> waterfallList;
  private Handler handler;

  public SplashAdChain(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList,
      UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
    this.adSlot = adSlot;
    this.listener = listener;
    this.waterfallList = waterfallList;
    this.firstRound = true;
    this.timeoutMs = timeoutMs;
    this.handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void onLoaded(Object ad) {
  }

  /**
   *  开屏瀑布流
   * @param sdk
   */
  @Override
  public void onSdkError(final String sdk) {
    // With no entries left the waterfall stops silently here.
    if (adSlot == null || listener == null || waterfallList == null
        || waterfallList.size() == 0) {
      return;
    }
    // All fields of the head entry are read before the remove below, which would otherwise shift
    // them to the next entry.
    final String network = waterfallList.get(0).getId();
    final String unitId = waterfallList.get(0).getSi();
    adSlot.setAdCount(1);
    adSlot.setWf_sort("" + waterfallList.get(0).getPos());
    adSlot.setWf_switch("1");
    adSlot.setValid_time(waterfallList.get(0).getVt());
    adSlot.setCpm(waterfallList.get(0).getCpm());
    // Removal happens on the calling thread before the post, so isExhausted already reflects the
    // consumed entry when this method returns.
    waterfallList.remove(0);

    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    handler.post(new Runnable() {
      @Override
      public void run() {

        // The unit id is the entry's si value, captured before removal.
        adSlot.setUnitId(unitId);
        if ("gdt".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
          GdtAdLoader.load(adSlot, listener, SplashAdChain.this, sdk, timeoutMs, firstRound);
        } else if ("tt".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
          TtAdLoader.load(adSlot, listener, SplashAdChain.this, sdk, timeoutMs, firstRound);
        } else if ("ks".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
          KsAdLoader.load(adSlot, listener, SplashAdChain.this, sdk, firstRound);
        } else if ("noah".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
          NoahAdLoader.load(adSlot, listener, SplashAdChain.this, sdk, timeoutMs, firstRound);
        } else if ("ssp".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
          SspAdLoader.load(adSlot, listener, SplashAdChain.this, sdk, timeoutMs, firstRound);
        } else if ("smb".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
          SmbAdLoader.load(adSlot, listener, SplashAdChain.this, sdk, timeoutMs, firstRound);
        }
      }
    });
  }

  @Override
  public void onCached(List<String> list, UnionRewardVideoAd ad) {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onSdkSkip(String sdk) {

  }

  @Override
  public boolean isExhausted() {
    if (adSlot == null || listener == null || waterfallList == null
        || waterfallList.size() == 0) {
      return true;
    }
    return false;
  }

  @Override
  public boolean handleError(int slotType, String error) {
    return false;
  }

  /**
   * The second argument goes to the loaders in the same position where onSdkError passes the
   * failed network name.
   */
  @Override
  public void loadBySdk(String sdk, final String unitId) {
    if (adSlot == null || listener == null) {
      return;
    }
    adSlot.setAdCount(1);
    // Only gdt sets an app id, and any code other than the gdt and ks codes loads tt.
    if ("__sdk__gdt".equals(sdk)) {
      adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
      adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
          "gdt"));

      GdtAdLoader.load(adSlot, listener, null, unitId, timeoutMs, firstRound);
    } else if ("__sdk__ks".equals(sdk)) {
      adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
          "ks"));
      KsAdLoader.load(adSlot, listener, null, unitId, firstRound);
    } else {
      adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
          "tt"));
      TtAdLoader.load(adSlot, listener, null, unitId, timeoutMs, firstRound);
    }
  }
}
