// Stand-in for the SDK's logger, which can't be had here: it writes to logcat.
package com.tencent.ysdk.libware.file;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
