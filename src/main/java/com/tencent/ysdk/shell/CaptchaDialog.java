/*
 * Shows the verification-code step as a Runnable: run() opens the dialog, then asks SmsLoginServer
 * to send a code to the phone held by the SmsSendCallback. The confirm button reads the input,
 * ignores an empty entry, and otherwise dismisses the dialog before handing the code to the
 * callback. The callback passes it, with the phone, to the SMS dialog's submitPhoneCode.
 */
package com.tencent.ysdk.shell;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.ysdk.shell.server.SmsLoginServer;

/**
 * 验证码步骤: once shown, the login server sends a code to the phone; confirm hands the typed code
 * on through the SmsSendCallback.
 */
public class CaptchaDialog extends Dialog implements Runnable {

    private final SmsSendCallback smsSendCallback;

    public CaptchaDialog(Activity activity, SmsSendCallback smsSendCallback) {
        super(activity);
        this.smsSendCallback = smsSendCallback;
    }

    @Override
    public void run() {
        // show() runs before sendCode, so the dialog is already open while the code request is
        // made.
        show();
        SmsLoginServer.sendCode(smsSendCallback.getPhone());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout("com_tencent_ysdk_captcha"));
        final TextView codeInput = findViewById(ResourceUtil.getId("com_tencent_ysdk_captcha_input"));
        findViewById(ResourceUtil.getId("com_tencent_ysdk_captcha_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeInput.getText().toString();
                // An empty code leaves the dialog open and calls nothing.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                dismiss();
                smsSendCallback.onCodeEntered(code);
            }
        });
    }
}
