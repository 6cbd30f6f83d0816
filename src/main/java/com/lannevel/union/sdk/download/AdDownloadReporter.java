package com.lannevel.union.sdk.download;

import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;

/**
 * 下载完成上报
 */
public final class AdDownloadReporter {

    private AdDownloadReporter() {
    }

    /**
     * Reports the finished download of pkgName, with the ad's facts, to the report log.
     */
    public static void report(String pkgName, AdInfo adInfo) {
        AdEventReporter.report("download", adInfo, " pkgName=" + pkgName);
    }
}
