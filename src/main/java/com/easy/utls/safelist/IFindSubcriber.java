/*
 * Match test used by SafeList.find; returning true selects the element.
 */
package com.easy.utls.safelist;

public interface IFindSubcriber<T> {
    boolean eqJudge(T temp);
}
