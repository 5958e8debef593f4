/*
 * Edits one text field of the shop, chosen by the intent's flag extra (default 1): 1 edits the
 * name and 2 the introduction. onCreate reads flag and sets the title, initData shows the matching
 * input row, and the title bar's save action checks the trimmed text in saveUpdateMsg before
 * updateShopName posts it as a field/value pair. The screen closes only when the server reports
 * success; otherwise it stays open and shows the server's message.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class ShopNameActivity extends BaseActivity {
    @BindView(R.id.shopName_nameLinearId)
    LinearLayout nameLinear;
    @BindView(R.id.shopName_introduceLinearId)
    LinearLayout introduceLinear;
    @BindView(R.id.shopName_cancelRelative)
    RelativeLayout cancelRelative;
    @BindView(R.id.shopName_nameEt)
    EditText shopNameEt;
    /**
     * Set once in onCreate from the intent and read by every later switch; values other than 1 or
     * 2 leave the rows as laid out and save nothing.
     */
    private int flag;
    @BindView(R.id.shopName_introduceEtId)
    EditText introduceEt;
    @BindView(R.id.shopName_leftTvId)
    TextView leftTv;

    @OnClick({R.id.shopName_cancelRelative, R.id.titleBar_leftId, R.id.titleBar_rightTvRelativeId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.shopName_cancelRelative:
                // Clears only the name field; the text watcher then hides this button.
                shopNameEt.setText("");
                break;
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightTvRelativeId:
                saveUpdateMsg();

                break;
            default:
                break;
        }
    }

    private void saveUpdateMsg() {
        // Input that is empty after trimming stops with a toast; a flag other than 1 or 2 does
        // nothing.
        switch (flag) {
            case 1:
                String name = shopNameEt.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastCommonUtils.showCommonToast(ShopNameActivity.this, "请输入名称");
                } else {
                    updateShopName(name);
                }
                break;
            case 2:
                String desc = introduceEt.getText().toString().trim();
                if (StringUtils.isEmpty(desc)) {
                    ToastCommonUtils.showCommonToast(ShopNameActivity.this, "请输入店铺介绍");
                } else {
                    // The same request method serves both fields; updateShopName picks the field
                    // name from flag.
                    updateShopName(desc);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_name);
        showTitleRightTv(true);
        setTitleRightText("保存");
        flag = getIntent().getIntExtra("flag", 1);
        switch (flag) {
            case 1:
                setTitle("店名");
                break;
            case 2:
                setTitle("店铺介绍");
                break;
            default:
                break;
        }
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initView() {
        shopNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the trimmed name is non-empty, so whitespace
                // alone keeps it hidden.
                if (shopNameEt.getText().toString().trim().length() < 1) {
                    cancelRelative.setVisibility(View.INVISIBLE);
                } else {
                    cancelRelative.setVisibility(View.VISIBLE);
                }

            }
        });

        // Puts the cursor at the end and shows the count for any text already present, before the
        // watcher takes over.
        introduceEt.setSelection(introduceEt.getText().length());
        leftTv.setText(introduceEt.getText().toString().length()+"/" + 48);
        // Limits visible lines, not characters; the 48 in the counter is a separate number.
        introduceEt.setMaxLines(48);
        introduceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts untrimmed characters, while saveUpdateMsg trims before checking.
                int num = introduceEt.getText().toString().length();
                // The counter always shows the count, such as "48/48"; at exactly 48 characters
                // a toast also says the limit is reached.
                leftTv.setText(num + "/" + 48);
                if (num == 48) {
                    ToastCommonUtils.showCommonToast(ShopNameActivity.this, "已达到最大数");
                }
            }
        });
    }

    @Override
    protected void initData() {
        showView();
    }

    private void showView() {
        switch (flag) {
            case 1:
                introduceLinear.setVisibility(View.GONE);
                nameLinear.setVisibility(View.VISIBLE);
                break;
            case 2:
                introduceLinear.setVisibility(View.VISIBLE);
                nameLinear.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    private void updateShopName(String name) {
        // Posts one field per request: field names which value is changed and value holds the new
        // text.
        StringRequest request = new StringRequest("https://m.shop-app.example/apps/index.php?url=vuser/v_shop/update", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        String field = "shop_name";
        if (flag == 1) {
            field = "shop_name";
        } else if (flag == 2) {
            field ="shop_desc";
        }
        request.add("field", field);
        request.add("value", name);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===kkk==", "--:" + response.get());
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    ToastCommonUtils.showCommonToast(ShopNameActivity.this, entity.getStatus().getError_desc());
                    // Closing only when succeed is 1 returns to ShopMessageActivity, which cleared
                    // isAskData before opening this screen and so reloads on its next initData
                    // call.
                    if (entity.getStatus().getSucceed() == 1) {
                        finish();
                    }
                }
            }
        });
    }
}
