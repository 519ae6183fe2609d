/*
 * Runs one plugin download on a background thread. It streams the URL into the file at path while
 * an MD5 digest is computed over the same bytes, then compares the hex digest with the expected
 * one, ignoring case. A failed transfer or a mismatch logs the problem and deletes the file. A
 * match asks the PluginDownloadManager to build the file record from the params and path, then to
 * preload it. Nothing is returned: the outcome shows only in the file, the manager's state and the
 * log.
 */
package com.tencent.ysdk.shell;

import android.content.Context;

import com.tencent.ysdk.framework.dynamic.manager.PluginFileInfo;
import com.tencent.ysdk.libware.file.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads the plugin to its path and checks its MD5; a good file is recorded and preloaded.
 */
class PluginDownloadTask implements Runnable {

    private final PluginDownloadManager manager;
    private final PluginDownloadParams params;
    private final String md5;
    private final Context context;
    private final String url;
    private final String path;

    PluginDownloadTask(PluginDownloadManager manager, PluginDownloadParams params, String md5, Context context,
                       String url, String path) {
        this.manager = manager;
        this.params = params;
        this.md5 = md5;
        this.context = context;
        this.url = url;
        this.path = path;
    }

    @Override
    public void run() {
        File file = new File(path);
        // The result of mkdirs is not checked. If the folder can't be made, FileOutputStream
        // throws, and the catch deletes the file and returns.
        file.getParentFile().mkdirs();
        String fileMd5;
        try (DigestInputStream in = new DigestInputStream(new URL(url).openStream(), MessageDigest.getInstance("MD5"));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream. The > 0 test also stops on a zero-length read,
            // which a blocking read into a non-empty buffer does not return.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // BigInteger(1, …) reads the 16 digest bytes as a positive number, and %032x pads with
            // leading zeros. For example, a digest starting with byte 0x0a gives "0a…" rather than
            // "a…".
            fileMd5 = String.format("%032x", new BigInteger(1, in.getMessageDigest().digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.d("YSDK_PLUGIN", "download failed: " + e);
            file.delete();
            return;
        }
        // equalsIgnoreCase lets an upper-case expected value, like the tests' MD5, match the
        // lower-case hex built above.
        if (!fileMd5.equalsIgnoreCase(md5)) {
            Logger.d("YSDK_PLUGIN", "md5 mismatch: " + fileMd5);
            file.delete();
            return;
        }
        PluginFileInfo pluginFileInfo = manager.buildPluginFileInfo(context, params, path);
        manager.preloadPlugin(context, pluginFileInfo);
    }
}
