/*
 * CC component "TbbApp": for action "getToken" it sends the app token back at once under key
 * "v5_str"; other actions get no result here.
 */
package com.ixdavio.comp;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.ixdavio.IxdaVioApp;

public class TBBComp implements IComponent {
    @Override
    public String getName() {
        return "TbbApp";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();

        String v5Str;
        if (actionName.equals("getToken")) {
            v5Str = IxdaVioApp.getApp().getToken();
            CCResult result = CCResult.success().
                    addData("v5_str", v5Str);

            CC.sendCCResult(cc.getCallId(), result);
        }
        // Returning false tells CC that no asynchronous result will follow this call.
        return false;
    }
}
