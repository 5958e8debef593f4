/*
 * Models the order-confirmation response: a status block and one DataBean. The DataBean gathers
 * the error flag, request ids, cart goods, consignee, money breakdown, shipping options, user
 * balance and usable coupons. DataBean and every nested holder implement Serializable, and as
 * static nested classes they carry no link to the outer object, so DataBean can be serialized on
 * its own. GoodsRowBean is also the base row for the pending-income and after-sale goods types,
 * and through the latter for order detail.
 */
package com.ixdavio.entity.order;

import com.ixdavio.entity.BaseCommonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单 url=flow/checkOrder、flow/oneStep；DataBean要传给余额、优惠券页面，所以连同内部类都可序列化
 */
public class OrderCommitEntity {
    /**
     * The outer class is not Serializable; only this DataBean is. Pass data, not the whole entity,
     * when serializing.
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

    /**
     * No serialVersionUID is declared here or in the nested classes, so the JVM computes one from
     * each class's shape. Adding or removing a field changes that value, and forms serialized
     * earlier will no longer load.
     */
    public static class DataBean implements Serializable {
        /**
         * An unset instance leaves this null, so test it before calling getError.
         */
        private ErrorBean error;
        private RequestInfoBean request_info;
        private List<CartGoodsBean> cart_goods;
        /**
         * With no address, getConsignee().getId() throws a NullPointerException; test for null
         * first.
         */
        private ConsigneeBean consignee;//没有地址时为null
        private MoneyDetailBean money_detail;
        /**
         * Each entry holds only a shipping_id, the same kind of value request_info keeps as a
         * single string.
         */
        private List<ShippingListBean> shipping_list;
        private UserInfoBean user_info;
        private List<BonusBean> bonus;//可用优惠券

        public ErrorBean getError() {
            return error;
        }

        public void setError(ErrorBean error) {
            this.error = error;
        }

        public RequestInfoBean getRequest_info() {
            return request_info;
        }

        public void setRequest_info(RequestInfoBean request_info) {
            this.request_info = request_info;
        }

        public List<CartGoodsBean> getCart_goods() {
            return cart_goods;
        }

        public void setCart_goods(List<CartGoodsBean> cart_goods) {
            this.cart_goods = cart_goods;
        }

        public ConsigneeBean getConsignee() {
            return consignee;
        }

        public void setConsignee(ConsigneeBean consignee) {
            this.consignee = consignee;
        }

        public MoneyDetailBean getMoney_detail() {
            return money_detail;
        }

        public void setMoney_detail(MoneyDetailBean money_detail) {
            this.money_detail = money_detail;
        }

        public List<ShippingListBean> getShipping_list() {
            return shipping_list;
        }

