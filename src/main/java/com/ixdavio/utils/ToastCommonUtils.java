package com.ixdavio.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdavio.R;

public class ToastCommonUtils {

    private ToastCommonUtils() {
    }

    private static Toast toast = null;

    /**
     * 自定义toast
     */
    public static void showCommonToast(Context context, String toastText) {
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_common, null);
        TextView toastTv = (TextView) toastView.findViewById(R.id.toastTvId);
        toastTv.setText(toastText);
        // One Toast is kept across calls and built with the application context. Later calls
        // only swap in a newly inflated view before showing it.
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        toast.setView(toastView);
        toast.show();
    }
}
