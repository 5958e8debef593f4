/*
 * Checked exception carrying an integer code, zero when built without one.
 */
package com.ixdavio.common;

public class TBBError  extends Exception {
    public int code;
    public TBBError() {

    }

    public TBBError(int code) {
        this.code = code;
    }
}
