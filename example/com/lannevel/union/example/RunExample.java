package com.lannevel.union.example;

import android.os.Looper;

import com.lannevel.union.sdk.report.AdEventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adnetwork.AdNetwork;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts ExampleActivity on Robolectric's Android (not a test: it checks nothing), runs its main
 * looper, and prints the example's lines and the report log as logcat would show them.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (ExampleActivity.TAG.equals(item.tag) || AdEventReporter.TAG.equals(item.tag)
                    || AdNetwork.TAG.equals(item.tag)) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
