/*
 * Counts down on a code-request button. Building the timer disables the button and focuses the
 * code field, each tick shows the seconds left, and onFinish restores the saved label and enables
 * the button again. The caller must call start().
 */
package com.ixdavio.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

/**
 * 获取验证码按钮倒计时：倒计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Button btn;
    /**
     * The label is saved at construction so onFinish can put it back.
     */
    private String btnText;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, Button btn, EditText codeEt) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.btnText = btn.getText().toString();
        btn.setEnabled(false);
        codeEt.requestFocus();//验证码已发送，输入验证码
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds: 59001 ms left shows "60s", 59000 ms shows "59s", and 500 ms
        // shows "1s", so the label never reads "0s".
        btn.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        btn.setText(btnText);
        btn.setEnabled(true);
    }
}
