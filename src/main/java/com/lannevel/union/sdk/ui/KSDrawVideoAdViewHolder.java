/*
 * Plain holder with a single public TextView field and no lookup code.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
