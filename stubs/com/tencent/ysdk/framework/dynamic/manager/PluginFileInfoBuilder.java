// Stand-in for the SDK plugin framework's record builder, which can't be had here.
package com.tencent.ysdk.framework.dynamic.manager;

public class PluginFileInfoBuilder {

    private final PluginFileInfo info = new PluginFileInfo();

    public PluginFileInfoBuilder setMaxHostVersion(int maxHostVersion) {
        info.maxHostVersion = maxHostVersion;
        return this;
    }

    public PluginFileInfoBuilder setMinHostVersion(int minHostVersion) {
        info.minHostVersion = minHostVersion;
        return this;
    }

    public PluginFileInfoBuilder setPluginMd5(String pluginMd5) {
        info.pluginMd5 = pluginMd5;
        return this;
    }

    public PluginFileInfoBuilder setFilePath(String filePath) {
        info.filePath = filePath;
        return this;
    }

    public PluginFileInfoBuilder setPluginVersion(int pluginVersion) {
        info.versionCode = pluginVersion;
        return this;
    }

    public PluginFileInfoBuilder setDownloadUrl(String downloadUrl) {
        info.downloadUrl = downloadUrl;
        return this;
    }

    public PluginFileInfo build() {
        return info;
    }
}
