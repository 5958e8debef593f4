package com.easy.utls.handler;

/**
 * Tells whether the referenced object can still be used.
 */
public interface BaseHandlerRef {
    /**
     * False means the referenced object must not be used any more.
     */
    boolean isRefUseful();
}
