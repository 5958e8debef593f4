package com.easy.utls.safelist;

/**
 * 此处作为定义的 标识接口，无需任何定义
 */
public interface ISafeLoop {
}
