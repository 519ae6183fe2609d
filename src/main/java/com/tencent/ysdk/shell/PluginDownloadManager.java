/*
 * Decides whether a plugin package must be downloaded, using a record kept in the
 * "sp_download_plugin" preferences. startDownload reads that record, prunes plugin version
 * directories through syncPluginVersions, and returns early (preloading once if needed) when the
 * stored version already meets the requested one on a compatible host. Otherwise it schedules a
 * PluginDownloadTask after a random delay. buildPluginFileInfo writes the record that
 * getLocalDownloadInfo reads on later runs, and preloadPlugin rewrites it with the preload flag
 * set.
 */
package com.tencent.ysdk.shell;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.tencent.ysdk.framework.dynamic.manager.LoadedPluginInfo;
import com.tencent.ysdk.framework.dynamic.manager.PluginFileInfo;
import com.tencent.ysdk.framework.dynamic.manager.PluginFileInfoBuilder;
import com.tencent.ysdk.framework.dynamic.manager.PluginManager;
import com.tencent.ysdk.innerapi.DynamicInnerApi;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.shell.framework.SdkRuntime;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class PluginDownloadManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PluginDownloadManager instance;

    private PluginDownloadManager(){

    }

    public static PluginDownloadManager getInstance() {
        if (instance == null) {
            synchronized (PluginDownloadManager.class) {
                instance = new PluginDownloadManager();
            }
        }
        return instance;
    }

    /**
     * Copies the download parameters and the target path into a PluginFileInfo and saves it to
     * "sp_download_plugin", where getLocalDownloadInfo and startDownload will find it on a later
     * run. The same object is returned, so callers and the stored copy start out with equal
     * values.
     */
    PluginFileInfo buildPluginFileInfo(Context context, PluginDownloadParams params, String path) {
        PluginFileInfo pluginFileInfo = new PluginFileInfoBuilder()
                .setMaxHostVersion(params.getMaxHostVersion())
                .setMinHostVersion(params.getMinHostVersion())
                .setPluginMd5(params.getMd5())
                .setFilePath(path)
                .setPluginVersion(params.getPluginVersion())
                .setDownloadUrl(params.getDownloadUrl())
                .build();
        pluginFileInfo.writeToSp(context.getSharedPreferences("sp_download_plugin", Context.MODE_PRIVATE));
        return pluginFileInfo;
    }

    /**
     * 获取指定版本插件的Apk文件路径
     */
    private String getPluginApkPath(int versionCode) {
        // The APK always goes into the directory PluginManager.makePluginDir gives for this
        // version and "apk", under the fixed name base.apk, so each plugin version has its own
        // location.
        return PluginManager.makePluginDir(versionCode, "apk")
                + File.separator
                + "base.apk";
    }

    /**
     * 清除所有非指定版本的插件
     */
    private void clearOldPlugins(int loadingVersion, int onLineVersion) {
        Logger.d("YSDK_PLUGIN", "clearPlugins start");
        // Each entry under the base directory is expected to be named after a plugin version code.
        String path = PluginManager.getPluginBaseDir(SdkRuntime.getInstance().getApplicationContext());
        Logger.d("YSDK_PLUGIN", "clearPlugins: path=" + path);
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so nothing is
        // deleted in that case.
        if (files == null) {
            return;
        }

        for (File item : files) {
            String dirName = item.getName();
            Logger.d("YSDK_PLUGIN", "clearPlugins: dirName=" + dirName);
            // Names are compared as exact strings: with loadingVersion 3 and onLineVersion 5,
            // directories "3" and "5" are kept and "4", "05" or any other entry is deleted.
            if (!dirName.equals(String.valueOf(loadingVersion))
                    && !dirName.equals(String.valueOf(onLineVersion))) {
                Logger.d("YSDK_PLUGIN", "delete plugins: " + dirName);
                deleteRecursively(item);
            }
        }
    }

    /**
     * Reports a fixed success outcome (loadResult 0, errorCode 0, isPreload true) together with
     * the measured load time in milliseconds.
     */
    private void reportLoadSuccess(long cost) {
        Map<String, String> param = new HashMap<>();
        param.put("loadResult", String.valueOf(0));
        param.put("loadTime", String.valueOf(cost));
        param.put("isPreload", String.valueOf(true));
        param.put("errorCode", String.valueOf(0));
        DynamicInnerApi.reportApiEventWithDeviceInfo("YSDK_PLUGIN_LOAD", 0, "loadSuccess", param);
    }

    /**
     * Keeps only the currently loaded version and the version recorded as downloaded. When either
     * is missing, 0 is used, so that slot only protects an entry literally named "0".
     */
    void syncPluginVersions(Context context) {
        PluginFileInfo localDownloadInfo = getLocalDownloadInfo(context);
        LoadedPluginInfo loadedPluginInfo = PluginManager.getInstance().getLoadedPluginInfo();
        int loadedVersionCode = loadedPluginInfo != null ? loadedPluginInfo.getPluginFileInfo().getVersionCode() : 0;
        int dlVersionCode = localDownloadInfo != null ? localDownloadInfo.getVersionCode() : 0;
        clearOldPlugins(loadedVersionCode, dlVersionCode);
    }

    /**
     * Deletes depth-first because File.delete does not remove a directory that still has entries.
     * If a directory cannot be listed, it is left in place together with its contents.
     */
    private void deleteRecursively(File item) {
        if (item.exists()) {
            if (item.isFile()) {
                item.delete();
            } else {
                File[] files = item.listFiles();
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
            item.delete();
        }
    }

    /**
     * 检查插件版本是否已经下载
     */
    private boolean isAlreadyDownloaded(Context context, PluginDownloadParams params, PluginFileInfo localDownloadInfo) {
        // No stored record means the plugin has to be downloaded.
        if (localDownloadInfo == null) {
            return false;
        }
        if (!isHostVersionCompatible(localDownloadInfo)) {
            return false;
        }
        // A stored version equal to or newer than the requested one counts as downloaded: stored 7
        // and requested 6 gives true, so no download is scheduled.
        return localDownloadInfo.getVersionCode() >= params.getPluginVersion();
    }

    /**
     * 检查宿主版本是否适配
     */
    private boolean isHostVersionCompatible(@NonNull PluginFileInfo pluginFileInfo) {
        return HostVersionChecker.isCompatible(pluginFileInfo.getMaxHostVersion(), pluginFileInfo.getMinHostVersion());
    }

    /**
     * 获取本地下载的插件信息
     */
    public static PluginFileInfo getLocalDownloadInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_download_plugin", Context.MODE_PRIVATE);
        // Callers treat a null result as "nothing downloaded yet".
        return new PluginFileInfo().readFromSp(sharedPreferences);
    }

    /**
     * 预加载一次
     */
    public void preloadPlugin(Context context, PluginFileInfo localDownloadInfo) {
        Logger.d("YSDK_PLUGIN", "load odex false");
        LoadedPluginInfo loadedPluginInfo = PluginManager.getInstance().getLoadedPluginInfo();
        // localDownloadInfo is dereferenced here, so it must be non-null. A plugin that is already
        // loaded at the same version is not loaded again.
        if (loadedPluginInfo != null && localDownloadInfo.getVersionCode() == loadedPluginInfo.getPluginFileInfo().getVersionCode()) {
            Logger.d("YSDK_PLUGIN", "版本相同,不做预加载");
            return;
        }
        long loadStart = System.currentTimeMillis();
        // On success the record is flagged as preloaded and written to both "sp_preload_plugin"
        // and "sp_download_plugin". The copy in "sp_download_plugin" is what stops startDownload
        // from preloading again on the next run.
        if (PluginManager.getInstance().loadPlugin(context, localDownloadInfo, true)) {
            Logger.d("YSDK_PLUGIN", "preLoadPlugin: success:" + localDownloadInfo.getVersionCode());
            localDownloadInfo.setPreload(true);
            localDownloadInfo.writeToSp(context.getSharedPreferences("sp_preload_plugin", Context.MODE_PRIVATE));
            localDownloadInfo.writeToSp(context.getSharedPreferences("sp_download_plugin", Context.MODE_PRIVATE));

            // The reported duration covers only the loadPlugin call, which starts at loadStart.
            reportLoadSuccess(System.currentTimeMillis() - loadStart);
        }
    }


    /**
     * 异步延迟开始下载插件
     */
    public void startDownload(final Context context, @NonNull PluginDownloadParams argsParams) {
        PluginFileInfo localDownloadInfo = getLocalDownloadInfo(context);
        if (localDownloadInfo != null) {
            Logger.d("YSDK_PLUGIN", "localDownloadInfo not null");
            // Old version directories are pruned before the up-to-date check, so this also happens
            // on runs that later return without downloading.
            syncPluginVersions(context);
            if (isAlreadyDownloaded(context, argsParams, localDownloadInfo)) {
                Logger.d("YSDK_PLUGIN", "plugin had downloaded " + localDownloadInfo.isHasPreload());
                if (!localDownloadInfo.isHasPreload()) {
                    preloadPlugin(context, localDownloadInfo);
                }
                // Returns whether or not the preload succeeded. A failed preload is tried again
                // the next time startDownload runs, because the flag stays unset.
                return;
            }

        }

        final String downloadUrl = argsParams.getDownloadUrl();
        final String downloadMd5 = argsParams.getMd5();
        Logger.d("YSDK_PLUGIN", "startDownload: downloadUrl" + downloadUrl);
        Logger.d("YSDK_PLUGIN", "startDownload: md5" + downloadMd5);
        final String path = getPluginApkPath(argsParams.getPluginVersion());
        // The delay is drawn before the enabled check, so when downloads are disabled it is logged
        // but never used.
        int randomTime = RandomUtil.randomInt(0, argsParams.getMaxRandomDelay());
        Logger.d("YSDK_PLUGIN", "startDownload: randomTime=" + randomTime);
        if (!argsParams.isDownloadEnabled()) {
            return;
        }
        // The task gets this manager together with the URL, the expected MD5 and the
        // version-specific APK path computed above.
        Runnable runnable = new PluginDownloadTask(this, argsParams, downloadMd5, context, downloadUrl, path);
        DelayedTaskExecutor.getInstance().postDelayed(runnable, randomTime);
    }

}
