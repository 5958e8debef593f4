/*
 * Maps the paged order-list reply into nested beans. The top level pairs a status block with a
 * data object, data wraps the orderList array, and each order row carries its amounts, state codes
 * and a goods list. Every amount and code is kept as a String, so callers compare against text
 * such as "0" or "2" and parse amounts themselves. The order row type is also the base of
 * OrderSearchEntity's elements, so changing a field here also changes how search results parse.
 */
package com.ixdavio.entity.order;

import com.ixdavio.entity.BaseCommonEntity;

import java.util.List;

/**
 * 订单列表 url=order/list/getOrder（按composite_status分页）
 */
public class OrdersEntity {
    /**
     * Stays null if the reply has no data key, so callers must check it before reading orderList.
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
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One order. Field names mirror the JSON keys in snake_case, so renaming a field or its
         * accessors breaks binding for that key.
         */
        public static class OrderListBean {
            private String order_id;
            private String order_sn;
            /**
             * Order time stays in the server's text form; it is not parsed into a date here.
             */
            private String order_time;
            /**
             * Item count as text; summing counts across orders requires parsing them first.
             */
            private String total_goods_number;
            /**
             * Amount text as sent by the server; no rounding or currency parsing happens in this
             * bean.
             */
            private String total_fee;
            private String shipping_fee;
            private String order_buyer;//0:自己买的 1:店里的顾客买的
            private String pay_status;//0:未付款 2:已付款
            private String order_status;//1:已确认 2:已取消
            private String shipping_status;//0:未发货 1:已发货 2:已收货
            /**
             * Line items of this order; null if the key is missing, so iterate only after a null
             * check.
             */
            private List<GoodsListBean> goods_list;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getTotal_goods_number() {
                return total_goods_number;
            }

            public void setTotal_goods_number(String total_goods_number) {
                this.total_goods_number = total_goods_number;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public String getOrder_buyer() {
                return order_buyer;
            }

            public void setOrder_buyer(String order_buyer) {
                this.order_buyer = order_buyer;
            }

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getShipping_status() {
                return shipping_status;
            }

            public void setShipping_status(String shipping_status) {
                this.shipping_status = shipping_status;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListBean> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * 订单里的商品：字段同确认订单的商品，另有分成
             */
            public static class GoodsListBean extends OrderCommitEntity.DataBean.CartGoodsBean {
                private String split_money;//每件的分成（省/赚）

                public String getSplit_money() {
                    return split_money;
                }

                public void setSplit_money(String split_money) {
                    this.split_money = split_money;
                }
            }
        }
    }
}
