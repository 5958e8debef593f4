/*
 * Bottom sheet dialog listing the caller's option names in a ListView. Tapping an option closes
 * the dialog and then passes the tap on to the SelectDialogListener; the cancel view only closes
 * it, and the listener is not told.
 */
package com.ixdavio.customviews.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixdavio.R;

import java.util.List;

/**
 * 底部选择图片来源（拍照 / 从相册选择）的对话框，点一项后关闭并回调
 */
public class PictureChooseDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final Activity mActivity;
    private final SelectDialogListener mListener;
    private final List<String> mNames;

    public PictureChooseDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        mActivity = activity;
        mListener = listener;
        mNames = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture_choose);
        ListView listView = (ListView) findViewById(R.id.pictureChoose_listView);
        // Each name becomes one row in list order, so the position the listener receives is the
        // index into names.
        listView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.item_picture_choose, mNames));
        listView.setOnItemClickListener(this);
        findViewById(R.id.pictureChoose_cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Gravity and size are set on the window after the content view, so the dialog sits at the
        // screen bottom at full width and content height.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first means the dialog is already closing when the listener runs, e.g. when
        // the listener opens another screen.
        dismiss();
        mListener.onItemClick(parent, view, position, id);
    }
}
