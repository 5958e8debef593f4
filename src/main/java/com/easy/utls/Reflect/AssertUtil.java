/*
 * Static guards that throw unless a value is present: the AssertNull pair throws
 * NullPointerException, the AssertArgNull pair IllegalArgumentException, and AssertStringNotEmpty
 * a RuntimeException. Each returns normally otherwise.
 */
package com.easy.utls.Reflect;

import android.text.TextUtils;

public class AssertUtil {
    public static void AssertNull(Object object){
        if(object == null){
            throw new NullPointerException();
        }
    }
    public static void AssertNull(Object object,String msg){
        // A null message becomes an empty one, so the thrown exception never carries a null
        // message.
        if(msg == null){
            msg = "";
        }
        if(object == null){
            throw new NullPointerException(msg);
        }
    }
    public static void AssertArgNull(Object object){
        if(object == null){
            throw new IllegalArgumentException();
        }
    }
    public static void AssertArgNull(Object object,String msg){
        if(msg == null){
            msg = "";
        }
        if(object == null){
            throw new IllegalArgumentException(msg);
        }
    }
    public static void AssertStringNotEmpty(String str,String msg){
        if(msg == null){
            msg = "";
        }
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one throws;
        // a string of spaces passes.
        if(TextUtils.isEmpty(str)){
            throw new RuntimeException(msg);
        }
    }
}
