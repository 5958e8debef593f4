/*
 * Maps the cart list, where data is a list of groups rather than a single object. Each group
 * carries a type code, a display name and its goods rows. Goods rows extend
 * ApplyAftersaleEntity.DataBean.GoodsBean for the shared goods fields and add cart-only ones.
 * ShoppingcartStoreInfo and ShoppingcartGoodsInfo carry matching group and item fields alongside
 * UI state, and values have to be moved across by hand.
 */
package com.ixdavio.entity.shoppingcart;

import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.order.ApplyAftersaleEntity;

import java.util.List;

/**
 * 购物车列表 url=cart/list，按cart_type分组
 */
public class ShopCartEntity {
    /**
     * Null until set; an empty list and a null list both mean no groups to show.
     */
    private List<DataBean> data;
    private BaseCommonEntity.StatusBean status;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public BaseCommonEntity.StatusBean getStatus() {
        return status;
    }

    public void setStatus(BaseCommonEntity.StatusBean status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * A string code, so compare with "3".equals(cart_type); calling equals on the field
         * instead throws NullPointerException when it is absent.
         */
        private String cart_type;//1、2：可下单的分组，3：失效商品
        private String cart_type_name;
        /**
         * May be null or empty for a group; check before iterating.
         */
        private List<GoodsListBean> goods_list;

        public String getCart_type() {
            return cart_type;
        }

        public void setCart_type(String cart_type) {
            this.cart_type = cart_type;
        }

        public String getCart_type_name() {
            return cart_type_name;
        }

        public void setCart_type_name(String cart_type_name) {
            this.cart_type_name = cart_type_name;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * 购物车里的商品：id、图、名、规格、价格（如"¥69.00"）、数量同申请售后的商品，另有记录id、货号、小计、失效原因
         */
        public static class GoodsListBean extends ApplyAftersaleEntity.DataBean.GoodsBean {
            /**
             * Addresses the cart line rather than the goods; ShoppingcartGoodsInfo keeps the same
             * field under the same name.
             */
            private String rec_id;//购物车记录id
            private String goods_sn;
            /**
             * Stored as received and never recomputed here from price and quantity.
             */
            private String subtotal;//小计
            /**
             * Null unless the source sets it; the class does not tie it to cart_type.
             */
            private String expired_reason;//失效原因

            public String getRec_id() {
                return rec_id;
            }

            public void setRec_id(String rec_id) {
                this.rec_id = rec_id;
            }

            public String getGoods_sn() {
                return goods_sn;
            }

            public void setGoods_sn(String goods_sn) {
                this.goods_sn = goods_sn;
            }

            public String getSubtotal() {
                return subtotal;
            }

            public void setSubtotal(String subtotal) {
                this.subtotal = subtotal;
            }

            public String getExpired_reason() {
                return expired_reason;
            }

            public void setExpired_reason(String expired_reason) {
                this.expired_reason = expired_reason;
            }
        }
    }
}
