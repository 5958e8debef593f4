/*
 * Maps one page of the diamond area's category goods: a bottom block with two money figures and a
 * list of goods rows, all kept as strings. VipShareEntity subclasses both nested types without
 * adding fields, so a field change here also changes what that response reads. Nothing here merges
 * pages or fills defaults.
 */
package com.ixdavio.entity.vip;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 钻石专区的分类商品 url=diamond act=diamond_forum（分页）
 */
public class VipGoodsEntity {
    /**
     * Null until setData runs; check it before reading bottom or goods_info.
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
         * Both amounts are text, so a string compare gets the order wrong:
         * "59.00".compareTo("100.00") is positive because '5' > '1'. Parse with BigDecimal before
         * checking whether the minimum is met.
         */
        private BottomBean bottom;
        /**
         * Holds only the page that was set; appending later pages is left to the caller.
         */
        private List<GoodsInfoBean> goods_info;

        public BottomBean getBottom() {
            return bottom;
        }

        public void setBottom(BottomBean bottom) {
            this.bottom = bottom;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(List<GoodsInfoBean> goods_info) {
            this.goods_info = goods_info;
        }

        public static class BottomBean {
            private String min_order_money;//起订金额
            private String cart_money;//购物车里钻石商品的金额

            public String getMin_order_money() {
                return min_order_money;
            }

            public void setMin_order_money(String min_order_money) {
                this.min_order_money = min_order_money;
            }

            public String getCart_money() {
                return cart_money;
            }

            public void setCart_money(String cart_money) {
                this.cart_money = cart_money;
            }
        }

        public static class GoodsInfoBean {
            private String goods_id;
            private String goods_name;
            /**
             * Price as text, passed through unchanged.
             */
            private String shop_price;
            private String goods_thumb;
            /**
             * Check for null before Integer.parseInt, which throws NumberFormatException on a null
             * value.
             */
            private String buymax;//限购数，null为不限购
            /**
             * Compare as "1".equals(is_one_step) so that a missing value reads as false instead of
             * throwing.
             */
            private String is_one_step;//1 只能直接购买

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

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getBuymax() {
                return buymax;
            }

            public void setBuymax(String buymax) {
                this.buymax = buymax;
            }

            public String getIs_one_step() {
                return is_one_step;
            }

            public void setIs_one_step(String is_one_step) {
                this.is_one_step = is_one_step;
            }
        }
    }
}
