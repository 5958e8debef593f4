/*
 * Single no-argument callback used to signal success only.
 */
package com.ixdavio.common;

public interface TBBSimpleListener {
    void onSuccess();
}
