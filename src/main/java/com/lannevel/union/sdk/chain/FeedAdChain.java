/*
 * Drives a feed-ad waterfall over a server-ordered list of entries. Each onSdkError call consumes
 * the head entry, copies its position, valid time, cpm and unit id onto the shared slot, and
 * starts that entry's network loader with this chain. A failure there calls back here and the next
 * entry is tried. The work is submitted to an executor obtained for the slot id. isExhausted turns
 * true once the list is empty. loadBySdk is a separate path: it takes the unit id from the ADX
 * config and passes no chain to the loader.
 */
package com.lannevel.union.sdk.chain;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;

import java.util.List;

/**
 * Feed 广告瀑布流加载
 */
public final class FeedAdChain implements AdLoadChain {

  /**
   * Forwarded to every waterfall loader call except the gdt call for slot type 1. It is set to
   * true in the constructor and never changed here.
   */
  boolean cacheable;
  UnionAdSlot adSlot;
  UnionFeedAd.UnionFeedAdListener listener;
  /**
   * The same list object the caller passed in; entries are removed from it, so the caller's list
   * shrinks too.
   */
  List<AdSetting.Data.As.Wf.So> waterfallList;
  private Handler handler;

  public FeedAdChain(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList,
      UnionFeedAd.UnionFeedAdListener listener) {
    this.adSlot = adSlot;
    this.listener = listener;
    this.waterfallList = waterfallList;
    this.cacheable = true;
    this.handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void onLoaded(Object ad) {

  }

  @Override
  public void onSdkError(final String sdk) {

    // With no entries left the waterfall stops silently here; the listener is not told.
    if (adSlot == null || listener == null || waterfallList == null
        || waterfallList.size() == 0) {
      return;
    }
    ExecutorServiceFactory.getThreadPool(adSlot.getSlotId(), 1).submit(new Runnable() {
      @Override
      public void run() {
        // Every field of the head entry must be read before the remove below, or the values would
        // come from the next entry.
        final String network = waterfallList.get(0).getId();
        final String unitId = waterfallList.get(0).getSi();
        adSlot.setAdCount(1);
        // The numeric position becomes a string, for example pos 3 becomes "3".
        adSlot.setWf_sort("" + waterfallList.get(0).getPos());
        adSlot.setWf_switch("1");
        adSlot.setValid_time(waterfallList.get(0).getVt());
        adSlot.setCpm(waterfallList.get(0).getCpm());
        waterfallList.remove(0);
        adSlot.setUnitId(unitId);
        // An entry whose id matches no branch is still consumed, but no loader starts, so no
        // further callback comes from this step.
        if ("gdt".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
          // Slot type 1 uses the overloads that take no cacheable flag for gdt. For ssp, type 1
          // uses load and every other type uses loadFeedList.
          if (adSlot.getSlotType() == 1) {
            GdtAdLoader.load(adSlot, listener, FeedAdChain.this, sdk);
          } else {
            GdtAdLoader.load(adSlot, listener, FeedAdChain.this, sdk, cacheable);
          }

        } else if ("tt".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));

          // The tt, ks and noah loaders get an empty string instead of the failed network name.
          TtAdLoader.load(adSlot, listener, FeedAdChain.this, "", cacheable);

        } else if ("ks".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));

          KsAdLoader.load(adSlot, listener, FeedAdChain.this, "", cacheable);

        } else if ("ssp".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));

          if (adSlot.getSlotType() == 1) {
            SspAdLoader.load(adSlot, listener, FeedAdChain.this, sdk, cacheable);
          } else {
            SspAdLoader.loadFeedList(adSlot, listener, FeedAdChain.this, sdk, cacheable);
          }
        } else if ("noah".equals(network)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));

          NoahAdLoader.load(adSlot, listener, FeedAdChain.this, "", cacheable);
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
    // Uses the same conditions as the guard in onSdkError, so it returns true exactly when that
    // method would do nothing.
    if (adSlot == null || listener == null || waterfallList == null || waterfallList.size() == 0) {
      return true;
    }
    return false;
  }

  @Override
  public boolean handleError(int slotType, String error) {
    return false;
  }

  @Override
  public void loadBySdk(String sdk, final String error) {
    if (adSlot == null || listener == null) {
      return;
    }
    // Every load from this path requests a single ad.
    adSlot.setAdCount(1);

    // The gdt and ssp codes pick their loaders and any other code falls back to tt. Only tt
    // receives the error text, and the cacheable argument is always true here rather than the
    // field.
    if ("__sdk__gdt".equals(sdk)) {
      adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));

      adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
          "gdt"));

      if (adSlot.getSlotType() == 1) {
        GdtAdLoader.load(adSlot, listener, null, "");
      } else {
        GdtAdLoader.load(adSlot, listener, null, "", true);
      }
    } else if ("__sdk__ssp".equals(sdk)) {

      adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
          "ssp"));

      if (adSlot.getSlotType() == 1) {
        SspAdLoader.load(adSlot, listener, null, "", true);
      } else {
        SspAdLoader.loadFeedList(adSlot, listener, null, "", true);
      }

    } else {
      adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
          "tt"));

      TtAdLoader.load(adSlot, listener, null, error, true);
    }
  }
}
