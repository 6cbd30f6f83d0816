package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 聚合 SDK 入口：接入方启动时调用一次 init
 */
public final class AdUnionTool {

    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and each network's app id, tracks the current activity, and
     * hands the context to the adx SDK.
     */
    public void init(Context context, Map<String, String> networkAppIds) {
        Application application = (Application) context.getApplicationContext();
        this.context = application;
        appIds.clear();
        appIds.putAll(networkAppIds);
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        AdTool.getAdTool().init(application);
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }
}
