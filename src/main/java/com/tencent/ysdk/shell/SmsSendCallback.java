package com.tencent.ysdk.shell;

/**
 * Carries the phone number through the verification-code step back to the SMS dialog.
 */
public class SmsSendCallback {

    private final SendPhoneSmsDialog dialog;
    private final String phone;

    public SmsSendCallback(SendPhoneSmsDialog dialog, String phone) {
        this.dialog = dialog;
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void onCodeEntered(String code) {
        dialog.submitPhoneCode(phone, code);
    }
}
