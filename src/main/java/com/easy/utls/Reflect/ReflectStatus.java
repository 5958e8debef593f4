/*
 * Integer codes kept in the result holders' status field: STATUS_OK for success, STATUS_UNKOWN
 * until a helper sets one, and the 1xx values for each kind of failure.
 */
package com.easy.utls.Reflect;

public class ReflectStatus {
    public static final int STATUS_UNKOWN = -1;
    public static final int STATUS_OK = 0;
    public static final int STATUS_ILL_ARG = 101;
    public static final int STATUS_FIELD_NOT_FOUND = 102;
    public static final int STATUS_FIELD_NOT_ACCESS = 103;
    public static final int STATUS_METHOD_NOT_FOUND = 104;
    public static final int STATUS_METHOD_NOT_ACCESS = 105;
}
