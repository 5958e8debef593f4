/*
 * Status block whose int succeed is compared against SUCCESS (1), alongside string error_code and
 * error_desc.
 */
package com.bridatro.model.res;

import java.io.Serializable;

public class V5Status implements Serializable {

    public static final int SUCCESS = 1;
    public int succeed;
    public String error_desc;
    public String error_code;

}
