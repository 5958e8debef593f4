/*
 * Models the order-detail response: a status block and one Serializable DataBean. The DataBean
 * holds the order summary, buyer, goods list, shipping address and the latest tracking entry for
 * each package. The order summary extends the pay-page order type, and the goods row extends the
 * after-sale goods row, itself built on the confirmation row. The tracking entry is the parent of
 * the logistics entry, so edits to it reach the logistics screen, and edits to those parents
 * change the fields here.
 */
package com.ixdavio.entity.order;

import com.ixdavio.entity.BaseCommonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情 url=order/detail（DataBean会放进Bundle，所以可序列化）
 */
public class OrderDetailEntity {
    /**
     * Only DataBean implements Serializable, so serialize it rather than this wrapper.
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

    public static class DataBean implements Serializable {
        /**
         * A single OrderListBean, not a collection.
         */
        private OrderListBean orderList;
        private BuyerBean buyer;
        private List<GoodsListBean> goodsList;
        private ShippingAddressBean shippingAddress;
        /**
         * One ExpressInfoBean per package, each with only its newest entry. The full history is in
         * the logistics entity.
         */
        private List<ExpressInfoBean> expressInfo;

        public OrderListBean getOrderList() {
            return orderList;
        }

        public void setOrderList(OrderListBean orderList) {
            this.orderList = orderList;
        }

        public BuyerBean getBuyer() {
            return buyer;
        }

        public void setBuyer(BuyerBean buyer) {
            this.buyer = buyer;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public ShippingAddressBean getShippingAddress() {
            return shippingAddress;
        }

        public void setShippingAddress(ShippingAddressBean shippingAddress) {
            this.shippingAddress = shippingAddress;
        }

        public List<ExpressInfoBean> getExpressInfo() {
            return expressInfo;
        }

        public void setExpressInfo(List<ExpressInfoBean> expressInfo) {
            this.expressInfo = expressInfo;
        }

        /**
         * 订单信息：单号和各项金额同支付页的，另有状态、买家、时间等
         */
        public static class OrderListBean extends PayShowEntity.DataBean.OrderListBean implements Serializable {
            /**
             * Inherited fields come from the pay-page order type. They are serialized with this
             * object only if that parent is itself Serializable; otherwise Java restores them
             * through the parent's no-arg constructor.
             */
            private String pay_status;
            /**
             * The three statuses and the flags below are all strings. Test them with equals, e.g.
             * "1".equals(whosbuyer), not ==.
             */
            private String order_status;
            private String shipping_status;
            private String whosbuyer;//1:店里的顾客买的
            private String if_back;//1:已申请售后
            private String shipping_time_end;//收货时间
            /**
             * These are formatted strings for display. This class itself declares no raw paid
             * amount or raw time.
             */
            private String formated_money_paid;
            private String formated_add_time;
            private String formated_pay_time;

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

            public String getWhosbuyer() {
                return whosbuyer;
            }

            public void setWhosbuyer(String whosbuyer) {
                this.whosbuyer = whosbuyer;
            }

            public String getIf_back() {
                return if_back;
            }

            public void setIf_back(String if_back) {
                this.if_back = if_back;
            }

            public String getShipping_time_end() {
                return shipping_time_end;
            }

            public void setShipping_time_end(String shipping_time_end) {
                this.shipping_time_end = shipping_time_end;
            }

            public String getFormated_money_paid() {
                return formated_money_paid;
            }

            public void setFormated_money_paid(String formated_money_paid) {
                this.formated_money_paid = formated_money_paid;
            }

            public String getFormated_add_time() {
                return formated_add_time;
            }

            public void setFormated_add_time(String formated_add_time) {
                this.formated_add_time = formated_add_time;
            }

            public String getFormated_pay_time() {
                return formated_pay_time;
            }

            public void setFormated_pay_time(String formated_pay_time) {
                this.formated_pay_time = formated_pay_time;
            }
        }

        public static class BuyerBean implements Serializable {
            /**
             * Both headimgurl and headimg are kept as given. Nothing here picks between them or
             * fills one from the other.
             */
            private String mobile;
            private String headimgurl;
            private String wxname;
            private String headimg;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getWxname() {
                return wxname;
            }

            public void setWxname(String wxname) {
                this.wxname = wxname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }
        }

        /**
         * 订单里的商品：字段同申请售后的商品，另有售后状态
         */
        public static class GoodsListBean extends ApplyAftersaleEntity.DataBean.GoodsBean implements Serializable {
            /**
             * Through its parents, this row also has thumb, name, attribute, quantity, goods id
             * and price, and it is Serializable via the base row.
             */
            private String is_back;//0:没有售后

            public String getIs_back() {
                return is_back;
            }

            public void setIs_back(String is_back) {
                this.is_back = is_back;
            }
        }

        public static class ShippingAddressBean implements Serializable {
            /**
             * The address is a single string here, while the confirmation entity names its
             * equivalent merged_address. The two types are separate and not interchangeable.
             */
            private String consignee;
            private String mobile;
            private String address;

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        public static class ExpressInfoBean implements Serializable {
            /**
             * Null until set, so check it before reading context or time.
             */
            private CurStatusBean cur_status;//最新一条物流

            public CurStatusBean getCur_status() {
                return cur_status;
            }

            public void setCur_status(CurStatusBean cur_status) {
                this.cur_status = cur_status;
            }

            public static class CurStatusBean implements Serializable {
                /**
                 * The logistics CurStatusBean extends this class with no fields of its own, so any
                 * field added or renamed here changes the logistics entries as well. time is kept
                 * as text and never parsed.
                 */
                private String context;
                private String time;

                public String getContext() {
                    return context;
                }

                public void setContext(String context) {
                    this.context = context;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
