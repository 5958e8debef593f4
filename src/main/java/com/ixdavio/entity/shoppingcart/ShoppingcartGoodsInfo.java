/*
 * Holds one cart line for the UI, built from nine constructor values, plus a check flag. After
 * construction only quantity, expired reason and the check flag can change. The remaining values
 * are read-only, and goods_id, goods_sn and subtotal have no getter at all.
 */
package com.ixdavio.entity.shoppingcart;

/**
 * 购物车里的一件商品，界面用的勾选状态
 */
public class ShoppingcartGoodsInfo {
    private String rec_id;//购物车记录id
    private String goods_id;
    private String goods_sn;
    private String goods_name;
    private String goods_price;
    /**
     * An int here, unlike the string fields of the response beans, so the caller parses before
     * constructing.
     */
    private int goods_number;
    private String goods_attr;
    private String subtotal;
    private String goods_thumb;
    private String expired_reason;//失效原因
    /**
     * Defaults to false, so every new line starts unchecked.
     */
    private boolean isChoosed;

    /**
     * Takes no expired reason; for expired rows call setExpired_reason after constructing, or it
     * stays null.
     */
    public ShoppingcartGoodsInfo(String rec_id, String goods_id, String goods_sn, String goods_name, String goods_price,
                                 int goods_number, String goods_attr, String subtotal, String goods_thumb) {
        this.rec_id = rec_id;
        this.goods_id = goods_id;
        this.goods_sn = goods_sn;
        this.goods_name = goods_name;
        this.goods_price = goods_price;
        this.goods_number = goods_number;
        this.goods_attr = goods_attr;
        this.subtotal = subtotal;
        this.goods_thumb = goods_thumb;
    }

    public String getRec_id() {
        return rec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getGoods_number() {
        return goods_number;
    }

    /**
     * Does not touch subtotal: changing quantity from 2 to 3 leaves subtotal at its constructor
     * value.
     */
    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getExpired_reason() {
        return expired_reason;
    }

    public void setExpired_reason(String expired_reason) {
        this.expired_reason = expired_reason;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
