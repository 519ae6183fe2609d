// Stand-in for the SDK's plugin framework, which can't be had here. Plugins live under a folder
// of the app's private storage; loadPlugin cannot class-load an APK here, so it checks the file
// and its MD5 and records the plugin as loaded.
package com.tencent.ysdk.framework.dynamic.manager;

import android.content.Context;

import com.tencent.ysdk.shell.framework.SdkRuntime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PluginManager {

    private static final PluginManager instance = new PluginManager();

    private LoadedPluginInfo loadedPluginInfo;

    public static PluginManager getInstance() {
        return instance;
    }

    public static String getPluginBaseDir(Context context) {
        return context.getDir("ysdk_plugin", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static String makePluginDir(int versionCode, String type) {
        return getPluginBaseDir(SdkRuntime.getInstance().getApplicationContext())
                + File.separator + versionCode + File.separator + type;
    }

    public LoadedPluginInfo getLoadedPluginInfo() {
        return loadedPluginInfo;
    }

    public synchronized boolean loadPlugin(Context context, PluginFileInfo info, boolean preload) {
        File file = new File(info.getFilePath());
        if (!file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            if (!String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(info.pluginMd5)) {
                return false;
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
        loadedPluginInfo = new LoadedPluginInfo(info);
        return true;
    }
}
