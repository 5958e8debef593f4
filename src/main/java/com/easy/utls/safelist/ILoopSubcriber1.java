/*
 * Visitor that also takes a caller value; returning false ends the loop.
 */
package com.easy.utls.safelist;

public interface ILoopSubcriber1<T, K> {
boolean loop(T temp, K data);
}
