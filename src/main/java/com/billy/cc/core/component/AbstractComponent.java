package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A option impl, implement {@link IComponent} interface.
 * Normally,  you need to override the {@link IComponent#onCall(CC)} method.
 */
public abstract class AbstractComponent implements IComponent {

    /**
     * used to put call id to intent which for start a activity
     */
    public static final String EXTRA_KEY_CALL_ID = "cc_extra_call_id";

    /**
     * you can override this method to add some presets
     */
    @Override
    public boolean onCall(CC cc) {
        return false;
    }


    private Map<String, Class<? extends Activity>> map = new HashMap<>();

    /**
     * Register the action-activity mapping.
     *
     * @param actionName action Name
     * @param activity   activity class
     */
    protected void addStartActivityAction(String actionName, Class<? extends Activity> activity) {
        // Empty names and null classes are ignored; registering the same name again replaces the
        // earlier class.
        if (!TextUtils.isEmpty(actionName) && activity != null) {
            this.map.put(actionName, activity);
        }
    }

    /**
     * start a activity through the intent which is constructed by activity class and the specified cc
     */
    protected void startActivity(CC cc, Class<? extends Activity> activity) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context without this flag makes
            // startActivity throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Map<String, Object> params = cc.getParams();
        Set<String> keySet = params.keySet();
        Iterator<String> iterator = keySet.iterator();
        Bundle bundle = new Bundle();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = params.get(key);
            // Values that are neither Serializable nor Parcelable are dropped without notice.
            putExtra(intent, key, value);
        }
        // Written after the params, so a param using this same key is overwritten by the call id.
        intent.putExtra(EXTRA_KEY_CALL_ID, cc.getCallId());
        context.startActivity(intent);
    }

    private void putExtra(Intent intent, String key, Object value) {
        if (value == null) return;
        // Serializable is tested first, so a value implementing both interfaces travels as
        // Serializable.
        if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        }
    }
}
