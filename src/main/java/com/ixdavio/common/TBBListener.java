/*
 * Generic callback: a typed result on success, no data on failure.
 */
package com.ixdavio.common;

public interface TBBListener<T> {
    /**
     * 成功回调
     */
    void onSuccess(T result);

    void onFailure();
}
