/*
 * Exception that carries a domain constant from V5ErrDomains, a string code and a message; from()
 * turns any Throwable into one.
 */
package com.bridatro.error;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;

public class V5Error extends Exception implements Serializable {

  public int domain = V5ErrDomains.DOMAIN_UNKNOWN;
  public String codeStr = "-1";
  public String msg="unkown";

  public V5Error() {
  }

  public V5Error(int domain, String codeStr, String msg) {
    super(msg);
    this.domain = domain;
    this.codeStr = codeStr;
    this.msg = msg;
  }

  /**
   * A V5Error passes through unchanged; any other Throwable has its stack trace printed and is
   * replaced by a new DOMAIN_UNKNOWN error with code "-1" and an empty message.
   */
  public static V5Error from(Throwable err) {
    V5Error re;
    if (err instanceof V5Error) {
      re = (V5Error) err;
    } else {
      ThrowableExtension.printStackTrace(err);
      re = new V5Error(V5ErrDomains.DOMAIN_UNKNOWN, "-1", "");
    }
    return re;
  }

  @Override
  public String toString() {
    return "V5Error{" +
        "domain=" + domain +
        ", codeStr='" + codeStr + '\'' +
        ", msg='" + msg + '\'' +
        '}';
  }
}
