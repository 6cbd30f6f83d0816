/*
 * Tests UnionSplashAdImpl for each network it wraps. The tests cover rendering into a container,
 * passing each network's callbacks to the interaction listener, report events, and the validity
 * and ad facts read from AdInfo. setUp calls Recorder.initSdk() before every test, so the report
 * assertions only see that test's events. The shared `app` Recorder is the interaction listener:
 * `calls` lists callback names in order and `views` holds the views passed with them.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.Recorder;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnionSplashAdImplTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * One listener shared by a test's ads, so a single `calls` list shows the order of callbacks
     * across them.
     */
    private final Recorder app = new Recorder();

    @Before
    public void setUp() {
        Recorder.initSdk();
        // A fully set up activity is needed because the ks render builds its view on the current
        // activity, which the ks test checks through the child's context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    /**
     * Each fact has a distinct value so report lines show which fields appear and in what order;
     * id follows source, e.g. "tt" gives "tt-unit".
     */
    static AdInfo info(String source) {
        AdInfo info = new AdInfo();
        info.source = source;
        info.id = source + "-unit";
        info.posId = "1001";
        info.requestId = "req-1";
        info.cpm = "12";
        info.wfSort = "2";
        info.pkgName = "com.example.game";
        return info;
    }

    @Test
    public void ttSplashRendersForwardsAndReportsDownloadOnce() {
        CSJSplashAd tt = new CSJSplashAd();
        tt.splashView = new View(activity);
        // With interactionType 4, render attaches a download listener; the next test leaves it
        // unset and the listener stays null.
        tt.interactionType = 4;
        UnionSplashAdImpl ad = new UnionSplashAdImpl(tt, info("tt"));
        ad.setInteractionListener(app);
        // A stale child is added first; the child count of 1 after render shows that render
        // empties the container before adding the splash view.
        container.addView(new View(activity));

        assertTrue(ad.render(container));
        assertEquals(1, container.getChildCount());
        assertSame(tt.splashView, container.getChildAt(0));
        tt.splashAdListener.onSplashAdShow(tt);
        tt.splashAdListener.onSplashAdClick(tt);
        tt.splashAdListener.onSplashAdClose(tt, 1);
        // Active and finished fire twice, yet the report list below holds one download_active, one
        // download_finished and one download, so repeats are reported only once.
        for (int i = 0; i < 2; i++) {
            tt.downloadListener.onDownloadActive(100, 10, "game.apk", "Game");
            tt.downloadListener.onDownloadFinished(100, "game.apk", "Game");
        }

        // A close with type 1 reaches the listener as timeOver, while show and click pass straight
        // through, with the splash view as the first view.
        assertEquals(Arrays.asList("show", "click", "timeOver"), app.calls);
        assertSame(tt.splashView, app.views.get(0));
        // The render report comes first, then one report per network event; the final "download"
        // entry is the one that carries pkgName.
        assertEquals(Arrays.asList("render", "show", "click", "close", "download_active", "download_finished",
                "download"), Recorder.reportNames());
        // Report lines give the event name, then source, id, posId, requestId, cpm and wfSort
        // taken from AdInfo.
        assertEquals("render source=tt id=tt-unit posId=1001 requestId=req-1 cpm=12 wfSort=2",
                Recorder.reports().get(0));
        assertTrue(Recorder.reports().get(6).endsWith(" pkgName=com.example.game"));
    }

    @Test
    public void ttSplashWithoutAppDownloadGetsNoDownloadListener() {
        CSJSplashAd tt = new CSJSplashAd();
        tt.splashView = new View(activity);
        assertTrue(new UnionSplashAdImpl(tt, info("tt")).render(container));
        assertNull(tt.downloadListener);
    }

    @Test
    public void ksSplashBuildsOnCurrentActivityAndForwardsEachEvent() {
        KsSplashScreenAd ks = new KsSplashScreenAd();
        UnionSplashAdImpl ad = new UnionSplashAdImpl(ks, info("ks"));
        ad.setInteractionListener(app);

        assertTrue(ad.render(container));
        // The ks view is created by render itself, so the test checks its context rather than a
        // view it supplied.
        assertSame(activity, container.getChildAt(0).getContext());
        ks.interactionListener.onAdShowStart();
        ks.interactionListener.onAdClicked();
        ks.interactionListener.onSkippedAd();
        ks.interactionListener.onAdShowEnd();
        ks.interactionListener.onAdShowError(3, "broken");

        // Both onSkippedAd and onAdShowError reach the listener as skip, and onAdShowEnd as
        // timeOver. The reports record close for the show end and show_error for the error, whose
        // line carries posId, sdk, code and message instead of the ad facts.
        assertEquals(Arrays.asList("show", "click", "skip", "timeOver", "skip"), app.calls);
        assertEquals(Arrays.asList("render", "show", "click", "skip", "close", "show_error"), Recorder.reportNames());
        assertEquals("show_error posId=1001 sdk=ks code=3 msg=broken", Recorder.reports().get(5));
    }

    @Test
    public void otherNetworksShowInContainerAndMissingPartsFail() {
        // These four ads use the source-only constructor with the network object set afterwards;
        // each must render exactly one child into an emptied container.
        UnionSplashAdImpl gdt = new UnionSplashAdImpl("gdt");
        gdt.setSplashAd(new SplashAD());
        UnionSplashAdImpl ssp = new UnionSplashAdImpl("ssp");
        ssp.setBdSplashAd(new SplashAd());
        UnionSplashAdImpl noah = new UnionSplashAdImpl("noah");
        noah.setNoahSplashAd(new com.noah.api.SplashAd());
        UnionSplashAdImpl smb = new UnionSplashAdImpl("smb");
        smb.smbSplashAd = new WindSplashAD();
        for (UnionSplashAdImpl ad : Arrays.asList(gdt, ssp, noah, smb)) {
            container.removeAllViews();
            assertTrue(ad.render(container));
            assertEquals(1, container.getChildCount());
        }
        // Each of the four renders adds exactly one report.
        assertEquals(4, Recorder.reportNames().size());

        // Render returns false for a null container, for a known source with no network object,
        // and for a source it does not render, here "vivo".
        assertFalse(gdt.render(null));
        assertFalse(new UnionSplashAdImpl("gdt").render(container));
        assertFalse(new UnionSplashAdImpl("vivo").render(container));
    }

    @Test
    public void adxSplashPassesCallbacksOnAndDropsThemWithoutListener() {
        LiquidSplashAd adx = new LiquidSplashAd();
        adx.view = new View(activity);
        UnionSplashAdImpl ad = new UnionSplashAdImpl(adx, info("adx"));
        ad.setInteractionListener(app);

        assertTrue(ad.render(container));
        assertSame(adx.view, container.getChildAt(0));
        adx.interactionListener.onAdShow(adx.view);
        adx.interactionListener.onAdClick(adx.view);
        adx.interactionListener.onAdSkip();
        adx.interactionListener.onAdTimeOver();
        assertEquals(Arrays.asList("show", "click", "skip", "timeOver"), app.calls);
        // The adx path forwards the callbacks but adds no reports of its own.
        assertTrue(Recorder.reports().isEmpty());

        // After the listener is cleared and the ad rendered again, the click reaches no one and
        // the count stays at 4.
        ad.setInteractionListener(null);
        ad.render(container);
        adx.interactionListener.onAdClick(adx.view);
        assertEquals(4, app.calls.size());
    }

    @Test
    public void stateFollowsAdInfoTimeoutAndNetworkValidity() throws Exception {
        AdInfo info = info("gdt");
        UnionSplashAdImpl gdt = new UnionSplashAdImpl("gdt");
        // The same AdInfo is shared with the tt ad below, which is why its getters return gdt
        // values.
        gdt.setAdInfo(info);
        SplashAD network = new SplashAD();
        gdt.setSplashAd(network);
        // For gdt, validity follows the network object's valid flag.
        assertTrue(gdt.isValid());
        network.valid = false;
        assertFalse(gdt.isValid());

        // A 5 ms sleep outlasts a timeout of 1, so the tt ad is no longer valid.
        info.timeout = 1;
        UnionSplashAdImpl tt = new UnionSplashAdImpl(new CSJSplashAd(), info);
        Thread.sleep(5);
        assertFalse(tt.isValid());
        assertEquals("0", tt.getCacheTime());
        assertEquals("gdt-unit", tt.getId());
        assertEquals("12", tt.getCpm());
        assertEquals("2", tt.getWfSort());
        assertEquals("gdt", tt.source());
        assertEquals("com.example.game", tt.getPkgName());

        // With no AdInfo, the ad is valid and every getter falls back to a default: null source
        // and pkgName, "" id and wfSort, "0" cpm.
        UnionSplashAdImpl bare = new UnionSplashAdImpl("ks");
        assertTrue(bare.isValid());
        assertNull(bare.source());
        assertEquals("", bare.getId());
        assertEquals("0", bare.getCpm());
        assertEquals("", bare.getWfSort());
        assertNull(bare.getPkgName());
    }

    @Test
    public void pkgNameOnlyWhenWellFormed() {
        UnionSplashAdImpl ad = new UnionSplashAdImpl(new CSJSplashAd(), info("tt"));
        // The rejected names are null, empty, a single segment, a segment starting with a digit, a
        // leading dot and an empty segment; underscores and non-leading digits are accepted.
        for (String bad : new String[]{null, "", "game", "com.1game", ".com.game", "com..game"}) {
            ad.getAdInfo().pkgName = bad;
            assertNull(bad, ad.getPkgName());
        }
        ad.getAdInfo().pkgName = "com.example.game_2";
        assertEquals("com.example.game_2", ad.getPkgName());
    }
}
