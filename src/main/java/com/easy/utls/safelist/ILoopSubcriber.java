package com.easy.utls.safelist;

/**
 * 返回true 表示继续Loop下去，
 * 否则 中断 Loop
 */
public interface ILoopSubcriber<T> {
    boolean loop(T temp);
}
