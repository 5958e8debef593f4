/*
 * Background work that turns a parameter into a NetSuc or NetErr result.
 */
package com.easy.utls.async;

import com.easy.utls.async.NetInfo.NetPara;

public interface NetRunable {
    NetInfo run(NetPara para);
}
