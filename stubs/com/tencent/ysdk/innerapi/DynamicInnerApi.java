// Stand-in for the SDK's event report, which can't be had here: it logs the event and its values
// under the tag "YSDK_REPORT".
package com.tencent.ysdk.innerapi;

import android.util.Log;

import java.util.Map;

public class DynamicInnerApi {

    public static void reportApiEventWithDeviceInfo(String event, int code, String msg, Map<String, String> params) {
        Log.i("YSDK_REPORT", event + " " + code + " " + msg + " " + params);
    }
}
