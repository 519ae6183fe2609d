// Stand-in for the SDK plugin framework's loaded-plugin record, which can't be had here.
package com.tencent.ysdk.framework.dynamic.manager;

public class LoadedPluginInfo {

    private final PluginFileInfo pluginFileInfo;

    LoadedPluginInfo(PluginFileInfo pluginFileInfo) {
        this.pluginFileInfo = pluginFileInfo;
    }

    public PluginFileInfo getPluginFileInfo() {
        return pluginFileInfo;
    }
}
