/*
 * Writes a debug-level message to logcat under the given tag.
 */
package com.tencent.ysdk.shell;

import android.util.Log;

public class SdkLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
