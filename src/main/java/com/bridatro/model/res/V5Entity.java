/*
 * Generic response wrapper that pairs a V5Status with a payload of type T.
 */
package com.bridatro.model.res;

import java.io.Serializable;

public class V5Entity<T> implements Serializable {
    public V5Status status;
    public T data;
}
