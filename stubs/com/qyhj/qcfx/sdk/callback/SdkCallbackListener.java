// Stand-in for the channel SDK's (com.qyhj.qcfx) callback interface, which can't be had here.
package com.qyhj.qcfx.sdk.callback;

import com.qyhj.qcfx.common.result.LoginResult;
import com.qyhj.qcfx.common.result.PayResult;

public interface SdkCallbackListener {

    void onInitResult(boolean isOK, String msg);

    void onLoginResult(LoginResult result);

    void onPayResult(PayResult result);

    void onLogout();

    void onExit();

    void onReportRoleInfoResult(boolean result, String msg);
}
