/*
 * Connects a Cocos2d-x JavaScript game to the GameSdkFrameEntrance SDK. initSDK reads the game and
 * app ids from the asset qcfx_config.json and initializes the SDK. The listener reacts to a
 * successful init by setting up the device id and starting login, and to a successful login by
 * calling ThirdMgr.onLoginSDKBack in JavaScript on the GL thread. onReportGame fills the static
 * roleInfoBean, and the eight-argument onPayGame later reads the server and role from it. Every
 * message passed to Log or evalStr is also collected in logInfoStr until writeLogToScript hands it
 * to the script.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.qyhj.qcfx.common.model.PayOrderInfoBean;
import com.qyhj.qcfx.common.model.RoleInfoBean;
import com.qyhj.qcfx.common.result.LoginResult;
import com.qyhj.qcfx.common.result.PayResult;
import com.qyhj.qcfx.common.utils.FileUtil;
import com.qyhj.qcfx.sdk.GameSdkFrameEntrance;
import com.qyhj.qcfx.sdk.callback.SdkCallbackListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AgameSdkMgr {
    public static String TAG = "AGameSdk";
    /**
     * The SDK callbacks use this shared instance to call back into the manager.
     */
    public static AgameSdkMgr inst = new AgameSdkMgr();

    public static boolean isSandBox = false;

    public static boolean adSdkInitSuccess = false;
    /**
     * Set only when init succeeds; onLoginGame refuses to start login until it is true.
     */
    public static boolean sdkInitSuccess = false;

    public static boolean isLogin = false;

    //用户id
    public static String uid = "";
    /**
     * token and uid are filled by a successful login and passed to the script.
     */
    public static String token;

    //游戏id
    public static String gameId = "YOUR_GAME_ID";
    //应用id
    public static String appId = "YOUR_APP_ID";

    public static String cpId = "YOUR_APP_ID";


    /**
     * Static and shared, so role data from the last onReportGame call is still present for later
     * payments.
     */
    public static RoleInfoBean roleInfoBean = new RoleInfoBean();

    public AgameSdkMgr() {
    }

    public void initSDK(Activity context){
        Log("start init sdk ----> ");

        try {
            // getString throws JSONException when a key is absent, so a missing key keeps the
            // current ids. Both ids must be non-empty for either one to be replaced.
            JSONObject appConfig = FileUtil.readAssetAsJson(context,"qcfx_config.json");
            String appGameId = appConfig.getString("gameId");
            String appAppId = appConfig.getString("appId");
            if(TextUtils.isEmpty(appGameId) || TextUtils.isEmpty(appAppId)){
                Log("参数获取出错!!");
            } else {
                gameId = appGameId;
                // cpId and appId both take the config's appId value.
                cpId = appAppId;
                appId = appAppId;
                Log("gameid =" + gameId +" appId=" + appAppId);
            }

        } catch (JSONException e){
            Log("qcfx_config.json读取出错");
        }

        // SDK init runs whether or not the config could be read.
        GameSdkFrameEntrance.getInstance().sdkInit(context,sdkCallbackListener);

    }


    //SDK回调
    SdkCallbackListener sdkCallbackListener = new SdkCallbackListener() {
        @Override
        public void onInitResult(boolean isOK, String msg) {
            //初始化结果
            if (isOK){

                //初始化成功
                sdkInitSuccess = true;

                //获取设备ID
                GetDeviceId.initDeviceId(AppActivity.Inst);

                //。。。执行完以上操作后，可以调用登陆
                inst.onLoginGame(-1);
            }

        }

        @Override
        public void onLoginResult(LoginResult result) {
            if(result.getType() == LoginResult.Type.SUCCESS){
                //登录成功
                token =  result.getToken();
                uid = result.getUid();
                // Builds a call with five string arguments in this order: uid, token, an empty
                // string, gameId and cpId. For example, uid u1 and token t give
                // ThirdMgr.onLoginSDKBack("u1","t","",gameId,cpId).
                String jsCmd = "ThirdMgr.onLoginSDKBack(\""+ uid + "\",\"" +  token + "\",\"" +
                        "" + "\",\""+ gameId + "\",\"" + cpId +  "\")";

                inst.evalStr(jsCmd);

            }
        }

        /*
         * 支付回调
         */
        @Override
        public void onPayResult(PayResult result) {
            if(result.getType() == PayResult.Type.SUCCESS){
                //调用成功

            }
        }

        @Override
        public void onLogout(){
            inst.evalStr("ThirdMgr.onLogOutBack()");
        }

        @Override
        public void onExit(){
            //展示退出界面
            GameSdkFrameEntrance.getInstance().showExitDialog(AppActivity.Inst);


        }

        @Override
        public void onReportRoleInfoResult(boolean result, String msg) {

        }

    };





    /**
     * roleType selects the upload type and roleMsg carries the role fields as JSON. Every
     * getString below runs before the first setter, so a missing key throws JSONException to the
     * caller and leaves roleInfoBean unchanged.
     */
    public void onReportGame(String roleType, String roleMsg) throws JSONException {
        JSONObject jsonObj = new JSONObject(roleMsg);

        // "enter_step" reports are ignored.
        if(roleType.equals("enter_step")){

            return;
        }




        // Without a server id or signature, the method returns quietly and does not throw.
        if(!jsonObj.has("cp_server_id")){
            return;
        }
        if(!jsonObj.has("qcfx_sign")){
            return;
        }

        String cp_server_id = jsonObj.getString("cp_server_id");
        String cp_server_name = jsonObj.getString("cp_server_name");
        String cp_role_id = jsonObj.getString("cp_role_id");
        String cp_role_name = jsonObj.getString("cp_role_name");
        String cp_role_level = jsonObj.getString("cp_role_level");
        String cp_role_balance = jsonObj.getString("cp_role_balance");
        String cp_role_vip = jsonObj.getString("cp_role_vip");
        String cp_role_party = jsonObj.getString("cp_role_party");
        String cp_reincarnation = jsonObj.getString("cp_reincarnation");
        String cp_fighting_capacity = jsonObj.getString("cp_fighting_capacity");
        String cp_profession = jsonObj.getString("cp_profession");
        String cp_sex = jsonObj.getString("cp_sex");

        // Every branch below assigns uploadType, so this initial value is always replaced.
        RoleInfoBean.UploadType uploadType = RoleInfoBean.UploadType.CREATE_ROLE;

        if(roleType.equals("client_enter_game")){
            uploadType = RoleInfoBean.UploadType.JOIN_SERVER;
        }else if(roleType.equals("client_create_role")){
            uploadType =  RoleInfoBean.UploadType.CREATE_ROLE;
        }else if(roleType.equals("client_uplevel")){
            uploadType = RoleInfoBean.UploadType.UPGRADE;
        }else{
            uploadType = RoleInfoBean.UploadType.OTHER;
        }

        String request_time = jsonObj.getString("request_time");

        // The bean is reused between calls, so each setter overwrites the value from the previous
        // report.
        roleInfoBean.setAppId(appId);
        roleInfoBean.setCpServerId(cp_server_id);
        roleInfoBean.setCpServerName(cp_server_name);
        roleInfoBean.setCpRoleId(cp_role_id);
        roleInfoBean.setCpRoleName(cp_role_name);
        roleInfoBean.setCpRoleLevel(cp_role_level);
        roleInfoBean.setCpRoleBalance(cp_role_balance);
        roleInfoBean.setCpRoleVip(cp_role_vip);
        roleInfoBean.setCpRoleParty(cp_role_party);
        roleInfoBean.setCpReincarnation(cp_reincarnation);
        roleInfoBean.setCpFightingCapacity(cp_fighting_capacity);
        roleInfoBean.setCpProfession(cp_profession);
        roleInfoBean.setCpSex(cp_sex);
        roleInfoBean.setRequestTime(request_time);

        roleInfoBean.setUploadType(uploadType);

        String sign = jsonObj.getString("qcfx_sign");

        roleInfoBean.setCpSign(sign);

        //上报游戏数据
        GameSdkFrameEntrance.getInstance().reportRoleInfo(roleInfoBean);

    }

    /**
     * channel is not read. Login is started only after a successful init.
     */
    public void onLoginGame(int channel){
        if(!sdkInitSuccess){
            inst.Log("sdk 初始化还未完成,无法登录");
            return;
        }

        //拉起登陆
        GameSdkFrameEntrance.getInstance().sdkLogin(AppActivity.Inst);
    }

    public void onLogOut(){

        //拉起登出
        GameSdkFrameEntrance.getInstance().logout();

    }

    public void onLogOff(){
        GameSdkFrameEntrance.getInstance().sdkLogOff(AppActivity.Inst);
    }

    public void onBindAccount(int channel){

    }

    /**
     * Server and role come from the last reported roleInfoBean, and the server name is "s" plus
     * the server id: id "12" gives "s12". The goods description joins moneyStr and dollors, so "6"
     * and "USD" give "6USD". The request time is the current time in milliseconds.
     */
    public void onPayGame(String cpOrderId, String productId, String moneyStr, String dollors, String prodName, String cpExt, String notifyurl, String cpSign) {

        //订单生成时间（毫秒）
        String requestTime = String.valueOf(System.currentTimeMillis());

        //接入商游戏角色所属区服id
        String cpServerId = roleInfoBean.getCpServerId();
        //接入商游戏角色所属区服名称
        String cpServerName = "s" + roleInfoBean.getCpServerId();
        //接入商游戏角色id

        String cpRoleId = roleInfoBean.getCpRoleId();
        //接入商游戏角色名
        String cpRoleName = roleInfoBean.getCpRoleName();

        //接入商游戏商品id
        String cpGoodsId = productId;
        //接入商游戏商品描述
        String cpGoodsDesc = moneyStr + dollors;
        //接入商当前支付所属的订单号
        String cpOrderNumber = cpOrderId;
        //接入商预留字段
        String cpExtInfo = cpExt;

        PayOrderInfoBean orderInfoBean = new PayOrderInfoBean(appId, cpServerId, cpServerName, cpRoleId, cpRoleName, prodName,
                cpGoodsId, cpGoodsDesc, cpOrderNumber, cpExtInfo, requestTime, moneyStr, cpSign);

        //下单
        GameSdkFrameEntrance.getInstance().payment(AppActivity.Inst, orderInfoBean);
    }

    /**
     * Only the eight keys in fs are checked. The server and role keys are read with getString as
     * well, so if one of them is missing a JSONException reaches the caller and no order is
     * placed.
     */
    public void onPayGame(String oderInfo) throws JSONException {
        inst.Log("支付参数:" + oderInfo);
        JSONObject jsonObj = new JSONObject(oderInfo);

        String[] fs = {"request_time", "cp_goods_id", "cp_goods_name", "cp_order_number", "cp_goods_desc",
        "order_money", "cp_ext_info", "qcfx_sign"
        };


        //检查下字段是否存在
        if(!checkArgs(jsonObj ,fs)){
            return;
        }

        //  订单生成时间
        String requestTime = jsonObj.getString("request_time");

        //接入商游戏角色所属区服id
        String cpServerId = jsonObj.getString("cp_server_id");
        //接入商游戏角色所属区服名称
        String cpServerName = jsonObj.getString("cp_server_name");
        //接入商游戏角色id
        String cpRoleId = jsonObj.getString("cp_role_id");
        //接入商游戏角色名
        String cpRoleName = jsonObj.getString("cp_role_name");

        //接入商游戏商品id
        String cpGoodsId = jsonObj.getString("cp_goods_id");
        //接入商游戏商品名称
        String cpGoodsName = jsonObj.getString("cp_goods_name");
        //接入商游戏商品描述
        String cpGoodsDesc = jsonObj.getString("cp_goods_desc");
        //接入商游戏商品价格
        String orderMoney = jsonObj.getString("order_money");
        //接入商当前支付所属的订单号
        String cpOrderNumber = jsonObj.getString("cp_order_number");

        //接入商预留字段
        String cpExtInfo = jsonObj.getString("cp_ext_info");

        //cp签名
        String cpSign = jsonObj.getString("qcfx_sign");

        PayOrderInfoBean orderInfoBean = new PayOrderInfoBean(appId, cpServerId, cpServerName, cpRoleId, cpRoleName, cpGoodsName,
                cpGoodsId, cpGoodsDesc, cpOrderNumber, cpExtInfo, requestTime, orderMoney, cpSign);


        //下单
        GameSdkFrameEntrance.getInstance().payment(AppActivity.Inst, orderInfoBean);
    }

    /**
     * Stops at the first missing key, logs its name and returns false; an empty array gives true.
     */
    public Boolean checkArgs(JSONObject jsonObj ,String[] fs){
        for(int i=0;i<fs.length;i++){
            if(!jsonObj.has(fs[i])){
                inst.Log(fs[i] + "字段为空 为空");
                return false;
            }
        }
        return true;
    }




    public void playAdMob(String type){

    }

    private void showAd(){

    }

    public void loadAd(){

    }

    public void onReportGame(String eventName){

    }

    public void enterNaverGame(){

    }

    public void onStoreEvaluate(){

    }

    public void evalStr(final String call){
        // The call text is added to the log buffer on the caller's thread. The evaluation itself
        // is queued to the GL thread, so it runs after this method returns.
        logInfoStr += "\n" +call;

        AppActivity.Inst.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"evalStr =>" + call);
                Cocos2dxJavascriptJavaBridge.evalString(call);
            }
        });
    }

    public void httpPost(){
         AppActivity.Inst.runOnGLThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Static buffer holding every line passed to Log or evalStr since the last writeLogToScript
     * call.
     */
    private static String logInfoStr = "";

    public void writeLogToScript(){
        //先保存日志,并转义为JS字符串内容
        // Backslashes are escaped first so the ones added for quotes and newlines are not doubled.
        // For example, a"b becomes a\"b, and a\b becomes a\\b.
        final String write_log  = logInfoStr.replace("\\","\\\\").replace("\"","\\\"").replace("\n","\\n");

        // The buffer is cleared before the queued call runs. The escaped copy keeps the current
        // contents, and later messages go into the next flush.
        logInfoStr = "";

        AppActivity.Inst.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The escaped text goes between double quotes, which is why backslashes, quotes
                // and newlines were escaped above.
                String strCall = "ThirdMgr.writeLog(\"" + write_log + "\")";

                Log.d(TAG,"evalStr =>" + strCall);


                Cocos2dxJavascriptJavaBridge.evalString(strCall);
            }
        });
    }

    public void showPersonalCenter(){

    }

    public void delAccount(){

    }

    /**
     * Each message goes to logcat under TAG and is also kept for the next writeLogToScript call.
     */
    public void Log(String str){
        logInfoStr += "\n" +str;
        Log.d(TAG,str);
    }
}
