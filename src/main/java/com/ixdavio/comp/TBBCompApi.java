/*
 * Eagerly created shared instance whose method opens MainActivity with an explicit Intent; with no
 * new-task flag added, the context should be an Activity.
 */
package com.ixdavio.comp;

import android.content.Context;
import android.content.Intent;

import com.ixdavio.activity.MainActivity;

public class TBBCompApi {

    public static TBBCompApi mInstance = new TBBCompApi();

    public TBBCompApi() {
    }

    public static TBBCompApi instance() {
        return mInstance;
    }

    public void startV5MainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
