package com.tencent.ysdk.shell;

import java.util.ArrayList;
import java.util.List;

/**
 * The login flow's dialogs in the order they were shown.
 */
public class LoginSession {

    private static final LoginSession instance = new LoginSession();

    private final List<BaseDialog> dialogs = new ArrayList<>();

    public static LoginSession getInstance() {
        return instance;
    }

    void record(BaseDialog dialog) {
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    /**
     * Drops the current dialog and shows the one before it, if any.
     */
    public void goBack() {
        if (!dialogs.isEmpty()) {
            dialogs.remove(dialogs.size() - 1);
        }
        if (!dialogs.isEmpty()) {
            dialogs.get(dialogs.size() - 1).show();
        }
    }
}
