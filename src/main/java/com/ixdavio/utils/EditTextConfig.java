/*
 * Shapes numeric and money input in an EditText. As a TextWatcher it trims decimals beyond
 * mDigitLength while the user types, once setControlDecimal(true) is set. After autoFillZero, it
 * also pads the text to mDigitLength decimals when focus leaves, first rounding to two places when
 * sswr is set. With tag 1 the text carries a leading "¥", which is stripped before formatting and
 * added back afterwards. Static helpers round doubles and show or hide the soft keyboard.
 */
package com.ixdavio.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class EditTextConfig implements TextWatcher, View.OnFocusChangeListener {
    private EditText editText;
    //是否保留两位小数
    private boolean sswr = false;
    private boolean isClear = false;

    /**
     * When false, afterTextChanged leaves the text untouched.
     */
    private boolean bControlDight;
    /**
     * The default is 0. With decimal control on, "1.5" is cut back to "1.", and padding adds no
     * zeros.
     */
    private int mDigitLength;
    /**
     * Tag 1 means the first character of the text is the "¥" prefix.
     */
    private int tag = 0;
    private boolean isForce = false;
    //是否正在输入
    private boolean isInput = false;
    //自动补0
    private boolean bAutoFillZero;

    /**
     * Only the text watcher is registered here. The focus listener is added later, by
     * autoFillZero.
     */
    public EditTextConfig(EditText editText) {
        this.editText = editText;
        this.editText.addTextChangedListener(this);
    }

    //一个特殊的构造方法，添加tag，在金额输入中使用¥符号
    public EditTextConfig(EditText editText, int tag) {
        this.editText = editText;
        this.tag = tag;
        this.editText.addTextChangedListener(this);
    }

    /**
     * These setters take Boolean, so passing null throws NullPointerException when it is unboxed.
     */
    public void setSSWR(Boolean bool) {
        this.sswr = bool;
    }

    public void setClear(Boolean bool) {
        this.isClear = bool;
    }

    public void setInput(Boolean bool) {
        this.isInput = bool;
    }

    public void setForce(Boolean bool) {
        this.isForce = bool;
    }

    /**
     * 设置限制输入的长度
     *
     * @param length
     */
    public void setMaxLength(int length) {
        // Any filters already set on the field are replaced by this single length filter.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(length)});
    }

    public void setControlDecimal(boolean bControlDecimal) {
        bControlDight = bControlDecimal;
    }

    public void setDecimalLength(int length) {
        mDigitLength = length;
    }

    /**
     * This replaces any focus change listener already set on the field.
     */
    public void autoFillZero() {
        bAutoFillZero = true;
        this.editText.setOnFocusChangeListener(this);
    }

    /**
     * 编辑框的内容发生改变之前的回调方法
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * 编辑框的内容正在发生改变时的回调方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the first surplus digit is deleted on each call. Editing the Editable here makes the
     * callback run again, so pasted extra digits are removed one per pass. For example, with
     * mDigitLength 2, "3.456" has posDot 1 and 3 decimals, delete(4,5) drops the "6", and the
     * result is "3.45".
     */
    public void afterTextChanged(Editable edt) {
        /**
         * 限制小数位数为mDigitLength
         */
        if (bControlDight) {
            String temp = edt.toString();
            // 小数点位置
            int posDot = temp.indexOf(".");
            if (posDot >= 0) {
                // A lone "." is removed entirely.
                if (posDot == 0 && temp.length() == 1) {
                    edt.delete(0, 1);
                } else if (temp.length() - posDot - 1 > mDigitLength) {
                    // 删除非法部分
                    edt.delete(mDigitLength + 1 + posDot,
                            mDigitLength + 2 + posDot);
                }
            }

        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 自动补0
        if (bAutoFillZero) {
            if (!hasFocus) {
                if (tag == 1) {
                    String number;
                    String content = editText.getText().toString();
                    // Everything after the "¥" is parsed and rounded half-up to two places, so
                    // "¥3.456" becomes "3.46". Text that is not a number after the prefix throws
                    // NumberFormatException.
                    if (sswr && content.length() - 1 > 0) {
                        BigDecimal b;
                        if (v == null) {
                            b = new BigDecimal("0.0");
                        } else {
                            b = new BigDecimal(content.substring(1, content.length()).trim());
                        }
                        BigDecimal one = new BigDecimal("1");
                        number = String.valueOf(b.divide(one, 2,
                                BigDecimal.ROUND_HALF_UP));
                    } else {
                        // A text of just "¥" becomes "0.00". An empty text has length minus one
                        // equal to -1 and falls to the else branch. number then stays "", the
                        // padding adds nothing, and the field ends up as "¥".
                        if (editText.getText().toString().length() - 1 == 0) {
                            number = "0.00";
                        } else {
                            number = editText.getText().toString();
                            if (!"".equals(number)) {
                                number = editText.getText().toString().substring(1, content.length());
                            }
                        }
                    }
                    // With mDigitLength 2, "3." becomes "3.00", "3.4" becomes "3.40" and "3"
                    // becomes "3.00". Numbers with more decimals than mDigitLength are left alone.
                    StringBuffer sb = new StringBuffer(number);
                    // 一个小数点
                    if (number.contains(".")) {
                        if (number.indexOf('.') == number.length() - 1) {
                            // 小数点在结尾
                            for (int i = 0; i < mDigitLength; i++) {
                                sb.append("0");
                            }
                        } else {
                            // 在中间
                            String temp = number.split("\\.")[1];
                            if (temp.length() < mDigitLength) {
                                int iCount = temp.length();
                                while (iCount < mDigitLength) {
                                    sb.append("0");
                                    iCount++;
                                }
                            }
                        }
                    } else {
                        if (number.length() > 0) {
                            sb.append(".");
                            for (int i = 0; i < mDigitLength; i++) {
                                sb.append("0");
                            }
                        }
                    }
                    // setText fires afterTextChanged again, so decimal trimming applies to the
                    // padded result as well.
                    editText.setText("¥" + sb.toString());
                } else {
                    String number;
                    // This is the same as the tag 1 path but without a prefix. An empty field
                    // becomes "0.00", which with mDigitLength 3 is padded to "0.000".
                    if (sswr && editText.getText().toString().length() > 0) {
                        BigDecimal b;
                        if (v == null) {
                            b = new BigDecimal("0.0");
                        } else {
                            b = new BigDecimal(editText.getText().toString().trim());
                        }
                        BigDecimal one = new BigDecimal("1");
                        // Dividing by one at scale 2 rounds half-up: "5" becomes "5.00" and
                        // "2.345" becomes "2.35".
                        number = String.valueOf(b.divide(one, 2,
                                BigDecimal.ROUND_HALF_UP));
                    } else {
                        if (editText.getText().toString().length() == 0) {
                            number = "0.00";
                        } else {
                            number = editText.getText().toString();
                        }
                    }
                    StringBuffer sb = new StringBuffer(number);
                    // 一个小数点
                    if (number.contains(".")) {
                        if (number.indexOf('.') == number.length() - 1) {
                            // 小数点在结尾
                            for (int i = 0; i < mDigitLength; i++) {
                                sb.append("0");
                            }
                        } else {
                            // 在中间
                            String temp = number.split("\\.")[1];
                            if (temp.length() < mDigitLength) {
                                int iCount = temp.length();
                                while (iCount < mDigitLength) {
                                    sb.append("0");
                                    iCount++;
                                }
                            }
                        }
                    } else {
                        if (number.length() > 0) {
                            sb.append(".");
                            for (int i = 0; i < mDigitLength; i++) {
                                sb.append("0");
                            }
                        }
                    }
                    // Also passes back through afterTextChanged.
                    editText.setText(sb.toString());
                }

            }
        }
        if (hasFocus) {
            if (isForce) {

            }
        }
    }

    /**
     * 精确计算
     */
    public static double round(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b;
        if (v == null) {
            b = new BigDecimal("0.0");
        } else {
            // Double.toString gives the shortest decimal form of the double. round(2.675, 2)
            // therefore gives 2.68, whereas the exact binary value 2.67499... would round to 2.67.
            b = new BigDecimal(Double.toString(v));
        }
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The keyboard calls run once on a Timer thread after 200 ms. The timer is then cancelled so
     * its thread ends.
     */
    public void openInputMethod(final EditText editText) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }

        };
        timer.schedule(task, 200);
    }

    /**
     * 关闭键盘事件
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // The keyboard is hidden for the window that holds the given EditText.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 打开键盘事件
     */
    public static void openKeybord(EditText mEditText, Activity mContext) {
        // The window is first set to keep the keyboard visible, then the keyboard is shown with
        // SHOW_FORCED and toggled.
        mContext
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    //关闭软键盘
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View supplies the window token, so the call
        // does not fail on a null view.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
