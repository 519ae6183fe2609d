package com.tencent.ysdk.shell;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the shell's requests on the main thread.
 */
public class RequestDispatcher {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void submit(Runnable request) {
        handler.post(request);
    }
}
