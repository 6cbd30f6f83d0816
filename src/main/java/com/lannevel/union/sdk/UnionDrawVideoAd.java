/*
 * Loaded draw video ad as the app uses it: the app attaches interaction, video and custom item
 * listeners, renders, and reads the view and the ad's facts. LoadSupport.loadDraw builds it from
 * the first ad a network returns.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Draw 视频广告
 */
public interface UnionDrawVideoAd {

    void setInteractionListener(InteractionListener listener);

    void setAdInfo(AdInfo info);

    void setVideoListener(VideoListener videoListener);

    void setCustomItemClickListener(CustomItemClickListener clickListener);

    View getDrawView();

    String getId();

    double getVideoDuration();

    AdInfo getAdInfo();

    void render();

    String getCacheTime();

    String getCpm();

    int getProType();

    String getSource();

    String getWfSort();

    String getTitle();

    boolean isValid();

    String source();

    void destroy();

    void resume();

    void release();

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onDownload();

        void onCancel();

        void onTitleClick(int type);
    }

    /**
     * Draw 视频广告加载回调：加载到的广告，或轮询结束后的错误
     */
    interface UnionDrawVideoAdListener {
        /**
         * Gets the first ad the network returned, wrapped with a new AdInfo.
         */
        void onLoad(UnionDrawVideoAd ad);

        /**
         * From LoadSupport, heard only when passedToChain leaves the error to the app: no chain,
         * or a chain used up.
         */
        void onError(int code, String msg);
    }
}