        public void setShipping_list(List<ShippingListBean> shipping_list) {
            this.shipping_list = shipping_list;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<BonusBean> getBonus() {
            return bonus;
        }

        public void setBonus(List<BonusBean> bonus) {
            this.bonus = bonus;
        }

        public static class ErrorBean implements Serializable {
            /**
             * A primitive int, so an instance built without setting it reads 0, the submittable
             * value.
             */
            private int error;//非0时不能提交
            private String msg;

            public int getError() {
                return error;
            }

            public void setError(int error) {
                this.error = error;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }

        public static class RequestInfoBean implements Serializable {
            /**
             * All request values, the ids and the order amount alike, are strings. A missing value
             * is null rather than 0, so parse order_amount before any arithmetic.
             */
            private String rec_id;
            private String address_id;
            private String shipping_id;
            private String tb_id;//特币id
            private String order_amount;

            public String getRec_id() {
                return rec_id;
            }

            public void setRec_id(String rec_id) {
                this.rec_id = rec_id;
            }

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getShipping_id() {
                return shipping_id;
            }

            public void setShipping_id(String shipping_id) {
                this.shipping_id = shipping_id;
            }

            public String getTb_id() {
                return tb_id;
            }

            public void setTb_id(String tb_id) {
                this.tb_id = tb_id;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }
        }

        /**
         * 订单里的一件商品：图、名、规格、数量；确认订单、申请售后、待收收益的商品都有这几项
         */
        public static class GoodsRowBean implements Serializable {
            /**
             * Changing any of these four fields alters CartGoodsBean, the pending-income and
             * after-sale goods rows and, through the after-sale row, the order-detail goods row.
             * goods_number is text, so a quantity of "2" must be parsed before multiplying it by a
             * price.
             */
            private String goods_thumb;
            private String goods_name;
            private String goods_attr;
            private String goods_number;

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_attr() {
                return goods_attr;
            }

            public void setGoods_attr(String goods_attr) {
                this.goods_attr = goods_attr;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }
        }

        /**
         * 确认订单的商品：另有格式化的价格
         */
        public static class CartGoodsBean extends GoodsRowBean implements Serializable {
            /**
             * The price is held only as formatted text, with no raw numeric twin in this class. It
             * suits display, not arithmetic.
             */
            private String formated_goods_price;

            public String getFormated_goods_price() {
                return formated_goods_price;
            }

            public void setFormated_goods_price(String formated_goods_price) {
                this.formated_goods_price = formated_goods_price;
            }
        }

        public static class ConsigneeBean implements Serializable {
            private String id;//收货地址id
            private String consignee;
            private String mobile;
            /**
             * The address comes as one merged string rather than separate parts. It can be shown
             * as is but not edited part by part.
             */
            private String merged_address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getMerged_address() {
                return merged_address;
            }

            public void setMerged_address(String merged_address) {
                this.merged_address = merged_address;
            }
        }

        public static class MoneyDetailBean implements Serializable {
            /**
             * Of the seven fields, only now_amount lacks the formatted suffix. Any calculation
             * should start from it, since the others are kept as display text.
             */
            private String now_amount;//应付总额
            private String now_amount_formated;
            private String discount_formated;//活动优惠
            private String goods_price_formated;
            private String shipping_fee_formated;
            private String used_bonus_money_formated;
            private String tb_formated;

            public String getNow_amount() {
                return now_amount;
            }

            public void setNow_amount(String now_amount) {
                this.now_amount = now_amount;
            }

            public String getNow_amount_formated() {
                return now_amount_formated;
            }

            public void setNow_amount_formated(String now_amount_formated) {
                this.now_amount_formated = now_amount_formated;
            }

            public String getDiscount_formated() {
                return discount_formated;
            }

            public void setDiscount_formated(String discount_formated) {
                this.discount_formated = discount_formated;
            }

            public String getGoods_price_formated() {
                return goods_price_formated;
            }

            public void setGoods_price_formated(String goods_price_formated) {
                this.goods_price_formated = goods_price_formated;
            }

            public String getShipping_fee_formated() {
                return shipping_fee_formated;
            }

            public void setShipping_fee_formated(String shipping_fee_formated) {
                this.shipping_fee_formated = shipping_fee_formated;
            }

            public String getUsed_bonus_money_formated() {
                return used_bonus_money_formated;
            }

            public void setUsed_bonus_money_formated(String used_bonus_money_formated) {
                this.used_bonus_money_formated = used_bonus_money_formated;
            }

            public String getTb_formated() {
                return tb_formated;
            }

            public void setTb_formated(String tb_formated) {
                this.tb_formated = tb_formated;
            }
        }

        public static class ShippingListBean implements Serializable {
            private String shipping_id;

            public String getShipping_id() {
                return shipping_id;
            }

            public void setShipping_id(String shipping_id) {
                this.shipping_id = shipping_id;
            }
        }

        public static class UserInfoBean implements Serializable {
            /**
             * Comparing the balance with now_amount means parsing both. For example, "50.00"
             * against "120.00" shows the balance is 70.00 short.
             */
            private String user_money;//可用余额
            private String user_money_formated;

            public String getUser_money() {
                return user_money;
            }

            public void setUser_money(String user_money) {
                this.user_money = user_money;
            }

            public String getUser_money_formated() {
                return user_money_formated;
            }

            public void setUser_money_formated(String user_money_formated) {
                this.user_money_formated = user_money_formated;
            }
        }

        public static class BonusBean implements Serializable {
            /**
             * Coupon ids, amounts and dates are all strings with no checks. This class does not
             * decide whether a coupon applies.
             */
            private String bonus_id;
            private String type_name;
            private String type_money;
            /**
             * Compare this threshold numerically. As strings, "99.5" sorts after "100" because '9'
             * follows '1', so a 99.50 order would wrongly pass a 100 threshold.
             */
            private String min_goods_amount;//满多少可用
            private String use_start_date;
            private String use_end_date;

            public String getBonus_id() {
                return bonus_id;
            }

            public void setBonus_id(String bonus_id) {
                this.bonus_id = bonus_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getType_money() {
                return type_money;
            }

            public void setType_money(String type_money) {
                this.type_money = type_money;
            }

            public String getMin_goods_amount() {
                return min_goods_amount;
            }

            public void setMin_goods_amount(String min_goods_amount) {
                this.min_goods_amount = min_goods_amount;
            }

            public String getUse_start_date() {
                return use_start_date;
            }

            public void setUse_start_date(String use_start_date) {
                this.use_start_date = use_start_date;
            }

            public String getUse_end_date() {
                return use_end_date;
            }

            public void setUse_end_date(String use_end_date) {
                this.use_end_date = use_end_date;
            }
        }
    }
}
