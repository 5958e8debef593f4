/*
 * Modal loading dialog in the CustomDialog style, showing a spinner layout and the message given
 * at construction.
 */
package com.ixdavio.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdavio.R;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class CustomProgressDialog extends Dialog {
    private String msg;

    public CustomProgressDialog(Context context, String msg) {
        super(context, R.style.CustomDialog);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before findViewById can find the message view; msg is applied
        // only here, when the dialog is first created.
        setContentView(R.layout.dialog_custom_progress);
        ((TextView) findViewById(R.id.dialogProgress_msgTv)).setText(msg);
    }
}
