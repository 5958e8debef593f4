/*
 * Keeps the field holding only digits, grouped in fours by single spaces, by rebuilding the whole
 * text after each edit. The rebuild's own replace call fires afterTextChanged again, so the
 * formatting flag turns that nested call into an immediate return.
 */
package com.ixdavio.customviews.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 银行卡号输入框：只留数字，每4位之间加一个空格，如 "6222 0212 3456 7890 123"
 */
public class BankCardEditText extends AppCompatEditText {

    /**
     * True only while the listener's own replace call is running.
     */
    private boolean formatting;

    public BankCardEditText(Context context) {
        super(context);
        init();
    }

    public BankCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = s.toString().replaceAll("[^0-9]", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before indexes 4, 8, 12 and so on: "123456789" becomes "1234
                    // 5678 9".
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Skipping equal text avoids a needless edit when the input is already grouped.
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }
}
