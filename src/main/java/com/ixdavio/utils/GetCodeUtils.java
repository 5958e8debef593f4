/*
 * Offers one static getCode method taking a context, button, code field, phone and type. As shown,
 * calling it does nothing.
 */
package com.ixdavio.utils;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

/**
 * 类描述:<获取验证码></>
 */

public class GetCodeUtils {
    private static final String INFO = "===获取验证码===";
    public static void getCode(Context context, final Button getCodeBtn, final EditText codeEt, String phone, String type){
    }
}
