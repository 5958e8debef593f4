/*
 * Drives a two-step withdrawal screen: flag picks bank card (1) or Alipay (2) entry, a valid
 * confirm click moves flag to 3 or 4 to show the amount-and-password panel, and a second confirm
 * posts the withdrawal. The one flag field is read by onClick, setViewShow, onResume and every
 * text watcher, so changing what a step number means requires touching all of them. bank_name is
 * -1 until OpenBankActivity returns a position, and onResume uses it to pick the bank icon.
 * initData loads the withdrawable balance into user_money, which commitWithdrawApply checks the
 * entered amount against before posting.
 */
package com.ixdavio.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.mine.setting.PasswordActivity;
import com.ixdavio.activity.order.PaySuccessActivity;
import com.ixdavio.customviews.views.BankCardEditText;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.mine.MineEntity;
import com.ixdavio.utils.CalculateUtils;
import com.ixdavio.utils.EditTextConfig;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:银行卡，支付宝页面</p>
 *
 */
public class BankAlipayActivity extends BaseActivity {
    @BindView(R.id.bankAlipay_zfbEt01)
    EditText zfbEt01;
    @BindView(R.id.bankAlipay_zfbEt02)
    EditText zfbEt02;
    @BindView(R.id.bankAlipay_bankLinearId)
    LinearLayout bankLinear;
    @BindView(R.id.bankAlipay_alipayLinearId)
    LinearLayout alipayLinear;
    @BindView(R.id.bankAlipay_moneyLinearId)
    LinearLayout moneyLinear;
    @BindView(R.id.bankAlipay_confirmTv)
    Button confirmTv;
    @BindView(R.id.bankAlipay_largestMoneyTv)
    TextView largestMoneyTv;
    @BindView(R.id.bankAlipay_moneyEt)
    EditText moneyEt;
    @BindView(R.id.bankAlipay_pwdEt)
    EditText pwdEt;
    @BindView(R.id.bankAlipay_cardNumEt)
    BankCardEditText cardNumEt;
    @BindView(R.id.bankAlipay_nameEt)
    EditText nameEt;
    @BindView(R.id.bankAlipay_bankImgChoose)
    TextView bankImgTv;
    @BindView(R.id.bankAlipay_bankImgRelative)
    View bankImgRelative;
    @BindView(R.id.bankAlipay_bankImg)
    ImageView bankImg;

    /**
     * Index of the chosen bank, taken from the picker's "position" extra. At -1 it blocks the bank
     * step in onClick, keeps confirm disabled and hides the icon. Any other value is sent
     * unchanged as the bank_name request parameter.
     */
    private int bank_name;
    /**
     * Withdrawable balance text from initData; it stays null until that request succeeds with
     * data.
     */
    private String user_money;
    /**
     * These three hold the values captured when leaving step 1 or 2, so the amount step can still
     * send them after the entry panels are hidden.
     */
    private String zfbAccount;
    private String bankAccount;
    private String store_name;
    /**
     * Current step: 1 bank entry, 2 Alipay entry, 3 bank amount, 4 Alipay amount. After onCreate
     * reads it, only onClick changes it, moving 1 to 3 or 2 to 4.
     */
    private int flag;
    /**
     * Request code that onActivityResult matches to recognise the bank picker's reply.
     */
    private final int BANK_CHOOSE = 400;
    private final String INFO = "===提现===";


