// Stand-in for the Cocos2d-x JS bridge, which can't be had here: there is no JS engine, so the
// script is logged to logcat under the tag "Cocos2dxJsBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.d("Cocos2dxJsBridge", value);
    }
}
