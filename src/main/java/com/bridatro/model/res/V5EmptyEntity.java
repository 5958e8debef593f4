/*
 * Holds only a V5Status, unlike V5Entity, which also carries data.
 */
package com.bridatro.model.res;

/**
 * 无数据的返回结果
 */
public class V5EmptyEntity {
    public V5Status status;
}
