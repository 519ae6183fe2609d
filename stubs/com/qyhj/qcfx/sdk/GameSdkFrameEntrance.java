// Stand-in for the channel's sign-in and billing SDK (com.qyhj.qcfx), which can't be had here.
// Init succeeds; a login makes a uid and token and answers success; logout and log-off end the
// session and answer onLogout; billing keeps the order and answers unpaid. Every call is logged
// under the tag "QcfxSdk".
package com.qyhj.qcfx.sdk;

import android.app.Activity;
import android.util.Log;

import com.qyhj.qcfx.common.model.PayOrderInfoBean;
import com.qyhj.qcfx.common.model.RoleInfoBean;
import com.qyhj.qcfx.common.result.LoginResult;
import com.qyhj.qcfx.common.result.PayResult;
import com.qyhj.qcfx.sdk.callback.SdkCallbackListener;

import java.util.UUID;

public class GameSdkFrameEntrance {

    private static final String TAG = "QcfxSdk";
    private static final GameSdkFrameEntrance instance = new GameSdkFrameEntrance();

    private SdkCallbackListener listener;
    private String uid;
    private PayOrderInfoBean lastOrder;

    public static GameSdkFrameEntrance getInstance() {
        return instance;
    }

    public void sdkInit(Activity activity, SdkCallbackListener listener) {
        Log.i(TAG, "sdkInit");
        this.listener = listener;
        listener.onInitResult(true, "ok");
    }

    public void sdkLogin(Activity activity) {
        Log.i(TAG, "sdkLogin");
        uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
        listener.onLoginResult(new LoginResult(LoginResult.Type.SUCCESS, uid, UUID.randomUUID().toString()));
    }

    public void logout() {
        Log.i(TAG, "logout " + uid);
        uid = null;
        listener.onLogout();
    }

    public void sdkLogOff(Activity activity) {
        Log.i(TAG, "sdkLogOff " + uid);
        uid = null;
        listener.onLogout();
    }

    public void reportRoleInfo(RoleInfoBean roleInfoBean) {
        Log.i(TAG, "reportRoleInfo " + roleInfoBean.getUploadType());
        listener.onReportRoleInfoResult(true, "ok");
    }

    public void payment(Activity activity, PayOrderInfoBean order) {
        Log.i(TAG, "payment " + order.cpOrderNumber + ": unpaid");
        lastOrder = order;
        listener.onPayResult(new PayResult(PayResult.Type.FAIL));
    }

    public PayOrderInfoBean getLastOrder() {
        return lastOrder;
    }

    public void showExitDialog(Activity activity) {
        Log.i(TAG, "showExitDialog");
        activity.finish();
    }
}
