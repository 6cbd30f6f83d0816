/*
 * Runs one screen through two loads in turn. onCreate registers each network's app id with
 * AdUnionTool, maps slot 2 to a unit id per network, gives the networks the ad objects they
 * return, then starts the splash chain. When the splash's interaction listener hears onAdTimeOver,
 * the draw video chain starts, and its rendered view replaces whatever the shared container holds.
 * The activity raises the networks' events itself through listener fields on ttSplash and gdtDraw.
 * The union ad's listeners are set before those calls are made.
 */
package com.lannevel.union.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.chain.DrawVideoChain;
import com.lannevel.union.sdk.chain.SplashAdChain;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import adnetwork.AdNetwork;

/**
 * The app's side of the library: one screen that shows a splash ad, then a draw video ad. The
 * ad networks are the stand-ins in stubs/; this screen serves their ads and raises their events.
 */
public class ExampleActivity extends Activity {

    /**
     * RunExample reads this to pick this example's lines out of the log.
     */
    static final String TAG = "UnionExample";

    /**
     * Holds the rendered splash first; the draw ad's onRenderSuccess clears it and adds the draw
     * view.
     */
    private FrameLayout container;
    /**
     * Served to tt under unit tt-splash; after the splash loads, its splashAdListener field fires
     * show, click and close.
     */
    private final CSJSplashAd ttSplash = new CSJSplashAd();
    /**
     * Served to gdt under unit gdt-draw, the only draw unit given an ad; its eventListener and
     * mediaListener raise exposure and video start.
     */
    private final NativeUnifiedADData gdtDraw = new NativeUnifiedADData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);

        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "5001");
        appIds.put("gdt", "1101");
        // AdTool is initialized inside this call, before the unit ids below are put into its adx
        // manager.
        AdUnionTool.getAdTool().init(this, appIds);
        // Slot 2 is the id loadDrawVideo gives its slot; each network gets its own unit id for it.
        AdTool.getAdTool().getAdxManager().putAdUnitId(2, "tt", "tt-draw");
        AdTool.getAdTool().getAdxManager().putAdUnitId(2, "gdt", "gdt-draw");

        ttSplash.splashView = new View(this);
        // LoadSupport.splashAd copies this into the AdInfo when tt fills the splash, and onLoad
        // then logs getPkgName.
        ttSplash.pkgName = "com.example.game";
        AdNetwork.serve("tt", "tt-splash", ttSplash);
        gdtDraw.title = "A draw video ad";
        // Taken as milliseconds: LoadSupport.drawAd copies the gdt duration unchanged into
        // AdInfo.videoDuration, so 15000 is 15 seconds.
        gdtDraw.videoDuration = 15000;
        gdtDraw.adPatternType = 2;
        AdNetwork.serve("gdt", "gdt-draw", gdtDraw);

        loadSplash();
    }

    private void loadSplash() {
        // The chain is started by onSdkError("adx"), the same call LoadSupport.passedToChain makes
        // to move a chain on after a failure.
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(1);
        // gdt-splash is served nothing, so the waterfall moves on to tt.
        new SplashAdChain(slot, new ArrayList<>(Arrays.asList(new So("gdt", "gdt-splash", 1, 60000, "12"),
                new So("tt", "tt-splash", 2, 60000, "9"))), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onLoad(UnionSplashAd ad) {
                Log.i(TAG, "splash loaded from " + ad.source() + ", wf sort " + ad.getWfSort() + ", app "
                        + ad.getPkgName());
                // Set before render and before the tt events below are raised.
                ad.setInteractionListener(new UnionSplashAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view) {
                        Log.i(TAG, "splash onAdClick");
                    }

                    @Override
                    public void onAdShow(View view) {
                        Log.i(TAG, "splash onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i(TAG, "splash onAdSkip");
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.i(TAG, "splash onAdTimeOver");
                        // The draw video load starts only from here, so it always follows the
                        // splash's time-over.
                        loadDrawVideo();
                    }
                });
                // The returned flag is only logged; the events below are raised either way.
                Log.i(TAG, "splash rendered: " + ad.render(container));
                // Fires show, click and close on tt's own listener in that order; the close code 1
                // is passed as given.
                ttSplash.splashAdListener.onSplashAdShow(ttSplash);
                ttSplash.splashAdListener.onSplashAdClick(ttSplash);
                ttSplash.splashAdListener.onSplashAdClose(ttSplash, 1);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "splash error " + code + " " + msg);
            }
        }, 3000).onSdkError("adx");
    }

    private void loadDrawVideo() {
        UnionAdSlot slot = new UnionAdSlot();
        // Slot 2 matches the unit ids put in onCreate; LoadSupport.drawAd hands scene 1 to the gdt
        // wrapper, where the scene picks the draw layout and countdown.
        slot.setSlotId(2);
        slot.setScene(1);
        // tt is served nothing for this slot, so the rotation moves on to gdt.
        new DrawVideoChain(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(UnionDrawVideoAd ad) {
                Log.i(TAG, "draw video loaded from " + ad.getSource() + ": " + ad.getTitle() + ", "
                        + ad.getVideoDuration() + " s");
                // Both listeners go on before gdtDraw's exposure and video start are raised below.
                ad.setVideoListener(new VideoLog());
                ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view, int type) {
                        Log.i(TAG, "draw onAdClick");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG, "draw onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.i(TAG, "draw onRenderFail " + code + " " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.i(TAG, "draw onRenderSuccess");
                        // Clears the splash view left in the shared container so only the draw
                        // view shows.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                gdtDraw.eventListener.onADExposed();
                gdtDraw.mediaListener.onVideoStart();
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "draw video error " + code + " " + msg);
            }
        }).loadBySdk("__sdk__tt", "");
    }

    /**
     * Logs every video event under TAG and keeps no state.
     */
    private static final class VideoLog implements UnionDrawVideoAd.VideoListener {
        @Override
        public void onVideoLoad() {
            Log.i(TAG, "draw onVideoLoad");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            Log.i(TAG, "draw onVideoError " + errorCode + "/" + extraCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            Log.i(TAG, "draw onVideoAdStartPlay");
        }

        @Override
        public void onVideoAdPaused() {
            Log.i(TAG, "draw onVideoAdPaused");
        }

        @Override
        public void onVideoAdContinuePlay() {
            Log.i(TAG, "draw onVideoAdContinuePlay");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            Log.i(TAG, "draw onProgressUpdate " + current + "/" + duration);
        }

        @Override
        public void onVideoAdComplete() {
            Log.i(TAG, "draw onVideoAdComplete");
        }
    }
}
