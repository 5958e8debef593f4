/*
 * Posts any event on the library's default EventBus instance.
 */
package com.ixdavio.eventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送EventBus事件
 */
public class EventBusUtil {

    public static void sendEvent(CustomEvent event) {
        EventBus.getDefault().post(event);
    }
}
