/*
 * Stand-in for the adx (ad exchange) SDK, which is not served anywhere: a draw video ad holding
 * the host's content; render() reports render success with the host's size.
 */
package com.lannevel.adx.sdk;

import android.view.View;

public class LiquidDrawVideoAd {
    public String id;
    public String title;
    public double duration;
    public View view;
    public float width;
    public float height;
    public InteractionListener interactionListener;
    public boolean videoStarted;
    public boolean destroyed;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, width, height);
        }
    }

    public void startVideo() {
        videoStarted = true;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }
}
