package org.cocos2dx.javascript;

import android.os.Bundle;

import com.tencent.ysdk.shell.framework.SdkRuntime;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: hands itself to the SDK shell and starts the game SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    public static AppActivity Inst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Inst = this;
        SdkRuntime.getInstance().setActivity(this);
        AgameSdkMgr.inst.initSDK(this);
    }
}
