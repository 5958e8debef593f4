/*
 * Goods record with an id, a name, a thumbnail, now_price stored as a string, and a float
 * split_money.
 */
package com.bridatro.model.res;

import java.io.Serializable;

public class V5FindGoods implements Serializable {
  public String goods_id;
  public float split_money;
  public String now_price;
  public String goods_thumb;
  public String goods_name;

}
