/*
 * Resolves a layout or view id from its resource name in the app's own package, using the
 * application context held by SdkRuntime.
 */
package com.tencent.ysdk.shell;

import android.content.Context;

import com.tencent.ysdk.shell.framework.SdkRuntime;

/**
 * Looks up the app's resources by name.
 */
public class ResourceUtil {

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    /**
     * getIdentifier returns 0 when no resource has that name. SdkRuntime must already have an
     * activity, or the context here is null.
     */
    private static int getIdentifier(String name, String type) {
        Context context = SdkRuntime.getInstance().getApplicationContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
