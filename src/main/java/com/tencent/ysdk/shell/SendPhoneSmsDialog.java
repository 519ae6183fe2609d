/*
 * A dialog where the user enters a phone number and asks for an SMS code. The send button is
 * enabled only after the keyboard "done" action finds an 11-digit number that passes
 * PhoneNumberValidator. Pressing send runs a CaptchaDialog through RequestDispatcher with an
 * SmsSendCallback that holds this dialog and the number. submitPhoneCode then sends a
 * VerifyCodeRequest with the dialog callback and closes the dialog. bindViews wires the input
 * widgets and bindActions wires back, close and dismiss handling.
 */
package com.tencent.ysdk.shell;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.tencent.ysdk.shell.framework.SdkRuntime;
import com.tencent.ysdk.shell.libware.ui.view.AutoSeparateEditText;

/**
 * 输入手机号并发送验证码的界面
 */
public class SendPhoneSmsDialog extends BaseDialog {

    /**
     * The text can contain separator spaces; getTextWithoutSeparator gives the bare digits used
     * for checks and requests.
     */
    private AutoSeparateEditText phoneInput;
    private View phoneErrorTips;
    private View phoneClearButton;
    private TextView sendCodeButton;

    /**
     * Set to null when the dialog is dismissed, so any later use has to check for null first.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Passed to setShowAtStart at the end of bindViews.
     */
    private boolean showAtStart;

    public SendPhoneSmsDialog(DialogCallback dialogCallback) {
        super(SdkRuntime.getInstance().getActivity(), dialogCallback);
        showAtStart = false;
    }

    public SendPhoneSmsDialog(boolean showAtStart, DialogCallback dialogCallback){
        super(SdkRuntime.getInstance().getActivity(), dialogCallback);
        this.showAtStart = showAtStart;
    }

    private void requestSmsCode(String phone) {
        // A captcha step comes before the SMS request. SmsSendCallback gets this dialog and the
        // number so it can continue the flow from there.
        CaptchaDialog captchaDialog = new CaptchaDialog(getOwnerActivity(), new SmsSendCallback(this, phone));
        RequestDispatcher.submit(captchaDialog);
    }

    /**
     * The dialog closes as soon as the request is submitted, so the verification result reaches
     * the caller only through callback.
     */
    final void submitPhoneCode(String phoneNumber, String code) {
        VerifyCodeRequest request = new VerifyCodeRequest(phoneNumber, code, callback);
        RequestDispatcher.submit(request);
        dismiss();
    }

    /**
     * Same blue as ENABLED_COLOR, but with an alpha of 0x73 instead of 0xff in the #AARRGGBB form,
     * so the disabled button looks faded.
     */
    @ColorInt
    private static final int DISABLED_COLOR = Color.parseColor("#730080ff");
    @ColorInt
    private static final int ENABLED_COLOR = Color.parseColor("#ff0080ff");
    /**
     * Text color and enabled state are always changed together, so the color matches whether a tap
     * will work.
     */
    private void setSendButtonDisabled(boolean disabled) {
        if (disabled) {
            sendCodeButton.setTextColor(DISABLED_COLOR);
            sendCodeButton.setEnabled(false);
        } else {
            sendCodeButton.setTextColor(ENABLED_COLOR);
            sendCodeButton.setEnabled(true);
        }
    }

    @NonNull
    @Override
    protected String getLayoutName() {
        return "com_tencent_ysdk_phone_send_sms";
    }

    @Override
    protected void bindActions() {
        setClickListener(new ClickListener() {
            @Override
            public void onBackClick(View view) {
                SdkLogger.log("YSDK.SendPhoneSmsDialog", "onBackClick");
                // Back also moves the login session back one step before notifying and closing;
                // close only notifies.
                LoginSession.getInstance().goBack();
                notifyBack();
                dismiss();
            }

            @Override
            public void onCloseClick(View view) {
                SdkLogger.log("YSDK.SendPhoneSmsDialog", "onCloseClick");
                notifyClose();
                dismiss();
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Drops the main-thread handler once the dialog is gone.
                handler = null;
            }
        });
    }

    @Override
    protected void bindViews() {
        sendCodeButton = findViewById(ResourceUtil.getId("com_tencent_ysdk_send_sms_code"));
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // phoneInput is assigned only after this listener is installed, so the null check
                // covers a click that arrives before bindViews finishes.
                if (phoneInput == null) {
                    return;
                }
                String phone = phoneInput.getTextWithoutSeparator();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                // Only the length is checked here; number validity is checked by the editor "done"
                // handler, which also controls whether the button is enabled.
                if (phone.length() != 11) {
                    return;
                }
                SendPhoneSmsDialog.this.requestSmsCode(phone);
            }
        });
        phoneInput = findViewById(ResourceUtil.getId("com_tencent_ysdk_phone_input_box"));
        phoneErrorTips = findViewById(ResourceUtil.getId("com_tencent_ysdk_phone_num_err_tips"));
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed first, so "123 4567 8901" counts as 11 digits. The error tip
                // stays as it is when the number is complete and is hidden on any other length.
                if (s.toString().replaceAll(" ", "").length() == 11) {
                    //号码长度已满,保持错误标签状态
                } else {
                    //隐藏错误标签
                    if (phoneErrorTips.getVisibility() != View.INVISIBLE) {
                        phoneErrorTips.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SdkLogger.log("YSDK.SendPhoneSmsDialog", "onEditorAction action done");
                    String inputTxt = phoneInput.getText().toString();
                    // The clear button's visibility is updated only on the "done" action, not on
                    // every keystroke.
                    if (inputTxt.length() == 0) {
                        phoneClearButton.setVisibility(View.INVISIBLE);
                    } else if (phoneClearButton.getVisibility() != View.VISIBLE) {
                        phoneClearButton.setVisibility(View.VISIBLE);
                    }

                    if (inputTxt.replaceAll(" ", "").length() == 11) {
                        // For an invalid number, the send button is disabled, the error tip is
                        // shown and the whole text is selected so that typing replaces it.
                        if (!PhoneNumberValidator.isValid(phoneInput.getTextWithoutSeparator())) {
                            //未通过手机号校验
                            setSendButtonDisabled(true);
                            phoneErrorTips.setVisibility(View.VISIBLE);
                            phoneInput.requestFocus();
                            phoneInput.setSelection(0, phoneInput.getText().toString().length());
                        } else {
                            //号码有效,可发送验证码
                            setSendButtonDisabled(false);
                        }
                    } else {
                        setSendButtonDisabled(true);
                    }
                    // Returns false in both branches, so the event is not consumed and the default
                    // IME handling still runs.
                    return false;
                }
                return false;
            }
        });
        phoneClearButton = findViewById(ResourceUtil.getId("com_tencent_ysdk_phone_num_clear"));
        phoneClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers onTextChanged with length 0, which hides the error
                // tip. The send button keeps its state until the next "done" action.
                phoneInput.setText("");
            }
        });

        final View phoneAreaContainer = findViewById(ResourceUtil.getId("com_tencent_ysdk_phone_area_container"));
        // An empty listener consumes clicks on the area-code container so they do not reach views
        // behind it.
        phoneAreaContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击,不做处理
            }
        });
        TextView phoneAreaCode = findViewById(ResourceUtil.getId("com_tencent_ysdk_phone_area"));

        setShowAtStart(showAtStart);

    }

}
