/*
 * Stand-in for the adx (ad exchange) SDK, which is not served anywhere: its entry, holding the
 * context that AdUnionTool hands it and the manager.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

public final class AdTool {

    private static final AdTool INSTANCE = new AdTool();

    private final AdxManager adxManager = new AdxManager();
    private Context context;

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
