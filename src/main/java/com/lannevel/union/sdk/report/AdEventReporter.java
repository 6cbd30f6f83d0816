/*
 * Turns ad events into single log lines under one tag rather than sending them anywhere. Each
 * public method picks an event name and any extra values and hands them to report. When an AdInfo
 * is given, report adds the ad's source, id, position, request id, cpm and waterfall sort. The two
 * error methods pass no AdInfo and instead carry a position or request id, the network, a code and
 * a message in their extra values.
 */
package com.lannevel.union.sdk.report;

import android.util.Log;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * 广告事件上报：每个事件写一行到上报日志（android.util.Log，标签 TAG），不走网络
 */
public final class AdEventReporter {

    /**
     * Public so that log readers, such as the test Recorder, can pick out these lines by tag.
     */
    public static final String TAG = "UnionAdReport";

    private AdEventReporter() {
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo, "");
    }

    public static void reportClose(AdInfo adInfo) {
        report("close", adInfo, "");
    }

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo, "");
    }

    public static void reportRender(AdInfo adInfo) {
        report("render", adInfo, "");
    }

    public static void reportSkip(AdInfo adInfo) {
        report("skip", adInfo, "");
    }

    public static void reportExposure(AdInfo adInfo) {
        report("exposure", adInfo, "");
    }

    public static void reportExposureSecondary(AdInfo adInfo) {
        report("exposure_secondary", adInfo, "");
    }

    public static void reportDownloadActive(AdInfo adInfo) {
        report("download_active", adInfo, "");
    }

    public static void reportDownloadFinished(AdInfo adInfo) {
        report("download_finished", adInfo, "");
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, "");
    }

    /**
     * For example, reportVideoPause(info, 1200) adds " playMillis=1200" after the ad fields.
     */
    public static void reportVideoPause(AdInfo adInfo, long playMillis) {
        report("video_pause", adInfo, " playMillis=" + playMillis);
    }

    /**
     * With no AdInfo, the line holds only the event name and these values, e.g. "show_error
     * posId=p1 sdk=gdt code=3 msg=x".
     */
    public static void reportShowError(String posId, String sdk, int code, String msg) {
        report("show_error", null, " posId=" + posId + " sdk=" + sdk + " code=" + code + " msg=" + msg);
    }

    public static void reportVideoError(String requestId, String sdk, int code, String msg) {
        report("video_error", null, " requestId=" + requestId + " sdk=" + sdk + " code=" + code + " msg=" + msg);
    }

    /**
     * Writes one line: the event's name, the ad's facts when there is an ad, then the call's own
     * values.
     */
    public static void report(String event, AdInfo adInfo, String values) {
        StringBuilder line = new StringBuilder(event);
        // A null field in the AdInfo is appended as the text "null" by StringBuilder, so the line
        // keeps the same set of keys either way.
        if (adInfo != null) {
            line.append(" source=").append(adInfo.source)
                    .append(" id=").append(adInfo.id)
                    .append(" posId=").append(adInfo.posId)
                    .append(" requestId=").append(adInfo.requestId)
                    .append(" cpm=").append(adInfo.cpm)
                    .append(" wfSort=").append(adInfo.wfSort);
        }
        // Every extra value string starts with a space, so it is separated from the event name or
        // the last ad field; an empty string adds nothing after the ad fields.
        Log.i(TAG, line.append(values).toString());
    }
}