    /**
     * Single handler for the back arrow, confirm button, set-password view and bank chooser; the
     * binding class routes all four clicks here.
     */
    @OnClick({R.id.titleBar_leftId, R.id.bankAlipay_confirmTv,
            R.id.bankAlipay_setPwdTv, R.id.bankAlipay_chooseBankLinear})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.bankAlipay_confirmTv:
                String getZfbAccount01;
                String getZfbAccount02;
                // Confirm does different work per step: steps 1 and 2 validate input and advance,
                // steps 3 and 4 submit.
                switch (flag) {
                    case 1:
                        //银行卡界面
                        String name = nameEt.getText().toString().trim();
                        // Spaces are removed before the length check and before the number is
                        // stored, so a grouped entry is measured and sent without them.
                        String cardNum = cardNumEt.getText().toString().trim().replaceAll(" ", "");
                        if (StringUtils.isEmpty(name)) {
                            ToastCommonUtils.showCommonToast(this, "请输入户名");
                            return;
                        }
                        // Fewer than 16 characters after removing spaces is rejected. For example,
                        // a 15-digit number is refused here.
                        if (StringUtils.isEmpty(cardNum) || cardNum.length() < 16) {
                            ToastCommonUtils.showCommonToast(this, "请输入正确的卡号");
                            return;
                        }
                        // Name and number alone are not enough; a bank must have been chosen
                        // through OpenBankActivity.
                        if (bank_name == -1) {
                            ToastCommonUtils.showCommonToast(this, "请选择开户银行");
                            return;
                        }
                        // The values go into fields before the step changes, because setViewShow
                        // hides the bank panel and commitWithdrawApply reads these fields, not the
                        // views.
                        store_name = name;
                        bankAccount = cardNum;
                        flag = 3;
                        setViewShow();
                        break;
                    case 2:
                        //支付宝界面
                        getZfbAccount01 = zfbEt01.getText().toString();
                        getZfbAccount02 = zfbEt02.getText().toString();
                        // Both entries must be non-empty and equal; the second field confirms the
                        // first before the account is kept and step 4 is shown.
                        if (StringUtils.isEmpty(getZfbAccount01) ||
                                StringUtils.isEmpty(getZfbAccount02)) {
                            ToastCommonUtils.showCommonToast(this, "支付宝账号不能为空");
                        } else {
                            if (getZfbAccount01.equals(getZfbAccount02)) {
                                zfbAccount = getZfbAccount01;
                                flag = 4;
                                setViewShow();
                            } else {
                                ToastCommonUtils.showCommonToast(this, "请确认支付宝账户相同");
                            }
                        }
                        break;
                    // Both submit steps share commitWithdrawApply, which chooses bank or Alipay
                    // parameters by reading flag.
                    case 3:
                        //银行卡提现申请
                        commitWithdrawApply();
                        break;
                    case 4:
                        //支付宝提现申请
                        commitWithdrawApply();
                        break;
                }
                break;
            case R.id.bankAlipay_setPwdTv:
                // Opens PasswordActivity with a flag extra of 2 and no result expected back.
                Intent intent = new Intent(this, PasswordActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.bankAlipay_chooseBankLinear:
                // The choice comes back through onActivityResult under BANK_CHOOSE; onResume then
                // runs and redraws the icon and the confirm state.
                Intent intentList = new Intent(this, OpenBankActivity.class);
                startActivityForResult(intentList, BANK_CHOOSE);
                break;
            default:
                break;
        }
    }

    /**
     * 提交提现申请
     */
    private void commitWithdrawApply() {
        // Checks run in order amount, password, balance; each failure shows a toast and stops
        // before any request is built.
        String money = moneyEt.getText().toString().trim();
        if (StringUtils.isEmpty(money)) {
            ToastCommonUtils.showCommonToast(this, "请输入提现金额");
        } else {
            String pwd = pwdEt.getText().toString().trim();
            if (StringUtils.isEmpty(pwd)) {
                ToastCommonUtils.showCommonToast(this, "请输入支付密码");
            } else {
                // A compare result of -1 between the balance and the amount is treated as
                // insufficient balance; any other result lets the request go ahead.
                if (CalculateUtils.compare(user_money, money) == -1) {
                    ToastCommonUtils.showCommonToast(this, "可提现余额不足");
                } else {
                    StringRequest stringRequest = new StringRequest(
                            "https://m.shop.example/apps/index.php?url=user/getCash&act=get_cash_apply",
                            RequestMethod.POST);
                    // The app's token is sent as a header on the withdrawal request.
                    stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
                    stringRequest.add("amount", money);
                    stringRequest.add("password", pwd);
                    // Only the current method's fields are added: step 4 sends alip_account, step
                    // 3 sends the holder name, bank index and card number.
                    if (flag == 4) {
                        stringRequest.add("alip_account", zfbAccount);
                    } else if (flag == 3) {
                        stringRequest.add("store_name", store_name);
                        stringRequest.add("bank_name", bank_name);
                        stringRequest.add("bank_account", bankAccount);
                    }
                    Log.i(INFO, "=提现申请store_name=" + store_name);
                    Log.i(INFO, "=提现申请bank_name=" + bank_name);
                    Log.i(INFO, "=提现申请bank_account=" + bankAccount);
                    // requestData comes from BaseActivity; onStart shows a progress dialog with
                    // the saving message while the request runs.
                    requestData(stringRequest, new SimpleHttpListener<String>() {
                        @Override
                        public void onStart(int what) {
                            showUnTouchOutsideProgress(getResources().getString(R.string.saving_msg));
                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            Log.i(INFO, "=提现申请=" + response.get());
                            if (response.isSucceed()) {
                                dismissProgressDia();
                                BaseCommonEntity bce = JSON.parseObject(response.get(), BaseCommonEntity.class);
                                // Server status succeed == 1 opens PaySuccessActivity with flag 2
                                // and closes this screen; any other value shows the server's
                                // error_desc as a toast.
                                if (bce.getStatus().getSucceed() == 1) {
                                    Intent intent = new Intent(BankAlipayActivity.this, PaySuccessActivity.class);
                                    intent.putExtra("flag", 2);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Concatenating with an empty string turns a null description
                                    // into the text "null" rather than throwing.
                                    ToastCommonUtils.showCommonToast(BankAlipayActivity.this, "" + bce.getStatus().getError_desc());
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_alipay);
        // Reset before any lifecycle step reads it, so the first onResume shows the choose-bank
        // prompt instead of an icon.
        bank_name = -1;
        // The caller chooses the method with the flag extra, and a missing extra means bank card.
        // Only 1 and 2 lay out panels here; other values skip setViewShow.
        flag = getIntent().getIntExtra("flag", 1);
        switch (flag) {
            case 1:
                //银行卡提现
                setViewShow();
                break;
            case 2:
                //支付宝提现
                setViewShow();
                break;
        }
    }


    @Override
    protected Activity getMyContext() {
        return BankAlipayActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bank_name is a direct index into this list, so position 0 shows the first icon and
        // position 5 the sixth and last.
        List<Integer> bankRes = new ArrayList<>();
        bankRes.add(R.mipmap.bank_china);
        bankRes.add(R.mipmap.bank_gongshang);
        bankRes.add(R.mipmap.bank_nongye);
        bankRes.add(R.mipmap.bank_zhaoshang);
        bankRes.add(R.mipmap.bank_jianshe);
        bankRes.add(R.mipmap.bank_jiaotong);
        // Once a bank is chosen the prompt text is swapped for its icon; with -1 the prompt is
        // shown again.
        if (bank_name != -1) {
            bankImgRelative.setVisibility(View.VISIBLE);
            bankImgTv.setVisibility(View.GONE);
            bankImg.setImageResource(bankRes.get(bank_name));
        } else {
            bankImgRelative.setVisibility(View.GONE);
            bankImgTv.setVisibility(View.VISIBLE);
        }

        // The confirm state is recomputed here because picking a bank changes no text, so no
        // watcher fires after returning from the picker.
        if (flag == 1) {//银行卡界面
            String name = nameEt.getText().toString().trim();
            String cardNum = cardNumEt.getText().toString().trim();
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(cardNum)) {
                confirmTv.setEnabled(false);
            } else {
                if (bank_name == -1) {
                    confirmTv.setEnabled(false);
                } else {
                    confirmTv.setEnabled(true);
                }
            }
        }
    }

    /**
     * Fetches the store's account info to learn the withdrawable balance, with the token header
     * and act=store_mine.
     */
    @Override
    protected void initData() {
        //获取可提现余额
        StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=user/info",
                RequestMethod.GET);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("act", "store_mine");
        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.isSucceed()) {
                    MineEntity mineEntity = JSON.parseObject(response.get(), MineEntity.class);
                    if (mineEntity.getStatus().getSucceed() == 1) {
                        if (mineEntity.getData() != null) {
                            // user_money and its label are set only when the HTTP call, the server
                            // status and the data object all succeed; otherwise both keep their
                            // earlier values.
                            user_money = mineEntity.getData().getUser_money();
                            largestMoneyTv.setText(user_money);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The amount field's input rules are set up through EditTextConfig first, then
        // setButtonEnabled attaches the watchers that drive the confirm button.
        EditTextConfig editUtil = new EditTextConfig(moneyEt,0);
        editUtil.setSSWR(false);
        editUtil.setDecimalLength(2);
        editUtil.autoFillZero();
        setButtonEnabled();
    }

    /**
     * Applies flag to the layout: 1 and 2 show their entry panel, 3 and 4 show the shared amount
     * panel, disable confirm until the watchers see both amount and password, and relabel it. Any
     * other flag changes nothing.
     */
    private void setViewShow() {
        switch (flag) {
            case 1:
                setTitle("输入银行卡帐号");
                bankLinear.setVisibility(View.VISIBLE);
                alipayLinear.setVisibility(View.GONE);
                moneyLinear.setVisibility(View.GONE);

                break;
            case 2:
                bankLinear.setVisibility(View.GONE);
                alipayLinear.setVisibility(View.VISIBLE);
                moneyLinear.setVisibility(View.GONE);
                setTitle("输入支付宝帐号");
                break;
            case 3:
                confirmTv.setEnabled(false);
                bankLinear.setVisibility(View.GONE);
                alipayLinear.setVisibility(View.GONE);
                moneyLinear.setVisibility(View.VISIBLE);
                setTitle("提现到银行卡");
                confirmTv.setText("提交");
                break;
            case 4:
                confirmTv.setEnabled(false);
                bankLinear.setVisibility(View.GONE);
                alipayLinear.setVisibility(View.GONE);
                moneyLinear.setVisibility(View.VISIBLE);
                setTitle("提现到支付宝");
                confirmTv.setText("提交");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result updates bank_name, so cancelling the picker keeps the earlier choice.
        // A missing position extra gives -1, the same as no choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BANK_CHOOSE:
                    bank_name = data.getIntExtra("position", -1);
                    break;
            }
        }
    }

    /**
     * Six watchers, one per input, each acting only in the steps whose fields it guards, so typing
     * in a hidden panel cannot enable confirm for another step.
     */
    private void setButtonEnabled() {
        //--------------------------------------------------设置按钮状态-------------
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bank step needs a name, a card number and a chosen bank; the 16-character
                // minimum is enforced only on click, not here.
                if (flag == 1) {//银行卡界面
                    String name = nameEt.getText().toString().trim();
                    String cardNum = cardNumEt.getText().toString().trim();
                    if (StringUtils.isEmpty(name) || StringUtils.isEmpty(cardNum)) {
                        confirmTv.setEnabled(false);
                    } else {
                        if (bank_name == -1) {
                            confirmTv.setEnabled(false);
                        } else {
                            confirmTv.setEnabled(true);
                        }
                    }
                }
            }
        });
        cardNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name watcher, so typing in either field updates the button.
                if (flag == 1) {//银行卡界面
                    String name = nameEt.getText().toString().trim();
                    String cardNum = cardNumEt.getText().toString().trim();
                    if (StringUtils.isEmpty(name) || StringUtils.isEmpty(cardNum)) {
                        confirmTv.setEnabled(false);
                    } else {
                        if (bank_name == -1) {
                            confirmTv.setEnabled(false);
                        } else {
                            confirmTv.setEnabled(true);
                        }
                    }
                }
            }
        });

        zfbEt01.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Two non-empty trimmed entries enable confirm; whether they match is checked only
                // on click.
                if (flag == 2) {
                    String zfb01 = zfbEt01.getText().toString().trim();
                    String zfb02 = zfbEt02.getText().toString().trim();
                    if (StringUtils.isEmpty(zfb01) || StringUtils.isEmpty(zfb02)) {
                        confirmTv.setEnabled(false);
                    } else {
                        confirmTv.setEnabled(true);
                    }
                }
            }
        });

        zfbEt02.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flag == 2) {
                    String zfb01 = zfbEt01.getText().toString().trim();
                    String zfb02 = zfbEt02.getText().toString().trim();
                    if (StringUtils.isEmpty(zfb01) || StringUtils.isEmpty(zfb02)) {
                        confirmTv.setEnabled(false);
                    } else {
                        confirmTv.setEnabled(true);
                    }
                }
            }
        });

        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Amount and password are shared by steps 3 and 4, and both must be non-empty; the
                // balance check waits for the click.
                if (flag == 3 || flag == 4) {
                    String money = moneyEt.getText().toString().trim();
                    String pwd = pwdEt.getText().toString().trim();
                    if (StringUtils.isEmpty(money) || StringUtils.isEmpty(pwd)) {
                        confirmTv.setEnabled(false);
                    } else {
                        confirmTv.setEnabled(true);
                    }
                }
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the amount watcher, so typing in either field updates the button.
                if (flag == 3 || flag == 4) {
                    String money = moneyEt.getText().toString().trim();
                    String pwd = pwdEt.getText().toString().trim();
                    if (StringUtils.isEmpty(money) || StringUtils.isEmpty(pwd)) {
                        confirmTv.setEnabled(false);
                    } else {
                        confirmTv.setEnabled(true);
                    }
                }
            }
        });
    }

}
