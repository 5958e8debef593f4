/*
 * Maps the payment-page reply into a status block and a data object whose single orderList entry
 * holds the order number and a set of display-ready amount strings. Unlike OrdersEntity, orderList
 * here is one object, not an array, so the two types cannot share beans. The inner bean implements
 * Serializable, so it can go through Java serialization as a single value; every field it holds is
 * a String, which is serializable too.
 */
package com.ixdavio.entity.order;

import com.ixdavio.entity.BaseCommonEntity;

import java.io.Serializable;

/**
 * 支付页的订单金额 url=order/payment
 */
public class PayShowEntity {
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
         * Holds one order, not a list, despite its name.
         */
        private OrderListBean orderList;

        public OrderListBean getOrderList() {
            return orderList;
        }

        public void setOrderList(OrderListBean orderList) {
            this.orderList = orderList;
        }

        /**
         * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
         * removing fields changes it and breaks reading back any copy serialized before the
         * change.
         */
        public static class OrderListBean implements Serializable {
            /**
             * Order number of the order being paid, as text.
             */
            private String order_sn;
            /**
             * Every formated_ field is text exactly as the server sends it; nothing in this bean
             * parses or adds them up, so any arithmetic on them must parse each one first.
             */
            private String formated_goods_amount;
            private String formated_shipping_fee;
            private String formated_bonus;
            private String formated_tb_money;
            private String formated_order_amount;//应付金额
            private String formated_discount;
            private String formated_surplus;//使用的余额

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getFormated_goods_amount() {
                return formated_goods_amount;
            }

            public void setFormated_goods_amount(String formated_goods_amount) {
                this.formated_goods_amount = formated_goods_amount;
            }

            public String getFormated_shipping_fee() {
                return formated_shipping_fee;
            }

            public void setFormated_shipping_fee(String formated_shipping_fee) {
                this.formated_shipping_fee = formated_shipping_fee;
            }

            public String getFormated_bonus() {
                return formated_bonus;
            }

            public void setFormated_bonus(String formated_bonus) {
                this.formated_bonus = formated_bonus;
            }

            public String getFormated_tb_money() {
                return formated_tb_money;
            }

            public void setFormated_tb_money(String formated_tb_money) {
                this.formated_tb_money = formated_tb_money;
            }

            public String getFormated_order_amount() {
                return formated_order_amount;
            }

            public void setFormated_order_amount(String formated_order_amount) {
                this.formated_order_amount = formated_order_amount;
            }

            public String getFormated_discount() {
                return formated_discount;
            }

            public void setFormated_discount(String formated_discount) {
                this.formated_discount = formated_discount;
            }

            public String getFormated_surplus() {
                return formated_surplus;
            }

            public void setFormated_surplus(String formated_surplus) {
                this.formated_surplus = formated_surplus;
            }
        }
    }
}
