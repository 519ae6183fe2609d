// Stand-in for the SDK plugin framework's plugin record, which can't be had here: the record's
// values, written to and read from the SharedPreferences it is given.
package com.tencent.ysdk.framework.dynamic.manager;

import android.content.SharedPreferences;

public class PluginFileInfo {

    int maxHostVersion;
    int minHostVersion;
    String pluginMd5;
    String filePath;
    int versionCode;
    String downloadUrl;
    private boolean hasPreload;

    public void writeToSp(SharedPreferences sp) {
        sp.edit()
                .putInt("maxHostVersion", maxHostVersion)
                .putInt("minHostVersion", minHostVersion)
                .putString("pluginMd5", pluginMd5)
                .putString("filePath", filePath)
                .putInt("versionCode", versionCode)
                .putString("downloadUrl", downloadUrl)
                .putBoolean("hasPreload", hasPreload)
                .commit();
    }

    /**
     * Fills this record from sp; null where no record was written.
     */
    public PluginFileInfo readFromSp(SharedPreferences sp) {
        if (!sp.contains("versionCode")) {
            return null;
        }
        maxHostVersion = sp.getInt("maxHostVersion", 0);
        minHostVersion = sp.getInt("minHostVersion", 0);
        pluginMd5 = sp.getString("pluginMd5", null);
        filePath = sp.getString("filePath", null);
        versionCode = sp.getInt("versionCode", 0);
        downloadUrl = sp.getString("downloadUrl", null);
        hasPreload = sp.getBoolean("hasPreload", false);
        return this;
    }

    public int getMaxHostVersion() {
        return maxHostVersion;
    }

    public int getMinHostVersion() {
        return minHostVersion;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isHasPreload() {
        return hasPreload;
    }

    public void setPreload(boolean hasPreload) {
        this.hasPreload = hasPreload;
    }
}
