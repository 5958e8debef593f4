/*
 * Models the pending-income response as a list of unsettled orders, each with its time, paid
 * amount, shipping fee and goods rows. The goods rows reuse the confirmation entity's shared row
 * for picture, name, attributes and quantity, and add a shop price and a split amount. Any change
 * to that base row therefore reaches this class too.
 */
package com.ixdavio.entity.mine;

import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.order.OrderCommitEntity;

import java.util.List;

/**
 * 待收收益：未结算的订单和其中每件商品的分成
 * data : [{"add_time":"2018-04-20 10:00:00","money_paid":"199.00","shipping_fee":"0.00","goods":[{"goods_thumb":"https://...","goods_name":"...","goods_attr":"红色 M","shop_price":"199.00","goods_number":"1","split_money":"19.90"}]}]
 */
public class WaitIncomeEntity {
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
        private String add_time;
        /**
         * Money values stay as text, e.g. "199.00". Summing the paid amount and the fee needs
         * parsing first, because string concatenation would give "199.000.00".
         */
        private String money_paid;//实付款
        private String shipping_fee;//运费
        /**
         * Each order has its own goods list. It is null until set.
         */
        private List<GoodsBean> goods;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getMoney_paid() {
            return money_paid;
        }

        public void setMoney_paid(String money_paid) {
            this.money_paid = money_paid;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * 订单里的商品：图、名、规格、数量同确认订单的，另有售价和分成
         */
        public static class GoodsBean extends OrderCommitEntity.DataBean.GoodsRowBean {
            /**
             * This class is Serializable through the base row, even though it does not declare it.
             * Its two extra fields hold text, not numbers.
             */
            private String shop_price;
            private String split_money;//分成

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
        }
    }
}
