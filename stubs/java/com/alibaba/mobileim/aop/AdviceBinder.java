// Stand-in for Alibaba OpenIM (com.alibaba.mobileim), a chat service that is not rebuilt here:
// binds an app's customisation class to a place of the chat screen. The chat screen makes one
// instance of the bound class (its constructor takes the Pointcut) and asks it.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public final class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> BOUND = new EnumMap<>(PointCutEnum.class);

    private AdviceBinder() {
    }

    public static synchronized void bindAdvice(PointCutEnum pointcut, Class<?> advice) {
        BOUND.put(pointcut, advice);
    }

    /** A new instance of the class bound to that place, or null when none is bound. */
    public static synchronized Object getAdvice(PointCutEnum pointcut) {
        Class<?> advice = BOUND.get(pointcut);
        if (advice == null) {
            return null;
        }
        try {
            return advice.getConstructor(Pointcut.class).newInstance(pointcut);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make the advice " + advice.getName(), e);
        }
    }
}
