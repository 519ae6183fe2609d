/*
 * Immutable holder for what the config step says about the online plugin: which version to get,
 * where to fetch it, its expected MD5, the host version range it accepts, a cap on a random delay,
 * and whether download is enabled. It has no logic of its own; PluginDownloadTask passes it
 * unchanged to the manager when it builds the file record.
 */
package com.tencent.ysdk.shell;

/**
 * What the shell's config step says about the online plugin.
 */
public class PluginDownloadParams {

    private final int pluginVersion;
    private final String downloadUrl;
    private final String md5;
    /**
     * These are inclusive bounds on the host version code. HostVersionChecker.isCompatible takes
     * them as (max, min), max first.
     */
    private final int minHostVersion;
    private final int maxHostVersion;
    /**
     * The value is in milliseconds; the tests pass 0.
     */
    private final int maxRandomDelay;
    /**
     * When this is false, the tests see no request reach the server.
     */
    private final boolean downloadEnabled;

    public PluginDownloadParams(int pluginVersion, String downloadUrl, String md5, int minHostVersion,
                                int maxHostVersion, int maxRandomDelay, boolean downloadEnabled) {
        this.pluginVersion = pluginVersion;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.minHostVersion = minHostVersion;
        this.maxHostVersion = maxHostVersion;
        this.maxRandomDelay = maxRandomDelay;
        this.downloadEnabled = downloadEnabled;
    }

    public int getPluginVersion() {
        return pluginVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public int getMinHostVersion() {
        return minHostVersion;
    }

    public int getMaxHostVersion() {
        return maxHostVersion;
    }

    /**
     * 最大随机延迟(毫秒)
     */
    public int getMaxRandomDelay() {
        return maxRandomDelay;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }
}
