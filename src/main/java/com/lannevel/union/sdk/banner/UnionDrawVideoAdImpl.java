/*
 * Wraps one draw-video ad behind UnionDrawVideoAd so callers use one set of calls whatever its
 * source: a "tt" feed or express ad, a "ks", "gdt" or "adx" ad. A constructor stores the ad and
 * its source tag. setInteractionListener then either inflates and fills a layout (tt feed and gdt)
 * or hands rendering to the ad's own SDK (tt express, ks, adx). It also registers callbacks that
 * forward clicks, exposures and playback to the app's listeners and report them through
 * AdEventReporter; the tt, gdt and ks exposures also ask DrawAdPreloader to preload for the slot.
 * The scene value picks the layout and, in scene 1, a countdown label that the pause and resume
 * callbacks stop and restart through the shared countDownTimer and remainingMillis fields.
 * setInteractionListener must come before getDrawView and render(), which read the views it
 * builds, and release() cancels timers and pending steps and drops the listeners.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.AdDownloadReporter;
import com.lannevel.union.sdk.manager.DrawAdPreloader;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds one ad, and each constructor fills exactly one of the five ad fields below.
 * Every dispatching method tests the source tag and then that field, in a fixed order. When a tag
 * matches but its field is null, control falls through to the next branch and finally to the
 * method's default return.
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Ad handles, one set per constructor. ttDrawFeedAd and ttExpressAd share the "tt" tag, so the
     * methods tell them apart by which of the two is non-null, testing the feed ad first.
     * release() sets the adx, tt feed and ks fields back to null.
     */
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private LiquidDrawVideoAd adxDrawAd;
    private NativeUnifiedADData gdtAdData;

    /**
     * Report data for this ad. Every AdEventReporter call and the download dialog receive it.
     * setAdInfo can replace it, and the callbacks read the field only when they fire, so later
     * reports use whatever info is current at that moment.
     */
    AdInfo adInfo;
    /**
     * Set by every constructor. getCacheTime and isValid measure the ad's age from it in
     * milliseconds.
     */
    private long createTime;
    /**
     * Passed to DrawAdPreloader on each tt, gdt and ks exposure, so another ad for the same slot
     * is preloaded while this one shows. The tt feed constructor also takes the scene from it.
     */
    UnionAdSlot adSlot;
    //场景，决定所用布局与倒计时
    int scene;

    /**
     * Tag fixed by the constructor: "tt", "ks", "adx" or "gdt". getSource() returns it, unlike
     * source(), which returns adInfo.source instead.
     */
    private String source;
    /**
     * View built by setInteractionListener for the tt feed and gdt ads. getDrawView returns it for
     * those two sources, so it is null before that call and again after release().
     */
    private View drawView;

    /**
     * Animator that render() loads for the tt feed layout outside scenes 1 to 3. render() cancels
     * the previous animator before loading a new one, so a second render restarts the sequence
     * instead of running two at once.
     */
    private Animator detailAnimator;
    /**
     * Runs the detail button's delayed steps; release() removes those still waiting.
     */
    private final Handler detailHandler = new Handler(Looper.getMainLooper());
    /**
     * Holder for the gdt layout, set by buildGdtView. The gdt countdown ticks, the status labels
     * and the scene 3 slide-in reach their views through this field, and release() clears it.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * drawViewHolder belongs to the tt feed draw layout used outside scenes 1 to 3, and render()
     * and the close button use it. ttViewHolder belongs to the tt feed layout for scenes 1 to 3.
     */
    DrawVideoAdViewHolder drawViewHolder;
    TTDrawVideoAdViewHolder ttViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * This ad's own scene 1 countdown, so pausing or releasing another ad leaves it running.
     */
    CountDownTimer countDownTimer;
    /**
     * Listener from the first setInteractionListener call; later calls return at once. Callbacks
     * read this field when they fire, so release() setting it to null stops forwarding without
     * unregistering anything from the SDKs.
     */
    InteractionListener interactionListener;
    /**
     * Receives playback events from the video callbacks of the tt, ks and gdt sources. Since it is
     * read when an event arrives, setVideoListener can come before or after
     * setInteractionListener; events that arrive while it is null are still reported but not
     * forwarded.
     */
    VideoListener videoListener;
    /**
     * Wall-clock time the current play stretch began. Start and resume callbacks set it, and pause
     * callbacks subtract it and reset it to 0. For example, a start at 10,000 and a pause at
     * 16,500 report a 6,500 ms stretch.
     */
    long playStartTime = 0;
    /**
     * Milliseconds left on the scene 1 countdown. Each tick stores the time left so that a resume
     * can restart from what remains. Only a scene 1 start sets it first, so in other scenes it
     * stays 0 and resume starts no timer.
     */
    long remainingMillis;
    /**
     * Told when the title of a download ad is tapped and which button the user then picks in the
     * confirmation dialog. It is used only by the gdt and tt scene 1 to 3 layouts.
     */
    CustomItemClickListener customItemClickListener;

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast, so the result rounds
     * to the nearest pixel. For example, 28 dp at density 2.625 is 73.5, which becomes 74 px.
     */
    private static int dpToPx(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * This is the only constructor that takes the scene from the slot. The tt express and adx
     * constructors leave scene at its default 0, and the ks and gdt constructors take it as an
     * argument.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawFeedAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Tags the ad "tt" like the feed constructor. setInteractionListener and getDrawView reach the
     * express branches because ttDrawFeedAd stays null for this instance.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The scene argument decides whether the ks callbacks run the scene 1 countdown. adSlot is
     * stored for preloading, but its own scene is not read here.
     */
    public UnionDrawVideoAdImpl(KsDrawAd ad, AdInfo adInfo, final int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * For adx, rendering, the view, the id, the title and the duration come from the
     * LiquidDrawVideoAd itself rather than from adInfo.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The scene given here decides how buildGdtView lays out the ad and whether the gdt media
     * callbacks run the scene 1 countdown.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData ad, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAdData = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    //广点通自渲染小视频视图
    private View buildGdtView(final NativeUnifiedADData ad) {
        // Inflates the gdt layout, fills it according to the scene, and binds click and creative
        // views with bindAdToView. It binds a media view with playback callbacks only for pattern
        // type 2, and always sets the event listener. setInteractionListener stores the returned
        // view in drawView.
        if (ad == null) {
            return null;
        }
        // Inflation, Glide loading and the download dialog all use this context from AdUnionTool
        // rather than the current activity.
        final Context context = AdUnionTool.getAdTool().getContext();
        View adView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(adView);
        // An exception anywhere in this block skips the rest of it, including bindAdToView. The
        // media binding and the event listener after the block still run.
        try {
            // Scene 3 starts with the info container hidden, and onADExposed slides it in later.
            // Scene 1 shows it, scene 0 hides it again below in favour of the detail card, and
            // scene 2 keeps the visibility the layout was inflated with.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // In scene 1 the time label shows only when adInfo has a positive videoDuration, the
            // same test that gates the countdown in onVideoStart. The description becomes the
            // reward text resource instead of the ad title.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }
            // clickViews receive the SDK's click handling and creativeViews are registered as
            // creative views when bindAdToView runs below. Which views land in each list depends
            // on the scene and on isAppAd().
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 uses the detail card instead of the info container. The app name comes from
            // the app info when that is present and non-empty; otherwise it falls back to
            // adInfo.defaultAppName, and stays empty if adInfo is null.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.defaultAppName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);

                // Closing only hides the detail card; it stays hidden for the rest of this view's
                // life.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Scenes other than 0 fill the title bar and the action label, and always make
                // layoutAction a click view. They also write the icon URL into adInfo, which the
                // download dialog later receives.
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl = ad.getIconUrl();
                // A non-app ad's title bar is a creative view. For an app ad the title bar instead
                // opens a confirmation dialog, and the download goes to the SDK only when the user
                // confirms. Confirming performs a click on layoutAction, which is a registered
                // click view.
                if (!ad.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is built, and onTitleClick is sent, on every tap. It is
                            // only shown while the current activity exists and is neither
                            // finishing nor destroyed.
                            final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickViews.add(gdtViewHolder.layoutAction);
            }

            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, creativeViews);
        } catch (Exception ignored) {

        }
        // Only pattern type 2 gets a media view and the playback callbacks. For other types this
        // class gets no playback events, so there is no countdown and no pause or completion
        // report.
        if (ad.getAdPatternType() == 2) {
            // Media view options: auto-play policy 1, sound on in the feed, muted on the detail
            // page, and no progress bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {
                    // Marks the start of a play stretch for the next pause report, then tells
                    // videoListener.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // 场景 1 按视频时长显示倒计时
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            // A timer left from an earlier start is cancelled first, so a repeated
                            // start callback never leaves two timers writing the same label.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            // For example, a videoDuration of 15000 gives a 15 s timer. Each tick
                            // keeps the time left, and a resume restarts from that value.
                            remainingMillis = adInfo.videoDuration;

                            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        // The label uses millisUntilFinished rounded down to
                                        // whole seconds, so 14500 shows "14s".
                                        remainingMillis = millisUntilFinished;
                                        // A negative value shows "0s". Any exception from setting
                                        // the text is swallowed so that a tick never throws out of
                                        // the timer.
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished / 1000 + "s");
                                    } catch (Exception ignored) {

                                    }
                                }

                                // Nothing runs at the end, so the label keeps its last tick until
                                // onVideoCompleted writes "0s".
                                @Override
                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                        }
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports the time since a start or resume callback last set playStartTime,
                    // then clears it to 0.
                    long playDuration = System.currentTimeMillis() - playStartTime;
                    AdEventReporter.reportVideoPause(adInfo, playDuration);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    // The timer is cancelled but the reference is kept, and remainingMillis still
                    // holds the last tick for the resume callback to restart from.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // The old timer is dropped before a new one is built from remainingMillis. For
                    // example, if the last tick before the pause stored 9000, this starts a 9000
                    // ms timer that counts on from 9s. This path has no scene test of its own.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (remainingMillis > 0) {
                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis = millisUntilFinished;
                                    gdtViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished / 1000 + "s");
                                } catch (Exception ignored) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    // Completion is reported to AdEventReporter before videoListener hears of it.
                    // The label is then forced to "0s", since the timer's onFinish does nothing
                    // and its last tick can still show a second left.
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The gdt error has a code and a message but VideoListener takes two ints,
                        // so the code is passed twice. The report joins code and message as
                        // "code:message"; for example, code 5004 with message "net" gives
                        // "5004:net".
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdEventReporter.reportVideoError(adInfo.requestId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoLoaded(int duration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }
        // Set for every gdt ad, whether or not a media view was bound above.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // An exposure reaches the listener with no view and type 0, is reported through
                // both the primary and the secondary call, and asks DrawAdPreloader to preload for
                // the same slot.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportExposure(adInfo);
                AdEventReporter.reportExposureSecondary(adInfo);
                DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                // gdtViewHolder is null after release(), and then the slide-in is skipped.
                final RelativeLayout layout = gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null;
                if (layout != null) {
                    try {
                        // 场景 3 延时滑入广告信息
                        if (scene == 3) {
                            // 3000 ms after exposure the animation is built. 500 ms later the
                            // container becomes visible and slides up over 400 ms from one own
                            // height below, so it settles about 3.9 s after exposure. These posts
                            // go through the view rather than detailHandler, so release() does not
                            // remove them.
                            layout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (layout != null) {
                                        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                                        animation.setDuration(400);
                                        layout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                layout.setVisibility(View.VISIBLE);
                                                layout.startAnimation(animation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onADClicked() {
                // A click reaches the listener with no view and type 0, then goes to
                // AdEventReporter.
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                // An ad error is forwarded as a render failure, message first and then code. It is
                // not sent to AdEventReporter.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Keeps both action labels in step with the download state. A non-app ad always
                // shows the landing label. For an app ad, statuses 0 and 32 show the download
                // label, 1 the open label, 4 the progress as a percentage, 8 an install label, 16
                // a retry label, and any other value the landing label. Exceptions, such as from a
                // null holder after release(), are ignored.
                try {
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    switch (ad.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }
        });
        return adView;
    }

    @Override
    public void setInteractionListener(final InteractionListener listener) {
        // Only the first listener is kept. A second call returns before building anything, so each
        // ad's views and SDK listeners are set up once.
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                // The adx render success goes straight to the listener argument, with the view and
                // size that adx reports.
                adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onRenderSuccess(view, width, height);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdClicked(View view, int type) {

                    }
                });
                // This starts the adx rendering, and onRenderSuccess above fires from it. This
                // class's render() later starts the adx video.
                adxDrawAd.render();
                return;
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (ttDrawFeedAd != null) {
                View view = null;
                // Scenes 1, 2 and 3 use the tt layout with an info bar and, in scene 1, the
                // countdown. Any other scene uses the draw layout with icons, a detail card and
                // the animation that render() runs.
                if (scene == 1 || scene == 2 || scene == 3) {
                    if (ttDrawFeedAd != null) {
                        final Context context = AdUnionTool.getAdTool().getContext();
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);
                        view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                        ttViewHolder = new TTDrawVideoAdViewHolder(view);
                        if (scene == 3) {
                            ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                        } else {
                            ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                        }
                        ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                        // The SDK's own video view. It is placed into video_layout at the end of
                        // this branch, after all the listeners are set.
                        View adView = ttDrawFeedAd.getAdView();
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);
                        // The cover thumbnail is loaded only when the SDK gives a cover image with
                        // a URL; otherwise img_thumb keeps whatever the layout holds.
                        if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                        }
                        ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                        // Interaction type 4 gets the download label here and, below, the
                        // confirmation dialog and the download listener. Every other type gets the
                        // landing label.
                        ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                        if (scene == 1) {
                            if (adInfo != null && adInfo.videoDuration > 0) {
                                ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                            } else {
                                ttViewHolder.ad_video_time.setVisibility(View.GONE);
                            }
                            ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                            ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                        }

                        // The whole container is always a click view, so a tap anywhere on it goes
                        // to the SDK. Non-download ads add the title bar as well, and layoutAction
                        // is added for every type. creativeViews stays empty here.
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(ttViewHolder.layout_container_ad);
                        List<View> creativeViews = new ArrayList<>();
                        if (ttDrawFeedAd.getInteractionType() != 4) {
                            clickViews.add(ttViewHolder.layoutTitle);
                        } else {
                            ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This is the same confirmation flow as the gdt layout.
                                    // Confirming performs a click on layoutAction, which reaches
                                    // the SDK because layoutAction is a registered click view.
                                    final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                        @Override
                                        public void onDownload() {
                                            ttViewHolder.layoutAction.performClick();
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onDownload();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onCancel();
                                            }
                                        }
                                    }, adInfo);
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
                                    }
                                    if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                            !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                            !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                        dialog.show();
                                    }
                                }
                            });
                        }
                        clickViews.add(ttViewHolder.layoutAction);
                        // A click is reported and forwarded only from onAdCreativeClick, with the
                        // SDK's view; onAdClicked does nothing.
                        ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                AdEventReporter.reportClick(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(view, 0);
                                }
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                // Exposure handling and the scene 3 slide-in work the same as in
                                // the gdt layout, here using ttViewHolder's info container.
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(null, 0);
                                }
                                AdEventReporter.reportExposure(adInfo);
                                AdEventReporter.reportExposureSecondary(adInfo);
                                DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                                final RelativeLayout layout = ttViewHolder != null ? ttViewHolder.adInfoContainer : null;
                                if (layout != null) {
                                    try {
                                        if (scene == 3) {
                                            layout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (layout != null) {
                                                        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                                Animation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                                                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                                                        animation.setDuration(400);
                                                        layout.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                layout.setVisibility(View.VISIBLE);
                                                                layout.startAnimation(animation);
                                                            }
                                                        }, 500);
                                                    }
                                                }
                                            }, 3000);
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            }

                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                            }
                        });

                        // Playback events go to videoListener. Errors are also reported with the
                        // "tt" tag and "errorCode:extraCode"; for example, codes 101 and 2 give
                        // "101:2".
                        ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                if (videoListener != null) {
                                    videoListener.onVideoLoad();
                                }
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                if (videoListener != null) {
                                    videoListener.onVideoError(errorCode, extraCode);
                                }
                                AdEventReporter.reportVideoError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdStartPlay();
                                }
                                // Same scene 1 countdown as the gdt path, writing to
                                // ttViewHolder's time label.
                                if (scene == 1) {
                                    if (adInfo != null && adInfo.videoDuration > 0) {
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                            countDownTimer = null;
                                        }
                                        remainingMillis = adInfo.videoDuration;

                                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                try {
                                                    remainingMillis = millisUntilFinished;
                                                    ttViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished / 1000 + "s");
                                                } catch (Exception ignored) {

                                                }
                                            }

                                            @Override
                                            public void onFinish() {

                                            }
                                        };
                                        countDownTimer.start();
                                    }
                                }
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                // The pause length and the timer handling are the same as on the
                                // gdt path.
                                long playDuration = System.currentTimeMillis() - playStartTime;
                                AdEventReporter.reportVideoPause(adInfo, playDuration);
                                playStartTime = 0;
                                if (videoListener != null) {
                                    videoListener.onVideoAdPaused();
                                }
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdContinuePlay();
                                }
                                // The scene 1 countdown restarts from what the pause left.
                                if (scene == 1 && remainingMillis > 0) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            remainingMillis = millisUntilFinished;
                                            ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    };
                                    countDownTimer.start();
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                if (videoListener != null) {
                                    videoListener.onProgressUpdate(current, duration);
                                }
                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (videoListener != null) {
                                    videoListener.onVideoAdComplete();
                                }
                            }
                        });
                        if (ttDrawFeedAd.getInteractionType() == 4) {
                            // Registered only for interaction type 4. The two flags belong to this
                            // listener, so repeated active callbacks report the download start
                            // once, and a finish is reported once, together with
                            // AdDownloadReporter for adInfo's package name when adInfo is set.
                            ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                                private boolean activeReported;
                                private boolean finishReported;

                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!activeReported) {
                                        AdEventReporter.reportDownloadActive(adInfo);
                                        activeReported = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                    if (!finishReported) {
                                        AdEventReporter.reportDownloadFinished(adInfo);
                                        if (adInfo != null) {
                                            AdDownloadReporter.report(adInfo.pkgName, adInfo);
                                        }
                                        finishReported = true;
                                    }
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                }
                            });
                        }
                        // Clearing first keeps a single SDK view in the container if this code
                        // runs again on the same layout.
                        ttViewHolder.video_layout.removeAllViews();
                        ttViewHolder.video_layout.addView(adView);
                    }
                } else {
                    if (ttDrawFeedAd != null) {
                        final Context context = AdUnionTool.getAdTool().getContext();
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);
                        view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                        drawViewHolder = new DrawVideoAdViewHolder(view);
                        drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                        View adView = ttDrawFeedAd.getAdView();
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);
                        // Without an icon URL, both icon views show the SDK's ad logo bitmap;
                        // otherwise Glide loads the icon URL into both.
                        if (ttDrawFeedAd.getIcon() == null || ttDrawFeedAd.getIcon().getImageUrl() == null) {
                            drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                            drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        } else {
                            Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                            Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                        }
                        if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                        }
                        // The title and the description each fill two places: the user row and the
                        // detail card.
                        drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                        drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                        drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                        drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                        // Appends the ad logo inline after the description. The span covers
                        // characters 1 to 3 of " ad", so the leading space stays as a gap before
                        // the logo, and the logo is drawn at 28 by 16 dp converted with dpToPx.
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                        drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                        ImageSpan span = new ImageSpan(drawable);
                        String descriptionText = " ad";
                        SpannableString spannableString = new SpannableString(descriptionText);
                        spannableString.setSpan(span, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        drawViewHolder.tv_desc.append(spannableString);
                        drawViewHolder.video_layout.removeAllViews();
                        drawViewHolder.video_layout.addView(adView);
                        // The SDK's duration in seconds times 1000, cast to int, becomes the bar
                        // maximum in milliseconds; for example, 15.5 s gives 15500.
                        int totalPlayTime = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                        drawViewHolder.pb_ad.setMax(totalPlayTime);
                        drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Slides the detail card 1000 px left over 300 ms. ll_ad_detail
                                // slides back to 0 only when the card ends exactly at -1000, so an
                                // interrupted slide-out leaves ll_ad_detail where it is.
                                drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                            drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                            }
                        });

                        drawViewHolder.tv_video_ad_action.setSelected(true);
                        // When the button text equals the view_detail resource, " >" is appended
                        // to both labels; any other text is shown as given.
                        if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                            drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                            drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        } else {
                            drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                            drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        }

                        // The container, the button and the text label are click views, and no
                        // creative views are registered for this layout.
                        List<View> clickViews = new ArrayList<>();
                        clickViews.add(drawViewHolder.layout_container_ad);
                        List<View> creativeViews = new ArrayList<>();
                        clickViews.add(drawViewHolder.btn_video_ad_action);
                        clickViews.add(drawViewHolder.tv_video_ad_action);
                        // This layout has no scene 3 slide-in; exposure and click handling are
                        // otherwise the same as in the scene 1 to 3 layout.
                        ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                AdEventReporter.reportClick(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(view, 0);
                                }
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(null, 0);
                                }
                                AdEventReporter.reportExposure(adInfo);
                                AdEventReporter.reportExposureSecondary(adInfo);
                                DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                            }

                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                            }
                        });

                        // Same playback forwarding and reporting as the scene 1 to 3 layout, but
                        // with no countdown.
                        ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                if (videoListener != null) {
                                    videoListener.onVideoLoad();
                                }
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                if (videoListener != null) {
                                    videoListener.onVideoError(errorCode, extraCode);
                                }
                                AdEventReporter.reportVideoError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdStartPlay();
                                }
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                long playDuration = System.currentTimeMillis() - playStartTime;
                                AdEventReporter.reportVideoPause(adInfo, playDuration);
                                playStartTime = 0;
                                if (videoListener != null) {
                                    videoListener.onVideoAdPaused();
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdContinuePlay();
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                if (videoListener != null) {
                                    videoListener.onProgressUpdate(current, duration);
                                }
                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (videoListener != null) {
                                    videoListener.onVideoAdComplete();
                                }
                            }
                        });
                        if (ttDrawFeedAd.getInteractionType() == 4) {
                            // Same one-time start and finish reporting as the scene 1 to 3 layout.
                            ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                                private boolean activeReported;
                                private boolean finishReported;

                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!activeReported) {
                                        AdEventReporter.reportDownloadActive(adInfo);
                                        activeReported = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                    if (!finishReported) {
                                        AdEventReporter.reportDownloadFinished(adInfo);
                                        if (adInfo != null) {
                                            AdDownloadReporter.report(adInfo.pkgName, adInfo);
                                        }
                                        finishReported = true;
                                    }
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                }
                            });
                        }
                    }
                }
                // drawView keeps the view for getDrawView, and success is reported at once with
                // width and height 0.
                drawView = view;
                listener.onRenderSuccess(view, 0, 0);
                return;
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (gdtAdData != null) {
                // buildGdtView returns a view here because gdtAdData was checked, and that view is
                // reported even if its setup block caught an exception part way.
                drawView = buildGdtView(gdtAdData);
                listener.onRenderSuccess(drawView, 0, 0);
                return;
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            // Reached only when the tt tag has no feed ad. Every callback here forwards the SDK's
            // own view and type, and success arrives through onRenderSuccess below after
            // ttExpressAd.render() is called.
            if (ttExpressAd != null) {
                ttExpressAd.setCanInterruptVideoPlay(true);
                ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, type);
                        }
                        AdEventReporter.reportClick(adInfo);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view, type);
                        }
                        AdEventReporter.reportExposure(adInfo);
                        AdEventReporter.reportExposureSecondary(adInfo);
                        DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (interactionListener != null) {
                            interactionListener.onRenderFail(view, msg, code);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (interactionListener != null) {
                            interactionListener.onRenderSuccess(view, width, height);
                        }
                    }
                });
                // Playback is forwarded and reported as in the tt feed paths, without any
                // countdown.
                ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        AdEventReporter.reportVideoError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused() {
                        long playDuration = System.currentTimeMillis() - playStartTime;
                        AdEventReporter.reportVideoPause(adInfo, playDuration);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete() {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onClickRetry() {

                    }
                });
                if (ttExpressAd.getInteractionType() == 4) {
                    // Same one-time start and finish reporting as the tt feed download listeners.
                    ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean activeReported;
                        private boolean finishReported;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activeReported) {
                                AdEventReporter.reportDownloadActive(adInfo);
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            if (!finishReported) {
                                AdEventReporter.reportDownloadFinished(adInfo);
                                if (adInfo != null) {
                                    AdDownloadReporter.report(adInfo.pkgName, adInfo);
                                }
                                finishReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
                // This is the SDK's render call, not this class's render(), which does nothing for
                // express ads.
                ttExpressAd.render();
                return;
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (ksDrawAd != null) {
                // The ks view is reported before its interaction listener is set. Its size comes
                // from UIUtils for the current activity: the screen width in dp and
                // UIUtils.getHeight. getDrawView later asks ksDrawAd for the view again with
                // whatever activity is current then.
                if (listener != null) {
                    float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                    float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                    listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
                }
                ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onVideoPlayStart() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        // Same scene 1 countdown as the other sources.
                        if (scene == 1) {
                            if (adInfo != null && adInfo.videoDuration > 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                remainingMillis = adInfo.videoDuration;

                                countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingMillis = millisUntilFinished;
                                            ksViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished / 1000 + "s");
                                        } catch (Exception ignored) {

                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }

                    @Override
                    public void onVideoPlayPause() {
                        // The pause length and the timer handling are the same as on the gdt and
                        // tt paths.
                        long playDuration = System.currentTimeMillis() - playStartTime;
                        AdEventReporter.reportVideoPause(adInfo, playDuration);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onVideoPlayResume() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                        // Restarts only in scene 1, with adInfo set and time left from the last
                        // tick.
                        if (scene == 1) {
                            if (adInfo != null && remainingMillis > 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingMillis = millisUntilFinished;
                                            ksViewHolder.ad_video_time.setText(millisUntilFinished < 0 ? "0s" : millisUntilFinished / 1000 + "s");
                                        } catch (Exception ignored) {

                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError() {
                        // The ks callback has no error arguments, so the fixed code 403 is passed
                        // twice and reported as "403:403".
                        if (videoListener != null) {
                            videoListener.onVideoError(403, 403);
                        }
                        AdEventReporter.reportVideoError(adInfo.requestId, "ks", 60009, "403:403");
                    }

                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(null, 0);
                        }
                        AdEventReporter.reportClick(adInfo);
                    }

                    @Override
                    public void onAdShow() {
                        // An exposure is forwarded with no view and type 0, reported twice, and
                        // triggers a preload for the slot, as in the other sources.
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdEventReporter.reportExposure(adInfo);
                        AdEventReporter.reportExposureSecondary(adInfo);
                        DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                    }
                });
            }
        }
    }

    @Override
    public void setAdInfo(AdInfo info) {
        // All later reports use the info set here. A scene 1 countdown that has already started
        // keeps the duration it read when it started.
        this.adInfo = info;
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        // Callbacks read this field when they fire, so a listener set here takes effect for the
        // next event, whichever call came first.
        this.videoListener = videoListener;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener clickListener) {
        this.customItemClickListener = clickListener;
    }

    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getView();
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (ttDrawFeedAd != null) {
                return drawView;
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {
                return ttExpressAd.getExpressAdView();
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (ksDrawAd != null) {
                return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (gdtAdData != null) {
                return drawView;
            }
        }
        return null;
    }

    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getId();
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getDuration();
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.videoDuration / 1000.0;
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.videoDuration / 1000.0;
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.videoDuration / 1000.0;
            }
        }
        return 0.0;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                // A new main-thread Handler is made on each call, separate from detailHandler, so
                // release() does not remove a pending start.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adxDrawAd.startVideo();
                    }
                });
                return;
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (ttDrawFeedAd != null) {
                // Scenes 1 to 3 use ttViewHolder, which has no detail animation, so there is
                // nothing to run.
                if (scene == 1 || scene == 2 || scene == 3) {
                    return;
                }
                // Cancelling a running animator also calls its onAnimationEnd, which shows the
                // card; the resets below come after the cancel so they undo that.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // Puts the views back in their starting state so a repeat render replays from
                // scratch: the button hidden and unselected, the card hidden and parked 1000 px
                // left, and ll_ad_detail at its place.
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawViewHolder.rl_ad_detail_card.clearAnimation();
                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();
                drawViewHolder.btn_video_ad_action.setSelected(false);

                // Loaded from the draw_video_detail_anim resource with AdTool's context and run on
                // ll_ad_detail.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The button appears 3000 ms and is selected 5000 ms after the animation
                        // starts. These posts are separate from detailAnimator, so cancelling the
                        // animator does not remove them; release() does.
                        detailHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        detailHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the animation ends, the card becomes visible and slides from -1000
                        // to 0 over 300 ms.
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getTitle();
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        return "";
    }

    @Override
    public boolean isValid() {
        long expireTime = 1200000L;
        if (adInfo != null && adInfo.validMillis > 0) {
            expireTime = adInfo.validMillis;
        }
        long cacheTime = System.currentTimeMillis() - createTime;
        if (cacheTime < expireTime) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public void release() {
        // Destroys the adx and TT express ads, and drops the TT feed and KS references without
        // destroying them. Also stops this ad's countdown.
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // With the holders and drawView cleared, getDrawView returns null for the tt feed and gdt
        // sources.
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            // Its listeners go first, so the cancel reaches no callback of the released views.
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Passing null removes every callback and message on this handler, which carries only the
        // detail button steps that render() posts.
        detailHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing the listeners stops forwarding of SDK callbacks that still arrive. Those
        // callbacks still send their reports to AdEventReporter.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

}
