/*
 * Runs a fallback sequence of networks for full-screen video ads. The constructor fetches a list
 * of network codes for the given type from the ADX manager. Each onSdkError or onSdkSkip call pops
 * the head code and loadFromSdk loads it on the main thread. loadFromSdk fills the slot's unit id
 * with the "fs" variant and calls that network's loadFullScreen with the shared request. onLoaded
 * forwards an ad to the request's adListener, and handleError passes the final error to
 * errorListener once no code is left.
 */
package com.lannevel.union.sdk.chain;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.TtAdLoader;
import com.lannevel.union.sdk.banner.RewardVideoRequest;

import java.util.List;

/**
 * 全屏视频广告链式应答
 */
public final class FullScreenChain implements AdLoadChain {

  /**
   * Counts fallback loads started; it is only ever incremented.
   */
  private int attemptCount;
  UnionAdSlot adSlot;
  RewardVideoRequest request;
  /**
   * Backup network codes, consumed from the head by onSdkError and onSdkSkip.
   */
  private List<String> backupSdkList;
  private Handler handler;

  public FullScreenChain(UnionAdSlot adSlot,
      RewardVideoRequest request, String type) {

    attemptCount = 0;
    this.adSlot = adSlot;
    this.request = request;
    backupSdkList = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(type);
    handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void onLoaded(Object ad) {
    if (request != null && request.adListener != null) {
      request.adListener.onLoad((UnionRewardVideoAd) ad);
    }
  }

  @Override
  public void onSdkError(String sdk) {
    // With no codes left, or no errorListener, nothing further is loaded here.
    if (request != null && adSlot != null && request.errorListener != null
        && backupSdkList != null && backupSdkList.size() != 0) {
      String code = backupSdkList.get(0);
      backupSdkList.remove(0);
      // 备选与刚失败的平台相同时跳过
      if (("__sdk__gdt".equalsIgnoreCase(code) && "gdt"
          .equals(sdk) && backupSdkList.size() > 0) || ("__sdk__tt".equalsIgnoreCase(code)
          && "tt".equals(sdk) && backupSdkList.size() > 0)) {
        // Example: the list is [tt code, gdt code] and tt fails, so the tt code is dropped and gdt
        // is taken instead. If the tt code were the last entry, tt would be retried.
        code = backupSdkList.get(0);
        backupSdkList.remove(0);
      }
      attemptCount += 1;
      adSlot.setAdCount(1);
      // Records the failed network on the request before the next load starts.
      request.sdkName = sdk;
      loadFromSdk(code);
    }
  }

  private void loadFromSdk(String sdk) {
    // The constructor always creates the handler, so this only matters if it was cleared.
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        // Only gdt and ks set an app id; ssp and tt keep the slot's current one. Unknown codes,
        // and the tt code, go to tt.
        if ("__sdk__gdt".equals(sdk)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));

          adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
              "gdt", "fs"));

          GdtAdLoader.loadFullScreen(adSlot, request);

        } else if ("__sdk__ssp".equals(sdk)) {

          adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
              "ssp", "fs"));

          SspAdLoader.loadFullScreen(adSlot, request);

        }else if ("__sdk__ks".equals(sdk)) {
          adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));

          adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
              "ks", "fs"));

          KsAdLoader.loadFullScreen(adSlot, request);
        } else {
          adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(),
              "tt", "fs"));

          TtAdLoader.loadFullScreen(adSlot, request);
        }
      }
    });
  }
  @Override
  public void loadBySdk(String sdk, String unitId) {

  }

  @Override
  public void onCached(List<String> list, UnionRewardVideoAd ad) {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onSdkSkip(String sdk) {
    // Unlike onSdkError, this path does not skip a repeated network and does not update
    // request.sdkName.
    if (adSlot != null && request.errorListener != null && backupSdkList != null
        && backupSdkList.size() != 0) {

      String sdkBackup = backupSdkList.get(0);
      backupSdkList.remove(0);
      attemptCount += 1;
      adSlot.setAdCount(1);
      loadFromSdk(sdkBackup);
    }
  }

  @Override
  public boolean isExhausted() {
    // True when no further fallback load can be started.
    if (adSlot == null || request.errorListener == null || backupSdkList == null
        || backupSdkList.size() == 0) {
      return true;
    }
    return false;
  }

  @Override
  public boolean handleError(int slotType, String error) {
    if (adSlot == null || request.errorListener == null || backupSdkList == null
        || backupSdkList.size() == 0) {
      // The error reaches errorListener only when no fallback remains. The return value tells
      // whether it was delivered: false means backups are still available.
      if (request.errorListener != null) {
        request.errorListener.onError(slotType, error);
      }
      return true;
    }
    return false;
  }

}
