package com.tencent.ysdk.shell;

import com.bratedex.hj.hxrz.BuildConfig;

/**
 * Whether the host app's version code lies in a plugin's range, both ends included.
 */
public class HostVersionChecker {

    public static boolean isCompatible(int maxHostVersion, int minHostVersion) {
        return minHostVersion <= BuildConfig.VERSION_CODE && BuildConfig.VERSION_CODE <= maxHostVersion;
    }
}
