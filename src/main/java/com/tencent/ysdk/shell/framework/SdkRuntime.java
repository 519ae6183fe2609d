/*
 * Process-wide holder of the current activity and its application context. setActivity fills it,
 * and shell classes such as ResourceUtil read from it.
 */
package com.tencent.ysdk.shell.framework;

import android.app.Activity;
import android.content.Context;

/**
 * The activity and application context the app hands to the SDK shell.
 */
public class SdkRuntime {

    private static final SdkRuntime instance = new SdkRuntime();

    private Activity activity;
    private Context applicationContext;

    public static SdkRuntime getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Both fields are set together from one activity. Before the first call both getters
        // return null, and a null activity throws here.
        this.applicationContext = activity.getApplicationContext();
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
