/*
 * Acts as the app side of every ad listener at once. Each callback becomes a short text such as
 * "click 2" or "progress 5/15" appended to calls. The view it carried, or null, is appended to
 * views at the same index. The onLoad variants also keep the loaded ad or list in loaded. The
 * static helpers start the SDK with fixed app ids, read back AdEventReporter lines and move the
 * main looper clock, so a test can compare forwarded calls, report lines and timed UI changes.
 */
package com.lannevel.union.sdk;

import android.os.Looper;
import android.view.View;

import com.lannevel.union.sdk.report.AdEventReporter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the app in the tests: every listener of the library at once, writing down each call it
 * gets and the last thing loaded. Also reads the report log and runs the main looper.
 */
public class Recorder implements UnionSplashAd.InteractionListener, UnionSplashAd.UnionSplashAdListener,
        UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
        UnionDrawVideoAd.CustomItemClickListener, UnionDrawVideoAd.UnionDrawVideoAdListener,
        UnionFeedAd.UnionFeedAdListener, UnionRewardVideoAd.AdListener, UnionRewardVideoAd.ErrorListener {

    public final List<String> calls = new ArrayList<>();
    public final List<View> views = new ArrayList<>();
    public Object loaded;

    /**
     * Gives each of six networks an app id such as "tt-app". The log is cleared after init so that
     * start-up lines never appear in reports().
     */
    public static void initSdk() {
        HashMap<String, String> appIds = new HashMap<>();
        for (String network : new String[]{"tt", "gdt", "ks", "ssp", "noah", "smb"}) {
            appIds.put(network, network + "-app");
        }
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        ShadowLog.clear();
    }

    public static List<String> reports() {
        List<String> lines = new ArrayList<>();
        // Only lines under the reporter's tag count; the message is the text that report() built.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdEventReporter.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    public static List<String> reportNames() {
        List<String> names = new ArrayList<>();
        for (String line : reports()) {
            // The event name is the first space-separated word, because report() starts each line
            // with it; e.g. "video_pause source=tt ..." gives "video_pause".
            names.add(line.split(" ")[0]);
        }
        return names;
    }

    /**
     * Runs the main looper for that long, a frame at a time, so that animations advance as on a
     * device.
     */
    public static void idle(long millis) {
        // First runs tasks already due, so idle(0) does only this and drains pending work without
        // moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        // Then moves the clock in 10 ms steps with a shorter last step: idle(25) runs 10, 10 and 5
        // ms, letting frame-timed animations see each step.
        for (long ran = 0; ran < millis; ran += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - ran)));
        }
    }

    /**
     * Keeps calls and views in step, so views.get(i) is the view that came with calls.get(i).
     */
    private void call(String name, View view) {
        calls.add(name);
        views.add(view);
    }

    @Override public void onAdClick(View view) { call("click", view); }
    @Override public void onAdShow(View view) { call("show", view); }
    @Override public void onAdSkip() { call("skip", null); }
    @Override public void onAdTimeOver() { call("timeOver", null); }
    @Override public void onLoad(UnionSplashAd ad) { loaded = ad; call("loaded", null); }
    /**
     * One method serves every implemented interface that declares this exact signature, so errors
     * from any ad kind look alike.
     */
    @Override public void onError(int code, String msg) { call("error " + code, null); }
    /**
     * The type number is kept in the text, so tests can check that a network's type value is
     * passed through unchanged.
     */
    @Override public void onAdClick(View view, int type) { call("click " + type, view); }
    @Override public void onAdShow(View view, int type) { call("show " + type, view); }
    @Override public void onRenderFail(View view, String msg, int code) { call("renderFail " + code + " " + msg, view); }
    @Override public void onRenderSuccess(View view, float width, float height) { call("rendered " + width + "x" + height, view); }
    @Override public void onVideoLoad() { call("videoLoad", null); }
    /**
     * Both codes are kept, e.g. "videoError 1/2", to check how each network fills them.
     */
    @Override public void onVideoError(int errorCode, int extraCode) { call("videoError " + errorCode + "/" + extraCode, null); }
    @Override public void onVideoAdStartPlay() { call("start", null); }
    @Override public void onVideoAdPaused() { call("pause", null); }
    @Override public void onVideoAdContinuePlay() { call("continue", null); }
    @Override public void onProgressUpdate(long current, long duration) { call("progress " + current + "/" + duration, null); }
    @Override public void onVideoAdComplete() { call("complete", null); }
    @Override public void onDownload() { call("download", null); }
    @Override public void onCancel() { call("cancel", null); }
    @Override public void onTitleClick(int type) { call("title " + type, null); }
    @Override public void onLoad(UnionDrawVideoAd ad) { loaded = ad; call("loaded", null); }
    /**
     * The feed variant records the list size, e.g. "loaded 3" for three ads.
     */
    @Override public void onLoad(List<UnionFeedAd> ads) { loaded = ads; call("loaded " + ads.size(), null); }
    @Override public void onLoad(UnionRewardVideoAd ad) { loaded = ad; call("loaded", null); }
}
