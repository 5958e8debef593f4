// Stand-in for CC (com.billy.cc.core.component): the result of a call, a success flag and data by
// key.
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {

    private final boolean success;
    private final Map<String, Object> data = new HashMap<>();

    private CCResult(boolean success) {
        this.success = success;
    }

    public static CCResult success() {
        return new CCResult(true);
    }

    // what the caller gets when no component answers
    static CCResult error() {
        return new CCResult(false);
    }

    public CCResult addData(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) data.get(key);
    }
}
