/*
 * Rotates Draw video ad loading across three ad networks when one of them reports an error.
 * onSdkError maps the failed network name to the next one in the cycle tt → gdt → ks → tt.
 * loadBySdk then writes that network's unit id (and, for gdt, its app id) onto the shared slot and
 * starts that network's loader with this chain as the callback. attemptCount counts failures, and
 * from the second one on isExhausted reports true.
 */
package com.lannevel.union.sdk.chain;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;

import java.util.List;

/**
 * Draw 视频广告链式应答
 */
public final class DrawVideoChain implements AdLoadChain {

  /**
   * Number of onSdkError calls so far; it is set to zero only in the constructor.
   */
  private int attemptCount;
  /**
   * Set once attemptCount reaches 2 and read only by isExhausted.
   */
  private boolean finished;
  private UnionAdSlot adSlot;
  private UnionDrawVideoAd.UnionDrawVideoAdListener listener;

  public DrawVideoChain(UnionAdSlot adSlot,
      UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
    attemptCount = 0;
    this.adSlot = adSlot;
    this.listener = listener;
  }

  @Override
  public void onLoaded(Object ad) {

  }

  @Override
  public void onSdkError(String sdk) {
    // Example: tt fails (count 1), so gdt is tried; gdt fails (count 2), so finished becomes true
    // while the ks load below still starts.
    attemptCount += 1;
    if (attemptCount >= 2) {
      finished = true;
    }
    String sdkBackup;
    // The literal-first equalsIgnoreCase accepts null, so a null or unknown name falls through to
    // the final branch and retries tt.
    if ("tt".equalsIgnoreCase(sdk)) {
      sdkBackup = "__sdk__gdt";
    } else if ("gdt".equalsIgnoreCase(sdk)) {
      sdkBackup = "__sdk__ks";
    }else if ("ks".equalsIgnoreCase(sdk)) {
      sdkBackup = "__sdk__tt";
    }else {
      sdkBackup = "__sdk__tt";
    }

    // The failed network name is passed as the error argument each loader receives.
    loadBySdk(sdkBackup, sdk);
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
    return finished;
  }

  @Override
  public boolean handleError(int slotType, String error) {
    return false;
  }

  @Override
  public void loadBySdk(String sdk, String error) {
    // Without a slot or listener nothing is loaded and nothing is reported.
    if (adSlot == null || listener == null) {
      return;
    }

    // Only the gdt branch sets an app id. Any code other than the gdt and ks codes, including the
    // tt code, reaches the tt branch.
    if ("__sdk__gdt".equals(sdk)) {
      adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));

      adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
          "gdt"));

      GdtAdLoader.load(adSlot, this, listener, error, false);
    } else if ("__sdk__ks".equals(sdk)) {
      adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
          "ks"));

      KsAdLoader.load(adSlot, this, listener, error, false);
    } else {
      adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
          "tt"));

      TtAdLoader.load(adSlot, this, listener, error, false);
    }
  }

}
