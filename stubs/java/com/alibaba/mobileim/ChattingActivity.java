// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// the chat screen: it hosts the ChattingFragment (the chat with the customer-service account).
// Declared in the app's manifest by hand.
package com.alibaba.mobileim;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

public class ChattingActivity extends FragmentActivity {

    public static final String EXTRA_CONTACT = "openim.contact";
    public static final String EXTRA_USER = "openim.user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        setContentView(frame);
        setTitle(getIntent().getStringExtra(EXTRA_CONTACT));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(frame.getId(), ChattingFragment.newInstance(getIntent().getStringExtra(EXTRA_CONTACT),
                            getIntent().getStringExtra(EXTRA_USER)))
                    .commitNow();
        }
    }
}
