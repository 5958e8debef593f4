/*
 * Maps the single-goods page of shop management in the same shape as the brand page: a status
 * block plus a data block holding a list of goods rows. Every row field, prices and stock
 * included, is kept as a string exactly as set. Any arithmetic or comparison needs parsing by the
 * caller, which must allow for null or non-numeric text. Nothing here fills defaults, so missing
 * values read back as null.
 */
package com.ixdavio.entity.shop;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 店铺管理：单品 vuser/man_vshop/singleGoodsPage
 */
public class ShopManagerSingleEntity {
    /**
     * Null until setData runs; check it before calling getSingleGoods.
     */
    private DataBean data;
    private BaseCommonEntity.StatusBean status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
         * Order is whatever was set; nothing here sorts the rows or drops duplicate goods.
         */
        private List<SingleGoodsBean> singleGoods;

        public List<SingleGoodsBean> getSingleGoods() {
            return singleGoods;
        }

        public void setSingleGoods(List<SingleGoodsBean> singleGoods) {
            this.singleGoods = singleGoods;
        }

        public static class SingleGoodsBean {
            /**
             * Separate from goods_id; nothing keeps the two related, so pass this one where the
             * shop entry itself is addressed.
             */
            private String id;//店铺商品id（下架、排序用）
            private String goods_id;
            private String goods_name;
            private String goods_thumb;
            /**
             * Can be null as well as empty, since nothing initialises it; check both before
             * iterating.
             */
            private List<String> tag;
            /**
             * Both this and shop_price are stored as received; nothing here chooses which one to
             * display.
             */
            private String promote_price;
            private String shop_price;
            /**
             * Text like the prices, so parse it before doing any sum.
             */
            private String split_money;//赚
            /**
             * Text here, while a field of the same name in ShoppingcartGoodsInfo is an int;
             * Integer.parseInt("12") gives 12, but a null or non-digit value throws
             * NumberFormatException.
             */
            private String goods_number;//库存

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public List<String> getTag() {
                return tag;
            }

            public void setTag(List<String> tag) {
                this.tag = tag;
            }

            public String getPromote_price() {
                return promote_price;
            }

            public void setPromote_price(String promote_price) {
                this.promote_price = promote_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getSplit_money() {
                return split_money;
            }

            public void setSplit_money(String split_money) {
                this.split_money = split_money;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }
        }
    }
}
