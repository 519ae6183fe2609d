/*
 * Robolectric tests of AgameSdkMgr, the bridge between the game's JS layer and the SDK.
 * AppActivity.onCreate runs initSDK, then each test calls one JS-facing method on
 * AgameSdkMgr.inst. Tests check its static fields, the SDK's last order, or log entries under
 * AgameSdkMgr.TAG, QcfxSdk and Cocos2dxJsBridge. Tests that assert something was not logged clear
 * the log first, so entries from setup don't count.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import com.qyhj.qcfx.common.model.PayOrderInfoBean;
import com.qyhj.qcfx.common.model.RoleInfoBean;
import com.qyhj.qcfx.sdk.GameSdkFrameEntrance;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The game's JS calls, made on AgameSdkMgr.inst once AppActivity has started; what reaches the SDK
 * and the JS layer is read back from logcat.
 */
@RunWith(RobolectricTestRunner.class)
public class AgameSdkMgrTest {

    /**
     * These are the role fields json() fills. role() adds cp_server_id separately, so tests can
     * vary or remove it.
     */
    private static final String[] ROLE_KEYS = {"cp_server_name", "cp_role_id", "cp_role_name", "cp_role_level",
            "cp_role_balance", "cp_role_vip", "cp_role_party", "cp_reincarnation", "cp_fighting_capacity",
            "cp_profession", "cp_sex", "request_time", "qcfx_sign"};
    /**
     * These are the order fields for the JSON form of onPayGame.
     */
    private static final String[] ORDER_KEYS = {"request_time", "cp_server_id", "cp_server_name", "cp_role_id",
            "cp_role_name", "cp_goods_id", "cp_goods_name", "cp_goods_desc", "order_money", "cp_order_number",
            "cp_ext_info", "qcfx_sign"};

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static List<ShadowLog.LogItem> log(String tag) {
        return ShadowLog.getLogsForTag(tag);
    }

    private static String lastJs() {
        List<ShadowLog.LogItem> js = log("Cocos2dxJsBridge");
        // Returns the most recent JS string the bridge logged.
        return js.get(js.size() - 1).msg;
    }

    private static boolean logged(String tag, String prefix) {
        return log(tag).stream().anyMatch(item -> item.msg.startsWith(prefix));
    }

    private static JSONObject json(String[] keys) throws Exception {
        JSONObject json = new JSONObject();
        for (String key : keys) {
            // Each value is the key plus "_v", for example cp_role_id gives "cp_role_id_v", which
            // the pay tests assert back.
            json.put(key, key + "_v");
        }
        return json;
    }

    private static String role(String serverId) throws Exception {
        return json(ROLE_KEYS).put("cp_server_id", serverId).toString();
    }

    @Test
    public void startReadsConfigAndLogsIn() {
        // Starting the activity alone fills gameId and appId and logs in, which produces a
        // non-empty uid.
        assertEquals("1001", AgameSdkMgr.gameId);
        assertEquals("2001", AgameSdkMgr.appId);
        assertFalse(AgameSdkMgr.uid.isEmpty());
        // The login callback passes uid, token, an empty string, then gameId and appId, each
        // quoted.
        assertEquals("ThirdMgr.onLoginSDKBack(\"" + AgameSdkMgr.uid + "\",\"" + AgameSdkMgr.token
                + "\",\"\",\"1001\",\"2001\")", lastJs());
    }

