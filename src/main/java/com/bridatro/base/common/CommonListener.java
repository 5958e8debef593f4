/*
 * Callback interface that hands one value of type T to onNext.
 */
package com.bridatro.base.common;

public interface CommonListener<T> {

  void onNext(T obj);

}
