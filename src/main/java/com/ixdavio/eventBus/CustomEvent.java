/*
 * Carries a fixed int code and a typed payload that may be null, and toString prints both for
 * logging.
 */
package com.ixdavio.eventBus;

/**
 * EventBus事件：code区分事件类型（见EventCode），data是携带的数据
 */
public class CustomEvent<T> {
    private int code;
    private T data;

    public CustomEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CustomEvent{code=" + code + ", data=" + data + '}';
    }
}
