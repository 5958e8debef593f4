// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// the chat screen, a plain page naming the customer-service account and the logged-in user
// (no messages go anywhere). Declared in the app's manifest by hand.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChattingActivity extends Activity {

    public static final String EXTRA_CONTACT = "openim.contact";
    public static final String EXTRA_USER = "openim.user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        TextView contact = new TextView(this);
        contact.setTextSize(18);
        contact.setText(getIntent().getStringExtra(EXTRA_CONTACT));
        page.addView(contact);
        TextView user = new TextView(this);
        user.setText(getIntent().getStringExtra(EXTRA_USER));
        page.addView(user);
        setContentView(page);
        setTitle(getIntent().getStringExtra(EXTRA_CONTACT));
    }
}
