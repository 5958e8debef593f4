package com.ixdavio.eventBus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记注解，在Activity或者Fragment上声明，用于自动注册EventBus，然后子类中只需要处理相关的Event，在方法上用Subscribe注解
 * 就可以接收这些事件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindEventBus {
}
