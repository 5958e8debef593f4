package com.bridatro.model.res;

/**
 * Not Serializable, so Java-serializing a V5FindGroupData whose goods is set fails.
 */
public class V5FindGoods {
  public String goods_id;
  public float split_money;
  public String now_price;
  public String goods_thumb;
  public String goods_name;

}
