package com.tencent.ysdk.shell;

import com.tencent.ysdk.shell.server.SmsLoginServer;

/**
 * Asks the login server to verify a phone and its code, and tells the DialogCallback.
 */
public class VerifyCodeRequest implements Runnable {

    private final String phone;
    private final String code;
    private final DialogCallback callback;

    public VerifyCodeRequest(String phone, String code, DialogCallback callback) {
        this.phone = phone;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (SmsLoginServer.verify(phone, code)) {
            callback.onResult(true, phone);
        } else {
            callback.onResult(false, "验证码错误");
        }
    }
}
