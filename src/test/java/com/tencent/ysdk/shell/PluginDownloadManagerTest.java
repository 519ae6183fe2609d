/*
 * Robolectric tests of the plugin download path. Each test starts a download through
 * PluginDownloadManager with params pointing at a local HttpServer, then waits for the background
 * executor. It then checks the files under the plugin base dir, the saved download record, the
 * loaded plugin, and how many requests the server got. The request count is how a test tells a
 * skipped download from a real one.
 */
package com.tencent.ysdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tencent.ysdk.framework.dynamic.manager.PluginFileInfo;
import com.tencent.ysdk.framework.dynamic.manager.PluginManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The plugin is served from a loopback HTTP server. Each test uses its own plugin versions, since
 * the loaded plugin outlives a test.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadManagerTest {

    /**
     * These are the bytes the server returns for every request.
     */
    private static final byte[] PLUGIN = "plugin apk bytes".getBytes(StandardCharsets.UTF_8);
    /**
     * This is the expected digest passed when a download should succeed. PluginDownloadTask
     * compares it, ignoring case, with the lower-case hex it computes.
     */
    private static final String MD5 = "68A3CC593C6B0F9A3D834DF3669DD4BC";

    /**
     * Counts requests reaching /base.apk. JUnit makes a new test instance per method, so each test
     * starts from zero.
     */
    private final AtomicInteger served = new AtomicInteger();
    private HttpServer server;
    private Context context;
    private File baseDir;

    @Before
    public void start() throws IOException {
        context = Robolectric.buildActivity(AppActivity.class).setup().get().getApplicationContext();
        baseDir = new File(PluginManager.getPluginBaseDir(context));
        // Port 0 lets the OS pick a free port, which startDownload reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/base.apk", exchange -> {
            served.incrementAndGet();
            // The Content-Length is set to exactly the body's length.
            exchange.sendResponseHeaders(200, PLUGIN.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(PLUGIN);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Starts a download as the config step does, and waits until the scheduled task has run. */
    private void startDownload(int version, String md5, int maxHostVersion, boolean enabled) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/base.apk";
        // The min host version (10000) and the random delay (0) are fixed. Only the version, MD5,
        // max host version and the enabled switch vary between calls.
        PluginDownloadManager.getInstance().startDownload(context,
                new PluginDownloadParams(version, url, md5, 10000, maxHostVersion, 0, enabled));
        CountDownLatch ran = new CountDownLatch(1);
        // The executor has a single thread, and tasks due at the same time run in submission
        // order. When this zero-delay marker runs, any zero-delay task queued before it has
        // already finished. The 10-second wait keeps a hang from blocking the test forever.
        DelayedTaskExecutor.getInstance().postDelayed(ran::countDown, 0);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void newPluginIsDownloadedRecordedAndPreloaded() throws Exception {
        startDownload(101, MD5, 20000, true);
        // The file lands at <version>/apk/base.apk under the base dir.
        assertTrue(new File(baseDir, "101/apk/base.apk").isFile());
        PluginFileInfo record = PluginDownloadManager.getLocalDownloadInfo(context);
        assertEquals(101, record.getVersionCode());
        assertTrue(record.isHasPreload());
        // The preload flag is also persisted in the sp_preload_plugin preferences. A fresh
        // PluginFileInfo reads it back from there.
        assertTrue(new PluginFileInfo().readFromSp(context.getSharedPreferences("sp_preload_plugin", Context.MODE_PRIVATE)).isHasPreload());
        assertEquals(101, PluginManager.getInstance().getLoadedPluginInfo().getPluginFileInfo().getVersionCode());
        // The first YSDK_REPORT log entry reports the result of loading the plugin.
        assertTrue(ShadowLog.getLogsForTag("YSDK_REPORT").get(0).msg.startsWith("YSDK_PLUGIN_LOAD 0 loadSuccess"));
    }

    @Test
    public void sameOrOlderVersionIsKeptAndOtherFoldersGo() throws Exception {
        // This is a stray folder for another version, which the test expects to be gone after the
        // download.
        assertTrue(new File(baseDir, "7/apk").mkdirs());
        startDownload(201, MD5, 20000, true);
        // Repeating the same version, and then trying an older one, must not fetch again, so
        // served stays at 1.
        startDownload(201, MD5, 20000, true);
        startDownload(200, MD5, 20000, true);
        assertEquals(1, served.get());
        assertFalse(new File(baseDir, "7").exists());
        assertTrue(new File(baseDir, "201/apk/base.apk").isFile());
    }

    @Test
    public void disabledOrMd5MismatchRecordsNothing() throws Exception {
        startDownload(301, MD5, 20000, false);
        assertEquals(0, served.get());
        // Here download is enabled but the expected MD5 differs. The server is hit once, yet the
        // mismatch branch deletes the file and no record is kept.
        startDownload(301, "00000000000000000000000000000000", 20000, true);
        assertEquals(1, served.get());
        assertNull(PluginDownloadManager.getLocalDownloadInfo(context));
        assertFalse(new File(baseDir, "301/apk/base.apk").exists());
    }

    @Test
    public void hostVersionOutOfRangeDownloadsAgain() throws Exception {
        // The host range is narrowed to 10000–10001. An identical second call still fetches, so
        // served reaches 2, unlike the same-version case where the range is 10000–20000.
        startDownload(401, MD5, 10001, true);
        startDownload(401, MD5, 10001, true);
        assertEquals(2, served.get());
    }
}
