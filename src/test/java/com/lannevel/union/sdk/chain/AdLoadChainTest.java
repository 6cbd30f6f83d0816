/*
 * Tests the load chains from end to end. Splash, feed, full-screen and draw chains walk waterfall
 * entries or backup SDK lists, ask AdNetwork for ads served under "network/unitId", and give the
 * listener either the first fill or a final error. AdNetwork posts its answers to the main looper,
 * so tests call Recorder.idle(0) before asserting. Feed chains also use the slot's thread pool,
 * which settle drains. Unit ids and backup lists come from the AdxManager singleton keyed by slot
 * id, so each test uses its own slot ids.
 */
package com.lannevel.union.sdk.chain;

import android.view.View;

import com.baidu.mobads.sdk.api.FeedAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.RewardVideoRequest;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.manager.DrawAdPreloader;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adnetwork.AdNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdLoadChainTest {

    private final Recorder app = new Recorder();
    /**
     * A process-wide manager: unit ids put here are what loadBySdk and the backup lists resolve by
     * slot id and network.
     */
    private final AdxManager adx = AdTool.getAdTool().getAdxManager();

    @Before
    public void setUp() {
        Recorder.initSdk();
    }

    private static UnionAdSlot slot(long slotId, int slotType) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setSlotType(slotType);
        return slot;
    }

    /**
     * The list is copied into a mutable one because chains remove entries as they try them; tests
     * check its size to see how far a chain went.
     */
    private static List<So> waterfall(So... entries) {
        return new ArrayList<>(Arrays.asList(entries));
    }

    /**
     * `app` is both the ad and the error listener; the type string must match the key given to
     * putFullScreenBackupSdkList.
     */
    private RewardVideoRequest request(UnionAdSlot slot, String type) {
        RewardVideoRequest request = new RewardVideoRequest();
        request.adListener = app;
        request.errorListener = app;
        request.chain = new FullScreenChain(slot, request, type);
        return request;
    }

    /** Lets the slot's thread and the main looper finish what each hands the other. */
    private static void settle(long slotId) throws Exception {
        // Each round waits for an empty task on the slot's pool and then idles the main looper, so
        // work handed back and forth between them finishes within four rounds.
        for (int i = 0; i < 4; i++) {
            ExecutorServiceFactory.getThreadPool(slotId, 1).submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
            Recorder.idle(0);
        }
    }

    @Test
    public void splashWaterfallLoadsFirstEntryThatFills() {
        CSJSplashAd tt = new CSJSplashAd();
        tt.pkgName = "com.example.app";
        AdNetwork.serve("tt", "tt-501", tt);
        UnionAdSlot slot = slot(501, 1);
        List<So> entries = waterfall(new So("gdt", "gdt-501", 1, 60000, "10"), new So("tt", "tt-501", 2, 30000, "8"),
                new So("ks", "ks-501", 3, 0, "5"));
        // Starting from an adx error takes the first entry at once (size drops to 2). gdt has
        // nothing served, so after idling the chain moves on to tt, which fills.
        new SplashAdChain(slot, entries, app, 3000).onSdkError("adx");
        assertEquals(2, entries.size());
        // Nothing has arrived yet because AdNetwork posts its answer to the main looper.
        assertTrue(app.calls.isEmpty());
        Recorder.idle(0);

        assertEquals(Arrays.asList("loaded"), app.calls);
        UnionSplashAd ad = (UnionSplashAd) app.loaded;
        assertSame(tt, ad.getTTSplashAd());
        assertEquals("com.example.app", ad.getPkgName());
        // The slot is rewritten from the winning entry: its unit id, sort "2", valid time 30000
        // and cpm "8", plus wf_switch "1" and the tt app id.
        assertEquals(Arrays.asList("tt-501", "2", "1", 30000L, "8", "tt-app"), Arrays.asList(slot.getUnitId(),
                slot.getWf_sort(), slot.getWf_switch(), slot.getValid_time(), slot.getCpm(), slot.getAppId()));
        // The ad's AdInfo carries the entry's source and unit id, the slot id 501 as posId, and
        // the valid time as timeout.
        assertEquals(Arrays.asList("tt", "tt-501", "501", "8", "2", 30000L), Arrays.asList(ad.getAdInfo().source,
                ad.getAdInfo().id, ad.getAdInfo().posId, ad.getCpm(), ad.getWfSort(), ad.getAdInfo().timeout));
        // The ks entry is never tried once tt fills.
        assertEquals(1, entries.size());
    }

    @Test
    public void splashErrorOnlyWhenWaterfallUsedUpAndNothingWhenEmpty() {
        // Neither entry is served, so both fail, and a single NO_FILL error comes only after the
        // last one.
        new SplashAdChain(slot(502, 1), waterfall(new So("noah", "none", 1, 0, "1"), new So("smb", "none", 2, 0, "1")),
                app, 3000).onSdkError("adx");
        Recorder.idle(0);
        assertEquals(Arrays.asList("error " + AdNetwork.NO_FILL), app.calls);

        Recorder quiet = new Recorder();
        // An empty waterfall ends with no callback at all, not even an error.
        new SplashAdChain(slot(503, 1), waterfall(), quiet, 3000).onSdkError("adx");
        Recorder.idle(0);
        assertTrue(quiet.calls.isEmpty());
    }

    @Test
    public void splashLoadBySdkUsesAdxUnitIdAndReportsItsOwnError() {
        KsSplashScreenAd ks = new KsSplashScreenAd();
        // loadBySdk looks up the ks unit id registered for slot 504 instead of using the
        // waterfall's tt entry. gdt has no unit id for 504 and ends in a NO_FILL error of its own.
        adx.putAdUnitId(504, "ks", "ks-504");
        AdNetwork.serve("ks", "ks-504", ks);
        SplashAdChain chain = new SplashAdChain(slot(504, 1), waterfall(new So("tt", "tt-504", 1, 0, "1")), app, 3000);
        chain.loadBySdk("__sdk__ks", "");
        chain.loadBySdk("__sdk__gdt", "");
        Recorder.idle(0);
        assertEquals(Arrays.asList("loaded", "error " + AdNetwork.NO_FILL), app.calls);
        assertSame(ks, ((UnionSplashAd) app.loaded).getKsSplashAd());
    }

    @Test
    public void feedWaterfallRunsOnSlotThreadWithGdtBySlotTypeAndSspList() throws Exception {
        NativeUnifiedADData gdt = new NativeUnifiedADData();
        AdNetwork.serve("gdt", "gdt-511", gdt);
        UnionAdSlot typeOne = slot(511, 1);
        // The tt entry is not served, so the gdt native data fills. The listener gets a list of
        // one feed ad whose wfSort is the gdt entry's "2", and the slot takes the gdt app id.
        new FeedAdChain(typeOne, waterfall(new So("tt", "tt-511", 1, 0, "3"), new So("gdt", "gdt-511", 2, 0, "2")),
                app).onSdkError("adx");
        settle(511);
        assertEquals(Arrays.asList("loaded 1"), app.calls);
        assertEquals("gdt-app", typeOne.getAppId());
        assertEquals("2", ((List<UnionFeedAd>) app.loaded).get(0).getAdInfo().wfSort);

        // Two ssp ads are served, yet the later load delivers a list of one.
        AdNetwork.serve("ssp", "ssp-512", new FeedAd(), new FeedAd());
        adx.putAdUnitId(512, "ssp", "ssp-512");
        UnionAdSlot list = slot(512, 2);
        FeedAdChain chain = new FeedAdChain(list, waterfall(new So("ks", "ks-512", 1, 0, "3")), app);
        // The waterfall holds only an unserved ks entry, giving the NO_FILL error; the ssp load is
        // then started on its own by loadBySdk.
        chain.onSdkError("adx");
        settle(512);
        chain.loadBySdk("__sdk__ssp", "");
        Recorder.idle(0);
        assertEquals(Arrays.asList("loaded 1", "error " + AdNetwork.NO_FILL, "loaded 1"), app.calls);
        assertEquals("ssp", ((List<UnionFeedAd>) app.loaded).get(0).getAdInfo().source);
    }

    @Test
    public void fullScreenSkipsSamePlatformAndFallsBackToLoad() {
        // The "video" list is gdt, ks, tt. After a gdt error the chain does not go back to gdt; ks
        // has nothing served, so tt, registered under the "fs" unit-id key, fills. sdkName is left
        // as "ks" and the chain is exhausted.
        adx.putFullScreenBackupSdkList("video", Arrays.asList("__sdk__gdt", "__sdk__ks", "__sdk__tt"));
        adx.putAdUnitId(521, "tt", "fs", "tt-fs-521");
        AdNetwork.serve("tt", "tt-fs-521", new TTFullScreenVideoAd());
        UnionAdSlot slot = slot(521, 4);
        RewardVideoRequest request = request(slot, "video");
        request.chain.onSdkError("gdt");
        Recorder.idle(0);

        assertEquals(Arrays.asList("loaded"), app.calls);
        assertEquals("tt", ((UnionRewardVideoAd) app.loaded).getAdInfo().source);
        assertEquals("tt-fs-521", slot.getUnitId());
        assertEquals("ks", request.sdkName);
        assertTrue(request.chain.isExhausted());
    }

    @Test
    public void fullScreenSkipAndErrorWhenNothingIsLeft() {
        adx.putFullScreenBackupSdkList("short", Arrays.asList("__sdk__ssp", "__sdk__ks"));
        adx.putAdUnitId(522, "ks", "fs", "ks-fs-522");
        UnionAdSlot slot = slot(522, 4);
        RewardVideoRequest request = request(slot, "short");
        // After the skip, ssp has no unit id and ks has nothing served, so the listener gets error
        // code 4 rather than NO_FILL. The slot still keeps the ks unit id and app id, and sdkName
        // ends as "ssp".
        request.chain.onSdkSkip("adx");
        Recorder.idle(0);

        assertEquals(Arrays.asList("error 4"), app.calls);
        assertEquals("ks-fs-522", slot.getUnitId());
        assertEquals("ssp", request.sdkName);
        assertEquals("ks-app", slot.getAppId());
    }

    @Test
    public void drawRotationGoesTtGdtKsAndEndsAfterSecondError() {
        KsDrawAd ks = new KsDrawAd();
        ks.title = "Ks";
        ks.videoDuration = 9000;
        adx.putAdUnitId(531, "ks", "ks-531");
        AdNetwork.serve("ks", "ks-531", ks);
        UnionAdSlot slot = slot(531, 3);
        // Starting at tt, the chain goes on through gdt to ks, and ks fills; the slot's app id
        // stays "gdt-app". The 9000 duration comes back as 9.0.
        new DrawVideoChain(slot, app).loadBySdk("__sdk__tt", "");
        Recorder.idle(0);
        assertEquals(Arrays.asList("loaded"), app.calls);
        assertEquals("ks", ((UnionDrawVideoAd) app.loaded).getSource());
        assertEquals("Ks", ((UnionDrawVideoAd) app.loaded).getTitle());
        assertEquals(9.0, ((UnionDrawVideoAd) app.loaded).getVideoDuration(), 0);
        assertEquals("gdt-app", slot.getAppId());

        Recorder none = new Recorder();
        DrawVideoChain chain = new DrawVideoChain(slot(532, 3), none);
        // Starting at gdt, neither gdt nor ks fills for 532; the listener gets one NO_FILL error
        // and the chain is exhausted.
        chain.loadBySdk("__sdk__gdt", "");
        Recorder.idle(0);
        assertEquals(Arrays.asList("error " + AdNetwork.NO_FILL), none.calls);
        assertTrue(chain.isExhausted());
    }

    @Test
    public void drawGdtInSceneOneCountsDownFromServedDuration() {
        NativeUnifiedADData gdt = new NativeUnifiedADData();
        gdt.videoDuration = 20000;
        gdt.adPatternType = 2;
        adx.putAdUnitId(533, "gdt", "gdt-533");
        AdNetwork.serve("gdt", "gdt-533", gdt);
        UnionAdSlot slot = slot(533, 3);
        // In scene 1, the served duration of 20000 shows as "20s" in the countdown once the video
        // starts.
        slot.setScene(1);
        new DrawVideoChain(slot, app).loadBySdk("__sdk__gdt", "");
        Recorder.idle(0);
        UnionDrawVideoAd ad = (UnionDrawVideoAd) app.loaded;
        ad.setInteractionListener(app);
        // The view holder is built over the ad's draw view so the test can read its countdown text
        // view.
        GDTDrawVideoAdViewHolder h = new GDTDrawVideoAdViewHolder(ad.getDrawView());
        gdt.mediaListener.onVideoStart();
        Recorder.idle(0);
        assertEquals(View.VISIBLE, h.ad_video_time.getVisibility());
        assertEquals("20s", h.ad_video_time.getText().toString());
    }

    @Test
    public void drawExposurePreloadsOneMoreForSlotKeptUntilTaken() {
        TTDrawFeedAd next = new TTDrawFeedAd();
        next.title = "next";
        next.interactionType = 4;
        next.pkgName = "com.example.next";
        next.adView = new View(AdTool.getAdTool().getContext());
        TTDrawFeedAd later = new TTDrawFeedAd();
        adx.putAdUnitId(541, "tt", "tt-541");
        AdNetwork.serve("tt", "tt-541", next);
        TTDrawFeedAd shown = new TTDrawFeedAd();
        shown.adView = new View(AdTool.getAdTool().getContext());
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(shown, new AdInfo(), slot(541, 3));
        ad.setInteractionListener(app);

        // The first exposure preloads `next` for slot 541. Later exposures, even after `later` is
        // served, leave that ad in place, which is why take returns "next".
        shown.interactionListener.onAdShow(shown);
        shown.interactionListener.onAdShow(shown);
        Recorder.idle(0);
        AdNetwork.serve("tt", "tt-541", later);
        shown.interactionListener.onAdShow(shown);
        Recorder.idle(0);
        UnionDrawVideoAd kept = DrawAdPreloader.getInstance().takeDrawAd(541);
        assertEquals("next", kept.getTitle());
        kept.setInteractionListener(app);
        // The preloaded ad keeps its own download reporting, so its finish report carries next's
        // package name.
        next.downloadListener.onDownloadFinished(100, "next.apk", "Next");
        List<String> reports = Recorder.reports();
        assertTrue(reports.get(reports.size() - 1).endsWith(" pkgName=com.example.next"));
        // Taking the ad empties the slot; `later` was never stored.
        assertNull(DrawAdPreloader.getInstance().takeDrawAd(541));
    }
}
