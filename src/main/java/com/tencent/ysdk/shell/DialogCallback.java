package com.tencent.ysdk.shell;

/**
 * What a login dialog tells the login flow that opened it.
 */
public interface DialogCallback {

    void onBack();

    void onClose();

    void onResult(boolean success, String message);
}
