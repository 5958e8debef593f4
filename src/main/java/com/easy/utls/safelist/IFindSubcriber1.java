/*
 * Same match test as IFindSubcriber, with an extra value supplied by the caller.
 */
package com.easy.utls.safelist;

public interface IFindSubcriber1<T, K> {
    boolean eqJudge(T temp, K data);
}
