package com.tencent.ysdk.shell;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A dialog of the login flow: its content is the layout named by getLayoutName(), with a back and
 * a close view that call the ClickListener.
 */
public abstract class BaseDialog extends Dialog {

    public interface ClickListener {

        void onBackClick(View view);

        void onCloseClick(View view);
    }

    protected final DialogCallback callback;

    private ClickListener clickListener;

    private View backView;

    public BaseDialog(Activity activity, DialogCallback callback) {
        super(activity);
        setOwnerActivity(activity);
        this.callback = callback;
    }

    @NonNull
    protected abstract String getLayoutName();

    protected abstract void bindViews();

    protected abstract void bindActions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(getLayoutName()));
        backView = findViewById(ResourceUtil.getId("com_tencent_ysdk_back"));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onBackClick(view);
            }
        });
        findViewById(ResourceUtil.getId("com_tencent_ysdk_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onCloseClick(view);
            }
        });
        bindViews();
        bindActions();
    }

    @Override
    public void show() {
        LoginSession.getInstance().record(this);
        super.show();
    }

    protected void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * At the start of the flow there is nothing to go back to, so the back view is hidden.
     */
    protected void setShowAtStart(boolean showAtStart) {
        backView.setVisibility(showAtStart ? View.GONE : View.VISIBLE);
    }

    protected void notifyBack() {
        callback.onBack();
    }

    protected void notifyClose() {
        callback.onClose();
    }
}
