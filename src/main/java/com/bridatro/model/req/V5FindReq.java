package com.bridatro.model.req;

import java.io.Serializable;

/**
 * Request of ICoreManager.getFindDatas; nothing in the tree builds one, so it has no fields yet.
 */
public class V5FindReq implements Serializable {
}
