/*
 * Stores the device's ANDROID_ID in a static field, which stays empty until initDeviceId is
 * called.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.provider.Settings;

public class GetDeviceId {

    public static String deviceId = "";

    public static void initDeviceId(Activity activity) {
        deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
