/*
 * An EditText that reformats its own text after every change. A TextWatcher strips all spaces,
 * then rebuilds the string with a space before the fourth and eighth characters.
 * getTextWithoutSeparator returns the text with the spaces removed again.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框: groups what is typed 3-4-4 with spaces, e.g. "138 1234 5678".
 */
public class AutoSeparateEditText extends EditText {

    public AutoSeparateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only spaces are removed; any other characters are kept and counted toward the
                // grouping.
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // No further spaces are added past index 7. For example, a 12-character
                    // "138123456789" becomes "138 1234 56789".
                    if (i == 3 || i == 7) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // The replace calls this watcher again, which then finds nothing to change.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }

    public String getTextWithoutSeparator() {
        return getText().toString().replace(" ", "");
    }
}
