/*
 * Maps the after-sale detail reply into a status block and a data object with three parts: the
 * returned goods, the progress log and the after-sale record. The goods reuse the list item type
 * from CustomerServiceEntity, so the list and detail screens parse goods identically, and a change
 * to that type changes both. All codes and amounts are Strings, so state checks compare text.
 */
package com.ixdavio.entity.shop;

import com.ixdavio.entity.BaseCommonEntity;
import java.util.List;

/**
 * 售后详情 url=user/view：退货商品、售后进度（最新在前）、售后信息
 */
public class CustomerServiceDetailEntity {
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
         * Goods in this after-sale request, with thumb, name, attribute, price and quantity
         * inherited from the list item type.
         */
        private List<GoodsBean> goods;
        /**
         * Progress entries in the order the server sends them; nothing here sorts them, so the
         * display order depends on the server keeping the newest first.
         */
        private List<BackRateBean> back_rate;
        /**
         * A single object with the request's identifiers, amounts and state codes; null when
         * absent.
         */
        private BackInfoBean back_info;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public List<BackRateBean> getBack_rate() {
            return back_rate;
        }

        public void setBack_rate(List<BackRateBean> back_rate) {
            this.back_rate = back_rate;
        }

        public BackInfoBean getBack_info() {
            return back_info;
        }

        public void setBack_info(BackInfoBean back_info) {
            this.back_info = back_info;
        }

        /**
         * 售后的商品：字段同售后列表里的商品
         */
        public static class GoodsBean extends CustomerServiceEntity.DataBean.OrderListBean.GoodsListBean {
        }

        /**
         * One log step: rate holds the progress label and content holds its text.
         */
        public static class BackRateBean {
            /**
             * Time of this progress step as server text; entries are not sorted by it here.
             */
            private String log_time;
            private String rate;//进度
            private String content;

            public String getLog_time() {
                return log_time;
            }

            public void setLog_time(String log_time) {
                this.log_time = log_time;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class BackInfoBean {
            private String back_id;
            private String add_time;
            private String back_sn;
            private String back_reason;
            /**
             * Refund amount as server text, the same key the list reply carries for each request.
             */
            private String refund_money;
            private String back_type;//1 退货，4 退款
            /**
             * Return-state code; the list reply's status_back uses the same range, so both screens
             * must map codes the same way.
             */
            private String status_back;
            private String status_refund;//1 已退款

            public String getBack_id() {
                return back_id;
            }

            public void setBack_id(String back_id) {
                this.back_id = back_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getBack_sn() {
                return back_sn;
            }

            public void setBack_sn(String back_sn) {
                this.back_sn = back_sn;
            }

            public String getBack_reason() {
                return back_reason;
            }

            public void setBack_reason(String back_reason) {
                this.back_reason = back_reason;
            }

            public String getRefund_money() {
                return refund_money;
            }

            public void setRefund_money(String refund_money) {
                this.refund_money = refund_money;
            }

            public String getBack_type() {
                return back_type;
            }

            public void setBack_type(String back_type) {
                this.back_type = back_type;
            }

            public String getStatus_back() {
                return status_back;
            }

            public void setStatus_back(String status_back) {
                this.status_back = status_back;
            }

            public String getStatus_refund() {
                return status_refund;
            }

            public void setStatus_refund(String status_refund) {
                this.status_refund = status_refund;
            }
        }
    }
}
