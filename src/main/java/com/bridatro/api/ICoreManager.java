/*
 * Exposes one lookup that turns a V5FindReq into an Observable of V5FindData.
 */
package com.bridatro.api;

import com.bridatro.model.req.V5FindReq;
import com.bridatro.model.res.V5FindData;

import io.reactivex.Observable;

public interface ICoreManager {
    Observable<V5FindData> getFindDatas(V5FindReq bean);
}
