/*
 * Provides one factory for a two-button download confirmation dialog, built with
 * AlertDialog.Builder from string resources. Each button press is passed on to an
 * OnDownloadDialogBtnClickListener, and showing the dialog is left to the caller.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {

    private UnionSDKDialog() {
    }

    /**
     * 下载确认弹窗，建在当前 Activity 上（没有时用传入的 context），返回时尚未显示。标题为应用名，没有时用广告标题。
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        String appName = null;
        if (adInfo != null) {
            // Example: defaultAppName "" and title "Title" give the dialog title "Title"; with a
            // null AdInfo the title stays null.
            appName = TextUtils.isEmpty(adInfo.defaultAppName) ? adInfo.title : adInfo.defaultAppName;
        }
        // A dialog window needs an activity context, so the tracked activity is used first and the
        // passed context is only the fallback.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        return new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle(appName)
                .setMessage(R.string.download_sure_message)
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called without a null check, so callers must pass a
                        // non-null listener.
                        listener.onDownload();
                    }
                })
                .setNegativeButton(R.string.download_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    /**
     * Callback pair for the dialog's positive and negative buttons.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }
}
