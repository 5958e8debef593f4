/*
 * Holds an empty nested EsProxy type.
 */
package com.easy.utls;

public class ProxyUtil {
    public static class EsProxy{
    }
}
