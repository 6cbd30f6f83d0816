/*
 * Checks that each reporter call adds one line to Recorder.reports(), in call order. A line is the
 * event name, then the six AdInfo facts, then the event's own value. With null info the line is
 * just the name, and show errors carry posId, sdk, code and message instead of the facts.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.download.AdDownloadReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @Test
    public void eachEventIsOneLineWithTheAdsFactsAndItsOwnValues() {
        Recorder.initSdk();
        AdInfo info = new AdInfo();
        info.source = "gdt";
        info.id = "u1";
        info.posId = "7";
        info.requestId = "r1";
        info.cpm = "30";
        info.wfSort = "1";

        // With null info the line is just the event name.
        AdEventReporter.reportClick(null);
        AdEventReporter.reportVideoPause(info, 1500);
        // The download report adds pkgName after the facts, just as the video pause adds
        // playMillis.
        AdDownloadReporter.report("com.example.game", info);
        AdEventReporter.reportShowError("7", "ks", 2, "late");

        String facts = " source=gdt id=u1 posId=7 requestId=r1 cpm=30 wfSort=1";
        assertEquals(Arrays.asList("click", "video_pause" + facts + " playMillis=1500",
                "download" + facts + " pkgName=com.example.game", "show_error posId=7 sdk=ks code=2 msg=late"),
                Recorder.reports());
    }
}
