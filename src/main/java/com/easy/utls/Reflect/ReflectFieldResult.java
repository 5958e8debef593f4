/*
 * Mutable holder returned by the field helpers: the Field found, the value read or written, a
 * ReflectStatus code that starts at STATUS_UNKOWN, and a message. toString leaves out the Field.
 */
package com.easy.utls.Reflect;

import java.lang.reflect.Field;

public class ReflectFieldResult {
   public Field field;
   public Object object = null;
   public int status = ReflectStatus.STATUS_UNKOWN;
   public String msg = "";

    @Override
    public String toString() {
        return "ReflectFieldResult{" +
                "object=" + object +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
