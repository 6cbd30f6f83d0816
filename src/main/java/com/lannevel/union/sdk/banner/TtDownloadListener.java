/*
 * Listens for app-download progress on a tt splash ad and reports the start and the finish of the
 * download through AdEventReporter with the owning ad's adInfo. On finish it also passes the
 * package name to AdDownloadReporter. The idle, pause, failure and install callbacks do nothing.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.download.AdDownloadReporter;
import com.lannevel.union.sdk.report.AdEventReporter;

final class TtDownloadListener implements TTAppDownloadListener {

  /**
   * Once-only flags for this instance: a steady stream of progress callbacks produces a single
   * active report. Each render builds a new listener, so each render can report again.
   */
  private boolean downloadActiveReported;

  private boolean downloadFinishedReported;
  final UnionSplashAdImpl outer;

  TtDownloadListener(UnionSplashAdImpl outer) {
    this.outer = outer;
  }

  @Override
  public final void onIdle() {

  }

  @Override
  public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    if (!downloadActiveReported) {
      AdEventReporter.reportDownloadActive(outer.adInfo);
      downloadActiveReported = true;
    }
  }

  @Override
  public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

  }

  @Override
  public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

  }

  @Override
  public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
    if (!downloadFinishedReported) {
      AdEventReporter.reportDownloadFinished(outer.adInfo);
      // The finished event is reported even when adInfo is null, but AdDownloadReporter is called
      // only when adInfo exists.
      if (outer.adInfo != null) {
        AdDownloadReporter.report(outer.adInfo.pkgName, outer.adInfo);
      }
      downloadFinishedReported = true;
    }
  }

  @Override
  public final void onInstalled(String fileName, String appName) {

  }
}
