package com.bridatro.error;

/**
 * Codes stored in V5Error.domain to tell where an error arose; -1 is the default.
 */
public class V5ErrDomains {

  //错误域
  public static int DOMAIN_UNKNOWN = -1; //未知错误
  public static int DOMAIN_CLOUD = 1; //服务端错误
  public static int DOMAIN_DB = 2; //对象库错误
  public static int DOMAIN_BIZ = 3; //本地业务错误
  public static int DOMAIN_OSS = 4; //对象存储错误


}