    private static void initWithConfig(String config) throws Exception {
        // Builds a zip holding only assets/qcfx_config.json, so a fresh AssetManager can serve
        // that config.
        File apk = File.createTempFile("config", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/qcfx_config.json"));
            zip.write(config.getBytes(StandardCharsets.UTF_8));
        }
        // AssetManager's constructor and addAssetPath are hidden from the SDK, so reflection
        // creates one that reads the temp zip.
        final AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // Only getAssets is overridden; initSDK reads the config through it.
        AgameSdkMgr.inst.initSDK(new Activity() {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
    }

    @Test
    public void configKeyEmptyOrMissingKeepsTheValues() throws Exception {
        // An empty gameId logs 参数获取出错, and a missing gameId logs the read error. In both cases
        // gameId and appId keep the values from start, even though each config sets appId to "9".
        initWithConfig("{\"gameId\":\"\",\"appId\":\"9\"}");
        assertTrue(logged(AgameSdkMgr.TAG, "参数获取出错"));
        initWithConfig("{\"appId\":\"9\"}");
        assertTrue(logged(AgameSdkMgr.TAG, "qcfx_config.json读取出错"));
        assertEquals("1001", AgameSdkMgr.gameId);
        assertEquals("2001", AgameSdkMgr.appId);
    }

    @Test
    public void loginBeforeInitIsRefused() {
        // The flag is static, so clearing it here simulates init not having finished.
        AgameSdkMgr.sdkInitSuccess = false;
        ShadowLog.clear();
        AgameSdkMgr.inst.onLoginGame(-1);
        assertTrue(logged(AgameSdkMgr.TAG, "sdk 初始化还未完成"));
        assertFalse(logged("QcfxSdk", "sdkLogin"));
    }

    @Test
    public void reportRoleFillsAndHandsOnTheRole() throws Exception {
        // client_enter_game maps to UploadType.JOIN_SERVER, and the bean keeps the given
        // cp_server_id.
        AgameSdkMgr.inst.onReportGame("client_enter_game", role("12"));
        assertEquals("12", AgameSdkMgr.roleInfoBean.getCpServerId());
        assertEquals(RoleInfoBean.UploadType.JOIN_SERVER, AgameSdkMgr.roleInfoBean.getUploadType());
        assertTrue(logged("QcfxSdk", "reportRoleInfo JOIN_SERVER"));
    }

    @Test
    public void reportWithoutServerOrSignOrAtEnterStepIsIgnored() throws Exception {
        ShadowLog.clear();
        // enter_step is ignored, as are reports missing cp_server_id or qcfx_sign; none of them
        // reach reportRoleInfo.
        AgameSdkMgr.inst.onReportGame("enter_step", role("12"));
        JSONObject noServer = new JSONObject(role("12"));
        noServer.remove("cp_server_id");
        AgameSdkMgr.inst.onReportGame("client_uplevel", noServer.toString());
        JSONObject noSign = new JSONObject(role("12"));
        noSign.remove("qcfx_sign");
        AgameSdkMgr.inst.onReportGame("client_uplevel", noSign.toString());
        assertFalse(logged("QcfxSdk", "reportRoleInfo"));
    }

    @Test
    public void payWithArgumentsUsesTheReportedRole() throws Exception {
        // The earlier role report supplies the server and role used by the argument form of pay.
        AgameSdkMgr.inst.onReportGame("client_create_role", role("12"));
        AgameSdkMgr.inst.onPayGame("order1", "prod1", "6", "gems", "name", "ext", "url", "sign");
        PayOrderInfoBean order = GameSdkFrameEntrance.getInstance().getLastOrder();
        assertEquals("order1", order.cpOrderNumber);
        // The server name is "s" plus the reported server id (12 here), not the role JSON's
        // cp_server_name.
        assertEquals("s12", order.cpServerName);
        assertEquals("cp_role_id_v", order.cpRoleId);
        assertEquals("name", order.cpGoodsName);
        // The goods description joins the third and fourth arguments: "6" + "gems".
        assertEquals("6gems", order.cpGoodsDesc);
        assertEquals("6", order.orderMoney);
    }

    @Test
    public void payWithJsonHandsOnTheOrder() throws Exception {
        AgameSdkMgr.inst.onPayGame(json(ORDER_KEYS).toString());
        PayOrderInfoBean order = GameSdkFrameEntrance.getInstance().getLastOrder();
        assertEquals("cp_order_number_v", order.cpOrderNumber);
        assertEquals("cp_goods_name_v", order.cpGoodsName);
        assertEquals("order_money_v", order.orderMoney);
        // appId comes from the SDK's own config, not from the order JSON.
        assertEquals("2001", order.appId);
    }

    @Test
    public void payWithJsonMissingAFieldPaysNothing() throws Exception {
        JSONObject order = json(ORDER_KEYS);
        // Two fields are removed, but only cp_goods_name, the first in ORDER_KEYS order, is
        // reported. No payment reaches the SDK.
        order.remove("cp_goods_name");
        order.remove("order_money");
        ShadowLog.clear();
        AgameSdkMgr.inst.onPayGame(order.toString());
        assertTrue(logged(AgameSdkMgr.TAG, "cp_goods_name字段为空"));
        assertFalse(logged(AgameSdkMgr.TAG, "order_money"));
        assertFalse(logged("QcfxSdk", "payment"));
    }

    @Test
    public void logoutTellsTheJs() {
        ShadowLog.clear();
        AgameSdkMgr.inst.onLogOut();
        assertEquals("ThirdMgr.onLogOutBack()", lastJs());
    }

    @Test
    public void logOffEndsTheSdkAccountSession() {
        ShadowLog.clear();
        AgameSdkMgr.inst.onLogOff();
        // Log-off sends the uid to the SDK, then the same JS callback that logout uses.
        assertTrue(logged("QcfxSdk", "sdkLogOff " + AgameSdkMgr.uid));
        assertEquals("ThirdMgr.onLogOutBack()", lastJs());
    }

    @Test
    public void sdkExitShowsTheExitDialog() {
        // onExit is called on the listener the SDK uses; the test expects the activity to end up
        // finishing.
        AgameSdkMgr.inst.sdkCallbackListener.onExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logBufferIsWrittenToJsEscapedAndEmptied() {
        // This first call empties whatever the start left in the buffer.
        AgameSdkMgr.inst.writeLogToScript();
        AgameSdkMgr.inst.Log("say \"hi\" \\o/");
        AgameSdkMgr.inst.evalStr("ThirdMgr.x()");
        AgameSdkMgr.inst.writeLogToScript();
        // Each buffered line gets a leading \n, evalStr's script is buffered too, and quotes and
        // backslashes are escaped for the JS string literal.
        assertEquals("ThirdMgr.writeLog(\"\\nsay \\\"hi\\\" \\\\o/\\nThirdMgr.x()\")", lastJs());
        AgameSdkMgr.inst.writeLogToScript();
        // The buffer is emptied after a write, so the next write sends an empty string.
        assertEquals("ThirdMgr.writeLog(\"\")", lastJs());
    }
}
