/*
 * Payload holding a list of V5FindGroupData entries and a V5RecommendList; toString renders the
 * whole object as JSON through fastjson.
 */
package com.bridatro.model.res;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class V5FindData implements Serializable {

  public List<V5FindGroupData> info;
  public V5RecommendList group;

  @Override
  public String toString() {
    return JSON.toJSONString(this);
  }
}
