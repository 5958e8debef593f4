// Stand-in for CC (com.billy.cc.core.component): components registered by name; a call by
// component and action name reaches the component's onCall, and CC.sendCCResult hands the result
// back to the caller of call().
package com.billy.cc.core.component;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {

    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> CALLS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String componentName;
    private String actionName;
    private Context context;
    private final Map<String, Object> params = new HashMap<>();
    private final String callId;
    private CCResult result;

    private CC(String componentName) {
        this.componentName = componentName;
        this.callId = componentName + "_" + IDS.incrementAndGet();
    }

    /** Registers a component under its getName(); a later one of the same name replaces it. */
    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /** Delivers the result of the call with that id; a call that is no longer waiting ignores it. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = CALLS.get(callId);
        if (cc != null) {
            synchronized (cc) {
                cc.result = result;
                cc.notifyAll();
            }
        }
    }

    /**
     * Calls the component on this thread and returns its result. An unknown component, or one that
     * returns false without sending a result, gives a result that is not a success.
     */
    public CCResult call() {
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            return CCResult.error();
        }
        CALLS.put(callId, this);
        try {
            boolean later = component.onCall(this);
            synchronized (this) {
                while (later && result == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                return result != null ? result : CCResult.error();
            }
        } finally {
            CALLS.remove(callId);
        }
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public static class Builder {
        private final CC cc;

        private Builder(String componentName) {
            cc = new CC(componentName);
        }

        public Builder setContext(Context context) {
            cc.context = context;
            return this;
        }

        public Builder setActionName(String actionName) {
            cc.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            cc.params.put(key, value);
            return this;
        }

        public CC build() {
            return cc;
        }
    }
}
