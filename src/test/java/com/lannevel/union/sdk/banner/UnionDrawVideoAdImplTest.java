/*
 * Drives UnionDrawVideoAdImpl under Robolectric with tt draw feed and express, gdt, ks and adx ad
 * objects. The tests set the fields of these objects and call the listeners the wrapper stored on
 * them. One Recorder per test plays the app and collects both the calls the wrapper forwards and
 * the report log lines. Each test then checks event order and report text for a network and scene.
 * Recorder.idle moves the main looper clock to check countdown text, delayed reveals and card
 * animations. The last tests cover values taken from AdInfo with their defaults,
 * first-listener-wins and release.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.utils.UIUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnionDrawVideoAdImplTest {

    private Activity activity;
    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty Recorder.
     */
    private final Recorder app = new Recorder();

    @Before
    public void setUp() {
        // The SDK is started first, and that also clears the log, so reports() sees only lines
        // written by the test's own steps.
        Recorder.initSdk();
        // A set-up and resumed activity, which the ks and gdt tests later expect to be the context
        // of the rendered view and of the download dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Slot ids differ by scene, e.g. scene 3 gives 9003. The tests show the scene choosing the
     * layout: 1 and 3 fill ttViewHolder, 0 fills drawViewHolder.
     */
    private static UnionAdSlot slot(int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(9000 + scene);
        slot.setScene(scene);
        return slot;
    }

    /**
     * Starts from the splash test's AdInfo and adds a title and a 15000 ms duration; the countdown
     * traces below start from that duration.
     */
    private static AdInfo info(String source) {
        AdInfo info = UnionSplashAdImplTest.info(source);
        info.title = "Title";
        info.videoDuration = 15000;
        return info;
    }

    /**
     * In these tests interactionType 4 leads to the download label and reports, and 0 leads to the
     * landing label with no download listener.
     */
    private TTDrawFeedAd ttAd(int interactionType) {
        TTDrawFeedAd tt = new TTDrawFeedAd();
        tt.title = "Title";
        tt.description = "Desc";
        tt.interactionType = interactionType;
        tt.adView = new View(activity);
        return tt;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /**
     * Scene 1 of a tt draw feed ad: binding, a countdown that pauses, forwarding of every
     * callback, and which of them become report lines.
     */
    @Test
    public void ttDrawFeedSceneOneBindsCountsDownAndReports() {
        TTDrawFeedAd tt = ttAd(4);
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(tt, info("tt"), slot(1));
        ad.setVideoListener(app);
        ad.setInteractionListener(app);

        TTDrawVideoAdViewHolder h = ad.ttViewHolder;
        // The render success reaches the app although the listener was set after construction; a
        // draw feed ad reports its size as 0x0.
        assertEquals("rendered 0.0x0.0", app.calls.get(0));
        assertSame(ad.getDrawView(), app.views.get(0));
        // The network's own ad view becomes the first child of the video container.
        assertSame(tt.adView, h.video_layout.getChildAt(0));
        assertEquals("Title", text(h.ad_title));
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(h.ad_action));
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(h.tv_ad_desc));
        assertEquals(View.VISIBLE, h.ad_video_time.getVisibility());
        // Scene 1 does not register the title row as clickable, unlike scene 3.
        assertFalse(tt.clickViews.contains(h.layoutTitle));

        // Countdown trace from 15000 ms: 3000 ms of play leave 12000, shown as "12s"; a 2000 ms
        // pause leaves it unchanged; 1000 ms more after resuming give "11s".
        tt.videoAdListener.onVideoAdStartPlay(tt);
        Recorder.idle(3000);
        assertEquals("12s", text(h.ad_video_time));
        tt.videoAdListener.onVideoAdPaused(tt);
        Recorder.idle(2000);
        assertEquals("12s", text(h.ad_video_time));
        tt.videoAdListener.onVideoAdContinuePlay(tt);
        Recorder.idle(1000);
        assertEquals("11s", text(h.ad_video_time));

        tt.interactionListener.onAdShow(tt);
        tt.interactionListener.onAdCreativeClick(h.layoutAction, tt);
        tt.videoAdListener.onVideoLoad(tt);
        tt.videoAdListener.onProgressUpdate(5, 15);
        tt.videoAdListener.onVideoError(1, 2);
        tt.videoAdListener.onVideoAdComplete(tt);
        // Each download callback fires twice, yet the expected report list below holds each of
        // them once.
        for (int i = 0; i < 2; i++) {
            tt.downloadListener.onDownloadActive(100, 10, "game.apk", "Game");
            tt.downloadListener.onDownloadFinished(100, "game.apk", "Game");
        }
        // Video load and progress go to the app but write no report line; the pause line comes
        // first in the reports because it was written before the show.
        assertEquals(Arrays.asList("rendered 0.0x0.0", "start", "pause", "continue", "show 0", "click 0", "videoLoad",
                "progress 5/15", "videoError 1/2", "complete"), app.calls);
        // A show is reported as exposure plus exposure_secondary and a creative click as click; a
        // single download line follows the download pair.
        assertEquals(Arrays.asList("video_pause", "exposure", "exposure_secondary", "click", "video_error",
                "video_complete", "download_active", "download_finished", "download"), Recorder.reportNames());
        // The report's message joins the two SDK codes as "1:2".
        assertEquals("video_error requestId=req-1 sdk=tt code=60009 msg=1:2", Recorder.reports().get(4));
        // The ninth line, the download report, must end with the package name field.
        assertTrue(Recorder.reports().get(8).endsWith(" pkgName=com.example.game"));
    }

    /**
     * Scene 3 of a tt draw feed ad with interactionType 0: label, clickable title and a delayed
     * reveal of the info block.
     */
    @Test
    public void ttDrawFeedSceneThreeSlidesInfoInAfterExposure() {
        TTDrawFeedAd tt = ttAd(0);
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(tt, info("tt"), slot(3));
        ad.setInteractionListener(app);
        TTDrawVideoAdViewHolder h = ad.ttViewHolder;
        activity.setContentView(ad.getDrawView());

        // Scene 3 shows the title in the description view and hides the remaining-time text.
        assertEquals("Title", text(h.tv_ad_desc));
        assertEquals(activity.getString(R.string.feed_ad_action_landing), text(h.ad_action));
        assertEquals(View.GONE, h.ad_video_time.getVisibility());
        assertTrue(tt.clickViews.contains(h.layoutTitle));
        assertNull(tt.downloadListener);
        // The info block starts hidden. It must still be hidden 3400 ms after exposure and visible
        // by 3600 ms, so the reveal falls between those times.
        assertEquals(View.GONE, h.adInfoContainer.getVisibility());
        tt.interactionListener.onAdShow(tt);
        Recorder.idle(3400);
        assertEquals(View.GONE, h.adInfoContainer.getVisibility());
        Recorder.idle(200);
        assertEquals(View.VISIBLE, h.adInfoContainer.getVisibility());
    }

    /**
     * Scene 0 of a tt draw feed ad: the detail-card layout, its timed animation sequence, the
     * close button and release part way through.
     */
    @Test
    public void ttDrawFeedOtherScenesShowDetailCardAndReplayAnimation() {
        TTDrawFeedAd tt = ttAd(0);
        tt.buttonText = activity.getString(R.string.view_detail);
        tt.videoDuration = 15.5;
        tt.adLogo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(tt, info("tt"), slot(0));
        ad.setInteractionListener(app);
        DrawVideoAdViewHolder h = ad.drawViewHolder;
        activity.setContentView(ad.getDrawView());

        assertEquals("Title", text(h.user_nick_name));
        assertEquals("Title", text(h.tv_app_name));
        assertEquals("Desc", text(h.tv_app_desc));
        // The description gets " ad" appended, with the ad logo as an image span starting at index
        // 5, right after "Desc ".
        assertEquals("Desc ad", text(h.tv_desc));
        ImageSpan[] spans = ((Spanned) h.tv_desc.getText()).getSpans(0, 7, ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, ((Spanned) h.tv_desc.getText()).getSpanStart(spans[0]));
        assertTrue(h.iv_head_icon.getDrawable() != null && h.iv_app_icon.getDrawable() != null);
        // 15.5 seconds of video give the progress bar a maximum of 15500.
        assertEquals(15500, h.pb_ad.getMax());
        // Both action views show the button text followed by " >".
        assertEquals(tt.buttonText + " >", text(h.btn_video_ad_action));
        assertEquals(tt.buttonText + " >", text(h.tv_video_ad_action));
        assertTrue(tt.clickViews.containsAll(Arrays.asList(h.layout_container_ad, h.btn_video_ad_action,
                h.tv_video_ad_action)));

        // Pausing the choreographer ties animation frames to the looper clock, so the animations
        // only move as Recorder.idle advances it.
        ShadowChoreographer.setPaused(true);
        ad.render();
        // Timeline after render: the action button is hidden and the card sits at -1000 px.
        assertEquals(View.GONE, h.btn_video_ad_action.getVisibility());
        assertEquals(-1000f, h.rl_ad_detail_card.getTranslationX(), 0);
        Recorder.idle(3000);
        // By 3000 ms the button shows, not yet selected; by 5000 ms it is selected and the card is
        // hidden.
        assertEquals(View.VISIBLE, h.btn_video_ad_action.getVisibility());
        assertFalse(h.btn_video_ad_action.isSelected());
        Recorder.idle(2000);
        assertTrue(h.btn_video_ad_action.isSelected());
        assertEquals(View.GONE, h.rl_ad_detail_card.getVisibility());
        Recorder.idle(10000);
        // By 15000 ms the card is shown again at 0 while the detail row has moved to -1000, so the
        // two have swapped places.
        assertEquals(View.VISIBLE, h.rl_ad_detail_card.getVisibility());
        assertEquals(-1000f, h.ll_ad_detail.getTranslationX(), 0);
        assertEquals(0f, h.rl_ad_detail_card.getTranslationX(), 0);

        // Closing the card undoes the swap within 3000 ms: the card goes back to -1000 and the
        // detail row returns to 0.
        h.iv_close.performClick();
        Recorder.idle(3000);
        assertEquals(-1000f, h.rl_ad_detail_card.getTranslationX(), 0);
        assertEquals(0f, h.ll_ad_detail.getTranslationX(), 0);

        // Released while the animation runs and before its delayed steps: nothing runs after.
        ad.render();
        Recorder.idle(1000);
        // Released 1000 ms into a second run; the 10000 ms after that must bring neither the
        // button nor the card back.
        ad.release();
        Recorder.idle(10000);
        assertEquals(View.GONE, h.btn_video_ad_action.getVisibility());
        assertEquals(View.GONE, h.rl_ad_detail_card.getVisibility());
    }

    /**
     * gdt scenes 0 and 1: the detail card and its close button, the video binding and countdown,
     * and a title click that asks before downloading.
     */
    @Test
    public void gdtScenesBindTheirLayoutAndTitleClickAsksBeforeDownload() {
        NativeUnifiedADData gdt = new NativeUnifiedADData();
        gdt.title = "Title";
        gdt.appAd = true;
        gdt.adPatternType = 2;
        AdInfo info = info("gdt");
        info.defaultAppName = "Game";
        // Scene 0 shows the detail card and hides the info block. It names the app from
        // defaultAppName, uses the title as its description, and registers only the action label
        // as clickable.
        UnionDrawVideoAdImpl card = new UnionDrawVideoAdImpl(gdt, info, 0, slot(0));
        card.setInteractionListener(app);
        GDTDrawVideoAdViewHolder h = new GDTDrawVideoAdViewHolder(card.getDrawView());
        assertEquals(View.VISIBLE, h.rl_ad_detail_card.getVisibility());
        assertEquals(View.GONE, h.adInfoContainer.getVisibility());
        assertEquals("Game", text(h.tv_app_name));
        assertEquals("Title", text(h.tv_app_desc));
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(h.tv_video_ad_action));
        assertEquals(Arrays.asList(h.tv_video_ad_action), gdt.clickViews);
        h.iv_close.performClick();
        assertEquals(View.GONE, h.rl_ad_detail_card.getVisibility());

        // Scene 1 reuses the same gdt object; the wrapper hands the video container to it as the
        // media view and does not set autoplay to muted.
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(gdt, info, 1, slot(1));
        ad.setInteractionListener(app);
        ad.setVideoListener(app);
        ad.setCustomItemClickListener(app);
        h = new GDTDrawVideoAdViewHolder(ad.getDrawView());
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(h.tv_ad_desc));
        assertEquals("Title", text(h.ad_title));
        assertSame(h.video_layout, gdt.mediaView);
        assertFalse(gdt.videoOption.autoPlayMuted);
        gdt.mediaListener.onVideoStart();
        Recorder.idle(1000);
        // 15000 ms minus one second of play gives "14s".
        assertEquals("14s", text(h.ad_video_time));

        // A title click is forwarded as type 2 and opens the confirmation dialog on the current
        // activity instead of starting a download.
        h.layoutTitle.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so work queued by the button click finishes before the second title
        // click.
        Recorder.idle(0);
        h.layoutTitle.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Recorder.idle(0);
        // There are two render successes, one for each wrapper, because both wrappers report to
        // the same Recorder.
        assertEquals(Arrays.asList("rendered 0.0x0.0", "rendered 0.0x0.0", "start", "title 2", "download",
                "title 2", "cancel"), app.calls);
    }

    /**
     * Every gdt callback is forwarded and reported in scene 3, the info block is revealed after
     * exposure, and the action label follows the app status.
     */
    @Test
    public void gdtCallbacksReportAndLabelsFollowAppStatus() {
        NativeUnifiedADData gdt = new NativeUnifiedADData();
        gdt.appAd = true;
        gdt.adPatternType = 2;
        gdt.progress = 50;
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(gdt, info("gdt"), 3, slot(3));
        ad.setInteractionListener(app);
        ad.setVideoListener(app);
        GDTDrawVideoAdViewHolder h = new GDTDrawVideoAdViewHolder(ad.getDrawView());
        activity.setContentView(ad.getDrawView());

        gdt.eventListener.onADExposed();
        gdt.eventListener.onADClicked();
        // An ad error reaches the app as a render failure carrying the SDK code and message.
        gdt.eventListener.onADError(new AdError(7, "bad"));
        gdt.mediaListener.onVideoLoaded(15);
        gdt.mediaListener.onVideoStart();
        gdt.mediaListener.onVideoPause();
        gdt.mediaListener.onVideoResume();
        // The gdt error code fills both numbers sent to the app, and the report message is
        // "5:broken".
        gdt.mediaListener.onVideoError(new AdError(5, "broken"));
        gdt.mediaListener.onVideoCompleted();
        assertEquals(Arrays.asList("rendered 0.0x0.0", "show 0", "click 0", "renderFail 7 bad", "videoLoad", "start",
                "pause", "continue", "videoError 5/5", "complete"), app.calls);
        // As with tt, pause writes a report line while load, start and resume do not.
        assertEquals(Arrays.asList("exposure", "exposure_secondary", "click", "video_pause", "video_error",
                "video_complete"), Recorder.reportNames());
        assertEquals("video_error requestId=req-1 sdk=gdt code=60009 msg=5:broken", Recorder.reports().get(4));
        // After completion the remaining time reads "0s".
        assertEquals("0s", text(h.ad_video_time));
        assertEquals(View.GONE, h.adInfoContainer.getVisibility());
        // Exposure happened at the start, so 3600 ms later the info block is shown.
        Recorder.idle(3600);
        assertEquals(View.VISIBLE, h.adInfoContainer.getVisibility());

        // Pairs each app status with the label that both action views must show; the download
        // status uses the 50 percent progress set above.
        int[] statuses = {0, 32, 1, 4, 8, 16, 64};
        String[] labels = {activity.getString(R.string.feed_ad_action_download),
                activity.getString(R.string.feed_ad_action_download), activity.getString(R.string.draw_ad_action_open),
                "下载50%", "安装", "下载失败，重新下载", activity.getString(R.string.feed_ad_action_landing)};
        for (int i = 0; i < statuses.length; i++) {
            gdt.appStatus = statuses[i];
            gdt.eventListener.onADStatusChanged();
            assertEquals(labels[i], text(h.ad_action));
            assertEquals(labels[i], text(h.tv_video_ad_action));
        }
        // A non-app ad shows the landing label even with the status that gave the download label
        // before.
        gdt.appAd = false;
        gdt.appStatus = 0;
        gdt.eventListener.onADStatusChanged();
        assertEquals(activity.getString(R.string.feed_ad_action_landing), text(h.ad_action));
    }

    /**
     * tt express ad: its own view and size, pass-through of callback types, and the same report
     * lines as a draw feed ad.
     */
    @Test
    public void ttExpressForwardsRenderEventsAndReports() {
        TTNativeExpressAd tt = new TTNativeExpressAd();
        tt.expressAdView = new View(activity);
        tt.width = 320;
        tt.height = 640;
        tt.interactionType = 4;
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(tt, info("tt"), slot(2));
        ad.setVideoListener(app);
        ad.setInteractionListener(app);

        // The express ad's own view is the draw view, and its width and height are reported as the
        // render size.
        assertSame(tt.expressAdView, ad.getDrawView());
        // Show and click types reach the app unchanged, as 1 and 2.
        tt.interactionListener.onAdShow(tt.expressAdView, 1);
        tt.interactionListener.onAdClicked(tt.expressAdView, 2);
        tt.interactionListener.onRenderFail(tt.expressAdView, "late", 9);
        tt.videoAdListener.onVideoLoad();
        tt.videoAdListener.onVideoAdStartPlay();
        tt.videoAdListener.onVideoAdPaused();
        tt.videoAdListener.onVideoAdContinuePlay();
        tt.videoAdListener.onProgressUpdate(1, 2);
        tt.videoAdListener.onVideoError(3, 4);
        tt.videoAdListener.onVideoAdComplete();
        // As in scene 1, the repeated download callbacks are reported once each.
        for (int i = 0; i < 2; i++) {
            tt.downloadListener.onDownloadActive(100, 10, "game.apk", "Game");
            tt.downloadListener.onDownloadFinished(100, "game.apk", "Game");
        }
        assertEquals(Arrays.asList("rendered 320.0x640.0", "show 1", "click 2", "renderFail 9 late", "videoLoad",
                "start", "pause", "continue", "progress 1/2", "videoError 3/4", "complete"), app.calls);
        assertSame(tt.expressAdView, app.views.get(0));
        assertEquals(Arrays.asList("exposure", "exposure_secondary", "click", "video_pause", "video_error",
                "video_complete", "download_active", "download_finished", "download"), Recorder.reportNames());
        assertTrue(Recorder.reports().get(8).endsWith(" pkgName=com.example.game"));
    }

    /**
     * ks draw ad in scene 1: immediate render at screen size and a remaining-time counter that
     * stops while paused.
     */
    @Test
    public void ksRendersAtOnceFromScreenAndCountsDownInSceneOne() {
        KsDrawAd ks = new KsDrawAd();
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(ks, info("ks"), 1, slot(1));
        ad.setVideoListener(app);
        ad.setInteractionListener(app);

        // The render size is the screen's width and height in dp, and the rendered view's context
        // is the current activity.
        assertEquals("rendered " + UIUtils.getScreenWidthDp(activity) + "x" + UIUtils.getHeight(activity),
                app.calls.get(0));
        assertSame(activity, app.views.get(0).getContext());
        assertSame(app.views.get(0), ad.getDrawView());
        ks.interactionListener.onVideoPlayStart();
        Recorder.idle(2000);
        // remainingMillis trace: 15000 minus 2000 ms of play is 13000; paused time is not counted;
        // 1000 ms after resume leave 12000.
        assertEquals(13000, ad.remainingMillis);
        ks.interactionListener.onVideoPlayPause();
        Recorder.idle(2000);
        assertEquals(13000, ad.remainingMillis);
        long resumed = System.currentTimeMillis();
        ks.interactionListener.onVideoPlayResume();
        Recorder.idle(1000);
        assertEquals(12000, ad.remainingMillis);
        ks.interactionListener.onVideoPlayPause();
        long played = Long.parseLong(Recorder.reports().get(1).split("playMillis=")[1]);
        assertTrue(played <= System.currentTimeMillis() - resumed);
        ks.interactionListener.onVideoPlayEnd();
        ks.interactionListener.onVideoPlayError();
        ks.interactionListener.onAdShow();
        ks.interactionListener.onAdClicked();
        // The first call, the render success, is skipped. A ks video error is forwarded as 403 for
        // both codes.
        assertEquals(Arrays.asList("start", "pause", "continue", "pause", "complete", "videoError 403/403", "show 0",
                "click 0"), app.calls.subList(1, app.calls.size()));
        assertEquals(Arrays.asList("video_pause", "video_pause", "video_complete", "video_error", "exposure",
                "exposure_secondary", "click"), Recorder.reportNames());
        assertEquals("video_error requestId=req-1 sdk=ks code=60009 msg=403:403", Recorder.reports().get(3));
    }

    /**
     * adx ad: render size from the ad, video start posted to the main looper, and getters read
     * from the adx object.
     */
    @Test
    public void adxRendersWithWidthAndHeightAndStartsVideoOnMainLooper() {
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd();
        adx.id = "adx-1";
        adx.title = "Adx";
        adx.duration = 12.5;
        adx.view = new View(activity);
        adx.width = 300;
        adx.height = 500;
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(adx, info("adx"), slot(0));
        ad.setInteractionListener(app);

        // The size comes from the adx width and height, 300 by 500.
        assertEquals(Arrays.asList("rendered 300.0x500.0"), app.calls);
        assertSame(adx.view, ad.getDrawView());
        // Starting the video is queued on the main looper, so it has not happened until idle(0)
        // runs it.
        ad.render();
        assertFalse(adx.videoStarted);
        Recorder.idle(0);
        assertTrue(adx.videoStarted);
        assertEquals("adx-1", ad.getId());
        assertEquals("Adx", ad.getTitle());
        assertEquals(12.5, ad.getVideoDuration(), 0);
    }

    /**
     * Getters read AdInfo when present and fall back to defaults when it is null; validity ends
     * after validMillis.
     */
    @Test
    public void stateComesFromAdInfoWithDefaults() throws Exception {
        AdInfo info = info("tt");
        info.proType = 3;
        // A ks ad with a tt AdInfo: getSource gives the ad object's network, while source() gives
        // the AdInfo's.
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(new KsDrawAd(), info, 0, slot(0));
        assertEquals("tt-unit", ad.getId());
        assertEquals("Title", ad.getTitle());
        // The 15000 ms duration in AdInfo reads back as 15.0 seconds.
        assertEquals(15.0, ad.getVideoDuration(), 0);
        assertEquals("12", ad.getCpm());
        assertEquals(3, ad.getProType());
        assertEquals("ks", ad.getSource());
        assertEquals("tt", ad.source());
        assertEquals("2", ad.getWfSort());
        assertEquals("0", ad.getCacheTime());
        assertTrue(ad.isValid());
        // With 1 ms of validity and a 5 ms sleep, the ad reports invalid.
        info.validMillis = 1;
        Thread.sleep(5);
        assertFalse(ad.isValid());

        // With a null AdInfo the getters give empty strings, 0.0, cpm "0", proType -1 and a null
        // source, and the ad counts as valid.
        UnionDrawVideoAdImpl bare = new UnionDrawVideoAdImpl(new NativeUnifiedADData(), null, 0, slot(0));
        assertEquals("", bare.getId());
        assertEquals("", bare.getTitle());
        assertEquals(0.0, bare.getVideoDuration(), 0);
        assertEquals("0", bare.getCpm());
        assertEquals(-1, bare.getProType());
        assertEquals("", bare.getWfSort());
        assertNull(bare.source());
        assertTrue(bare.isValid());
    }

    /**
     * Only the first interaction listener is kept, resume and destroy reach the network objects,
     * and release stops timers and silences all later callbacks.
     */
    @Test
    public void firstListenerKeptAndLifecycleReleasesAll() {
        TTNativeExpressAd express = new TTNativeExpressAd();
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(express, info("tt"), slot(2));
        Recorder second = new Recorder();
        ad.setInteractionListener(app);
        // The second listener is not used; only the first receives the click.
        ad.setInteractionListener(second);
        express.interactionListener.onAdClicked(null, 0);
        assertEquals(Arrays.asList("rendered 0.0x0.0", "click 0"), app.calls);
        assertTrue(second.calls.isEmpty());

        NativeUnifiedADData gdt = new NativeUnifiedADData();
        UnionDrawVideoAdImpl gdtAd = new UnionDrawVideoAdImpl(gdt, info("gdt"), 2, slot(2));
        // resume and destroy are passed to the gdt object, and destroy is passed to a tt draw feed
        // object.
        gdtAd.resume();
        gdtAd.destroy();
        assertTrue(gdt.resumed && gdt.destroyed);
        TTDrawFeedAd tt = ttAd(0);
        new UnionDrawVideoAdImpl(tt, info("tt"), slot(1)).destroy();
        assertTrue(tt.destroyed);

        TTDrawFeedAd counting = ttAd(0);
        UnionDrawVideoAdImpl countingAd = new UnionDrawVideoAdImpl(counting, info("tt"), slot(1));
        countingAd.setInteractionListener(app);
        counting.videoAdListener.onVideoAdStartPlay(counting);
        // Starting play creates the countdown timer, which release must clear.
        assertTrue(countingAd.countDownTimer != null);
        countingAd.release();
        ad.release();
        assertNull(countingAd.countDownTimer);
        assertTrue(express.destroyed);
        assertNull(countingAd.getDrawView());
        express.interactionListener.onAdClicked(null, 0);
        counting.videoAdListener.onVideoAdComplete(counting);
        // Three calls: the express ad's render success and click, then the counting ad's render
        // success. No start was recorded because no video listener was set, and nothing after
        // release reaches the app.
        assertEquals(3, app.calls.size());

        LiquidDrawVideoAd adx = new LiquidDrawVideoAd();
        // Releasing an adx wrapper destroys the adx ad.
        new UnionDrawVideoAdImpl(adx, info("adx"), slot(0)).release();
        assertTrue(adx.destroyed);
    }
}
