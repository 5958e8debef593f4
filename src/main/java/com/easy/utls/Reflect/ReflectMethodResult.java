/*
 * Mutable holder returned by the invoke helpers: the Method found, the call's return value, a
 * ReflectStatus code that starts at STATUS_UNKOWN, and a message. toString leaves out the Method.
 */
package com.easy.utls.Reflect;

import java.lang.reflect.Method;

public class ReflectMethodResult {
    public Method method = null;
    public Object object = null;
    public int status = ReflectStatus.STATUS_UNKOWN;
    public String msg = "";

    @Override
    public String toString() {
        return "ReflectMethodResult{" +
                "object=" + object +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
