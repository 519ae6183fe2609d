/*
 * Robolectric tests that drive SendPhoneSmsDialog through its views. They cover typing a number
 * and pressing done, sending a code, entering it in the CaptchaDialog, and the back and close
 * buttons. Each test opens a fresh first dialog after starting AppActivity, which gives SdkRuntime
 * the activity that ResourceUtil needs. The fake DialogCallback records each call as a word in
 * told, so tests can assert the order of callbacks.
 */
package com.tencent.ysdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tencent.ysdk.shell.libware.ui.view.AutoSeparateEditText;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendPhoneSmsDialogTest {

    private final List<String> told = new ArrayList<>();
    private final DialogCallback callback = new DialogCallback() {
        @Override
        public void onBack() {
            told.add("back");
        }

        @Override
        public void onClose() {
            told.add("close");
        }

        @Override
        public void onResult(boolean success, String message) {
            // The message is dropped; only success or failure is recorded.
            told.add(success ? "success" : "failure");
        }
    };
    private SendPhoneSmsDialog dialog;
    private AutoSeparateEditText phoneInput;
    private View sendButton;
    private View errorTips;

    @Before
    public void open() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The true argument makes this a first dialog. backReturnsToThePreviousDialogAndCloseEnds
        // expects its back view to be GONE.
        dialog = new SendPhoneSmsDialog(true, callback);
        dialog.show();
        phoneInput = view(dialog, "com_tencent_ysdk_phone_input_box");
        sendButton = view(dialog, "com_tencent_ysdk_send_sms_code");
        errorTips = view(dialog, "com_tencent_ysdk_phone_num_err_tips");
    }

    private static <T extends View> T view(Dialog dialog, String name) {
        return dialog.findViewById(ResourceUtil.getId(name));
    }

    private void typeAndDone(String number) {
        phoneInput.setText(number);
        // onEditorAction with IME_ACTION_DONE runs the same handling as pressing done on the
        // keyboard.
        phoneInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Sends for a valid number and gives the code the login server texted. */
    private String sendCode() {
        typeAndDone("13812345678");
        sendButton.performClick();
        // Idling the main looper runs whatever the click posted there, so the server's log entry
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SmsLoginServer");
        String text = sms.get(sms.size() - 1).msg;
        // The code is the last six characters of the latest SmsLoginServer log message.
        return text.substring(text.length() - 6);
    }

    private void confirm(String code) {
        // After sendCode, the CaptchaDialog is the most recently shown dialog.
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) view(captcha, "com_tencent_ysdk_captcha_input")).setText(code);
        view(captcha, "com_tencent_ysdk_captcha_confirm").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void validNumberAndCodeLogIn() {
        typeAndDone("13812345678");
        assertEquals("138 1234 5678", phoneInput.getText().toString());
        assertTrue(sendButton.isEnabled());
        confirm(sendCode());
        assertEquals(List.of("success"), told);
        // After success, the phone dialog is no longer showing.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongCodeFails() {
        String code = sendCode();
        // This picks a six-digit code that is sure to differ from the one sent.
        confirm(code.equals("000000") ? "111111" : "000000");
        assertEquals(List.of("failure"), told);
    }

    @Test
    public void doneRejectsInvalidAndShortNumbers() {
        // "12812345678" fails the 1[3-9] rule. So the tip shows, send stays disabled, and the
        // whole formatted text "128 1234 5678" is selected, 13 characters long.
        typeAndDone("12812345678");
        assertEquals(View.VISIBLE, errorTips.getVisibility());
        assertFalse(sendButton.isEnabled());
        assertEquals(0, phoneInput.getSelectionStart());
        assertEquals(13, phoneInput.getSelectionEnd());
        typeAndDone("13812345678");
        // A valid number followed by a 7-digit one leaves send disabled, so each done checks the
        // current text again.
        typeAndDone("1381234");
        assertFalse(sendButton.isEnabled());
    }

    @Test
    public void editingHidesTheTipAndClearEmpties() {
        typeAndDone("12812345678");
        // Any edit after the tip has shown hides it as INVISIBLE, not GONE.
        phoneInput.setText("1281234567");
        assertEquals(View.INVISIBLE, errorTips.getVisibility());
        view(dialog, "com_tencent_ysdk_phone_num_clear").performClick();
        assertEquals("", phoneInput.getText().toString());
    }

    @Test
    public void backReturnsToThePreviousDialogAndCloseEnds() {
        assertEquals(View.GONE, view(dialog, "com_tencent_ysdk_back").getVisibility());
        // hide rather than dismiss, so that back can show the same instance again.
        dialog.hide();
        SendPhoneSmsDialog next = new SendPhoneSmsDialog(callback);
        next.show();
        // Back on the second dialog closes it, shows the first one again, and records "back".
        view(next, "com_tencent_ysdk_back").performClick();
        assertFalse(next.isShowing());
        assertTrue(dialog.isShowing());
        view(dialog, "com_tencent_ysdk_close").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("back", "close"), told);
    }
}
