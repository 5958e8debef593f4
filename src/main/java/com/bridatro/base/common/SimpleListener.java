/*
 * Callback interface whose onNext signals an event without passing a value.
 */
package com.bridatro.base.common;

public interface SimpleListener {

  public void onNext();



}
