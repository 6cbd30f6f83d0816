/*
 * Contract between loaders and a load chain: LoadSupport.passedToChain asks handleError, then
 * isExhausted, and only then calls onSdkError to move on.
 */
package com.lannevel.union.sdk.chain;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * 链式应答：加载器把结果报给它，由它决定下一个平台
 */
public interface AdLoadChain {

    /**
     * loadFullScreen hands a filled ad here instead of to adListener whenever a chain is set.
     */
    void onLoaded(Object ad);

    void onSdkError(String sdk);

    void onCached(List<String> list, UnionRewardVideoAd ad);

    void onStart();

    void onSdkSkip(String sdk);

    boolean isExhausted();

    /**
     * True when the chain has reported the error itself.
     */
    boolean handleError(int slotType, String error);

    void loadBySdk(String sdk, String error);
}
