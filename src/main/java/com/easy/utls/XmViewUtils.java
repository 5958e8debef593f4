/*
 * Declares an empty class with no fields or methods.
 */
package com.easy.utls;

public class XmViewUtils {
}
