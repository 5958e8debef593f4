// Stand-in for CC (com.billy.cc.core.component): a component that CC reaches by its name.
package com.billy.cc.core.component;

public interface IComponent {

    String getName();

    /**
     * Handles a call. Returns true when the result will be sent later with CC.sendCCResult, false
     * when it has already been sent (or none will be).
     */
    boolean onCall(CC cc);
}
